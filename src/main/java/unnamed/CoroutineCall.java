/*
 * Runs one of two suspend operations on a view model's shape import state for a fixed id. Kind 0
 * queries and returns the result, and any other kind deletes and yields Unit. invoke first builds
 * a fresh instance through create with the same view model, id and kind, then runs invokeSuspend
 * on that copy, so each call starts from a new continuation.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineCall extends SuspendLambda implements Function2 {
    public final int kind;
    public final CacheMapsViewModel viewModel;
    public final long id;

    public CoroutineCall(CacheMapsViewModel cacheMapsViewModel, long j, Continuation continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.viewModel = cacheMapsViewModel;
        this.id = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long j = this.id;
        CacheMapsViewModel cacheMapsViewModel = this.viewModel;
        switch (this.kind) {
            case 0:
                return new CoroutineCall(cacheMapsViewModel, j, continuation, 0);
            default:
                return new CoroutineCall(cacheMapsViewModel, j, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 returns whatever invokeSuspend produces, while the other kind discards that value
        // and always returns Unit.
        switch (this.kind) {
            case 0:
                return ((CoroutineCall) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                CoroutineCall coroutineCall = (CoroutineCall) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                coroutineCall.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        long j = this.id;
        CacheMapsViewModel cacheMapsViewModel = this.viewModel;
        switch (i) {
            case 0:
                // throwOnFailure rethrows if the result passed in is a failure, so the query never
                // runs on a failed resume.
                ResultKt.throwOnFailure(obj);
                return cacheMapsViewModel.getShapeImportState().query(j);
            default:
                ResultKt.throwOnFailure(obj);
                cacheMapsViewModel.getShapeImportState().delete(j);
                return Unit.INSTANCE;
        }
    }
}
