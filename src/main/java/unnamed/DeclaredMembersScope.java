/*
 * Member scope that exposes the functions and properties of a DeclarationContainer. Both lists are
 * held in two uc2 caches built from the storage manager, and each is read through
 * FlowUtils.getValue with a matching property reference. Name lookups scan the cached list and
 * keep the entries with an equal name. Descriptor queries return both lists joined, and this scope
 * never contributes a classifier.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class DeclaredMembersScope extends MemberScopeBase {
    /**
     * Property references built once per class: index 0 stands for functions and index 1 for
     * properties, and they are passed as keys whenever a cache is read.
     */
    public static final l12[] ALL_MEMBER_PROPERTIES;
    public final DeclarationContainer container;
    public final boolean fromSource;
    public final uc2 functionsCache;
    public final uc2 propertiesCache;

    static {
        x63 functionsReference = new x63(DeclaredMembersScope.class, "functions", "getFunctions()Ljava/util/List;", 0);
        ReflectionSupport support = ReflectionHelper.factory;
        ALL_MEMBER_PROPERTIES = new l12[]{support.propertyOf(functionsReference), PropertyReferenceFactory.create(DeclaredMembersScope.class, "properties", "getProperties()Ljava/util/List;", 0, support)};
    }

    public DeclaredMembersScope(xc2 storageManager, DeclarationContainer declarationContainer, boolean z) {
        storageManager.getClass();
        this.container = declarationContainer;
        this.fromSource = z;
        // functionsCache gets MemberSupplier index 0 and propertiesCache gets index 1, matching
        // the reference indices used when reading them.
        this.functionsCache = new uc2(storageManager, new MemberSupplier(this, 0));
        this.propertiesCache = new uc2(storageManager, new MemberSupplier(this, 1));
    }

    @Override
    public final Collection getContributedFunctions(LookupName name, au2 location) {
        name.getClass();
        // The scan is linear over all cached functions and ignores location; a name with no match
        // yields an empty ResultList, not null.
        Iterable iterable = (List) FlowUtils.getValue(this.functionsCache, ALL_MEMBER_PROPERTIES[0]);
        ResultList resultList = new ResultList();
        for (Object obj : iterable) {
            if (wn1.isEqual(((xt3) obj).getName(), name)) {
                resultList.add(obj);
            }
        }
        return resultList;
    }

    @Override
    public final k70 getContributedClassifier(LookupName name, au2 location) {
        name.getClass();
        location.getClass();
        return null;
    }

    @Override
    public final Collection getContributedDescriptors(tn0 kindFilter, q51 nameFilter) {
        kindFilter.getClass();
        // kindFilter and nameFilter do not narrow the result; the properties list is passed to
        // concat ahead of the functions list.
        List functions = (List) FlowUtils.getValue(this.functionsCache, ALL_MEMBER_PROPERTIES[0]);
        return CollectionUtils.concat((List) FlowUtils.getValue(this.propertiesCache, ALL_MEMBER_PROPERTIES[1]), functions);
    }

    @Override
    public final Collection getContributedProperties(LookupName name, au2 location) {
        name.getClass();
        // Same name scan as for functions, applied to the cached properties list.
        Iterable iterable = (List) FlowUtils.getValue(this.propertiesCache, ALL_MEMBER_PROPERTIES[1]);
        ResultList resultList = new ResultList();
        for (Object obj : iterable) {
            if (wn1.isEqual(((q63) obj).getName(), name)) {
                resultList.add(obj);
            }
        }
        return resultList;
    }
}
