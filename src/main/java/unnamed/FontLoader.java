package unnamed;

import android.content.Context;

/**
 * Loads the named resource using the given Context.
 */
public interface FontLoader {
    FeatureInfoResult load(Context context, String resource);
}
