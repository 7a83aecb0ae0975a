/*
 * Defines the shared LOCAL visibility named "local", with its flag set false.
 */
package unnamed;

public final class LocalScope extends VisibilityModifier {
    public static final LocalScope LOCAL = new LocalScope("local", false);

    public LocalScope(String str, boolean z) {
        super(str, z);
    }
}
