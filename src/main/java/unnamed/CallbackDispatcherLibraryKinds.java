package unnamed;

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
import java.util.List;

/**
 * The code of {@link CallbackDispatcher} that the build's CallbackDispatcher no longer has, moved
 * here unchanged from the first commit's CallbackDispatcher: R8 merged library classes with it
 * under one name, and the build keeps only its app branches. It holds branches 0, 2-4, 9-16,
 * 18-19, 22-28 and the default of invoke() and one constructor. Each block keeps its first-commit
 * lines and order; the comment before it names the first-commit line and the members it stood in.
 * Nothing of the app builds them, so this file stays out of the build.
 */
final class CallbackDispatcherLibraryKinds {

    // CallbackDispatcher line 62, in: public final class CallbackDispatcher
    /**
     * This constructor always selects branch 19 and ignores jobScope, so invoking it cancels the
     * job.
     */
    public CallbackDispatcher(CancellableJob cancellableJob, JobScope jobScope) {
        this.tag = 19;
        this.target = cancellableJob;
    }

    // CallbackDispatcher line 78, in: public final class CallbackDispatcher > public final Object invoke(Object p0) > switch (i)
            case 0:
                MutableVector offsets = (MutableVector) obj;
                Placeable.PlacementScope layout = (Placeable.PlacementScope) p0;
                return FlowLayoutKt.e(offsets, layout);

    // CallbackDispatcher line 97, in: public final class CallbackDispatcher > public final Object invoke(Object p0) > switch (i)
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

    // CallbackDispatcher line 152, in: public final class CallbackDispatcher > public final Object invoke(Object p0) > switch (i)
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

    // CallbackDispatcher line 194, in: public final class CallbackDispatcher > public final Object invoke(Object p0) > switch (i)
            case 18:
                MovableContentState movableContentState = (MovableContentState) obj;
                MovableContentStateReference movableContentStateReference = (MovableContentStateReference) p0;
                return MovableContentState.a(movableContentState, movableContentStateReference);
            case 19:
                CancellableJob cancellableJob = (CancellableJob) obj;
                // Cancels with a null cause.
                cancellableJob.cancel(null);
                return unit;

    // CallbackDispatcher line 224, in: public final class CallbackDispatcher > public final Object invoke(Object p0) > switch (i)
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
