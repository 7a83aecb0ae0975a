/*
 * Completion state that holds a handler list and always reports itself as not active.
 */
package unnamed;

public final class InactiveStateHolder implements CompletionState {
    public final HandlerList handlers;

    public InactiveStateHolder(HandlerList handlers) {
        this.handlers = handlers;
    }

    @Override
    public final HandlerList getHandlers() {
        return this.handlers;
    }

    @Override
    public final boolean isActive() {
        return false;
    }
}
