package unnamed;

/**
 * Receives the progress of WayPointManager.importFile; callers pass null.
 */
public interface ProgressReporter {
}
