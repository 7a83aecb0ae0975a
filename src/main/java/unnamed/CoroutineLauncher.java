package unnamed;

import java.io.File;

import org.json.JSONObject;

/**
 * Static helpers of the app.
 */
public final class CoroutineLauncher {

    /**
     * Reads a render theme as written by {@link ThemeInfo#toJson()}; null when the object names no
     * path.
     */
    public static ThemeInfo parseThemeInfo(JSONObject json) {
        String path = json.optString("path", null);
        if (path == null) {
            return null;
        }
        String dir = json.optString("dir", null);
        return new ThemeInfo(path, json.optBoolean("isAsset"), json.optBoolean("isUser"), dir != null ? new File(dir) : null);
    }
}
