/*
 * Deferred call that, when invoked, fetches a list from the owner's resolver delegate using the
 * stored manager, name, index, count and filter. Kind 0 fetches an annotation list and any other
 * kind a plain list; either result is converted with CollectionUtils.toList.
 */
package unnamed;

public final class ProviderThunk implements ComposeNodeFactory {
    public final int kind;
    public final ProviderOwner owner;
    public final AbstractKeyManager first;
    public final Name second;
    public final int index;
    public final int count;
    public final ListFilter extra;

    public ProviderThunk(ProviderOwner providerOwner, AbstractKeyManager abstractKeyManager, Name name, int n, int n2, ListFilter listFilter, int n3) {
        this.kind = n3;
        this.owner = providerOwner;
        this.first = abstractKeyManager;
        this.second = name;
        this.index = n;
        this.count = n2;
        this.extra = listFilter;
    }

    /**
     * Nothing is cached: every invoke walks owner.resolver.typeResolver.delegate again and repeats
     * the fetch.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        ProviderOwner providerOwner = this.owner;
        switch (kind) {
            case 0: {
                return CollectionUtils.toList(providerOwner.resolver.typeResolver.delegate.getAnnotationList(this.first, this.second, this.index, this.count, this.extra));
            }
        }
        return CollectionUtils.toList(providerOwner.resolver.typeResolver.delegate.getList(this.first, this.second, this.index, this.count, this.extra));
    }
}
