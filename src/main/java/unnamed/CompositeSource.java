/*
 * Merges several LazyMessage sources into one by sending each lookup to every member. resolve,
 * resolveGroup and resolveAll share one shape. With no members they return
 * EmptyListObject.instance; with one member they return its result directly; otherwise they
 * concatenate results in member order. keys and allKeys union the members' keys, findFirst prefers
 * a match that is not an expect declaration, and toString returns the description.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CompositeSource implements LazyMessage {
    public final String description;
    public final LazyMessage[] sources;

    public CompositeSource(String description, LazyMessage[] members) {
        this.description = description;
        this.sources = members;
    }

    @Override
    public final Collection resolve(SymbolName location, LookupSite suffix) {
        location.getClass();
        LazyMessage[] members = this.sources;
        // With zero members, no member is called.
        if (members.length != 0) {
            if (members.length != 1) {
                // list starts as null and is folded with each member's result by
                // CollectionMerge.concat. If it is still null after the loop,
                // EmptySetObject.instance is returned.
                Collection list = null;
                for (LazyMessage member : members) {
                    list = CollectionMerge.concat(list, member.resolve(location, suffix));
                }
                return list != null ? list : EmptySetObject.instance;
            }
            // A single member's collection is returned as it is.
            return members[0].resolve(location, suffix);
        }

        return EmptyListObject.instance;
    }

    @Override
    public final Set keys() {
        // The LinkedHashSet keeps first-seen order and drops keys repeated across members.
        LinkedHashSet keys = new LinkedHashSet();
        for (final LazyMessage arg : this.sources) {
            CollectionExtensions.addAll(arg.keys(), keys);
        }
        return keys;
    }

    @Override
    public final ClassifierInfo findFirst(SymbolName location, LookupSite suffix) {
        location.getClass();
        suffix.getClass();
        // Holds the first expect-only match as a fallback.
        ClassifierInfo expectMember = null;
        for (LazyMessage member : this.sources) {
            ClassifierInfo first = member.findFirst(location, suffix);
            if (first != null) {
                // Any result that is not a GeoElementGroup, or whose isExpect is false, is
                // returned at once. Members giving [expect A, plain B] yield B; members giving
                // [expect A, expect C] yield A.
                if (!(first instanceof GeoElementGroup) || !((VisibleDeclaration) first).isExpect()) {
                    return first;
                }
                if (expectMember == null) {
                    expectMember = first;
                }
            }
        }

        // Null when no member found anything.
        return expectMember;
    }

    @Override
    public final Collection resolveGroup(KindFilter location, SingleArgFunction nameFilter) {
        location.getClass();
        LazyMessage[] members = this.sources;
        if (members.length != 0) {
            if (members.length != 1) {
                Collection list = null;
                for (LazyMessage member : members) {
                    list = CollectionMerge.concat(list, member.resolveGroup(location, nameFilter));
                }
                return list != null ? list : EmptySetObject.instance;
            }
            return members[0].resolveGroup(location, nameFilter);
        }

        return EmptyListObject.instance;
    }

    @Override
    public final Collection resolveAll(SymbolName location, LookupSite suffix) {
        location.getClass();
        LazyMessage[] members = this.sources;
        if (members.length != 0) {
            if (members.length != 1) {
                Collection list = null;
                for (LazyMessage member : members) {
                    list = CollectionMerge.concat(list, member.resolveAll(location, suffix));
                }
                return list != null ? list : EmptySetObject.instance;
            }
            return members[0].resolveAll(location, suffix);
        }

        return EmptyListObject.instance;
    }

    @Override
    public final Set getIds() {
        LazyMessage[] members = sources;
        members.getClass();
        // Passes the member array, or an empty list when there are no members, to
        // AddressUtils.toNameSet.
        return AddressUtils.toNameSet(members.length == 0 ? EmptyListObject.instance : new ArrayIterable(members, 0));
    }

    @Override
    public final Set allKeys() {
        LinkedHashSet keys = new LinkedHashSet();
        for (LazyMessage arg : this.sources) {
            CollectionExtensions.addAll(arg.allKeys(), keys);
        }
        return keys;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
