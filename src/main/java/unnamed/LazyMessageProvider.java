/*
 * Returns the shared DefaultLazyMessage instance for every kind, because the switch has only a
 * default case. The kind is stored, but it only changes which constructor arguments are
 * null-checked.
 */
package unnamed;

public final class LazyMessageProvider extends MessageProviderBase {
    public final int kind;

    public LazyMessageProvider(TypeContext typeContext, Repository repository, int i) {
        super(typeContext, repository);
        this.kind = i;
        // every kind except 1 requires non-null arguments
        if (i != 1) {
            typeContext.getClass();
            repository.getClass();
        }
    }

    @Override // unnamed.MessageProviderBase
    public final LazyMessage getMessage() {
        int i = this.kind;
        LazyMessage message;
        switch (i) {
            default:
                message = DefaultLazyMessage.INSTANCE;
                return message;
        }
    }
}
