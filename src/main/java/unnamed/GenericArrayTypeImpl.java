/*
 * Serializable GenericArrayType for a given component type, which is stored after
 * LocationProvider2.canonicalize; toString and equals delegate to LocationProvider2 helpers.
 */
package unnamed;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl
        implements GenericArrayType, Serializable {
    public final Type componentType;

    public GenericArrayTypeImpl(Type componentType) {
        // A null component type fails here with NullPointerException, before canonicalize runs.
        Objects.requireNonNull(componentType);
        this.componentType = LocationProvider2.canonicalize(componentType);
    }

    @Override
    public Type getGenericComponentType() {
        return componentType;
    }

    @Override
    public String toString() {
        return LocationProvider2.typeName(this.componentType) + "[]";
    }

    @Override
    public boolean equals(Object o) {
        // Equality accepts any GenericArrayType, not only this class, while hashCode uses just the
        // component's hash.
        return o instanceof GenericArrayType
                && LocationProvider2.typesEqual(this, (GenericArrayType) o);
    }

    @Override
    public int hashCode() {
        return componentType.hashCode();
    }
}
