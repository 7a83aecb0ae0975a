/*
 * Provides the member scope of a JavaClass owned by a LazyClassDescriptor. It collects names and
 * functions from the class's ClassData, its classifier registry and its supertypes. Overloads are
 * resolved through ServiceLocator.resolveOverloads, using the module and type mapper from the
 * shared ModuleContext held in context. Enum classes also receive synthetic VALUES, VALUE_OF and
 * ENTRIES members.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyClassScope extends BaseClassScope {
    public static final int DEFAULT_FLAGS = 0;

    public final JavaClass jClass;
    public final LazyClassDescriptor ownerDescriptor;

    /**
     * A null jClass throws NullPointerException; the second superclass argument is always null.
     */
    public LazyClassScope(TaggedHolder h, JavaClass jClass, LazyClassDescriptor ownerDescriptor) {
        super(h, null);
        if (jClass == null) {
            throw null;
        }
        this.jClass = jClass;
        this.ownerDescriptor = ownerDescriptor;
    }

    /**
     * Nodes of any kind other than 2 are returned unchanged. A kind-2 node is replaced by
     * recursively flattening each child and taking the single element of the distinct set of
     * results, so children that all flatten to one node collapse to that node.
     */
    public static MemberNode flatten(MemberNode node) {
        if (node.getKind() != 2) return node;
        Collection children = node.getChildren();
        children.getClass();
        Iterable iterable = (Iterable) children;
        // The list is presized from the child count, with 10 when the size is not known.
        ArrayList list = new ArrayList(ListUtils.collectionSizeOrDefault(iterable, 10));
        for (MemberNode it : (Iterable<MemberNode>) iterable) {
            if (it == null) {
                throw null;
            }
            list.add(flatten(it));
        }
        return (MemberNode) CollectionUtils.single(CollectionUtils.distinct(CollectionUtils.toSet(list)));
    }

    @Override
    public final ClassDescriptor getContributedClassifier(Name name, LookupMode lookupMode) {
        // Contributes no classifiers: after both null checks it returns null for every name.
        if (name == null) throw null;
        if (lookupMode == null) throw null;
        return null;
    }

    @Override
    public final Set getFunctionNames(KindFilter kindFilter, Function1 function1) {
        if (kindFilter == null) throw null;
        // Reports no function names, whatever the filter.
        return EmptySet.INSTANCE;
    }

    @Override
    public final Set getVariableNames(KindFilter kindFilter, Types types) {
        if (kindFilter == null) throw null;
        // Starts from the classifier registry keys, then adds ClassData variable names, or none
        // when ClassData is missing or has none.
        Set set = CollectionUtils.toSet((Iterable) ((ClassifierRegistry) classifiers.invoke()).getKeys());
        LazyClassDescriptor owner = this.ownerDescriptor;
        ClassData classData = ArrayUtils.findClassData(owner);
        Set variableNames = null;
        if (classData != null) {
            variableNames = classData.getVariableNames();
        }
        if (variableNames == null) {
            variableNames = EmptySet.INSTANCE;
        }
        set.addAll((Collection) variableNames);
        // Enum classes also expose VALUES and VALUE_OF as variable names.
        if (jClass.klass.isEnum()) {
            set.addAll(CommonUtils.asList(new Name[]{SpecialNames.VALUES, SpecialNames.VALUE_OF}));
        }
        TaggedHolder context = this.context;
        ((CodeLookup) ((ModuleContext) context.value).codeLookup).getClass();
        if (owner == null) throw null;
        if (context == null) throw null;
        set.addAll(new ArrayList());
        return set;
    }

    @Override
    public final void addVariablesTo(Name name, ArrayList arrayList) {
        // Only null checks are done here; arrayList is left as it was.
        if (name == null) throw null;
        TaggedHolder context = this.context;
        ((CodeLookup) ((ModuleContext) context.value).codeLookup).getClass();
        LazyClassDescriptor owner = this.ownerDescriptor;
        if (owner == null) throw null;
        if (name == null) throw null;
        if (context == null) throw null;
    }

    @Override
    public final ClassifierRegistry getClassifiers() {
        // Builds a fresh registry on each call, filtered by Types.MEMBER_FILTER.
        return new ClassifierRegistryImpl(jClass, Types.MEMBER_FILTER);
    }

    @Override
    public final void addFunctionsTo(LinkedHashSet linkedHashSet, Name name) {
        if (name == null) throw null;
        LazyClassDescriptor owner = this.ownerDescriptor;
        ClassData classData = ArrayUtils.findClassData(owner);
        // Functions come from ClassData using WHEN_GET_SUPER_MEMBERS, or an empty set when
        // ClassData is missing. They are resolved against the members already in linkedHashSet.
        Collection functions = (Collection) (classData != null ? CollectionUtils.toList((Iterable) classData.getContributedFunctions(name, LookupMode.WHEN_GET_SUPER_MEMBERS)) : EmptySet.INSTANCE);
        ModuleContext moduleContext = (ModuleContext) this.context.value;
        ModuleDescriptor module = moduleContext.module;
        TypeMapper typeMapper = ((ShapeTypeSerializer) moduleContext.serializer).typeSerializer;
        Collection resolved = ServiceLocator.resolveOverloads(module, this.ownerDescriptor, name, typeMapper, linkedHashSet, functions);
        if (resolved == null) throw null;
        linkedHashSet.addAll(resolved);
        // Non-enum classes stop here. Enums add the synthetic values or valueOf descriptor only
        // when the name matches.
        if (!this.jClass.klass.isEnum()) return;
        if (name.equals(SpecialNames.VALUES)) {
            linkedHashSet.add(DescriptorUtils.createEnumValues(owner));
            return;
        }
        if (name.equals(SpecialNames.VALUE_OF)) {
            linkedHashSet.add(DescriptorUtils.createEnumValueOf(owner));
        }
    }

    @Override
    public final void addContributedFunctionsTo(Name name, ArrayList arrayList) {
        if (name == null) throw null;
        // Collects candidate members with this name from every supertype into the set, using the
        // visitor.
        LinkedHashSet set = new LinkedHashSet();
        NameLambda nameLambda = new NameLambda(name, 17);
        LazyClassDescriptor owner = this.ownerDescriptor;
        SuperclassVisitor visitor = new SuperclassVisitor(owner, set, nameLambda);
        Collection supertypes = CommonUtils.getSupertypes(owner);
        ContinuationRunner runner = ContinuationRunner.DISPATCHER;
        ArrayUtils.forEachSuperclass(supertypes, runner, visitor);
        // When arrayList already holds members, all candidates are resolved against them in one
        // call.
        if (!arrayList.isEmpty()) {
            ModuleContext moduleContext = (ModuleContext) this.context.value;
            ModuleDescriptor module = moduleContext.module;
            TypeMapper typeMapper = ((ShapeTypeSerializer) moduleContext.serializer).typeSerializer;
            Collection overloads = ServiceLocator.resolveOverloads(module, this.ownerDescriptor, name, typeMapper, arrayList, set);
            if (overloads == null) throw null;
            arrayList.addAll(overloads);
        } else {
            // group the collected members by their flattened form before resolving overloads
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            // For example, three candidates, two of which flatten to the same node, form two
            // groups, of sizes 2 and 1, in first-seen order.
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Object current = iterator.next();
                MemberNode node = flatten((MemberNode) current);
                Object obj = linkedHashMap.get(node);
                if (obj == null) {
                    obj = new ArrayList();
                    linkedHashMap.put(node, obj);
                }
                ((List) obj).add(current);
            }
            ArrayList list = new ArrayList();
            Iterator entryIterator = linkedHashMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) entryIterator.next();
                Collection group = (Collection) entry.getValue();
                ModuleContext moduleContext = (ModuleContext) this.context.value;
                ModuleDescriptor module2 = moduleContext.module;
                TypeMapper typeMapper = ((ShapeTypeSerializer) moduleContext.serializer).typeSerializer;
                // Each group is resolved against arrayList, which is still empty here, because
                // results are buffered in list and appended only after the loop.
                Collection overloads = ServiceLocator.resolveOverloads(module2, this.ownerDescriptor, name, typeMapper, arrayList, group);
                MutableCollectionUtils.addAllToCollection(overloads, list);
            }
            arrayList.addAll(list);
        }
        // Enums add the entries property for ENTRIES when one can be created.
        if (this.jClass.klass.isEnum() && name.equals(SpecialNames.ENTRIES)) {
            PropertyDescriptor descriptor = DescriptorUtils.createEnumEntries(owner);
            if (descriptor != null) {
                arrayList.add(descriptor);
            }
        }
    }

    @Override
    public final Set getClassifierNames(KindFilter kindFilter) {
        if (kindFilter == null) throw null;
        // Classifier names are the registry member names plus names collected from supertypes
        // through NAME_COLLECTOR.
        Set set = CollectionUtils.toSet((Iterable) ((ClassifierRegistry) classifiers.invoke()).getMemberNames());
        Types nameCollector = Types.NAME_COLLECTOR;
        LazyClassDescriptor owner = this.ownerDescriptor;
        SuperclassVisitor visitor = new SuperclassVisitor(owner, set, nameCollector);
        Collection supertypes = CommonUtils.getSupertypes(owner);
        ContinuationRunner runner = ContinuationRunner.DISPATCHER;
        ArrayUtils.forEachSuperclass(supertypes, runner, visitor);
        // ENTRIES is added to classifier names, whereas VALUES and VALUE_OF are added to variable
        // names.
        if (this.jClass.klass.isEnum()) {
            set.add(SpecialNames.ENTRIES);
        }
        return set;
    }

    @Override
    public final DeclarationOwner getOwnerDescriptor() {
        return ownerDescriptor;
    }
}
