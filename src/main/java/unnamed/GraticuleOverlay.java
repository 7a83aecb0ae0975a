/*
 * Draws a print-preview frame over a map view. Everything outside a centred rectangle, whose long
 * side is 1.45 times its short side, is shaded. When the print configuration asks for a grid
 * border, alternating coloured degree bands with coordinate labels are drawn along the frame's
 * inner edges. On each draw the four frame corners are converted to geographic points, which form
 * the bounding box that drives step choice for both legends. The painter supplies the paints,
 * formatter and text-bounds scratch rect, and keeps band parities that the two legend loops write
 * and the corner-slope step reads afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miberen.germany.R;
import com.miberen.hdprinting.HDPrintJobConfig;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.text.NumberFormat;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.math.MathKt;

/**
 * A map overlay that shades the area outside a print frame and draws a graticule border inside the frame.
 */
public final class GraticuleOverlay extends MapOverlay {
    /**
     * Shared drawing state: paints, number formatter, band thickness and the parity fields that
     * are overwritten on every draw.
     */
    public final GraticulePainter painter;

    public final Paint strokePaint;
    public final Paint fillPaint;

    /**
     * Long-to-short side ratio of the frame; a 960 px short side gives a 1392 px long side.
     */
    public final float ratio = 1.45f;
    /**
     * Margin kept on both sides between the frame's short side and the view edge.
     */
    public final float padding;

    /**
     * Scratch points refilled by screenToGeoPoint on every draw, so no points are allocated per
     * frame.
     */
    public final AGeoPoint topLeft = new AGeoPoint();
    public final AGeoPoint topRight = new AGeoPoint();
    public final AGeoPoint bottomLeft = new AGeoPoint();
    public final AGeoPoint bottomRight = new AGeoPoint();
    public final BBox84 bounds = new BBox84();

    public GraticuleOverlay(Context context, HDPrintJobConfig config, int fillColor) {
        super();

        Paint p = new Paint();
        p.setColor(fillColor);
        p.setStyle(Paint.Style.FILL);
        p.setAntiAlias(true);
        fillPaint = p;

        p = new Paint();
        p.setColor(Color.GRAY);
        p.setStyle(Paint.Style.STROKE);
        p.setAntiAlias(true);
        strokePaint = p;

        Resources res = context.getResources();
        padding = res.getDimension(R.dimen.dp24);

        painter = new GraticulePainter(context, config);

        float f = res.getDimension(R.dimen.dp12);
    }

    @Override
    public final void drawOverlay(Canvas canvas, final MapView mapView, MapViewport2 viewport, Matrix matrix) {
        final View v = (View) mapView;

        final int width = v.getWidth();
        final int height = v.getHeight();
        final boolean landscape = width > height;

        final float max = Math.max(width, height);
        final float min = Math.min(width, height);

        // Example: a 1080x1920 portrait view with padding 60 gives innerLength 960 and
        // innerLengthO 1392, so innerTop = (1920-1392)/2 = 264 and innerLeft = (1080-960)/2 = 60;
        // in landscape the long side runs across the width instead.
        final float innerLength = ((min) - (padding * 2f));
        final float innerLengthO = innerLength * ratio;

        final float innerTop = (landscape) ? ((height - innerLength) / 2f) : ((height - innerLengthO) / 2f);
        final float innerLeft = (landscape) ? ((width - innerLengthO) / 2f) : ((width - innerLength) / 2f);
        // Right and bottom mirror left and top, so the frame stays centred in the view.
        final float innerRight = (width - innerLeft);
        final float innerBottom = (height - innerTop);

        final RectF inner = new RectF(innerLeft, innerTop, innerRight, innerBottom);

        // get the geo bounds of the frame corners
        mapView.screenToGeoPoint(innerLeft, innerTop, topLeft);
        mapView.screenToGeoPoint(innerRight, innerTop, topRight);
        mapView.screenToGeoPoint(innerLeft, innerBottom, bottomLeft);
        mapView.screenToGeoPoint(innerRight, innerBottom, bottomRight);

        // Each edge of the box is taken from one corner: top-left latitude, top-right longitude,
        // bottom-right latitude and bottom-left longitude.
        bounds.set(topLeft.latitude, topRight.longitude, bottomRight.latitude, bottomLeft.longitude);
        final AGeoPoint center = MapView.createGeoPoint(mapView);

        mapView.getZoomLevel();

        final GraticulePainter p = painter;
        // The print job config decides whether the border is drawn and supplies paper size, dpi
        // and orientation.
        final HDPrintJobConfig config = p.callback;
        final List<Integer> colors = p.inverseParityColors;

        //draw the borders
        if (config.getDrawGridBorder()) {
            final NumberFormat numberFormat = p.formatter;
            final Rect textBounds = p.bounds;
            final Paint linePaint = p.strokePaint;
            final Paint textPaint = p.fillPaint;

            final PaperSize paperSize = config.paperSize;
            final int dpi = config.dpi.value;
            final Orientation2 orientation = config.orientation;
            // dpi / 25.4 gives dots per millimetre
            final double dotsPerMm = dpi * 0.03937007874015748;
            // Example: 300 dpi on a 210 mm paper width gives 210 * 11.811 ≈ 2480 dots.
            double widthPx = paperSize.width * dotsPerMm;
            double heightPx = paperSize.height * dotsPerMm;
            // Any orientation other than Portrait swaps the two dimensions.
            if (orientation != Orientation2.Portrait) {
                final double tmp = widthPx;
                widthPx = heightPx;
                heightPx = tmp;
            }
            final ScaleLength scaleLength = new ScaleLength(MathKt.roundToInt(heightPx), MathKt.roundToInt(widthPx));

            // The corner size is both the band thickness and the inset of the band rectangle from
            // the frame.
            final float borderInset = p.cornerSize;
            final float paperInnerLeft = inner.left + borderInset;
            final float paperInnerRight = inner.right - borderInset;
            final float paperInnerTop = inner.top + borderInset;
            final float paperInnerBottom = inner.bottom - borderInset;
            final float legendTop = paperInnerBottom + borderInset;
            final float legendBottom = paperInnerBottom;
            // Step multipliers are cycled once per decade, giving candidates 100, 50, 25, 20, 10,
            // 5, 2.5, 2, 1, 0.5, 0.25 and so on.
            final Double[] DEG_STEPS = new Double[]{1.0, 0.5, 0.25, 0.2};

            // Draw the horizontal legend
            canvas.drawRect(paperInnerLeft, legendTop, paperInnerRight, legendBottom, linePaint);

            textPaint.setTextAlign(Paint.Align.LEFT);
            final String minX = GeoConstants.format(bounds.getWest());
            canvas.drawText(minX, paperInnerLeft, paperInnerBottom + (borderInset / 2f), textPaint);

            textPaint.setTextAlign(Paint.Align.RIGHT);
            final String maxX = GeoConstants.format(bounds.getEast());
            canvas.drawText(maxX, paperInnerRight, paperInnerBottom + (borderInset / 2f), textPaint);

            double step;
            int c;
            double startStep;
            double endStep;

            final ScreenPoint tl = new ScreenPoint();
            final ScreenPoint br = new ScreenPoint();

            // West <-> East legend
            {
                final int mapWidthPx = config.paperSize.width;
                final double bboxWidthDeg = bounds.getEast() - bounds.getWest();
                final List<Double> stepsList = ArraysKt.asList(DEG_STEPS);

                // shrink the step until a cell is narrower than 35 paper pixels
                double candidate = 100.0;
                double magnitude = 100.0;
                step = 100.0;
                for (int i = 0; ; i++) {
                    if ((candidate / bboxWidthDeg * mapWidthPx) < 35) {
                        break;
                    }

                    final int stepIndex = i % stepsList.size();
                    candidate = stepsList.get(stepIndex) * magnitude;
                    if (stepIndex == stepsList.size() - 1) {
                        magnitude = magnitude / 10.0;
                    }
                    step = candidate;
                }

                // Snaps the ends outward to multiples of step. Example: west 13.37 with step 0.25
                // gives floor(53.48) = 53, so 13.25; east 15.37 gives ceil(61.48) = 62, so 15.5.
                startStep = (bounds.getWest() % step != 0) ? ((int) Math.floor(bounds.getWest() / step)) * step : bounds.getWest();
                endStep = (bounds.getEast() % step != 0) ? ((int) Math.ceil(bounds.getEast() / step)) * step : bounds.getEast();

                // draw small boxes
                c = 0;
                for (double i = startStep; ; i += step) {
                    final double next = i + step;
                    // Parity comes from the band's end multiple, so neighbouring bands alternate
                    // and a given meridian keeps its colour while panning. For negative multiples
                    // Java's % yields -1, which the text-colour choice maps to entry 1.
                    final int index = MathKt.roundToInt(next / step) % 2;
                    linePaint.setColor(p.colorAt(index));
                    textPaint.setColor(colors.get(index % 2 == 0 ? 0 : 1));
                    textPaint.setTextAlign(Paint.Align.LEFT);

                    // Projects the band's start and end longitudes along the north edge to screen
                    // x; the bottom band repeats this on the south edge.
                    mapView.getTileAt(bounds.getNorth(), i, tl, true);
                    mapView.getTileAt(bounds.getNorth(), next, br, true);
                    // The top band spans from the frame edge down to paperInnerTop.
                    canvas.drawRect(tl.x, paperInnerTop, br.x, paperInnerTop - borderInset, linePaint);

                    mapView.getTileAt(bounds.getSouth(), i, tl, true);
                    mapView.getTileAt(bounds.getSouth(), next, br, true);
                    canvas.drawRect(tl.x, legendTop, br.x, legendBottom, linePaint);

                    // Zero longitude is labelled W because the test is strictly i > 0.
                    final String filteredText = numberFormat.format(Math.abs(i)) + "° " + ((i > 0) ? "E" : "W");
                    // The half-step margin absorbs drift from repeated addition. With endStep 15.5
                    // and step 0.25, i = 15.0 gives 15.375, which continues, while i = 15.25 gives
                    // 15.625, which ends the loop. The body always runs at least once.
                    final boolean isLast = (next + step / 2) > endStep;
                    // The first and last bands stay unlabelled; the west and east labels drawn
                    // above cover the ends.
                    if (c > 0 && !isLast) {
                        textPaint.getTextBounds(filteredText, 0, filteredText.length(), textBounds);
                        canvas.drawText(filteredText, tl.x + (borderInset / 2f), paperInnerBottom + (borderInset / 2f) + (textBounds.height() / 2f), textPaint);
                    }

                    // Stores the westmost and eastmost band parities for the corner slopes.
                    if (c == 0) p.lastStart = index;
                    if (isLast) p.lastEnd = index;

                    c++;
                    if (isLast) {
                        break;
                    }
                }
            }


            // North <-> South legend
            {
                // Same step search as above, using paper height and the latitude span.
                final int mapHeightPx = config.paperSize.height;
                final double bboxHeightDeg = bounds.getNorth() - bounds.getSouth();
                final List<Double> stepsList = ArraysKt.asList(DEG_STEPS);

                // shrink the step until a cell is lower than 35 paper pixels
                double candidate = 100.0;
                double magnitude = 100.0;
                step = 100.0;
                for (int i = 0; ; i++) {
                    if ((candidate / bboxHeightDeg * mapHeightPx) < 35) {
                        break;
                    }

                    final int stepIndex = i % stepsList.size();
                    candidate = stepsList.get(stepIndex) * magnitude;
                    if (stepIndex == stepsList.size() - 1) {
                        magnitude = magnitude / 10.0;
                    }
                    step = candidate;
                }

                startStep = (bounds.getSouth() % step != 0) ? ((int) Math.floor(bounds.getSouth() / step)) * step : bounds.getSouth();
                endStep = (bounds.getNorth() % step != 0) ? ((int) Math.ceil(bounds.getNorth() / step)) * step : bounds.getNorth();

                // draw small boxes
                c = 0;
                for (double i = startStep; ; i += step) {
                    final double next = i + step;
                    final int index = MathKt.roundToInt(next / step) % 2;
                    linePaint.setColor(p.colorAt(index));
                    textPaint.setColor(colors.get(index % 2 == 0 ? 0 : 1));
                    textPaint.setTextAlign(Paint.Align.LEFT);

                    mapView.getTileAt(i, bounds.getWest(), tl, true);
                    mapView.getTileAt(next, bounds.getWest(), br, true);

                    // The left band spans from the frame edge to paperInnerLeft, and the right
                    // band at the same latitudes mirrors it.
                    canvas.drawRect(paperInnerLeft, tl.y, paperInnerLeft - borderInset, br.y, linePaint);

                    final boolean isLast = (next + step / 2) > endStep;

                    if (c > 0 && !isLast) {
                        final String filteredText = numberFormat.format(Math.abs(i)) + "° " + ((i >= 0) ? "N" : "S");
                        textPaint.getTextBounds(filteredText, 0, filteredText.length(), textBounds);
                        canvas.save();
                        // Moves the origin to the band's start, then rotates -90° so the label
                        // reads bottom to top. save and restore keep this transform from reaching
                        // the later draws.
                        canvas.translate(paperInnerLeft - (textBounds.height() / 2f), tl.y - (borderInset / 2f));
                        canvas.rotate(-90f);
                        canvas.drawText(filteredText, 0f, 0f, textPaint);
                        canvas.restore();
                    }

                    mapView.getTileAt(i, bounds.getEast(), tl, true);
                    mapView.getTileAt(next, bounds.getEast(), br, true);

                    canvas.drawRect(paperInnerRight, tl.y, paperInnerRight + borderInset, br.y, linePaint);

                    // lastFrom holds the southmost band parity and lastTo the northmost.
                    if (c == 0) p.lastFrom = index;
                    if (isLast) p.lastTo = index;

                    c++;
                    if (isLast) {
                        break;
                    }
                }
            }

            // At each corner where the vertical and horizontal bands meeting there have different
            // parity, a diagonal slope is drawn to blend them. Bottom-left compares south with
            // west, top-right north with east, top-left north with west and bottom-right south
            // with east.
            if (p.lastFrom != p.lastStart) {
                p.drawSlopeUp(canvas, paperInnerLeft - borderInset, paperInnerBottom, paperInnerLeft, legendTop, p.lastFrom, p.lastStart);
            }
            if (p.lastTo != p.lastEnd) {
                p.drawSlopeUp(canvas, paperInnerRight + borderInset, paperInnerTop, paperInnerRight, paperInnerTop - borderInset, p.lastTo, p.lastEnd);
            }
            if (p.lastTo != p.lastStart) {
                p.drawSlopeDown(canvas, paperInnerLeft - borderInset, paperInnerTop - borderInset, paperInnerLeft, paperInnerTop, p.lastTo, p.lastStart);
            }
            if (p.lastFrom != p.lastEnd) {
                p.drawSlopeDown(canvas, paperInnerRight + borderInset, legendTop, paperInnerRight, paperInnerBottom, p.lastFrom, p.lastEnd);
            }
        }

        // Draw shadow rectangles around the map to show the printable range.
        canvas.drawRect(0f, 0f, width, innerTop, fillPaint);
        canvas.drawRect(0f, innerTop, innerLeft, innerBottom, fillPaint);
        canvas.drawRect(innerRight, innerTop, width, innerBottom, fillPaint);
        canvas.drawRect(0f, innerBottom, width, height, fillPaint);
        // A gray outline marks the printable frame itself.
        canvas.drawRect(inner, strokePaint);
    }
}
