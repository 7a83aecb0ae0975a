/*
 * Holds one shared instance of this ServiceLocator subclass, created at class load.
 */
package unnamed;

public final class DefaultTrackExporter extends ServiceLocator {
    public static final DefaultTrackExporter INSTANCE = new DefaultTrackExporter();
}
