/*
 * Lists three flow commands: start, stop, and stop with replay-cache reset.
 */
package unnamed;

public enum FlowCommand {
    START,
    STOP,
    STOP_AND_RESET_REPLAY_CACHE;

    FlowCommand() {
    }
}
