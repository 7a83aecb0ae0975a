/*
 * Maps an unscaled content rectangle into transformed space using a scale and an offset, each held
 * as two packed floats. Value equality and hashing cover both the rectangle and the transform.
 */
package unnamed;

import androidx.compose.ui.geometry.Rect;

public final class CoordinateSpaceConverter {
    public final Rect unscaledContentBounds;
    public final ContentTransform transformation;

    public CoordinateSpaceConverter(Rect unscaledContentBounds, ContentTransform transformation) {
        transformation.getClass();
        this.unscaledContentBounds = unscaledContentBounds;
        this.transformation = transformation;
    }

    public final Rect transformBounds() {
        // The transform must be a ScaleAndOffset; any other ContentTransform makes this cast throw
        // ClassCastException.
        ScaleAndOffset scaleAndOffset = (ScaleAndOffset) this.transformation;
        // both longs pack two floats: x in the high 32 bits, y in the low 32 bits
        long j = scaleAndOffset.scale;
        long j2 = scaleAndOffset.offset;
        float fIntBitsToFloat = Float.intBitsToFloat((int) (j >> 32));
        Rect rect = this.unscaledContentBounds;
        // Horizontal edges use the x halves and vertical edges the y halves. Example: bounds (10,
        // 20, 30, 40), scale (2, 3) and offset (5, 1) give left 25, top 61, right 65, bottom 121.
        float left = (rect.getLeft() * fIntBitsToFloat) + Float.intBitsToFloat((int) (j2 >> 32));
        float right = (rect.getRight() * Float.intBitsToFloat((int) (j >> 32))) + Float.intBitsToFloat((int) (j2 >> 32));
        float top = (rect.getTop() * Float.intBitsToFloat((int) (j & 0xffffffffL)))
                + Float.intBitsToFloat((int) (j2 & 0xffffffffL));
        return new Rect(left, top, right, (rect.getBottom() * Float.intBitsToFloat((int) (j & 0xffffffffL)))
                + Float.intBitsToFloat((int) (j2 & 0xffffffffL)));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CoordinateSpaceConverter) {
            CoordinateSpaceConverter coordinateSpaceConverter = (CoordinateSpaceConverter) obj;
            // Bounds are compared with Rect.equals and the transform with Equality.areEqual.
            // hashCode combines the same two fields, so equal objects hash alike.
            if (this.unscaledContentBounds.equals(coordinateSpaceConverter.unscaledContentBounds)
                    && Equality.areEqual(this.transformation, coordinateSpaceConverter.transformation)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.transformation.hashCode()
                + (this.unscaledContentBounds.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "CoordinateSpaceConverter(unscaledContentBounds=" + this.unscaledContentBounds + ", transformation=" + this.transformation + ')';
    }
}
