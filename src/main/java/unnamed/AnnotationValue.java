/*
 * Wraps one AnnotationData as an AnnotationArgument, with equality, hashing and toString all based
 * on that wrapped value.
 */
package unnamed;

public final class AnnotationValue extends AnnotationArgument {
    public final AnnotationData value;

    public AnnotationValue(AnnotationData value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Equal only to another AnnotationValue whose wrapped data compares equal.
            return (other instanceof AnnotationValue) && this.value.equals(((AnnotationValue) other).value);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "AnnotationValue(" + this.value + ')';
    }
}
