/*
 * Holds a cache store and a logger given at construction and returns them through the
 * AbstractComponentHolder accessors, with the cache store typed as CacheStore.
 */
package unnamed;

public final class ComponentHolder extends AbstractComponentHolder {

    public final CacheStoreImpl cacheStore;
    public final Logger logger;

    public ComponentHolder(CacheStoreImpl cacheStore, Logger logger) {
        this.cacheStore = cacheStore;
        this.logger = logger;
    }

    @Override
    public final Logger getLogger() {
        return this.logger;
    }

    @Override
    public final CacheStore getCacheStore() {
        return this.cacheStore;
    }

}
