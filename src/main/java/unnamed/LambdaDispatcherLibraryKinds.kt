/*
 * Routes a one-argument call to one of several Compose, activity and tooling library functions,
 * chosen by caseId. Each instance holds two captured objects. When it is invoked, it casts those
 * objects and the call's argument to the types the chosen branch expects, and returns whatever the
 * target returns. Both constructors only store values, so a wrong type shows up only at invoke
 * time, when a cast fails. Any caseId without its own branch falls through to the last, Scaffold
 * branch instead of failing.
 */
package unnamed

import androidx.activity.FullyDrawnReporter
import androidx.activity.compose.ReportDrawnKt
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.pager.PagerMeasureKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.MutableWindowInsets
import androidx.compose.material.ScaffoldKt
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.tooling.animation.AnimationSearch
import androidx.compose.runtime.MutableState
import androidx.compose.ui.tooling.animation.PreviewAnimationClock
import kotlinx.coroutines.CoroutineScope

/**
 * The Compose library kinds of [LambdaDispatcher], moved here unchanged: lambdas of the Compose,
 * activity and tooling libraries, whose functions are private to those libraries. No app code
 * builds them, so this file stays out of the build.
 */
class LambdaDispatcherLibraryKinds : Function1<Any?, Any?> {
    /**
     * Fixed for the instance's lifetime, so every invoke on one instance takes the same branch. No
     * range check is made.
     */
    val caseId: Int
    /**
     * Passed as the target's first argument in every branch except 21, where it holds the list and
     * goes second.
     */
    val capturedFirst: Any?
    val capturedSecond: Any?

    constructor(caseId: Int, capturedFirst: Any?, capturedSecond: Any?) {
        this.caseId = caseId
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
    }

    /**
     * Shortcut for case 21. The order is swapped: the list goes to capturedFirst and the state to
     * capturedSecond, matching the casts in branch 21.
     */
    constructor(state: MutableState<*>, list: List<*>) {
        caseId = 21
        capturedFirst = list
        capturedSecond = state
    }


    /**
     * value is the call's single argument and is passed last in every branch. Only the cast
     * applied to it differs from branch to branch.
     */
    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            3 -> IndicatorLineNode.b(capturedFirst as Path, capturedSecond as IndicatorLineNode, value as ContentDrawScope)
            4 -> InfiniteTransitionKt.b(capturedFirst as InfiniteTransition, capturedSecond as InfiniteTransition.TransitionAnimationState<*, *>, value as DisposableEffectScope)
            // value is unboxed from Any? to Int, so a null or non-Int argument fails here before
            // the target runs.
            13 -> LazyGridMeasureKt.d(capturedFirst as LazyGridMeasuredLineProvider, capturedSecond as LazyGridMeasuredItemProvider, value as Int)
            // The registry cast is nullable, so a null capturedFirst still reaches the target.
            // value must be a Map.
            14 -> LazySaveableStateHolder.Companion.a(capturedFirst as SaveableStateRegistry?, capturedSecond as SaveableStateHolder, value as Map<*, *>)
            17 -> ModalBottomSheetKt.r(capturedFirst as SheetState, capturedSecond as Animatable<*, *>, value as GraphicsLayerScope)
            18 -> androidx.compose.material.ModalBottomSheetKt.j(capturedFirst as ModalBottomSheetState, capturedSecond as CoroutineScope, value as SemanticsPropertyReceiver)
            // value is passed uncast here and in branches 22, 23, 24 and 26, so any argument, null
            // included, reaches the target.
            20 -> Operations.a(capturedFirst as Operations, capturedSecond as String, value)
            // Argument order differs from field order: the state lives in capturedSecond.
            21 -> PagerMeasureKt.c(capturedSecond as MutableState<*>, capturedFirst as List<*>, value as Placeable.PlacementScope)
            22 -> PreviewAnimationClock.g(capturedFirst as AnimationSearch.InfiniteTransitionSearchInfo, capturedSecond as PreviewAnimationClock, value)
            23 -> PreviewAnimationClock.b(capturedFirst as PreviewAnimationClock, capturedSecond as String, value)
            24 -> PreviewAnimationClock.e(capturedFirst as AnimationSearch.AnimateXAsStateSearchInfo, capturedSecond as PreviewAnimationClock, value)
            // Both Throwable casts are nullable, so either the captured throwable or the passed
            // one may be null.
            25 -> Recomposer.g(capturedFirst as Recomposer, capturedSecond as Throwable?, value as Throwable?)
            26 -> Recomposer.b(capturedFirst as ControlledComposition, capturedSecond as MutableScatterSet<*>, value)
            // The reporter and the Function0 are the captured pair, and value must be a
            // DisposableEffectScope.
            27 -> ReportDrawnKt.e(capturedFirst as FullyDrawnReporter, capturedSecond as Function0<*>, value as DisposableEffectScope)
            else -> ScaffoldKt.c(capturedFirst as MutableWindowInsets, capturedSecond as WindowInsets, value as WindowInsets)
        }
    }
}
