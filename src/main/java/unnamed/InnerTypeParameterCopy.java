/*
 * Wraps another type parameter and always reports it as captured from an outer declaration. The
 * containing declaration is replaced and the index is shifted by indexOffset; every other query
 * forwards to the wrapped parameter. Several getters call getClass on the forwarded value, so a
 * null from the wrapped parameter fails at once with NullPointerException. getOriginal returns the
 * wrapped parameter's own original rather than the wrapped parameter itself.
 */
package unnamed;

import java.util.List;

public final class InnerTypeParameterCopy implements TypeParameterInfo {

    public final TypeParameterInfo original;
    public final GeoElementGroup containingDeclaration;
    public final int indexOffset;

    @Override
    public final boolean isCapturedFromOuter() {
        // Constant true: every copy stands for a parameter captured from an outer scope.
        return true;
    }

    @Override
    public final AbstractKotlinType getType() {
        AbstractKotlinType type = original.getType();
        type.getClass();
        return type;
    }

    @Override
    public final NameScope getContainingDeclaration() {
        return containingDeclaration;
    }

    @Override
    public final AnnotationList getAnnotations() {
        return original.getAnnotations();
    }

    @Override
    public final int getIndex() {
        // Example: a wrapped index of 1 with an offset of 2 gives index 3.
        return original.getIndex() + indexOffset;
    }

    @Override
    public final DeclarationName getName() {
        return original.getName();
    }

    @Override
    public final DefaultValueHolder getSource() {
        DefaultValueHolder source = original.getSource();
        source.getClass();
        return source;
    }

    @Override
    public final List getUpperBounds() {
        List upperBounds = original.getUpperBounds();
        upperBounds.getClass();
        return upperBounds;
    }

    @Override
    public final ui4 getVisibility() {
        ui4 visibility = original.getVisibility();
        visibility.getClass();
        return visibility;
    }

    @Override
    public final boolean isExpect() {
        return original.isExpect();
    }

    @Override
    public final TypeConstructorRef getTypeConstructor() {
        TypeConstructorRef typeConstructor = original.getTypeConstructor();
        typeConstructor.getClass();
        return typeConstructor;
    }

    @Override
    public String toString() {
        // Appends a marker to the wrapped parameter's text, so copies can be told apart in output.
        return original + "[inner-copy]";
    }

    @Override
    public final xc2 getDefaultType() {
        xc2 defaultType = original.getDefaultType();
        defaultType.getClass();
        return defaultType;
    }

    @Override
    public final Object accept(MultiRoleHolder visitor, Object data) {
        // Dispatch goes to the wrapped parameter's accept, so this copy is not the receiver of the
        // call.
        return original.accept(visitor, data);
    }

    @Override
    public final TypeParameterInfo getOriginal() {
        return original.getOriginal();
    }

    public InnerTypeParameterCopy(TypeParameterInfo original, GeoElementGroup containingDeclaration, int indexOffset) {
        this.original = original;
        this.containingDeclaration = containingDeclaration;
        this.indexOffset = indexOffset;
    }
}
