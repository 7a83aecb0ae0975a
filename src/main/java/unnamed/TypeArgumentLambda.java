/*
 * Lazily produces one value chosen by kind and index. Kinds 0 and 1 look up a container for an nn2
 * owner and ask ownerContext.a.e for a u or q result at the index; kind 0 also passes the u result
 * through s80.Y0. Both return gv0.a when there is no container or no result. Every other kind,
 * including the 2 set by the z12 constructor, returns the reflection type of the index-th type
 * argument of the owner's type.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

public final class TypeArgumentLambda implements f51 {
    public final int kind;
    public final Object source;
    public final Object context;
    public final int index;

    /**
     * Always sets kind 2, so invoke always takes its default branch for instances built here.
     */
    public TypeArgumentLambda(z12 source, int index, v62 context) {
        this.kind = 2;
        this.source = source;
        this.index = index;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        // Kinds 0 and 1 return this instead of null. The default branch never returns it.
        Object fallback = gv0.a;
        Object context = this.context;
        int index = this.index;
        Object source = this.source;
        Object result = null;
        switch (kind) {
            case 0:
                {
                    nn2 owner = (nn2) source;
                    g3 proto = (g3) context;
                    jo0 ownerContext = owner.a;
                    vj0 container = owner.a(ownerContext.c);
                    // Without a container, no lookup is made and the fallback is returned.
                    if (container != null) {
                        result = s80.Y0(ownerContext.a.e.u(container, proto, index));
                    }
                    return result != null ? result : fallback;
                }
            case 1:
                {
                    nn2 owner = (nn2) source;
                    g3 proto = (g3) context;
                    jo0 ownerContext = owner.a;
                    vj0 container = owner.a(ownerContext.c);
                    // Takes the same path as kind 0 but calls q and returns its result without
                    // passing it through s80.Y0.
                    if (container != null) {
                        result = ownerContext.a.e.q(container, proto, index);
                    }
                    return result != null ? result : fallback;
                }
            default:
                {
                    z12 owner = (z12) source;
                    v62 arguments = (v62) context;
                    qf3 typeProvider = owner.c;
                    Type type;
                    // A null owner.c leaves type null, which matches none of the checks below and
                    // reaches the last else.
                    if (typeProvider != null) {
                        type = (Type) typeProvider.invoke();
                    } else {
                        type = null;
                    }
                    // A raw Class ignores the index. It yields the component type for an array and
                    // Object otherwise. Example: String[].class gives String, and List.class gives
                    // Object.
                    if (type instanceof Class) {
                        Class cls = (Class) type;
                        result = cls.isArray() ? cls.getComponentType() : Object.class;
                        result.getClass();
                    } else if (type instanceof GenericArrayType) {
                        // A generic array has a single argument, so only index 0 is answered. Any
                        // other index calls w41.z with the owner and a message, and null is
                        // returned if that call returns.
                        if (index == 0) {
                            result = ((GenericArrayType) type).getGenericComponentType();
                            result.getClass();
                        } else {
                            w41.z(owner, "Array type has been queried for a non-0th argument: ");
                        }
                    } else if (type instanceof ParameterizedType) {
                        // Takes the index-th entry of the list held by the v62. An index past its
                        // end throws IndexOutOfBoundsException.
                        result = (Type) ((List) arguments.getValue()).get(index);
                        // A wildcard is replaced by the lower bound picked by tj.z0 or, if that is
                        // null, by the upper bound from tj.w0. Example: for ? extends Number the
                        // lower bounds array is empty, so Number comes from the upper bounds.
                        if (result instanceof WildcardType) {
                            WildcardType wildcardType = (WildcardType) result;
                            Type[] lowerBounds = wildcardType.getLowerBounds();
                            lowerBounds.getClass();
                            Type bound = (Type) tj.z0(lowerBounds);
                            if (bound == null) {
                                Type[] upperBounds = wildcardType.getUpperBounds();
                                upperBounds.getClass();
                                bound = (Type) tj.w0(upperBounds);
                            }
                            result = bound;
                            result.getClass();
                        }
                    } else {
                        // Reached for a type variable, any other Type, or a null type. w41.z is
                        // called, and null is returned if it returns.
                        w41.z(owner, "Non-generic type has been queried for arguments: ");
                    }
                    return result;
                }
        }
    }

    /**
     * Takes kind last and accepts any value. Only 0 and 1 get their own branches.
     */
    public TypeArgumentLambda(nn2 owner, g3 proto, int index, int kind) {
        this.kind = kind;
        this.source = owner;
        this.context = proto;
        this.index = index;
    }
}
