/*
 * Immutable value pairing a sample size with integer bounds. equals and hashCode cover both
 * fields, and toString prints the size as ImageSampleSize(size=…).
 */
package unnamed;

import androidx.compose.ui.unit.IntRect;

public final class ImageRegionTile {
    public final IntRect bounds;
    public final int sampleSize;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImageRegionTile)) {
            return false;
        }
        ImageRegionTile imageRegionTile = (ImageRegionTile) other;
        if (this.sampleSize != imageRegionTile.sampleSize || !CommonUtils.areEqual(this.bounds, imageRegionTile.bounds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Example: sampleSize 2 contributes 2 * 31 = 62 before the bounds hash is added; bounds is
        // dereferenced here, so it must be non-null for the tile to be hashed.
        return (Integer.hashCode(this.sampleSize) * 31) + this.bounds.hashCode();
    }

    @Override
    public final String toString() {
        return "ImageRegionTile(sampleSize=" + ComposeTraceUtil.wrapInt(this.sampleSize, "ImageSampleSize(size=", ")") + ", bounds=" + this.bounds + ")";
    }

    public ImageRegionTile(int sampleSize, IntRect bounds) {
        this.sampleSize = sampleSize;
        this.bounds = bounds;
    }
}
