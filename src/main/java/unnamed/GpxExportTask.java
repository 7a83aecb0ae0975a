package unnamed;

/**
 * What SwitchFunction kind 10 hands out: an object over the CacheRef that the creating lambda
 * captured, so that it and its creator share one value. Nothing in this version creates kind 10
 * or reads the object, so the constructor is all that is known of it; it exports nothing.
 */
public final class GpxExportTask {
    public final CacheRef ref;

    public GpxExportTask(CacheRef ref) {
        this.ref = ref;
    }
}
