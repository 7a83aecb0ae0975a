/*
 * Computes the gesture state that results from scaling the current zoom by zoomFactor about
 * centerOffset and applying panDelta. The total zoom combines the layout's base zoom with the
 * anchor's user zoom. At a range limit the factor is damped by the configured over- or under-zoom
 * effect, and the user zoom is clamped to a margin around the range. An invalid old or new zoom is
 * reported and yields null.
 */
package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.ui.layout.ScaleFactor;

public final class ZoomAdjuster implements ContentTransformer {
    public final GestureState anchor;
    public final float zoomFactor;
    public final ZoomState state;
    public final long centerOffset;
    public final long panDelta;

    public ZoomAdjuster(GestureState anchor, float zoomFactor, ZoomState state, long centerOffset, long panDelta) {
        this.anchor = anchor;
        this.zoomFactor = zoomFactor;
        this.state = state;
        this.centerOffset = centerOffset;
        this.panDelta = panDelta;
    }

    @Override
    public final GestureState transform(LayoutContext context) {
        long baseZoom = context.baseZoom;
        GestureState anchor = this.anchor;
        float userZoom = anchor.userZoom;
        ZoomFactor oldZoom = new ZoomFactor(baseZoom, userZoom);
        boolean oldZoomValid = ScaleFactors.isValid(oldZoom.finalZoom());
        ZoomState state = this.state;
        if (oldZoomValid) {
            float zoomDelta = this.zoomFactor;
            // A factor of exactly 1 is neither zooming in nor zooming out, so no damping is
            // applied.
            boolean zoomingOut = zoomDelta < 1.0F;
            boolean zoomingIn = zoomDelta > 1.0F;
            ZoomRange maxRange = state.config().range;
            // At max when the current total zoom lies within 0.001 below the larger of maxZoom and
            // the base-dependent minimum, or anywhere above it. Example: base 2 and maxZoom 8 give
            // a factor of 4 and a limit of 8, so a current total of 7.9995 counts as at max.
            boolean atMaxZoom = ScaleFactors.scaleValue(ScaleFactor.times_44nBxM0(baseZoom,
                    Math.max(maxRange.maxZoom, maxRange.minZoom(baseZoom)) / ScaleFactors.scaleValue(baseZoom)))
                    - ScaleFactors.scaleValue(oldZoom.finalZoom()) < 0.001F;
            ZoomRange minRange = state.config().range;
            // The mirror test: at min when the current total is no more than 0.001 above the
            // minimum allowed total.
            boolean atMinZoom = ScaleFactors.scaleValue(oldZoom.finalZoom())
                    - ScaleFactors.scaleValue(ScaleFactor.times_44nBxM0(baseZoom,
                    minRange.minZoom(baseZoom) / ScaleFactors.scaleValue(baseZoom))) < 0.001F;
            if (zoomingIn && atMaxZoom) {
                zoomDelta = ZoomDampening.dampen(zoomDelta, state.config().overZoom.effect);
            } else if (zoomingOut && atMinZoom) {
                zoomDelta = ZoomDampening.dampen(zoomDelta, state.config().underZoom.effect);
            }
            ZoomFactor newZoom = new ZoomFactor(baseZoom, userZoom * zoomDelta);
            ZoomEffect disabled = ZoomEffect.DISABLED;
            // Clamping applies only near a limit whose effect is enabled, allowing 10% below the
            // minimum user zoom and 40% above the maximum. Example: limits of 1 and 4 clamp the
            // user zoom to the range 0.9 to 5.6.
            if (atMaxZoom && state.config().overZoom.effect != disabled
                    || atMinZoom && state.config().underZoom.effect != disabled) {
                ZoomRange range = state.config().range;
                long newBaseZoom = newZoom.baseZoom;
                float minUserZoom = range.minZoom(newBaseZoom) / ScaleFactors.scaleValue(newBaseZoom);
                float maxUserZoom = Math.max(range.maxZoom, range.minZoom(newBaseZoom)) / ScaleFactors.scaleValue(newBaseZoom);
                // keep the zoom within a small margin beyond the allowed range
                float coercedUserZoom = MiscUtils.coerceIn(newZoom.userZoom, (1.0F - 0.1F) * minUserZoom, (1.0F + 0.4F) * maxUserZoom);
                newZoom = new ZoomFactor(newBaseZoom, coercedUserZoom);
            }
            long newFinalZoom = newZoom.finalZoom();
            // Besides passing the validity check, both packed float halves of the final zoom (the
            // high and low 32 bits) must be positive.
            if (ScaleFactors.isValid(newFinalZoom) && Math.min(Float.intBitsToFloat((int) (newFinalZoom >> 32)),
                    Float.intBitsToFloat((int) (newFinalZoom & 0xffffffffL))) > 0.0F) {
                long layoutOffset = context.layoutOffset;
                long offset = anchor.offset;
                OffsetInput offsetInput = new OffsetInput(layoutOffset, offset);
                long centerOffset = this.centerOffset;
                // The raw offset is computed from the old and new zoom, centerOffset and panDelta,
                // then coerced for the new zoom and the layout. centerOffset is carried unchanged
                // into the result.
                long newOffset = state.coerceOffset(state.computeOffset(offsetInput, centerOffset, panDelta, oldZoom, newZoom), newZoom, context).offset;
                float newUserZoom = newZoom.userZoom;
                return new GestureState(newUserZoom, newOffset, centerOffset);
            }
            NamedValue[] details = new NamedValue[1];
            Float delta = zoomDelta;
            details[0] = new NamedValue("zoomDelta", delta);
            Diagnostics.reportInvalid("New zoom is invalid/infinite = ", newZoom, ". ", state.describe(details, null));
            return null;
        }
        NamedValue[] details = new NamedValue[0];
        Saver saver = ZoomState.SAVER;
        Diagnostics.report("Old zoom is invalid/infinite. ".concat(state.describe(details, anchor)));
        return null;
    }
}
