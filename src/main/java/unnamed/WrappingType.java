/*
 * Type that forwards its arguments, attributes, constructor, nullability and scope to the delegate
 * returned by getDelegate. Both refine and refineUnwrapped go to refineWithDelegate, which wraps
 * the current delegate again through wrap, while the comparator is only null-checked. Subclasses
 * may override the non-final nullability, attribute and refinement methods.
 */
package unnamed;

import java.util.List;

public abstract class WrappingType extends AbstractKotlinType {
    public abstract AbstractKotlinType getDelegate();

    public abstract WrappingType wrap(AbstractKotlinType delegate);

    @Override
    public final List getArgumentList() {
        return getDelegate().getArgumentList();
    }

    @Override
    public TypeCheckerSupport getTypeAttributes() {
        return getDelegate().getTypeAttributes();
    }

    @Override
    public final ui4 getTypeConstructor() {
        return getDelegate().getTypeConstructor();
    }

    @Override
    public boolean isNullable() {
        return getDelegate().isNullable();
    }

    @Override
    public q52 refine(Comparator2 comparator2) {
        return refineWithDelegate(comparator2);
    }

    @Override
    public OptionsBuilder refineUnwrapped(Comparator2 comparator2) {
        return refineWithDelegate(comparator2);
    }

    /**
     * Rebuilds the wrapper around the current delegate. A null comparator or a null delegate
     * throws NullPointerException before wrap is called.
     */
    public AbstractKotlinType refineWithDelegate(Comparator2 comparator2) {
        comparator2.getClass();
        AbstractKotlinType delegate = getDelegate();
        delegate.getClass();
        return wrap(delegate);
    }

    @Override
    public final LazyMessage getScope() {
        return getDelegate().getScope();
    }
}
