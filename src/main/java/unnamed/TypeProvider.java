/*
 * Wraps its own class once in a static KClassKey and returns that same key from every getType()
 * call.
 */
package unnamed;

public final class TypeProvider implements TypeSupplier {
    public static final KClassKey TYPE = new KClassKey(ReflectionHelper.factory.classFor(TypeProvider.class));

    @Override
    public final KClassKey getType() {
        return TYPE;
    }
}
