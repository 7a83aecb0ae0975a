/*
 * Gives a StreamSource for one app asset, opened once when the object is built. Two instances are
 * equal when they name the same asset path, whatever stream each holds.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetStreamSource implements StreamSource {
    public final String assetPath;
    public final InputStream stream;

    /**
     * Opens the asset at once, so an unknown path throws IOException here rather than on first
     * read. getStream hands back this same stream on every call; a null context or path throws
     * NullPointerException through getClass.
     */
    public AssetStreamSource(Context context, String str) throws IOException {
        context.getClass();
        str.getClass();
        this.assetPath = str;
        InputStream open = context.getAssets().open(str);
        open.getClass();
        this.stream = open;
    }

    @Override
    public final InputStream getStream() {
        return this.stream;
    }

    @Override
    public final String getContentType() {
        return "";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AssetStreamSource) && this.assetPath.equals(((AssetStreamSource) obj).assetPath);
        }
        return true;
    }

    /**
     * Uses only assetPath, matching equals.
     */
    @Override
    public final int hashCode() {
        return HashCombiner.combine(31, 31, this.assetPath);
    }
}
