/*
 * Computes the starting zoom, offset and transform origin from GestureInputs and an optional
 * SavedGestureState. With nothing saved it returns zoom 1, a zero offset and the container center.
 * Otherwise it either returns the saved values as stored, or, for a resized container, derives
 * zoom and offset from the saved content position and the current base zoom and offset.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.geometry.SizeKt;
import androidx.compose.ui.layout.ScaleFactor;

import me.saket.telephoto.zoomable.internal.SavedGestureState;
import me.saket.telephoto.zoomable.internal.SavedZoomableState;

/**
 * Restores the gesture state from a saved state. When the saved content size differs from the current one,
 * the saved zoom and focal point are recalculated for the new size.
 */
public final class ZoomableTransformCalculator implements ContentTransformer {
    public final SavedZoomableState savedState;
    /**
     * Wrapped in a new DragSlopCallback on each call with saved state; that callback's result
     * supplies the offset in the resized case.
     */
    public final Animatable2 offsetClamp;

    public ZoomableTransformCalculator(SavedZoomableState savedState, Animatable2 offsetClamp) {
        this.savedState = savedState;
        this.offsetClamp = offsetClamp;
    }

    @Override
    public final GestureState2 computeTransform(GestureInputs inputs) {
        final long containerSize = inputs.containerSize;

        // When this is null, the method skips to the identity result at the end.
        final SavedGestureState savedGestureState = this.savedState.b;

        if (savedGestureState != null) {
            final Animatable2 limitOffsetToFitScreenBounds = this.offsetClamp;
            final DragSlopCallback offsetToFullyCoverBounds =
                    new DragSlopCallback(0, limitOffsetToFitScreenBounds, inputs);
            final SavedGestureState.ContentPositionInfo contentPositionBeforeTransform = savedGestureState.d;
            final long offsetBeforeTransform = FileNames.toPackedOffset(savedGestureState.a);

            // Recalculation needs content position info and either a non-zero saved offset or
            // savedGestureState.b of at least 1.001. For example, 1.0005 or 0.5 with a zero offset
            // takes the plain restore below.
            if ((!Offset.equals_impl0(offsetBeforeTransform, Offset.Companion.getZero_F1C5BW0())
                    || !(savedGestureState.b - 1.0F < 0.001F)) && contentPositionBeforeTransform != null) {
                // The saved size is repacked with width in the high 32 bits and height in the low
                // 32 bits so it can be compared with containerSize as a Size.
                final long savedSize = contentPositionBeforeTransform.a;
                final float savedWidth = Float.intBitsToFloat((int) (savedSize >> 32));
                final float savedHeight = Float.intBitsToFloat((int) (savedSize & 0xffffffffL));
                final long longX = Float.floatToRawIntBits(savedWidth);
                final long size = Size.constructor_impl(Float.floatToRawIntBits(savedHeight) & 0xffffffffL
                        | longX << 32);

                // An equal size falls through to the plain restore; only a changed size triggers
                // recomputation.
                if (!Size.equals_impl0(size, containerSize)) {
                    final long scalePerEdge = contentPositionBeforeTransform.c;
                    final float xScalePerEdge = Float.intBitsToFloat((int) (scalePerEdge >> 32));
                    final float yScalePerEdge = Float.intBitsToFloat((int) (scalePerEdge & 0xffffffffL));
                    final long savedZoom = ScaleFactor.constructor_impl((long) Float.floatToRawIntBits(xScalePerEdge)
                            << 32 | Float.floatToRawIntBits(yScalePerEdge) & 0xffffffffL);
                    final long focal = FileNames.toPackedOffset(contentPositionBeforeTransform.b);
                    final long baseZoom = inputs.baseZoom;
                    // Zoom is relative to the base zoom; if scaleValue yields 3 for the saved zoom
                    // and 1.5 for baseZoom, zoom is 2.
                    final float zoom = SizeUtilsKt.scaleValue(savedZoom) / SizeUtilsKt.scaleValue(baseZoom);

                    final ContentZoom transform = new ContentZoom(baseZoom, zoom);
                    final long finalZoom = transform.finalZoom();
                    final long zero = Offset.Companion.getZero_F1C5BW0();
                    // The offset is focal scaled by finalZoom, minus the container center, divided
                    // by finalZoom; the zero terms change nothing. For example, focal (300,150)
                    // with a 2x zoom and a 400x200 container gives ((600,300)-(200,100))/2 =
                    // (200,100).
                    final long restoredOffset = SizeUtilsKt.divScale(Offset.minus_MK_Hz9U(Offset.minus_MK_Hz9U(
                            Offset.plus_MK_Hz9U(SizeUtilsKt.timesScale(focal, finalZoom), zero),
                            SizeKt.getCenter_uvyYCjk(containerSize)), zero), finalZoom);
                    final long baseOffset = inputs.baseOffset;
                    final long offsetDelta = Offset.minus_MK_Hz9U(restoredOffset, baseOffset);
                    // abs equal to 0 also matches -0.0, so a delta of (-0.0, 0.0) is replaced by
                    // the canonical Offset zero.
                    final long offsetDeltaWithoutZero =
                            Math.abs(Float.intBitsToFloat((int) (offsetDelta >> 32))) == 0.0F
                                    && Math.abs(Float.intBitsToFloat((int) (offsetDelta & 0xffffffffL))) == 0.0F
                                    ? Offset.Companion.getZero_F1C5BW0() : offsetDelta;
                    // Only the userOffset of the AbsoluteOffset returned by the callback is kept.
                    final long rawOffset = ((AbsoluteOffset) offsetToFullyCoverBounds.invoke(
                            new AbsoluteOffset(baseOffset, offsetDeltaWithoutZero), transform)).userOffset;
                    final long transformOrigin = SizeKt.getCenter_uvyYCjk(containerSize);
                    return new GestureState2(zoom, rawOffset, transformOrigin);
                }
            }
            // Plain restore returns the saved offset (negative zeros normalized),
            // savedGestureState.b as zoom and savedGestureState.c as origin.
            final long legacyBestZoomOffset =
                    Math.abs(Float.intBitsToFloat((int) (offsetBeforeTransform >> 32))) == 0.0F
                            && Math.abs(Float.intBitsToFloat((int) (offsetBeforeTransform & 0xffffffffL))) == 0.0F
                            ? Offset.Companion.getZero_F1C5BW0() : offsetBeforeTransform;
            final float legacyBestZoomCappedToMaxScale = savedGestureState.b;
            final long focusPoint = FileNames.toPackedOffset(savedGestureState.c);
            return new GestureState2(
                    legacyBestZoomCappedToMaxScale,
                    legacyBestZoomOffset,
                    focusPoint
            );
        }

        long offset = Offset.Companion.getZero_F1C5BW0();
        offset = Math.abs(Float.intBitsToFloat((int) (offset >> 32))) == 0.0F
                && Math.abs(Float.intBitsToFloat((int) (offset & 0xffffffffL))) == 0.0F
                ? Offset.Companion.getZero_F1C5BW0() : offset;
        long center = SizeKt.getCenter_uvyYCjk(containerSize);

        return new GestureState2(1.0F, offset, center);
    }
}
