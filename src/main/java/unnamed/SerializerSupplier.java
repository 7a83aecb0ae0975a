/*
 * Computes one of three values from a u23, picked by kind: the child serializers of owner.b, the
 * result of m93.n on descriptors taken from owner.b's type-parameter serializers, or
 * CoroutineLauncher.y of owner and the value of owner.j.
 */
package unnamed;

import java.util.ArrayList;

public final class SerializerSupplier implements ComposeNodeFactory {
    public final int kind;
    public final u23 owner;

    public SerializerSupplier(u23 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        u23 owner = this.owner;
        ArrayList typeParameterDescriptors;
        switch (kind) {
            case 0:
                v12[] childSerializers;
                w81 generated = owner.b;
                // If owner.b is null or yields null, oj4.c is returned in its place.
                return (generated == null || (childSerializers = generated.childSerializers()) == null) ? oj4.c : childSerializers;

            case 1:
                v12[] typeParametersSerializers;
                w81 generatedSerializer = owner.b;
                if (generatedSerializer == null || (typeParametersSerializers = generatedSerializer.typeParametersSerializers()) == null) {
                    // No generator or a null array yields null, not an empty list, and that null
                    // is what m93.n receives.
                    typeParameterDescriptors = null;
                } else {
                    typeParameterDescriptors = new ArrayList(typeParametersSerializers.length);
                    // One descriptor per serializer, in array order; an empty array gives an empty
                    // list.
                    for (v12 parameterSerializer : typeParametersSerializers) {
                        typeParameterDescriptors.add(parameterSerializer.getDescriptor());
                    }
                }
                return m93.n(typeParameterDescriptors);
            default:
                // Every kind except 0 and 1 ends here; the value of owner.j must be a dr3[] or the
                // cast throws.
                return CoroutineLauncher.y(owner, (dr3[]) owner.j.getValue());
        }
    }

}
