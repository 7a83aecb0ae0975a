package unnamed;

/**
 * Animates the zoom from one level to another. Between whole levels the map is shown at the lower
 * level, scaled by 2 to the power of the fraction.
 */
public final class ZoomAnimation extends MapAnimation {
    public final double fromZoom;
    public final double toZoom;

    public ZoomAnimation(double fromZoom, double toZoom) {
        super(null, null);
        this.fromZoom = fromZoom;
        this.toZoom = toZoom;
    }

    public ZoomAnimation(int fromZoom, int toZoom) {
        this((double) fromZoom, (double) toZoom);
    }

    @Override
    public final void update(long currTimeMillis) {
        MapView mapView = (MapView) this.surface;
        if (mapView == null) {
            return;
        }
        double zoom;
        if (currTimeMillis >= this.totalTime) {
            zoom = this.toZoom;
        } else {
            float intp = this.interpolator.getInterpolation(((float) currTimeMillis) / ((float) this.duration));
            zoom = this.fromZoom + (this.toZoom - this.fromZoom) * intp;
        }
        int level = (int) Math.floor(zoom);
        mapView.hasTile(level);
        mapView.setBaseScale((float) Math.pow(2.0, zoom - level));
    }
}
