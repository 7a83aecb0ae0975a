/*
 * Function object that resolves descriptors for a name within a DescriptorContext. Index 0 asks
 * the context's scope provider for functions with that name, and any other index asks for
 * properties. The matches then pass through resolveDescriptors. Lookups use the non-tracked scope
 * location.
 */
package unnamed;

public final class DescriptorResolver implements q51 {
    public final int index;
    public final DescriptorContext resolver;

    public DescriptorResolver(DescriptorContext descriptorContext, int i) {
        this.index = i;
        this.resolver = descriptorContext;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        au2 lookupLocation = au2.FOR_NON_TRACKED_SCOPE;
        DescriptorContext descriptorContext = this.resolver;
        // A null name is rejected through throwNullArgument, with code 8 in the function branch
        // and code 4 in the property branch.
        switch (i) {
            case 0:
                LookupName name = (LookupName) obj;
                if (name == null) {
                    DescriptorContext.throwNullArgument(8);
                    throw null;
                }
                return descriptorContext.resolveDescriptors(name, descriptorContext.getScopeProvider().getContributedFunctions(name, lookupLocation));
            default:
                LookupName name2 = (LookupName) obj;
                if (name2 == null) {
                    DescriptorContext.throwNullArgument(4);
                    throw null;
                }
                return descriptorContext.resolveDescriptors(name2, descriptorContext.getScopeProvider().getContributedProperties(name2, lookupLocation));
        }
    }
}
