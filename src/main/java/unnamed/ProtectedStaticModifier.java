/*
 * A single shared visibility value for protected static members, named protected_static, displayed
 * as protected followed by a marker comment, whose parent visibility is package visibility.
 */
package unnamed;

public final class ProtectedStaticModifier extends VisibilityModifier {
    public static final ProtectedStaticModifier PROTECTED_STATIC = new ProtectedStaticModifier("protected_static", true);

    @Override
    public final String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public final VisibilityModifier getParentVisibility() {
        return PackageVisibility.PACKAGE;
    }

    public ProtectedStaticModifier(String str, boolean z) {
        super(str, z);
    }
}
