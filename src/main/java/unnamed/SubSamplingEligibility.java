/*
 * Value object wrapping a Source: equal to another instance exactly when their sources are equal,
 * with hashCode and toString taken from the source.
 */
package unnamed;

public final class SubSamplingEligibility implements SubSamplingCondition {
    public final Source source;

    public SubSamplingEligibility(Source source) {
        this.source = source;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SubSamplingEligibility)) {
            return false;
        }
        SubSamplingEligibility subSamplingEligibility = (SubSamplingEligibility)object;
        if (!Equality.areEqual((Object)this.source, (Object)subSamplingEligibility.source)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Consistent with equals, as both depend only on source.
        return this.source.hashCode();
    }

    public final String toString() {
        return "EligibleForSubSampling(source=" + this.source + ')';
    }
}
