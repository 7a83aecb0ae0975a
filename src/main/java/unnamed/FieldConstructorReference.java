/*
 * A single shared function object that turns a reflected Field into a new FieldElement, throwing
 * NullPointerException through getClass() when given null.
 */
package unnamed;

import java.lang.reflect.Field;

public final class FieldConstructorReference extends FunctionReference implements UnaryFunction {
    public static final FieldConstructorReference INSTANCE = new FieldConstructorReference(1,
            FieldElement.class, "<init>",
            "<init>(Ljava/lang/reflect/Field;)V", 0);

    public FieldConstructorReference(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }

    @Override
    public final Object invoke(Object p0) {
        Field p02 = (Field) p0;
        p02.getClass();
        return new FieldElement(p02);
    }
}
