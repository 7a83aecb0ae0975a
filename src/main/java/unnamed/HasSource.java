/*
 * Extends NameScope with access to the DefaultValueHolder that getSource returns.
 */
package unnamed;

public interface HasSource extends NameScope {
    DefaultValueHolder getSource();
}
