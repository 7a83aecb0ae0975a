/*
 * Holds the render themes offered in a spinner: built-in themes from two paired resource arrays,
 * theme files the user chose, saved in the activity's preferences, and a trailing placeholder
 * entry. When a file is picked, onRenderThemeSelected checks it, rebuilds the list with the file
 * just before the placeholder and selects it in spTheme. It then hands the theme to the listener
 * and rewrites the saved user themes. spTheme must be assigned before a file is picked.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.Spinner;

import com.miberen.germany.R;
import com.miberen.mapapp.AddLocalRenderedMapActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class RenderThemeList {
   public final Lazy<RenderThemePicker> renderThemePicker;
   public final SharedPreferences prefs;
   public boolean updatingSpinner;
   public ArrayList themes;
   public Spinner spTextScale;
   public final MarkerDrawer listener;
   public static final ThemeEntry DEFAULT_THEME = new ThemeEntry("User defined...", null, true);
   public Spinner spTheme;

   public RenderThemeList(Activity activity, MarkerDrawer listener) {
      this.listener = listener;
      this.themes = new ArrayList<>();
      this.renderThemePicker = LazyKt.lazy(RenderThemePicker::new);
      Resources resources = activity.getResources();
      String[] labels = resources.getStringArray(R.array.entries_rendertheme);
      String[] assetNames = resources.getStringArray(R.array.assetname_rendertheme);
      // Labels and asset names are paired by index, and extra items in the longer array are
      // ignored; 5 labels and 4 asset names give 4 themes.
      int count = Math.min(labels.length, assetNames.length);

      for (int i = 0; i < count; i++) {
         this.themes.add(new ThemeEntry(Objects.requireNonNull(labels[i]),
               new ThemeInfo(Objects.requireNonNull(assetNames[i]), true, false, null), false));
      }

      this.prefs = activity.getPreferences(Context.MODE_PRIVATE);
      // The stored value is a JSON array of objects, each with a label and a renderThemeInfo
      // object, and entries whose info does not parse are skipped.
      String stored = this.prefs.getString("user_themes", null);
      if (stored != null) {
         try {
            JSONArray array = new JSONArray(stored);
            int length = array.length();
            for (int i = 0; i < length; i++) {
               JSONObject jsonObject = array.getJSONObject(i);
               JSONObject infoObject = jsonObject.getJSONObject("renderThemeInfo");
               ThemeInfo info = CoroutineLauncher.parseThemeInfo(infoObject);
               if (info != null) {
                  ThemeEntry entry = new ThemeEntry(Objects.requireNonNull(jsonObject.getString("label")), info, false);
                  this.themes.add(entry);
               }
            }
         } catch (JSONException e) {
            int level = Constants.debugLevel;
         }
      }

      // The placeholder always comes last, after the built-in and saved themes.
      this.themes.add(DEFAULT_THEME);
   }

   public final void onRenderThemeSelected(AddLocalRenderedMapActivity activity, File file) {
      MarkerDrawer listener = this.listener;
      try {
         // Each check throws FileNotFoundException into the catch at the end, so a bad file leaves
         // the list and preferences as they were.
         if (!file.exists()) {
            throw new FileNotFoundException("file does not exist: " + file.getAbsolutePath());
         }
         if (!file.isFile()) {
            throw new FileNotFoundException("not a file: " + file.getAbsolutePath());
         }
         if (!file.canRead()) {
            throw new FileNotFoundException("cannot read file: " + file.getAbsolutePath());
         }
         // A zero modification time counts as unreadable, because File.lastModified returns 0 when
         // it cannot get the time.
         if (file.lastModified() == 0L) {
            throw new FileNotFoundException("cannot read last modified time: " + file.getAbsolutePath());
         }

         // Keep the built-in themes, then the new file and the placeholder entry
         ArrayList list = new ArrayList<>();
         // Every non-placeholder entry is kept, including user files added earlier, and the old
         // placeholder is dropped so it can be appended again at the end.
         int size = this.themes.size();
         for (int i = 0; i < size; i++) {
            ThemeEntry existing = (ThemeEntry) this.themes.get(i);
            if (!existing.isPlaceholder) {
               list.add(existing);
            }
         }

         ThemeInfo info = new ThemeInfo(Objects.requireNonNull(file.getAbsolutePath()), false, true, file.getParentFile());
         ThemeEntry entry = new ThemeEntry(Objects.requireNonNull(file.getName()), info, false);
         list.add(entry);
         list.add(DEFAULT_THEME);
         // The field now points to a new list, and the previous list object is not modified.
         this.themes = list;
         StableIdSpinnerAdapter adapter = new StableIdSpinnerAdapter(activity, this.themes);
         Spinner spinner = this.spTheme;
         if (spinner == null) {
            // This is reached only if spTheme was never assigned; the exception is caught below
            // like any other failure, after themes has already been replaced.
            Intrinsics.throwUninitializedPropertyAccessException("spTheme");
            throw null;
         }

         spinner.setAdapter(adapter);
         // updatingSpinner is true only around the programmatic setSelection below.
         this.updatingSpinner = true;
         Spinner countSpinner = this.spTheme;
         if (countSpinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("spTheme");
            throw null;
         }

         int count = countSpinner.getCount();
         int position = 0;
         // Searches the spinner's items with equals for the new entry, and position falls back to
         // 0 if nothing matches.
         while (true) {
            if (position >= count) {
               position = 0;
               break;
            }

            Spinner current = this.spTheme;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("spTheme");
               throw null;
            }

            if (Intrinsics.areEqual(current.getItemAtPosition(position), entry)) {
               break;
            }

            position++;
         }

         if (position != -1) {
            Spinner selectSpinner = this.spTheme;
            if (selectSpinner == null) {
               Intrinsics.throwUninitializedPropertyAccessException("spTheme");
               throw null;
            }

            selectSpinner.setSelection(position);
         }

         this.updatingSpinner = false;
         // The listener gets the new theme, and its callback is told to refresh tile info only
         // when the listener already has a non-blank path.
         listener.theme = info;
         String path = listener.getPath();
         if (!StringsKt.isBlank(path)) {
            TileInfoListener cache = listener.callback;
            if (cache != null) {
               cache.onTileInfoChanged(listener.context, path);
            }
         }

         // Only non-placeholder entries whose info is flagged isUser are written, in list order,
         // under the same keys the constructor reads back.
         JSONArray array = new JSONArray();
         Iterator iterator = this.themes.iterator();
         while (iterator.hasNext()) {
            ThemeEntry themeEntry = (ThemeEntry) iterator.next();
            ThemeInfo themeInfo = themeEntry.info;
            if (!themeEntry.isPlaceholder && themeInfo != null && themeInfo.isUser) {
               JSONObject object = new JSONObject();
               object.put("label", themeEntry.label);
               object.put("renderThemeInfo", themeInfo.toJson());
               array.put(object);
            }
         }

         // The whole user_themes value is replaced, and apply commits it asynchronously.
         SharedPreferences.Editor editor = this.prefs.edit();
         editor.putString("user_themes", array.toString());
         editor.apply();
      } catch (Exception e) {
         int level = Constants.debugLevel;
         if (e.getLocalizedMessage() == null) {
            e.getMessage();
         }
      }
   }
}
