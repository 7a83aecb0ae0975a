/*
 * Enum with exactly two constants, DECLARED and INHERITED, and no other state.
 */
package unnamed;

public enum InheritanceKind {
    DECLARED,
    INHERITED;

    InheritanceKind() {
    }
}
