/*
 * Pairs a factory with a context key, unwrapping a key that is itself a ChainedCallback to its
 * delegate so delegates never nest.
 */
package unnamed;

public final class ChainedCallback implements ContextKey {
    public final UnaryFunction factory;
    public final ContextKey delegate;

    public ChainedCallback(ContextKey key, UnaryFunction factory) {
        key.getClass();
        this.factory = factory;
        this.delegate = key instanceof ChainedCallback ? ((ChainedCallback) key).delegate : key;
    }
}
