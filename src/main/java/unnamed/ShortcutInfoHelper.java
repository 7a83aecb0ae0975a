/*
 * Static one-line wrappers around ShortcutInfo.Builder setters and the EditorInfo.contentMimeTypes
 * field, members that Android provides from API 25. createBuilder has to come first to obtain a
 * builder. Each apply method then changes that builder in place and discards the builder the
 * setter returns. build() is never called here.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Icon;
import android.os.PersistableBundle;
import android.view.inputmethod.EditorInfo;

import java.util.Set;

public abstract class ShortcutInfoHelper {
    /**
     * Empty; calling it has no effect.
     */
    public static void doNothing() {
    }

    /**
     * The id is the key the new shortcut is created under.
     */
    public static ShortcutInfo.Builder createBuilder(Context context, String id) {
        return new ShortcutInfo.Builder(context, id);
    }

    public static void applyDisabledMessage(ShortcutInfo.Builder builder, CharSequence disabledMessage) {
        builder.setDisabledMessage(disabledMessage);
    }

    public static void applyRank(ShortcutInfo.Builder builder, int rank) {
        builder.setRank(rank);
    }

    public static void applyActivity(ShortcutInfo.Builder builder, ComponentName activity) {
        builder.setActivity(activity);
    }

    public static void applyIcon(ShortcutInfo.Builder builder, Icon icon) {
        builder.setIcon(icon);
    }

    public static void applyExtras(ShortcutInfo.Builder builder, PersistableBundle persistableBundle) {
        builder.setExtras(persistableBundle);
    }

    public static void applyLongLabel(ShortcutInfo.Builder builder, CharSequence longLabel) {
        builder.setLongLabel(longLabel);
    }

    public static void applyCategories(ShortcutInfo.Builder builder, Set<String> categories) {
        builder.setCategories(categories);
    }

    public static void applyContentMimeTypes(EditorInfo editorInfo, String[] contentMimeTypes) {
        // Assigns the public field directly, replacing any earlier array.
        editorInfo.contentMimeTypes = contentMimeTypes;
    }
}
