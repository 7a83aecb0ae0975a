/*
 * Serves name lookups for variables and functions from one cached descriptor list, which a
 * NullableLazyValue builds once from the storage manager. Every lookup reads that list through the
 * single reflected property in PROPERTIES and then filters it. Subclasses provide
 * computeDescriptors.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public abstract class DescriptorScope extends MemberScopeBase {
    /**
     * Holds one reflected property, allDescriptors; it is passed to FlowUtils.getValue as the key
     * whenever the lazy list is read.
     */
    public static final KProperty[] PROPERTIES;

    static {
        PropertyRef prop = new PropertyRef(DescriptorScope.class, "allDescriptors", "getAllDescriptors()Ljava/util/List;", 0);
        PROPERTIES = new KProperty[]{ReflectionHelper.factory.property(prop)};
    }

    public final ClassOwner owner;
    public final NullableLazyValue allDescriptors;

    public DescriptorScope(StorageManager storageManager, ClassOwner owner) {
        super();
        // Acts as a null check: a null storage manager throws NullPointerException here, before
        // any field is set.
        storageManager.getClass();
        this.owner = owner;
        LazyInitializer2 lazy = new LazyInitializer2(this, 12);
        this.allDescriptors = new NullableLazyValue(storageManager, lazy);
    }

    @Override
    public final Collection getContributedVariables(Name name, LookupMode lookupMode) {
        KProperty property = PROPERTIES[0];
        NullableLazyValue descriptors = this.allDescriptors;
        List value = (List) FlowUtils.getValue(descriptors, (KProperty) property);
        // Despite its name, the flag is true when the list has elements, so an empty cache returns
        // EmptyList without building a CompactList.
        boolean empty = (true ^ value.isEmpty());
        if (!empty) {
            return (Collection) EmptyList.INSTANCE;
        }
        CompactList filtered = new CompactList();
        for(Object next : value) {
            // Keeps only VariableDescriptor entries whose name equals the requested name; other
            // entries are skipped, and duplicates are kept as they occur.
            boolean valueOfVariable = (next instanceof VariableDescriptor);
            if(!valueOfVariable) continue;
            Name valueName = ((VariableDescriptor) next).getName();
            if(DescriptorUtils.areEqual(valueName, name)) {
                filtered.add(next);
            }
        }
        return filtered;
    }

    @Override
    public final Collection getContributedDescriptors(KindFilter kindFilter, Function1 function1) {
        // A null filter throws NullPointerException. Function1 is never consulted, so no name
        // filtering happens here.
        if (kindFilter == null) throw null;
        // The whole cached list is returned, unfiltered, only when the filter accepts the
        // functions mask; otherwise the result is empty.
        boolean functionOfVariable = kindFilter.accepts(KindFilter.MASKS.FUNCTIONS_MASK);
        if (!functionOfVariable) {
            return (Collection) EmptyList.INSTANCE;
        }
        KProperty property = PROPERTIES[0];
        NullableLazyValue descriptors = this.allDescriptors;
        return (List) FlowUtils.getValue(descriptors, (KProperty) property);
    }

    @Override
    public final Collection getContributedFunctions(Name name, LookupMode lookupMode) {
        KProperty property = PROPERTIES[0];
        NullableLazyValue descriptors = this.allDescriptors;
        List value = (List) FlowUtils.getValue(descriptors, (KProperty) property);
        boolean empty = (true ^ value.isEmpty());
        if (!empty) {
            return (Collection) EmptyList.INSTANCE;
        }
        CompactList filtered = new CompactList();
        for(Object next : value) {
            // Same filter pattern as getContributedVariables, but matching MemberNode entries by
            // name.
            boolean valueOfVariable = (next instanceof MemberNode);
            if(!valueOfVariable) continue;
            Name valueName = ((MemberNode) next).getName();
            if(DescriptorUtils.areEqual(valueName, name)) {
                filtered.add(next);
            }
        }
        return filtered;
    }

    public abstract List computeDescriptors();
}
