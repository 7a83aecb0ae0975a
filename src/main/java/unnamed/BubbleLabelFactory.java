/*
 * Builds a new text label for a waypoint overlay's focused point on each call. It uses the marker
 * text and background colors, the label size given at construction, and the overlay's outline
 * paint as its border.
 */
package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

import kotlin.jvm.functions.Function0;

/**
 * Creates the text bubble of a WayPointOverlay's focused point, outlined with the overlay's
 * outline paint.
 */
public final class BubbleLabelFactory implements Function0<LabelOverlay> {
    public final WayPointOverlay overlay;
    public final float labelSize;
    public final Context context;

    public BubbleLabelFactory(WayPointOverlay overlay, float labelSize, Context context) {
        this.overlay = overlay;
        this.labelSize = labelSize;
        this.context = context;
    }

    @Override
    public final LabelOverlay invoke() {
        LabelOverlay label = new LabelOverlay(this.context, this.labelSize, ContextCompat.getColor(this.context, R.color.marker_overlay_text), ContextCompat.getColor(this.context, R.color.marker_overlay_bg), AnchorPosition.TOP, 0.0F, 768);
        // The label gets the overlay's own paint object, so the two share one paint.
        label.borderPaint = this.overlay.outlinePaint;
        return label;
    }
}
