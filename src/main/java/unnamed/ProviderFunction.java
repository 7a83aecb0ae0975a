/*
 * Adapts a ValueProvider to a no-argument function: invoke returns provider.get() on every call,
 * and getCallable returns the provider itself.
 */
package unnamed;

public final class ProviderFunction extends FunctionBase implements NoArgFunction {

    public final ValueProvider provider;

    public ProviderFunction(ValueProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public final Object invoke() {
        return this.provider.get();
    }

    @Override
    public final CallableRef getCallable() {
        return this.provider;
    }

}
