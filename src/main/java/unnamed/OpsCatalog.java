/*
 * Loads a category-to-terms catalog from a bundled raw JSON resource once per instance and offers
 * case-insensitive substring search over all terms. Each key of the JSON object becomes a category
 * mapped to its string array. On success the map is a TreeMap, so categories iterate in key order.
 * Any failure while reading or parsing leaves an empty map, and search then finds nothing.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import android.content.Context;

import com.miberen.germany.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

public final class OpsCatalog {
   /**
    * Never null: it holds either the sorted catalog or an empty HashMap.
    */
   public final AbstractMap categories;
   public static final PrefUtils2 defaultInstance;

   public OpsCatalog(@NotNull Context ctx) {
      super();

      AbstractMap el;
      load: {
         try {
            HashMap termsByCategory = new HashMap();
            InputStream stream = ctx.getResources().openRawResource(R.raw.ops_catsandterms);
            stream.getClass();
            Charset charset = StandardCharsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(stream, charset);
            BufferedReader reader = new BufferedReader(streamReader, 8192);

            String text;
            // On a read failure the reader is closed with the original exception kept as the
            // primary one, and that exception is rethrown to the outer catch.
            try {
               text = TextStreamsKt.readText(reader);
            } catch (Throwable t) {
               try {
                  throw t;
               } catch (Throwable rethrown) {
                  CloseableKt.closeFinally(reader, t);
                  throw rethrown;
               }
            }

            reader.close();
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            keys.getClass();

            while (keys.hasNext()) {
               String key = keys.next();
               Collection terms = new ArrayList();
               // getJSONArray or getString throws if a value has the wrong type, which discards
               // the whole catalog rather than just that key.
               JSONArray array = json.getJSONArray(key);
               int length = array.length();

               for (int i = 0; i < length; ++i) {
                  terms.add(array.getString(i));
               }
               termsByCategory.put(key, terms);
            }

            // The sorted copy makes search return matches grouped by category name, in array order
            // within each category.
            el = new TreeMap(termsByCategory);
            break load;
         } catch (Exception e) {
            int logLevel = Constants.logLevel;
            el = new HashMap();
         }
      }

      this.categories = el;
   }

   @NotNull
   public final ArrayList<String> search(@NotNull String query) {
      ArrayList<String> matches = new ArrayList<>();
      String s = StringsKt.trim((CharSequence) query).toString();
      // Queries shorter than three characters after trimming return an empty list; for example, "
      // ab " trims to "ab" and matches nothing.
      if (s.length() >= 3) {
         Iterable iterable = this.categories.entrySet();

         for (Object o : iterable) {
            for (String entry : (List<String>) ((Map.Entry) o).getValue()) {
               // The match ignores case, and a term listed under two categories is added twice.
               if (StringsKt.contains(entry, s, true)) {
                  matches.add(entry);
               }
            }
         }
      }

      return matches;
   }

	static {
		PrefUtils2 holder = new PrefUtils2();
		holder.creator = OpsCatalogCreator.INSTANCE;
		defaultInstance = holder;
	}
}
