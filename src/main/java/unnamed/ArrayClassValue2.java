/*
 * Describes an element name wrapped in a given number of array levels, with a description string
 * built once in the constructor and returned as its text form. Equality and hashing depend only on
 * the element name and the dimension count, so two values built from the same pair can stand in
 * for each other as keys.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ArrayClassValue2 extends KClassValueBase {
    @NotNull
    public final String description;
    @NotNull
    public final String elementName;
    public final int dimensions;

    public ArrayClassValue2(@NotNull String elementName, int dimensions) {
        this.elementName = elementName;
        this.dimensions = dimensions;

        // Zero or negative dimensions are rejected, and construction never gets past this branch.
        if (dimensions <= 0) {
            Logger2.throwIllegalArgumentMessage("ArrayKClassValue must have at least one dimension. For regular X::class argument, use KClassValue.");
            throw null;
        }

        // For element "kotlin/Int" and 2 dimensions the result is
        // "ArrayKClassValue(kotlin/Array<kotlin/Array<kotlin/Int>>)".
        StringBuilder builder = new StringBuilder("ArrayKClassValue(");

        for (int i = 0; i < dimensions; ++i) {
            builder.append("kotlin/Array<");
        }

        builder.append(this.elementName);

        for (int i = 0, len = this.dimensions; i < len; ++i) {
            builder.append(">");
        }

        builder.append(")");
        this.description = builder.toString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ArrayClassValue2)) {
            return false;
        } else {
            ArrayClassValue2 that;
            check: {
                that = (ArrayClassValue2) other;
                if (Intrinsics.areEqual(this.elementName, that.elementName)) {
                    if (this.dimensions == ((ArrayClassValue2) other).dimensions) {
                        break check;
                    }
                }

                return false;
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal values always hash alike.
        return (this.elementName.hashCode() * 31) + Integer.hashCode(this.dimensions);
    }

    @NotNull
    @Override
    public String toString() {
        return this.description;
    }
}
