/*
 * Draws a target's position relative to the current location as a radar, using a RadarRenderThread
 * that runs from surfaceCreated to surfaceDestroyed. The view holds the paints and state the
 * thread reads, passes size changes to the running thread, and starts a new thread for each new
 * surface.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.location.Location;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A trip data field that shows a target relative to the current location as a radar, drawn by
 * a {@link RadarRenderThread} while the surface exists. The field's owner sets currentLocation,
 * targetLocation and rotation.
 */
public class RadarView extends SurfaceView implements SurfaceHolder.Callback {
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pulsePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint accuracyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final PointF targetPoint = new PointF();
    public final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    public final DistanceValue units = new DistanceValue(null, null);
    public Location currentLocation;
    public Location targetLocation;
    /** Heading in degrees; the grid is turned against it. */
    public float rotation;
    public float pulseRadius = 8.0f;
    public int pulseStep;
    /**
     * Null while no surface exists; each surfaceCreated replaces it with a new thread.
     */
    private RadarRenderThread renderThread;

    public RadarView(Context context) {
        super(context);
        getHolder().addCallback(this);

        // Only the label text size is scaled to the screen: at density 2.0, 12 * 2 gives 24 px.
        float density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(0xFF00AA00);
        gridPaint.setStyle(Paint.Style.STROKE);
        pulsePaint.setStyle(Paint.Style.STROKE);
        accuracyPaint.setColor(0x4400FF00);
        accuracyPaint.setStyle(Paint.Style.FILL);
        targetPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.RED);
        arrowPaint.setStyle(Paint.Style.STROKE);
        arrowPaint.setStrokeWidth(2.0f);
        labelPaint.setColor(0xFF00DD00);
        labelPaint.setTextSize(12.0f * density);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The starting size comes from the view; surfaceChanged overwrites it once the surface
        // reports its own size.
        renderThread = new RadarRenderThread(this, holder);
        renderThread.viewWidth = getWidth();
        renderThread.viewHeight = getHeight();
        renderThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        RadarRenderThread thread = renderThread;
        if (thread != null) {
            // Width and height are written under the holder's lock, so code that locks the same
            // holder sees them change together.
            synchronized (holder) {
                thread.viewWidth = width;
                thread.viewHeight = height;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        RadarRenderThread thread = renderThread;
        // The field is cleared before stopping, so a later surfaceChanged finds no thread and
        // writes nothing.
        renderThread = null;
        if (thread != null) {
            // join waits until the thread has left its loop, so it no longer draws on a surface
            // that is going away; an interrupt during the wait is kept by setting the flag again.
            thread.running = false;
            try {
                thread.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
