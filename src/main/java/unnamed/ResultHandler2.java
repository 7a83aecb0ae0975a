/*
 * One-argument callback bound to a FragmentActivity that returns Unit in both branches. Kind 0
 * takes a HashMap and shows it in an OsmTagsFragment dialog. Any other kind takes a RouteResult
 * and, if it is confirmed and the activity has an OverlayManager, launches a SuspendTask on the
 * default dispatcher with that manager and an id array.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ResultHandler2 implements Function1 {
    public final int kind;
    public final FragmentActivity activity;

    @Override
    public final Object invoke(Object arg) {
        Unit result;
        switch (kind) {
            case 0:
                HashMap tags = (HashMap) arg;
                OsmTagsFragment fragment = new OsmTagsFragment();
                Bundle args = new Bundle();
                // The map is stored as a Serializable under "stringMap", the key it must be read
                // back with.
                args.putSerializable("stringMap", tags);
                fragment.setArguments(args);
                DialogUtils.showDialog(this.activity, fragment, "dialog");
                result = Unit.INSTANCE;
                return result;
            default:
                RouteResult info;
                info = (RouteResult) arg;
                long[] ids = null;
                // An unconfirmed result does nothing. A confirmed result with routeId 42 gives ids
                // {42}, and a null routeId gives an empty array.
                if (info.confirmed) {
                    if (info.routeId != null) {
                        ids = new long[]{info.routeId.longValue()};
                    } else {
                        ids = new long[0];
                    }
                    // The cast requires that handlers of any kind other than 0 are built with a
                    // BaseMapActivity.
                    BaseMapActivity bma = (BaseMapActivity) this.activity;
                    // The result carries the route's id only: with no Route the ids are drawn by the
                    // route overlay.
                    Route route = null;
                
                    OverlayManager om = bma.overlayManager;
                    // With no overlay manager, a confirmed result is dropped without launching
                    // anything.
                    if (om != null) {
                        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                        // A new scope on the default dispatcher is made for each launch, so the
                        // task is not bound to any scope of the activity.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(route, om, ids, null, 0));
                    }
                }

                result = Unit.INSTANCE;
                return result;
            }
    }

    public ResultHandler2(FragmentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
