/*
 * Pairs a type parameter with upper-bound attributes and gives the pair value equality over both
 * fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

public final class TypeKeyPair {
    public final TypeParameterRef typeParameter;
    public final UpperBoundAttributes typeAttr;

    public TypeKeyPair(TypeParameterRef typeParameter, UpperBoundAttributes typeAttr) {
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public String toString() {
        return "DataToEraseUpperBound(typeParameter=" + this.typeParameter + ", typeAttr=" + this.typeAttr + ")";
    }

    @Override
    public int hashCode() {
        int result = this.typeParameter.hashCode();
        // Equals result * 32 + typeAttr's hash, so hashes 2 and 5 give 62 + 2 + 5 = 69. Both
        // fields are dereferenced here and must be non-null.
        return this.typeAttr.hashCode() + result * 31 + result;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypeKeyPair)) {
            return false;
        }
        TypeKeyPair typeKeyPair = (TypeKeyPair) other;
        return Intrinsics.areEqual(typeKeyPair.typeParameter, this.typeParameter) && Intrinsics.areEqual(typeKeyPair.typeAttr, this.typeAttr);
    }
}
