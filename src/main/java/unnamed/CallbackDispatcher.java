package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListMeasuredItemProvider;
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridIntervalContent;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.adaptive.layout.PaneExpansionDraggableModifierKt;
import androidx.compose.material3.adaptive.layout.PaneExpansionState;
import androidx.compose.material3.adaptive.layout.PaneExpansionStateKt;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.material3.adaptive.layout.PaneScaffoldRole;
import androidx.compose.material3.adaptive.layout.internal.DelegableSemanticsPropertyReceiver;
import androidx.compose.material3.adaptive.layout.internal.RefHolder;
import androidx.compose.runtime.MovableContentState;
import androidx.compose.runtime.MovableContentStateReference;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.layer.GraphicsLayer;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.unit.Density;
import androidx.window.embedding.OverlayControllerImpl;

import com.miberen.germany.R;
import com.miberen.mapapp.GermanyMapsActivity;
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object whose behaviour is chosen by tag. Each branch casts target to its own type,
 * so a tag paired with the wrong target fails with ClassCastException only when invoke runs.
 */
public final class CallbackDispatcher implements Function1 {
    public final int tag;
    public final Object target;

    /**
     * This constructor always selects branch 19 and ignores jobScope, so invoking it cancels the
     * job.
     */
    public CallbackDispatcher(CancellableJob cancellableJob, JobScope jobScope) {
        this.tag = 19;
        this.target = cancellableJob;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.tag;
        // Branches that act only through side effects return unit rather than a computed value.
        Unit unit = Unit.INSTANCE;
        Object obj = this.target;
        switch (i) {
            case 0:
                MutableVector offsets = (MutableVector) obj;
                Placeable.PlacementScope layout = (Placeable.PlacementScope) p0;
                return FlowLayoutKt.e(offsets, layout);
            case 1:
                GermanyMapsActivity germanyMapsActivity = (GermanyMapsActivity) obj;
                // Work happens only for a true argument while an action is pending; a false or a
                // true without a pending action returns unit untouched.
                if (((Boolean) p0).booleanValue() && germanyMapsActivity.getViewModel().actionPending) {
                    int i2 = Constants.logLevel;
                    germanyMapsActivity.runOnUiThread(new MapsActivityRunnable(germanyMapsActivity, 0));
                    // The second runnable goes through the activity handler 1000 ms after posting,
                    // while the first goes through runOnUiThread.
                    germanyMapsActivity.getHandler().postDelayed(new MapsActivityRunnable(germanyMapsActivity, 1), 1000L);
                    // actionState is set to false right after both runnables are queued, before
                    // either need have run.
                    germanyMapsActivity.getViewModel().actionState.setValue(Boolean.FALSE);
                }
                return unit;
            case 2:
                ColorProducer colorProducer = (ColorProducer) obj;
                CacheDrawScope cacheDrawScope = (CacheDrawScope) p0;
                return IconKt.a(colorProducer, cacheDrawScope);
            case 3:
                GraphicsLayer graphicsLayer = (GraphicsLayer) obj;
                ContentDrawScope contentDrawScope = (ContentDrawScope) p0;
                return IconKt.c(graphicsLayer, contentDrawScope);
            case 4:
                IndicatorLineNode indicatorLineNode = (IndicatorLineNode) obj;
                CacheDrawScope cacheDrawScope2 = (CacheDrawScope) p0;
                return IndicatorLineNode.a(indicatorLineNode, cacheDrawScope2);
            case 5:
                JPCCachedMapsListActivity jPCCachedMapsListActivity = (JPCCachedMapsListActivity) obj;
                Boolean bool = (Boolean) p0;
                // getClass() serves as a null check: a null Boolean throws NullPointerException
                // before the filter state changes.
                bool.getClass();
                int i3 = JPCCachedMapsListActivity.requestCode;
                jPCCachedMapsListActivity.getViewModel().filterState.setValue(bool);
                return unit;
            case 6:
                JPCCurrentlyRunningTasksActivity jPCCurrentlyRunningTasksActivity = (JPCCurrentlyRunningTasksActivity) obj;
                LongRunningTask longRunningTask = (LongRunningTask) p0;
                int i4 = JPCCurrentlyRunningTasksActivity.requestCode;
                longRunningTask.getClass();
                jPCCurrentlyRunningTasksActivity.getViewModel().getClass();
                // The task is null-checked before cancel2; the view model is only null-checked and
                // not otherwise used here.
                longRunningTask.cancel2();
                return unit;
            case 7:
                JPCImportMultipleShapesActivity jPCImportMultipleShapesActivity = (JPCImportMultipleShapesActivity) obj;
                String str = (String) p0;
                int i5 = JPCImportMultipleShapesActivity.requestCode;
                str.getClass();
                jPCImportMultipleShapesActivity.getViewModel().nameState.setValue(str);
                return unit;
            case 8:
                JPCMoveDBItemActivity jPCMoveDBItemActivity = (JPCMoveDBItemActivity) obj;
                String str2 = (String) p0;
                int i6 = JPCMoveDBItemActivity.requestCode;
                str2.getClass();
                ShapeDetailsViewModel viewModel = jPCMoveDBItemActivity.getViewModel();
                viewModel.getClass();
                ShapeDatabase shapeDatabase = viewModel.activeJob;
                // A null activeJob yields -1 without calling insertShape, so it takes the same
                // path as an insert that returns -1: launchSave is skipped.
                long insertShape = shapeDatabase != null ? shapeDatabase.insertShape(jPCMoveDBItemActivity, str2) : -1L;
                if (insertShape != -1) {
                    viewModel.launchSave();
                }
                // loadingState is cleared on every path, whether or not launchSave ran.
                viewModel.loadingState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                LazyGridState lazyGridState = (LazyGridState) obj;
                Float f = (Float) p0;
                return LazyGridState.c(lazyGridState, f);
            case 10:
                LazyGridPrefetchStrategy lazyGridPrefetchStrategy = (LazyGridPrefetchStrategy) obj;
                List list = (List) p0;
                return ((LazyGridState.Companion) null).c(lazyGridPrefetchStrategy, list);
            case 11:
                LazyListMeasuredItemProvider lazyListMeasuredItemProvider = (LazyListMeasuredItemProvider) obj;
                Integer num = (Integer) p0;
                return LazyListMeasureKt.b(lazyListMeasuredItemProvider, num);
            case 12:
                LazyListState lazyListState = (LazyListState) obj;
                Float f2 = (Float) p0;
                return LazyListState.c(lazyListState, f2);
            case 13:
                LazyListPrefetchStrategy lazyListPrefetchStrategy = (LazyListPrefetchStrategy) obj;
                List list2 = (List) p0;
                return ((LazyListState.Companion) null).d(lazyListPrefetchStrategy, list2);
            case 14:
                StaggeredGridItemSpan staggeredGridItemSpan = (StaggeredGridItemSpan) obj;
                Integer num2 = (Integer) p0;
                return LazyStaggeredGridIntervalContent.f(staggeredGridItemSpan, num2);
            case 15:
                LazyStaggeredGridState lazyStaggeredGridState = (LazyStaggeredGridState) obj;
                Float f3 = (Float) p0;
                return LazyStaggeredGridState.c(lazyStaggeredGridState, f3);
            case 16:
                return ((yl2) obj).a((Integer) p0);
            case 17:
                MessageListActivity messageListActivity = (MessageListActivity) obj;
                Context context = messageListActivity;
                Integer num3 = (Integer) p0;
                int i7 = MessageListActivity.requestCode;
                // The count both selects the plural form and fills the format argument; in English
                // 1 picks the singular form and 3 the plural.
                String quantityString = context.getResources().getQuantityString(R.plurals.new_messages, num3.intValue(), num3);
                quantityString.getClass();
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(context, quantityString, 0).show();
                return unit;
            case 18:
                MovableContentState movableContentState = (MovableContentState) obj;
                MovableContentStateReference movableContentStateReference = (MovableContentStateReference) p0;
                return MovableContentState.a(movableContentState, movableContentStateReference);
            case 19:
                CancellableJob cancellableJob = (CancellableJob) obj;
                // Cancels with a null cause.
                cancellableJob.cancel(null);
                return unit;
            case 20:
                RouteOverlay2 routeOverlay2 = (RouteOverlay2) obj;
                // The boxed value is stored as given, so a null argument becomes a null field
                // rather than an exception.
                routeOverlay2.zoomFiltered = (Boolean) p0;
                return unit;
            case 21:
                // The Boolean is only unboxed, which throws on null; its value does not affect the
                // refresh below.
                NavDrawerFragment navDrawerFragment = (NavDrawerFragment) obj;
                ((Boolean) p0).booleanValue();
                int i8 = Constants.logLevel;
                BaseAdapter baseAdapter = navDrawerFragment.adapter;
                if (baseAdapter != null) {
                    baseAdapter.notifyDataSetChanged();
                    return unit;
                }
                // An unset adapter is reported under the name "adapter"; if wn1.R0 returns, throw
                // null still raises NullPointerException, so this path never returns normally.
                wn1.R0("adapter");
                throw null;
            case 22:
                DrawerState drawerState = (DrawerState) obj;
                Density density = (Density) p0;
                return NavigationDrawerKt.B(drawerState, density);
            case 23:
                return OverlayControllerImpl.b((OverlayControllerImpl) obj, (List) p0);
            case 24:
                PaddingValues paddingValues = (PaddingValues) obj;
                InspectorInfo inspectorInfo = (InspectorInfo) p0;
                return PaddingKt.e(paddingValues, inspectorInfo);
            case 25:
                List paddedMeasurables = (List) obj;
                Placeable.PlacementScope layout2 = (Placeable.PlacementScope) p0;
                return PagerMeasureKt.e(paddedMeasurables, layout2);
            case 26:
                PaneExpansionState paneExpansionState = (PaneExpansionState) obj;
                DelegableSemanticsPropertyReceiver delegableSemanticsPropertyReceiver = (DelegableSemanticsPropertyReceiver) p0;
                return PaneExpansionDraggableModifierKt.e(paneExpansionState, delegableSemanticsPropertyReceiver);
            case 27:
                RefHolder refHolder = (RefHolder) obj;
                Float f4 = (Float) p0;
                return PaneExpansionStateKt.b(refHolder, f4);
            case 28:
                PaneScaffoldRole paneScaffoldRole = (PaneScaffoldRole) obj;
                DelegableSemanticsPropertyReceiver delegableSemanticsPropertyReceiver2 = (DelegableSemanticsPropertyReceiver) p0;
                return PaneKt.c(paneScaffoldRole, delegableSemanticsPropertyReceiver2);
            // Default also catches any tag not listed above. The result joins entry p0 of the
            // array e, ": " and g() of e(p0); an index outside e throws
            // ArrayIndexOutOfBoundsException.
            default:
                u23 descriptor = (u23) obj;
                return descriptor.e[((Integer) p0).intValue()] + ": " + descriptor.e(((Integer) p0).intValue()).g();
        }
    }

    /**
     * General constructor: i picks the branch in invoke, and obj must be of the type that branch
     * casts to.
     */
    public CallbackDispatcher(Object obj, int i) {
        this.tag = i;
        this.target = obj;
    }
}
