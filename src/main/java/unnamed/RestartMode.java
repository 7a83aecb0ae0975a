/*
 * Lists three restart modes: stop, restart or disabled.
 */
package unnamed;

public enum RestartMode {
    STOP,
    RESTART,
    DISABLED
}
