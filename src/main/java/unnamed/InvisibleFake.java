/*
 * Holds one shared modifier named "invisible_fake", created with false for the public-API flag.
 */
package unnamed;

public final class InvisibleFake extends VisibilityModifier {
    public static final InvisibleFake INVISIBLE_FAKE = new InvisibleFake("invisible_fake", false);

    public InvisibleFake(String name, boolean isPublicApi) {
        super(name, isPublicApi);
    }
}
