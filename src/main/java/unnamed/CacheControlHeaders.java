/*
 * Holds a mutable, insertion-ordered map from header names to value lists, either empty or built
 * from a HeaderMap, and can replace the Cache-Control entry with a single value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CacheControlHeaders {
   public final LinkedHashMap headers;

   public CacheControlHeaders() {
      this.headers = new LinkedHashMap<>();
   }

   public CacheControlHeaders(HeaderMap original) {
      Map source = original.headers;
      LinkedHashMap copy = new LinkedHashMap<>();

      for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
         // Keys keep the source map's iteration order; each value collection is passed through
         // s80.a1 before it is stored.
         copy.put(entry.getKey(), s80.a1((Collection)entry.getValue()));
      }

      this.headers = copy;
   }

   public void setCacheControl(String value) {
      // The key is stored lower-cased, so lookups must use "cache-control"; put replaces any
      // earlier list under that key.
      String key = "Cache-Control".toLowerCase(Locale.ROOT);
      ArrayList list = m93.J(new String[]{value});
      this.headers.put(key, list);
   }
}
