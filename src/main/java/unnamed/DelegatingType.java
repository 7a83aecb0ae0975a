/*
 * Wraps another AbstractKotlinType as its delegate. makeNullableType returns this when the
 * nullability is unchanged; otherwise it rebuilds the type from the delegate and reapplies this
 * type's attributes. substituteType wraps this in an AttributedSimpleType when the attributes
 * differ.
 */
package unnamed;

public abstract class DelegatingType extends WrappingType {
    public final AbstractKotlinType delegate;

    public DelegatingType(AbstractKotlinType abstractKotlinType) {
        this.delegate = abstractKotlinType;
    }

    @Override
    public final AbstractKotlinType getDelegate() {
        return this.delegate;
    }

    @Override
    public final AbstractKotlinType makeNullableType(boolean nullable) {
        return nullable == isMarkedNullable() ? this : this.delegate.makeNullableType(nullable).substituteType(getAttributes());
    }

    @Override
    public final AbstractKotlinType substituteType(TypeCheckerSupport attr) {
        return attr != getAttributes() ? new AttributedSimpleType(this, attr) : this;
    }
}
