/*
 * A constant holding a short value whose type resolves to the built-in primitive short, and which
 * prints in Kotlin source form such as 5.toShort().
 */
package unnamed;

public final class ShortConstant extends gn1 {
    public ShortConstant(short s) {
        super(Short.valueOf(s));
    }

    @Override
    public final q52 a(TypeContext typeContext) {
        typeContext.getClass();
        BuiltInsProvider builtInsProvider = typeContext.builtIns();
        builtInsProvider.getClass();
        return builtInsProvider.getPrimitiveType(PrimitiveTypeKind.SHORT);
    }

    public final String toString() {
        // The value is widened to int for printing, so (short) -3 prints as -3.toShort().
        return ((Number) this.a).intValue() + ".toShort()";
    }
}
