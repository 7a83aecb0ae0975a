/*
 * Declares a final subclass of LocationProvider2 that adds no members.
 */
package unnamed;

public final class FileLocationProvider extends LocationProvider2 {
}
