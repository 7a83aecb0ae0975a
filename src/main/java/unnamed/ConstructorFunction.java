/*
 * A shared, receiver-less three-argument function that builds a DistributionResult from a context
 * and settings.
 */
package unnamed;

public final class ConstructorFunction extends FunctionReference implements TriFunction {
    /**
     * Arity 3 matches the three parameters of invoke, and NO_RECEIVER marks the reference as not
     * bound to any object.
     */
    public static final ConstructorFunction INSTANCE = new ConstructorFunction(3, CallableReference.NO_RECEIVER, DistributionResult.class, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Context2 context = (Context2) first;
        Settings settings = (Settings) second;
        // The third argument is cast, which fails on a wrong type, but only the first two reach
        // the constructor.
        Continuation continuation = (Continuation) third;
        return new DistributionResult(context, settings);
    }

    public ConstructorFunction(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
