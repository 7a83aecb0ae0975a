/*
 * One-argument function over a fixed collection that returns a boxed boolean; the kind chosen at
 * construction decides which membership helper receives the collection and the argument.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ContainsPredicate implements UnaryFunction {
    /**
     * Values 0 to 4 pick a specific helper; any other value falls to the default branch.
     */
    public final int kind;
    public final Collection collection;

    public ContainsPredicate(Collection collection, int i) {
        this.kind = i;
        this.collection = collection;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean contains;
        switch (this.kind) {
            case 0:
                contains = AbstractPersistentList.e(this.collection, obj);
                break;
            case 1:
                contains = AbstractPersistentList.a(this.collection, obj);
                break;
            case 2:
                // Kind 2 uses the collection's own contains.
                contains = this.collection.contains(obj);
                break;
            case 3:
                contains = PersistentVectorBuilder.a(this.collection, obj);
                break;
            // Kinds 4 and 5 cast the argument to List or Set first, so any other argument type
            // throws ClassCastException.
            case 4:
                contains = SnapshotStateList.e(this.collection, (List) obj);
                break;
            default:
                contains = SnapshotStateSet.a(this.collection, (Set) obj);
                break;
        }
        // Boxed because invoke returns Object.
        return Boolean.valueOf(contains);
    }
}
