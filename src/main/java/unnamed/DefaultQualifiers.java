/*
 * Holds a nullability qualifier, the collection of applicability types it covers, and two flags,
 * with equality, hashing and text built from all four fields. The three-argument constructor takes
 * definitelyNotNull from whether the qualifier's level is NOT_NULL and reads
 * preferQualifierOverBound from a bit mask. It then delegates to the four-argument constructor,
 * which rejects a null collection.
 */
package unnamed;

import java.util.Collection;

public final class DefaultQualifiers {
    public final boolean definitelyNotNull;
    public final dv2 nullabilityQualifier;
    public final boolean preferQualifierOverBound;
    public final Collection qualifierApplicabilityTypes;

    /**
     * Example: a NOT_NULL qualifier with mask 9 gives definitelyNotNull true and, since 9 & 8 is
     * 8, preferQualifierOverBound false. Mask 7 gives 7 & 8 = 0 and so true. A null qualifier
     * throws NullPointerException when its level is read.
     */
    public DefaultQualifiers(dv2 nullabilityQualifier, Collection qualifierApplicabilityTypes, int i) {
        // a set bit 8 in the mask turns preferQualifierOverBound off
        this(nullabilityQualifier, qualifierApplicabilityTypes, nullabilityQualifier.level == NullabilityLevel.NOT_NULL, (i & 8) == 0);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultQualifiers)) {
            return false;
        }
        DefaultQualifiers defaultQualifiers = (DefaultQualifiers) obj;
        // Two instances are equal only when all four fields match.
        return Intrinsics.areEqual(this.nullabilityQualifier, defaultQualifiers.nullabilityQualifier) && Intrinsics.areEqual(this.qualifierApplicabilityTypes, defaultQualifiers.qualifierApplicabilityTypes) && this.definitelyNotNull == defaultQualifiers.definitelyNotNull && this.preferQualifierOverBound == defaultQualifiers.preferQualifierOverBound;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Built from the same four fields that equals compares, so equal instances get equal
        // hashes.
        return Boolean.hashCode(this.preferQualifierOverBound) + HashUtils.combineBoolean((this.qualifierApplicabilityTypes.hashCode() + (this.nullabilityQualifier.hashCode() * 31)) * 31, 31, this.definitelyNotNull);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("JavaDefaultQualifiers(nullabilityQualifier=");
        sb.append(this.nullabilityQualifier);
        sb.append(", qualifierApplicabilityTypes=");
        sb.append(this.qualifierApplicabilityTypes);
        sb.append(", definitelyNotNull=");
        sb.append(this.definitelyNotNull);
        sb.append(", preferQualifierOverBound=");
        return StringBuilderUtils.appendAndClose(sb, this.preferQualifierOverBound, ')');
    }

    public DefaultQualifiers(dv2 nullabilityQualifier, Collection qualifierApplicabilityTypes, boolean z, boolean z2) {
        // Calling getClass on a null collection throws NullPointerException before any field is
        // set.
        qualifierApplicabilityTypes.getClass();
        this.nullabilityQualifier = nullabilityQualifier;
        this.qualifierApplicabilityTypes = qualifierApplicabilityTypes;
        this.definitelyNotNull = z;
        this.preferQualifierOverBound = z2;
    }
}
