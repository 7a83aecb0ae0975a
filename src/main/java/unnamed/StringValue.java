/*
 * A string constant whose type is the built-in string type and whose text form is the value in
 * double quotes, e.g. abc prints as "abc".
 */
package unnamed;

public final class StringValue extends NumericExpression {
    @Override
    public final ResolvedType evaluate(TypeContext typeContext) {
        typeContext.getClass();
        return typeContext.getBuiltIns().getStringType();
    }

    @Override
    public final String toString() {
        return BundleFactory.appendAndClose(new StringBuilder("\""), (String) this.value, '\"');
    }

    public StringValue(Object value) {
        super(value);
    }
}
