/*
 * Abstract type that stores two types and forwards its arguments, declaration, visibility,
 * nullability and member scope to whichever type getDelegate returns. Subclasses decide which type
 * answers these queries and how bounds are rendered. toString renders through
 * RenderContext.standard.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingTypeBase extends OptionsBuilder implements Key2 {
    public final AbstractKotlinType firstType;
    public final AbstractKotlinType secondType;

    public abstract AbstractKotlinType getDelegate();

    public abstract String renderBounds(RenderContext renderer, RenderContext context);

    @Override
    public final List getArguments() {
        return this.getDelegate().getArguments();
    }

    @Override
    public final TypeCheckerSupport getDeclaration() {
        return this.getDelegate().getDeclaration();
    }

    @Override
    public final ui4 getVisibility() {
        return this.getDelegate().getVisibility();
    }

    @Override
    public final boolean isMarkedNullable() {
        return this.getDelegate().isMarkedNullable();
    }

    /**
     * Unlike the other forwarding methods this one is not final, so a subclass can supply its own
     * member scope.
     */
    @Override
    public TypeScope getMemberScope() {
        return this.getDelegate().getMemberScope();
    }

    @Override
    public String toString() {
        RenderContext renderer = RenderContext.standard;
        return renderer.render(this);
    }

    public DelegatingTypeBase(AbstractKotlinType firstType, AbstractKotlinType secondType) {
        super();
        this.firstType = firstType;
        this.secondType = secondType;
    }
}
