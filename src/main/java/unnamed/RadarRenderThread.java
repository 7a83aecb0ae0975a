/*
 * Background thread that renders a radar picture onto a SurfaceHolder about every 40 ms until
 * running is cleared. Each frame advances a pulse radius stored on RadarView and draws a rotated
 * grid. When both locations are known, it also draws pulse rings, an accuracy circle, and the
 * target, either as a pulsing dot or as an edge arrow when it falls outside the view, followed by
 * distance and accuracy labels. Paints, locations, rotation and pulse state are all read from
 * RadarView fields. The constructor sets blackPaint to an opaque black fill.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.view.SurfaceHolder;
import kotlin.math.MathKt;

public final class RadarRenderThread extends Thread {

    public final Paint blackPaint = new Paint();
    /**
     * Checked once per frame; setting it to false ends run after the current frame.
     */
    public boolean running = true;
    /**
     * View size in pixels, set from outside. It is used to clear the frame, place the axes and
     * labels, and test whether the target is off screen.
     */
    public float viewHeight;
    public float viewWidth;

    public final SurfaceHolder surfaceHolder;
    public final RadarView radarView;

    public final void drawRadar(Canvas canvas) {
        float xCenterPixel = viewWidth / 2.0f;
        float yCenterPixel = viewHeight / 2.0f;
        canvas.drawRect(0, 0, viewWidth, viewHeight, blackPaint);
        canvas.save();
        final Paint arrowPaint = radarView.arrowPaint;
        final Paint targetPaint = radarView.targetPaint;
        final PointF targetPoint = radarView.targetPoint;
        final Paint labelPaint = radarView.labelPaint;
        final Paint pulsePaint = radarView.pulsePaint;
        // Canvas rotation is clockwise, so 360 minus the view rotation turns the grid back against
        // it. A rotation of 90 rotates the canvas by 270, which is 90 counterclockwise.
        canvas.rotate(360.0f - radarView.rotation, xCenterPixel, yCenterPixel);
        final Paint gridPaint = radarView.gridPaint;
        // Four rings 8 px apart; the axis lines below stop 8 px short of the center.
        canvas.drawCircle(xCenterPixel, yCenterPixel, 8.0f, gridPaint);
        canvas.drawCircle(xCenterPixel, yCenterPixel, 16.0f, gridPaint);
        canvas.drawCircle(xCenterPixel, yCenterPixel, 24.0f, gridPaint);
        canvas.drawCircle(xCenterPixel, yCenterPixel, 32.0f, gridPaint);
        canvas.drawLine(xCenterPixel, 0, xCenterPixel, yCenterPixel - 8.0f, gridPaint);
        canvas.drawLine(xCenterPixel, yCenterPixel + 8.0f, xCenterPixel, viewHeight, gridPaint);
        canvas.drawLine(0, yCenterPixel, xCenterPixel - 8.0f, yCenterPixel, gridPaint);
        canvas.drawLine(xCenterPixel + 8.0f, yCenterPixel, viewWidth, yCenterPixel, gridPaint);
        final Location currentLoc = radarView.currentLocation;
        final Location targetLoc = radarView.targetLocation;
        PointF targetPx = null;
        // Pulse, accuracy, target and labels need both locations; otherwise only the grid is
        // drawn.
        if (currentLoc != null && targetLoc != null) {
            pulsePaint.setColor(0xAA33EE33);
            canvas.drawCircle(xCenterPixel, yCenterPixel, radarView.pulseRadius, pulsePaint);
            pulsePaint.setColor(0xAA00BB00);
            canvas.drawCircle(xCenterPixel, yCenterPixel, radarView.pulseRadius + 4.0f, pulsePaint);
            if (radarView.pulseRadius > 12.0f) {
                canvas.drawCircle(xCenterPixel, yCenterPixel, radarView.pulseRadius - 4.0f, pulsePaint);
            }
            // Accuracy in meters is used directly as a pixel radius, with a floor of 8: an
            // accuracy of 20 gives radius 20, and 5 gives 8.
            float accuracyInPixel = 8.0f;
            if (currentLoc.hasAccuracy()) {
                float accuracy = currentLoc.getAccuracy();
                if (accuracy > 8.0f) {
                    accuracyInPixel = accuracy;
                }
            }
            canvas.drawCircle(xCenterPixel, yCenterPixel, accuracyInPixel, radarView.accuracyPaint);
            if (radarView.currentLocation != null) {
                // The projection origin is the view's own center from getWidth and getHeight, not
                // from viewWidth and viewHeight.
                int currentX = radarView.getWidth() / 2;
                int currentY = radarView.getHeight() / 2;
                double targetLat = targetLoc.getLatitude();
                double targetLon = targetLoc.getLongitude();
                double currentLat = currentLoc.getLatitude();
                double currentLon = currentLoc.getLongitude();
                GeoCalculator calculator = GeoConstants.calculator;
                // North-south offset: the distance along the current meridian, halved so 2
                // distance units map to 1 px. It is negated when the target is north, because
                // screen y grows downward; a target 100 units north gives y = currentY - 50.
                double distToLon = calculator.distance(targetLat, currentLon, currentLat, currentLon);
                distToLon *= 0.5;
                if (targetLat > currentLat) {
                    distToLon *= -1.;
                }
                // East-west offset along the current latitude, halved and negated for a target to
                // the west; despite its name, it becomes the x coordinate.
                double distToLat = calculator.distance(currentLat, targetLon, currentLat, currentLon);
                distToLat *= 0.5;
                if (targetLon < currentLon) {
                    distToLat *= -1.;
                }
                targetPoint.x = MathKt.roundToInt(distToLat + currentX);
                targetPoint.y = MathKt.roundToInt(distToLon + currentY);
                targetPx = targetPoint;
            }
            if (targetPx != null) {
                // Target outside the view: draw an arrow pointing towards it
                if (targetPoint.x < 0.0f || targetPoint.x > viewWidth || targetPoint.y < 0.0f || targetPoint.y > viewHeight) {
                    // On top of the grid rotation, turns the canvas by the target-to-current
                    // bearing plus 180, so the chevron drawn at the top center sits toward the
                    // target.
                    canvas.rotate(targetLoc.bearingTo(currentLoc) + 180.0f, xCenterPixel, yCenterPixel);
                    canvas.drawLine(xCenterPixel, 2.0f, xCenterPixel - 6.0f, 8.0f, arrowPaint);
                    canvas.drawLine(xCenterPixel, 2.0f, xCenterPixel + 6.0f, 8.0f, arrowPaint);
                } else {
                    // pulseStep cycles from 0 to 9, and the interpolated step/10 lifts the color
                    // byte from 170 toward 255. An interpolation of 0.5 gives 42 + 170 = 212.
                    if (radarView.pulseStep >= 10) {
                        radarView.pulseStep = 0;
                    }
                    int alphaVal = (int) (85f * radarView.interpolator.getInterpolation(radarView.pulseStep / 10f)) + 170;
                    radarView.pulseStep++;
                    float rad = 4.0f;
                    if (currentLoc.hasAccuracy()) {
                        float acc = currentLoc.getAccuracy();
                        if (acc > 8.0f) {
                            // The value is shifted into the red byte, so 212 (0xD4) gives
                            // 0xAAD40033 here. An accuracy over 8 uses the 0xAA alpha and a radius
                            // of half the accuracy; otherwise alpha is 0xFF and the radius stays
                            // 4.
                            targetPaint.setColor((alphaVal << 16) | 0xAA000033);
                            rad = (float) (acc * 0.5);
                        } else {
                            targetPaint.setColor((alphaVal << 16) | 0xFF000033);
                        }
                    } else {
                        targetPaint.setColor((alphaVal << 16) | 0xFF000033);
                    }
                    canvas.drawCircle(targetPoint.x, targetPoint.y, rad, targetPaint);
                }
                // Undoes the grid and arrow rotations so the labels below are drawn upright.
                canvas.restore();
                DistanceValue dv = DistanceFormatter.formatDistance(currentLoc.distanceTo(targetLoc), true, radarView.units);
                String txt = dv.format(radarView.getContext().getApplicationContext(), FormatStyle2.NORMAL);
                labelPaint.setTextAlign(Paint.Align.RIGHT);
                // Right-aligned text sits 2 px from the right edge and 8 px above the bottom.
                canvas.drawText(txt, viewWidth - 2.0f, viewHeight - 8.0f, labelPaint);
                if (currentLoc.hasAccuracy()) {
                    labelPaint.setTextAlign(Paint.Align.LEFT);
                    txt = "±" + currentLoc.getAccuracy();
                    canvas.drawText(txt, 2.0f, 14.0f, labelPaint);
                }
            }
        }
    }

    @Override
    public final void run() {
        Canvas c;
        while (running) {
            c = null;
            try {
                c = surfaceHolder.lockCanvas(null);
                // The pulse update and the drawing both run while holding the surface holder's
                // monitor, excluding other code that synchronizes on it.
                synchronized (surfaceHolder) {
                    // The pulse grows 0.8 px per frame from 8 to 64 and then resets. That is 70
                    // frames, at least 2.8 s at the 40 ms sleep plus drawing time.
                    if (radarView.pulseRadius < 64.0f) {
                        radarView.pulseRadius += 0.8f;
                    } else {
                        radarView.pulseRadius = 8.0f;
                    }
                    drawRadar(c);
                }
                try {
                    // An interrupt is swallowed, so only running ends the loop.
                    Thread.sleep(40);
                } catch (InterruptedException ignored) {
                }
            } finally {
                // Posting in finally returns the locked canvas even when drawing throws.
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }

    public RadarRenderThread(RadarView view, SurfaceHolder surfaceHolder) {
        super();
        this.radarView = view;
        this.surfaceHolder = surfaceHolder;

        Paint p = blackPaint;
        p.setColor(0xFF000000);
        p.setStyle(Paint.Style.FILL);
    }
}
