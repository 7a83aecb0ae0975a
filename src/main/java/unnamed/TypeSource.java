/*
 * Expression node whose getType casts the stored value to Element and returns that element's type.
 */
package unnamed;

public final class TypeSource extends NumericExpression {
    public TypeSource(Element element) {
        super(element);
    }

    @Override
    public final KotlinType getType(TypeContext context) {
        return ((Element) this.value).getType();
    }

    public TypeSource(Object value) {
        super(value);
    }
}
