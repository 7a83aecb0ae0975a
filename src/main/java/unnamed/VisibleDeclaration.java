/*
 * Declares what a declaration reports about itself: hidden, expect and external flags, its origin
 * and its visibility.
 */
package unnamed;

public interface VisibleDeclaration extends HasSource, Described {
    boolean isHidden();

    Origin getOrigin();

    boolean isExpect();

    @Override
    ScopeOwner getVisibility();

    boolean isExternal();
}
