package unnamed;

/**
 * Tells whether the work a holder runs for has been cancelled (MultiRoleHolder over a
 * DeleteFilesTask).
 */
public interface NeighborProvider {
    boolean isCancelled();
}
