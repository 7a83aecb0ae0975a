/*
 * Suspend lambda that works on the "searches" table in the database of the activity's searchMan.
 * Action 0 deletes every row and yields Unit. Any other action counts the rows and yields a boxed
 * Integer, which is -1 when the count query fails. invoke builds a copy through create and runs
 * invokeSuspend at once. That body never suspends, so the caller gets the final value directly.
 */
package unnamed;

import com.miberen.mapapp.prefs.DeleteSearchHistoryEntriesActivity;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class SearchHistoryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0: delete all search history entries, otherwise: count them
    public final int action;
    public final DeleteSearchHistoryEntriesActivity activity;

    public SearchHistoryCoroutine(DeleteSearchHistoryEntriesActivity deleteSearchHistoryEntriesActivity, Continuation continuation, int action) {
        // Arity 2 matches the Function2 shape of coroutine scope plus continuation.
        super(2, continuation);
        this.action = action;
        this.activity = deleteSearchHistoryEntriesActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The copy keeps the action, and any nonzero action becomes 1. This changes nothing,
        // because invokeSuspend treats every nonzero action the same way.
        switch (this.action) {
            case 0:
                return new SearchHistoryCoroutine(this.activity, continuation, 0);
            default:
                return new SearchHistoryCoroutine(this.activity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        switch (this.action) {
            case 0:
                ((SearchHistoryCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                return ((SearchHistoryCoroutine) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.action) {
            case 0: {
                // A failed Result passed in is rethrown here, before any database access.
                ResultKt.throwOnFailure(result);
                SearchEngine searchEngine = this.activity.searchMan;
                // searchMan is assigned later by the activity. Running before that throws an
                // uninitialized-property error.
                if (searchEngine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchMan");
                    throw null;
                }
                // With no WHERE clause, every history row is removed. Nothing catches here, so an
                // SQL error reaches the caller.
                searchEngine.database.execSQL("delete from searches");
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(result);
                SearchEngine searchEngine = this.activity.searchMan;
                if (searchEngine == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchMan");
                    throw null;
                }
                // Stays -1 when compileStatement or the query throws, so callers can tell a
                // failure apart from an empty table, which gives 0.
                int cnt = -1;
                try {
                    // COUNT returns a long, and it is cast to int.
                    cnt = (int) searchEngine.database.compileStatement("SELECT COUNT(_id) FROM searches").simpleQueryForLong();
                } catch (Exception e) {
                    int i = Constants.TAG;
                }
                return new Integer(cnt);
            }
        }
    }
}
