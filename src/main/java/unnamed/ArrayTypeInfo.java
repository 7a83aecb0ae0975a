/*
 * Describes an array type, given either as a reflective Class or as a GenericArrayType, and builds
 * an adapter for its component type in the constructor. The component is mapped to a primitive,
 * nested array, wildcard or class adapter, so nested arrays recurse one level per dimension.
 * Annotations are always the shared empty collection.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class ArrayTypeInfo extends AbstractTypeAdapter {
    public final Type type;
    public final AbstractTypeAdapter componentAdapter;
    public final EmptyCollection annotations;

    public ArrayTypeInfo(Type type) {
        this.type = type;
        AbstractTypeAdapter adapter;
        if (type instanceof GenericArrayType) {
            Type genericComponentType = ((GenericArrayType) type).getGenericComponentType();
            Class<?> componentClass = genericComponentType instanceof Class ? (Class<?>) genericComponentType : null;
            // Only a primitive Class gets PrimitiveTypeInfo, and a component that is neither a
            // nested array nor a wildcard, such as a parameterized type, falls through to
            // ClassTypeInfo. Example: List<String>[][] yields an adapter whose component is an
            // ArrayTypeInfo for List<String>[], whose own component is a ClassTypeInfo.
            adapter = (componentClass == null || !componentClass.isPrimitive()) ? ((genericComponentType instanceof GenericArrayType) || (componentClass != null && componentClass.isArray())) ? new ArrayTypeInfo(genericComponentType) : genericComponentType instanceof WildcardType ? new WildcardTypeInfo((WildcardType) genericComponentType) : new ClassTypeInfo(genericComponentType) : new PrimitiveTypeInfo(componentClass);
        } else {
            if (!(type instanceof Class) || !((Class<?>) type).isArray()) {
                ErrorUtils.fail("Not an array type (", type.getClass(), "): ", type);
                throw null;
            }
            Class<?> componentClass = ((Class<?>) type).getComponentType();
            adapter = componentClass.isPrimitive() ? new PrimitiveTypeInfo(componentClass) : (((Object) componentClass instanceof GenericArrayType) || componentClass.isArray()) ? new ArrayTypeInfo(componentClass) : (Object) componentClass instanceof WildcardType ? new WildcardTypeInfo((WildcardType) (Object) componentClass) : new ClassTypeInfo(componentClass);
        }
        this.componentAdapter = adapter;
        this.annotations = EmptyCollection.INSTANCE;
    }

    @Override
    public Type getType() {
        return this.type;
    }

    @Override
    public Collection getAnnotations() {
        return this.annotations;
    }
}
