/*
 * Tree of style rule groups, where each group holds render hooks and child groups. When a
 * subclass's match test accepts a request, the group applies each of its hooks, appends it to the
 * result list and then recurses into its children. collectMatches tests a key's items and applies
 * hooks to that key, while collectMatchesAt tests a geometry's properties with a number n and
 * applies hooks to the geometry. notifyScale and notifyAlpha push changes down the same tree. Each
 * group's lists are read and changed under that group's own lock, while two static maps are shared
 * by all groups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class StyledNodeGroup {

    public final IndexFilter parent;
    public final NodeStyle style;
    public final byte typeA;
    public final byte typeB;
    public final ArrayList items;
    public final ArrayList subGroups;
    /**
     * Guards items and subGroups. Traversals hold it while they recurse, so a parent's lock is
     * held while each child takes its own, nesting parent before child.
     */
    public final Object lock;

    public StyledNodeGroup(NodeGroupBuilder builder) {
        this.lock = new Object();
        this.parent = builder.parent;
        this.style = builder.style;
        this.typeA = builder.typeA;
        this.typeB = builder.typeB;
        // Both lists start with capacity 4, and clearCaches later trims them to their size.
        this.items = new ArrayList(4);
        this.subGroups = new ArrayList(4);
    }

    public final void addItem(RenderHook item) {
        synchronized (this.lock) {
            this.items.add(item);
        }
    }

    public abstract boolean matches(ArrayList items, byte requestType);

    public final void collectMatches(CallbackAdapter hook, WaypointThumbProvider map, ArrayList result, SortKey matchable) {
        synchronized (this.lock) {
            // A failed match skips this group's hooks and all its descendants, so one false prunes
            // the whole subtree.
            if (matches(matchable.items, ((ImageRequest) map.source).request.kind)) {
                int size = this.items.size();

                // Hooks are applied and collected in insertion order before any child is visited,
                // so result lists a parent's hooks ahead of its descendants'.
                for (int i = 0; i < size; i++) {
                    ((RenderHook) items.get(i)).apply(hook, map, matchable);
                    result.add(items.get(i));
                }

                int subCount = this.subGroups.size();

                for (int j = 0; j < subCount; j++) {
                    ((StyledNodeGroup) subGroups.get(j)).collectMatches(hook, map, result, matchable);
                }

            }
        }
    }

    public abstract boolean matchesAt(List items, byte requestType, int n);

    public final void collectMatchesAt(
            CallbackAdapter hook,
            PolygonGeometry geo,
            CacheKey2 key,
            int n,
            ArrayList result,
            WaypointThumbProvider matchable
    ) {
        synchronized (this.lock) {
            // Same pruning as collectMatches, but the test sees the geometry's properties, the
            // key's kind and n, and each hook gets the geometry instead of the key.
            if (this.matchesAt(geo.properties, key.kind, n)) {
                int size = this.items.size();

                for (int i = 0; i < size; i++) {
                    ((RenderHook) items.get(i)).applyToGeometry(hook, matchable, geo);
                    result.add(items.get(i));
                }

                int subCount = this.subGroups.size();

                for (int j = 0; j < subCount; j++) {
                    ((StyledNodeGroup) subGroups.get(j)).collectMatchesAt(
                            hook,
                            geo,
                            key,
                            n,
                            result,
                            matchable
                    );
                }

            }
        }

    }

    public final void clearCaches() {
        // These static maps are shared by all groups, so this empties them for everyone, and each
        // recursive call below empties them again.
        cache.clear();
        pathCache.clear();
        synchronized (this.lock) {
            // Trimming only drops spare capacity; no entries are removed.
            this.items.trimToSize();
            this.subGroups.trimToSize();
            int size = this.subGroups.size();

            for (int i = 0; i < size; i++) {
                ((StyledNodeGroup) subGroups.get(i)).clearCaches();
            }

        }
    }

    public final void notifyScale(float scaleFactor, byte type) {
        synchronized (this.lock) {
            int size = this.items.size();

            int i;
            // This group's hooks are notified before any child group.
            for (i = 0; i < size; ++i) {
                ((RenderHook) this.items.get(i)).onScale(scaleFactor, type);
            }

            i = this.subGroups.size();

            for (int t = 0; t < i; ++t) {
                ((StyledNodeGroup) this.subGroups.get(t)).notifyScale(scaleFactor, type);
            }
        }
    }

    public final void notifyAlpha(float alpha, byte shapeType) {
        synchronized (this.lock) {
            int size = this.items.size();

            int i;
            for (i = 0; i < size; ++i) {
                ((RenderHook) this.items.get(i)).onAlpha(alpha, shapeType);
            }

            i = this.subGroups.size();

            for (int t = 0; t < i; ++t) {
                ((StyledNodeGroup) this.subGroups.get(t)).notifyAlpha(alpha, shapeType);
            }
        }
    }

    /**
     * Shared by all instances and guarded by no group's lock.
     */
    public static final HashMap cache = new HashMap();
    public static final HashMap pathCache = new HashMap();
}
