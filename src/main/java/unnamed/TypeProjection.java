/*
 * Base for type projections whose equality, hash and text are all built from three abstract
 * answers: the type, the variance and whether it is a star projection.
 */
package unnamed;

public abstract class TypeProjection {
    public abstract KotlinType getType();

    public abstract Variance getVariance();

    public abstract boolean isStarProjection();

    public abstract TypeProjection substitute(Comparator2 comparator2);

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypeProjection)) {
            return false;
        }
        TypeProjection typeProjection = (TypeProjection) other;
        return isStarProjection() == typeProjection.isStarProjection() && getVariance() == typeProjection.getVariance() && getType().equals(typeProjection.getType());
    }

    @Override
    public final int hashCode() {
        int result = getVariance().hashCode();
        // Error types hash to a fixed 19 and star projections to 17 after the variance hash, so
        // neither calls the type's hashCode.
        if (TypeUtils.isError(getType())) {
            return (result * 31) + 19;
        }
        return (result * 31) + (isStarProjection() ? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        if (isStarProjection()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        // Non-invariant projections print the variance's text, a space and then the type; star
        // projections print * whatever their type.
        return getVariance() + " " + getType();
    }
}
