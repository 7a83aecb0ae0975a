package unnamed;

/**
 * Told when a PointBucketTree has finished loading.
 */
public interface PointBucketTreeListener {
    void onLoaded(PointBucketTree tree);
}
