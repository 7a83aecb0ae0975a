/*
 * Loads a FeatureInfo for a named resource, using the given Android Context.
 */
package unnamed;

import android.content.Context;

public interface FontLoader {
    FeatureInfo load(Context context, String resource);
}
