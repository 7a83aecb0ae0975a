/*
 * Named scope linked to a base scope and an enclosing scope, visitable by a ScopeVisitor.
 */
package unnamed;

public interface NameScope extends NamedElement {

    NameScope getBase();

    NameScope getEnclosing();

    ScopeName getName();

    Object accept(ScopeVisitor visitor, Object data);
}
