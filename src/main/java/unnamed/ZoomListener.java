package unnamed;

/**
 * The zoom buttons of a map's zoom controls: zoom in calls updateZoom, zoom out
 * updateZoomIfVisible.
 */
public interface ZoomListener extends ZoomClickListener {
    void updateZoom();

    void updateZoomIfVisible();

    @Override
    default void onZoomClick() {
    }

    @Override
    default void onZoomInClick(boolean longClick) {
        updateZoom();
    }

    @Override
    default void onZoomOutClick(boolean longClick) {
        updateZoomIfVisible();
    }
}
