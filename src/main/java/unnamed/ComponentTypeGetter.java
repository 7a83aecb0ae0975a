/*
 * Exposes Class.getComponentType as a one-argument function: invoke casts its argument to Class
 * and returns the array element type, or null when the class is not an array.
 */
package unnamed;

public final class ComponentTypeGetter extends p61 implements q51 {
    public static final ComponentTypeGetter instance = new ComponentTypeGetter(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    @Override
    public final Object invoke(Object obj) {
        ((Class) obj).getClass();
        return ((Class) obj).getComponentType();
    }

    public ComponentTypeGetter(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
