/*
 * Represents a literal numeric expression that reports its Kotlin type and renders itself as
 * source text. kind is fixed by the constructor used: the Object constructor gives boolean, the
 * double constructor double, and the float constructor float.
 */
package unnamed;

public final class NumericLiteral extends NumericExpression {
    public final int kind;

    @Override
    public KotlinType resolveType(final TypeContext typeContext) {
        switch (kind) {
            case 0:
                return typeContext.getTypes().primitiveType(PrimitiveKind2.BOOLEAN);
            case 1:
                return typeContext.getTypes().primitiveType(PrimitiveKind2.DOUBLE);
            default:
                return typeContext.getTypes().primitiveType(PrimitiveKind2.FLOAT);
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            default:
                // Kind 0 uses the parent's text unchanged.
                return super.toString();
            case 1:
                return ((Number) super.value).doubleValue() + ".toDouble()";
            case 2:
                return ((Number) super.value).floatValue() + ".toFloat()";
        }
    }

    public NumericLiteral(final Object o) {
        super(o);
        this.kind = 0;
    }

    public NumericLiteral(final float n) {
        super(n);
        this.kind = 2;
    }

    public NumericLiteral(final double n) {
        super(n);
        this.kind = 1;
    }
}
