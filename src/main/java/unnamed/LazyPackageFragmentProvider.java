/*
 * Supplies package fragments by fully qualified name. Each fragment is computed once per name and
 * stored in a concurrent computing cache. The collect and sub-package methods both go through
 * getPackageFragment, while hasPackage returns false for every name.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class LazyPackageFragmentProvider implements PackageFragmentLookup {
    public final TaggedHolder resolver;
    public final ComputingCache fragmentCache;

    public LazyPackageFragmentProvider(ModuleContext components) {
        this.resolver = new TaggedHolder(components, CodeLookups.defaultLookup, new LazyConstant(1));
        CacheStorage storage = components.storageManager;
        // The backing map has initial capacity 3, load factor 1.0 and concurrency level 2.
        this.fragmentCache = new ComputingCache(storage, new ConcurrentHashMap<>(3, 1.0F, 2), new PackageFactory(12), 0);
    }

    @Override
    public final boolean hasPackage(Repository fqName) {
        ((ModuleContext) this.resolver.components).classFinder.getClass();
        // Returns false for every name, even after a fragment exists for it.
        return false;
    }

    @Override
    public final void collectPackageFragments(Repository fqName, ArrayList packageFragments) {
        packageFragments.add(getPackageFragment(fqName));
    }

    @Override
    public final Collection getSubPackagesOf(Repository fqName, NameFilter nameFilter) {
        List list = (List) getPackageFragment(fqName).subPackageNames.invoke();
        // A null sub-package list comes back as an empty list rather than null.
        return list == null ? EmptyCollections.EMPTY_LIST : list;
    }

    public final PackageFragment getPackageFragment(Repository fqName) {
        ((ModuleContext) this.resolver.components).classFinder.getClass();
        PackageRef packageRef = new PackageRef(fqName);
        ComputeLambda compute = new ComputeLambda(16, this, false, packageRef);
        CacheFunction cache = this.fragmentCache;
        Object value = cache.invoke(new CacheKey(fqName, compute));
        // A null cache result is reported with code 3, and then throw null raises a
        // NullPointerException.
        if (value == null) {
            ComputingCache.reportNull(3);
            throw null;
        }
        return (PackageFragment) value;
    }

    @Override
    public final String toString() {
        return "LazyJavaPackageFragmentProvider of module " + ((ModuleContext) this.resolver.components).module;
    }
}
