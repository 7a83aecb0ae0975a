/*
 * Coroutine body that computes one result from a fixed list, chosen by kind. Kind 0 returns the
 * list sorted with an EtaComparator. Kind 1 keeps the cache entries whose total bytes are
 * positive. Kind 2 sums two size figures across all entries. Any other kind merges categorized
 * search results and pairs them with their bounding box. create copies the list and kind into a
 * fresh instance, and invoke runs it at once and returns the computed value.
 */
package unnamed;

import com.miberen.mapapp.CategorizedSearchResults;
import com.miberen.mapapp.model.BBox84;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.Pair;
import kotlinx.coroutines.CoroutineScope;

public final class ResultsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    /**
     * The element type depends on kind, and a mismatch fails with ClassCastException when the body
     * runs.
     */
    public final List items;

    public ResultsCollector(List list, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ResultsCollector(this.items, continuation, 0);
            case 1:
                return new ResultsCollector(this.items, continuation, 1);
            case 2:
                return new ResultsCollector(this.items, continuation, 2);
            default:
                return new ResultsCollector(this.items, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                return ((ResultsCollector) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((ResultsCollector) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                return ((ResultsCollector) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((ResultsCollector) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        Object obj2 = this.items;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                // sortedWith returns a new list and leaves the input order untouched.
                return CollectionsKt.sortedWith((Iterable) obj2, new EtaComparator(17));
            case 1:
                ResultKt.throwOnFailure(obj);
                Iterable iterable = (Iterable) obj2;
                Collection arrayList = new ArrayList();
                for (Object next : iterable) {
                    // Entries with zero or negative total bytes are dropped, and the rest keep
                    // their order.
                    if (((LayerInfoAndCacheDataSize) next).getTotalBytes().getLongValue() > 0) {
                        arrayList.add(next);
                    }
                }
                return arrayList;
            case 2:
                ResultKt.throwOnFailure(obj);
                Iterable<LayerInfoAndCacheDataSize> iterable2 = (Iterable) obj2;
                // Both sums start at zero, so an empty list gives the pair (0, 0).
                long sizeSum = 0;
                long fileCount = 0;
                for (LayerInfoAndCacheDataSize layerInfoAndCacheDataSize : iterable2) {
                    // The first component sums getSizeBytes and the second sums getTotalBytes.
                    // Long addition wraps silently on overflow.
                    sizeSum += layerInfoAndCacheDataSize.getSizeBytes().getLongValue();
                    fileCount += layerInfoAndCacheDataSize.getTotalBytes().getLongValue();
                }
                return new Pair(new Long(sizeSum), new Long(fileCount));
            default:
                // Starts from an empty list, then appends every category's results in
                // category order. The bounding box covers the merged list.
                ResultKt.throwOnFailure(obj);
                ArrayList createList = new ArrayList();
                for (CategorizedSearchResults categorizedSearchResults : (Iterable<CategorizedSearchResults>) obj2) {
                    createList.addAll(categorizedSearchResults.results);
                }
                BBox84 bBox84 = BBox84.WORLD;
                // The bounding box is computed by boundingBoxOf over the merged list.
                return new Pair(createList, BoundingBoxKt.boundingBoxOf((List) createList));
        }
    }
}
