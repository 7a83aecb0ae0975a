/*
 * Declares a readable, visible collection that can be copied, rebuilt from type parameters, an
 * origin and a scope owner, sized, and refilled.
 */
package unnamed;

import java.util.Collection;

public interface CollectionHolder extends ReadableCollection, VisibleDeclaration {
    CollectionHolder copy();

    CollectionHolder withArgs(TypeParams typeParams, Origin origin, ScopeOwner scopeOwner);

    int size();

    void setItems(Collection items);

    @Override
    Collection values();
}
