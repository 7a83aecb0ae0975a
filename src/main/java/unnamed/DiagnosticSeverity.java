/*
 * Three severity levels, declared as WARNING, ERROR, HIDDEN, which fixes their ordinals 0, 1 and
 * 2.
 */
package unnamed;

public enum DiagnosticSeverity {
    WARNING,
    ERROR,
    HIDDEN
}
