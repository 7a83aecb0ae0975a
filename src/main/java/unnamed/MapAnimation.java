package unnamed;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * One step of a map animation (zoom or centre). The animation set prepares each step with the map
 * view it runs on and then calls update with the time since the animation started.
 */
public abstract class MapAnimation {
    /** Where the step ends. */
    public final Object target;
    /** Where the step starts. */
    public final Object start;
    /** The map view, set by prepare. */
    public Object surface;
    public long duration = 1000L;
    /** The time after which the step is over, relative to the start of the animation. */
    public long totalTime;
    /** Read by the animation set: the end of this step, relative to the start. */
    public long lastModified;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public MapAnimation(Object target, Object start) {
        this.target = target;
        this.start = start;
    }

    public void prepare(MapView mapView) {
        this.surface = mapView;
        this.totalTime = this.duration;
        this.lastModified = this.duration;
    }

    /**
     * @param currTimeMillis milliseconds since the animation started.
     */
    public abstract void update(long currTimeMillis);
}
