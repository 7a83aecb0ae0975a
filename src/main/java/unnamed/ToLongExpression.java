/*
 * A constant long value, typed as the built-in primitive Long and printed as, for example,
 * "5.toLong()".
 */
package unnamed;

public final class ToLongExpression extends ConstantValue {
    public ToLongExpression(long value) {
        super(Long.valueOf(value));
    }

    @Override
    public final KotlinType getType(TypeContext context) {
        context.getClass();
        return context.getBuiltIns().getPrimitiveType(PrimitiveKind.LONG);
    }

    @Override
    public String toString() {
        return ((Number) value).longValue() + ".toLong()";
    }
}
