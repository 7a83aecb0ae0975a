/*
 * Coroutine body that loads a thumbnail of a file sized to the waypoint list icon dimension.
 * create copies the captured context and file into a new instance bound to the given continuation,
 * invoke creates one and starts it with Unit, and invokeSuspend does the loading without
 * suspending.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;

import java.io.File;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class WaypointIconLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final Context context;
    public final File file;

    public WaypointIconLoader(int kind, Continuation completion, Context context, File file) {
        // Arity 2 matches Function2, which takes the coroutine scope and the continuation.
        super(2, completion);
        this.kind = kind;
        this.context = context;
        this.file = file;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int kind = this.kind;
        File file = this.file;
        Context context = this.context;
        switch (kind) {
            case 0:
                // The kind is kept so the new instance runs the same branch; value is not
                // captured.
                return new WaypointIconLoader(0, completion, context, file);
            default:
                return new WaypointIconLoader(1, completion, context, file);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) p1;
        Continuation completion = (Continuation) p2;
        switch (kind) {
            case 0:
                // A fresh instance is created per call, so this object's own state is not reused
                // across runs.
                return ((WaypointIconLoader) create(scope, completion)).invokeSuspend(unit);
            default:
                return ((WaypointIconLoader) create(scope, completion)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        File file = this.file;
        Context context = this.context;
        switch (kind) {
            case 0:
                {
                    // throwOnFailure rethrows if the incoming result holds a failure, before any
                    // file work begins.
                    ResultKt.throwOnFailure(result);
                    // The size passed is the wp_list_icon_size dimension converted to whole
                    // pixels; the loaded thumbnail becomes the coroutine's result.
                    return TextViewUtils.loadThumbnail(context, file,
                            context.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size));
                }
            default:
                {
                    ResultKt.throwOnFailure(result);
                    return TextViewUtils.loadThumbnail(context, file,
                            context.getResources().getDimensionPixelSize(R.dimen.wp_list_icon_size));
                }
        }
    }
}
