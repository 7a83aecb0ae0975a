/*
 * Two ways arguments can be passed: by name or by position.
 */
package unnamed;

public enum ArgumentMode {
    CALL_BY_NAME,
    POSITIONAL_CALL
}
