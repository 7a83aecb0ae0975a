/*
 * Describes a type alias node as a type constructor. Parameters, kind and thrown types come from
 * the node, and the return type is the node's expansion.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class TypeAliasDescriptor implements TypeConstructorInfo {
    public final TypeAliasNode typeAlias;

    public TypeAliasDescriptor(TypeAliasNode typeAlias) {
        this.typeAlias = typeAlias;
    }

    /**
     * Always reports vararg, whatever the alias.
     */
    @Override
    public final boolean isVararg() {
        return true;
    }

    @Override
    public final BuiltInsProvider getReturnType() {
        return TypeAliasUtils.expand(this.typeAlias);
    }

    @Override
    public final List getParameters() {
        List parameters = this.typeAlias.parameters;
        // The parameters must already be assigned on the node; otherwise a Kotlin
        // uninitialized-property exception naming typeConstructorParameters is thrown.
        if (parameters == null) {
            Intrinsics.throwUninitializedPropertyAccessException("typeConstructorParameters");
            throw null;
        }
        return parameters;
    }

    @Override
    public final ClassifierInfo getKind() {
        return this.typeAlias;
    }

    @Override
    public final Collection getThrown() {
        Collection exceptions = this.typeAlias.getUnderlying().getDefaultType().getExceptions();
        return exceptions;
    }

    @Override
    public final String toString() {
        // Formats as [typealias Name] using the node's name.
        return "[typealias " + this.typeAlias.getName().asString() + "]";
    }
}
