/*
 * Gives this holder a map of value arguments that is computed only when first asked for. The
 * constructor wraps a LazyInitializer2 in a NullableLazyValue that uses the owner's storage
 * manager. getAllValueArguments reads that value through the delegated property reference built in
 * the static block.
 */
package unnamed;

import java.util.Map;

public final class AllValueArgumentsHolder extends LazyTypeHolder {
    public static final KProperty[] $$delegatedProperties;
    public final NullableLazyValue valueArgumentsStorage;

    static {
        // This reference describes the allValueArguments property, so the delegated lazy value can
        // be read through it.
        MutablePropertyReference mutablePropertyReference = new MutablePropertyReference(AllValueArgumentsHolder.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0);
        $$delegatedProperties = new KProperty[]{ReflectionHelper.instance.mutableProperty1(mutablePropertyReference)};
    }

    public AllValueArgumentsHolder(ScopeOwner3 scopeOwner3, TaggedHolder taggedHolder) {
        super(taggedHolder, scopeOwner3, Annotations.EMPTY);
        // The cast expects the tagged holder's owner to be a LazyComponents, and any other owner
        // throws ClassCastException.
        StorageManager storageManager = ((LazyComponents) taggedHolder.owner).storageManager;
        LazyInitializer2 lazyInitializer2 = new LazyInitializer2(this, 13);
        this.valueArgumentsStorage = new NullableLazyValue(storageManager, lazyInitializer2);
    }

    @Override // unnamed.LazyTypeHolder
    public final Map getAllValueArguments() {
        return (Map) FlowUtils.getValue(this.valueArgumentsStorage, $$delegatedProperties[0]);
    }
}
