/*
 * Lists five visibility outcomes: hidden, visible, deprecated list methods, not considered and
 * drop.
 */
package unnamed;

public enum VisibilityKind {
    HIDDEN,
    VISIBLE,
    DEPRECATED_LIST_METHODS,
    NOT_CONSIDERED,
    DROP
}
