package unnamed;

/**
 * Told once when an elevation profile view has its elevation data.
 */
public interface ElevationProfileListener {
    void onData(ElevationData data);
}
