/*
 * Value object holding a bitmap config code and an optional ColorSpace, with equality, hashing and
 * toString built from those two alone. The constructor also wraps the given factory in a Kotlin
 * lazy with thread-safety mode NONE, and the factory has no part in equality or hashing.
 */
package unnamed;

import android.graphics.ColorSpace;

import androidx.compose.ui.graphics.ImageBitmapConfig;
import kotlin.LazyKt;

public final class ImageBitmapOptions {
    /**
     * Packed ImageBitmapConfig value, compared and hashed through its equals_impl0 and
     * hashCode_impl helpers rather than as a plain int.
     */
    public final int config;
    public final ColorSpace colorSpace;

    static {
        new ImageBitmapOptions(ImageBitmapConfig.Companion.getArgb8888__sVssgQ(), null, new ValueFactory(0, 2));
    }

    public ImageBitmapOptions(int config, ColorSpace colorSpace, ComposeNodeFactory factory) {
        this.config = config;
        this.colorSpace = colorSpace;
        LazyFactory lazyFactory = new LazyFactory(1, factory);
        LazyKt.lazy(LazyThreadSafetyMode.NONE, lazyFactory);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageBitmapOptions)) {
            return false;
        }
        ImageBitmapOptions imageBitmapOptions = (ImageBitmapOptions) other;
        if (!ImageBitmapConfig.equals_impl0(this.config, imageBitmapOptions.config)) {
            return false;
        }
        if (!CommonUtils.areEqual(this.colorSpace, imageBitmapOptions.colorSpace)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the config hash times 31 plus the colour space hash, with 0 for a null
        // colour space, so options that are equal under equals hash alike.
        int i = ImageBitmapConfig.hashCode_impl(this.config) * 31;
        ColorSpace colorSpace2 = this.colorSpace;
        return i + (colorSpace2 == null ? 0 : colorSpace2.hashCode());
    }

    @Override
    public final String toString() {
        return "ImageBitmapOptions(config=" + ImageBitmapConfig.toString_impl(this.config) + ", androidColorSpace=" + this.colorSpace + ")";
    }
}
