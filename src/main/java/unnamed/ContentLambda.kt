/*
 * Renders two parts of the cached-maps screen's task UI as one three-argument Compose content
 * lambda, and variant picks which part. Variant 0 shows the active-task view when task is
 * non-null, then always a 32 dp spacer. Variant 1 draws that task view's content in two parts.
 * First comes a header row: a label, then a box holding a menu button and its dropdown. Below it
 * is a centered column with the task title and, when the activity's view model has progress, a
 * progress bar and a text line. Each layout node is opened, configured and closed on the composer
 * in strict nesting order, and one remembered expanded state is handed to the button callback, the
 * dismiss callback and the menu content.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.material3.IconButtonKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp
import com.miberen.germany.R
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.lrt.LongRunningTask

/**
 * Compose calls this with (scope, composer, changed flags) in p1, p2 and p3. The scope type
 * expected in p1 depends on variant, so pairing a variant with the wrong caller fails the casts
 * with ClassCastException.
 */
class ContentLambda : (Any?, Any?, Any?) -> Any {
    // 0: animated task area of MainContentPortrait, 1: content of ActiveCacheTaskView
    @JvmField
    val variant: Int

    /**
     * Host activity. Variant 0 calls its ActiveCacheTaskView. Variant 1 reads its view model's
     * task progress and passes it to the task title and to the menu content.
     */
    @JvmField
    val activity: JPCCachedMapsListActivity

    /**
     * Variant 0 handles null by skipping the task view. Variant 1 dereferences it with !! when
     * drawing the title.
     */
    @JvmField
    val task: LongRunningTask?

    constructor(activity: JPCCachedMapsListActivity, task: LongRunningTask?) {
        // The (activity, task) parameter order selects variant 1, and the other constructor's
        // (task, activity) order selects variant 0. Swapping the argument order therefore changes
        // which UI is drawn.
        variant = 1
        this.activity = activity
        this.task = task
    }

    /**
     * p3 carries the caller's changed flags. Variant 0 passes them only to tracing, while variant
     * 1 also uses them to decide whether to skip its body.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                p1 as AnimatedVisibilityScope
                p2 as Composer
                val i = p3 as Int

                // Trace start and end are each guarded by the same isTraceInProgress check at the
                // start and end of this branch.
                if (isTraceInProgress()) {
                    traceEventStart(
                        1999705873,
                        i,
                        -1,
                        "com.miberen.mapapp.jpc.JPCCachedMapsListActivity.MainContentPortrait.<anonymous> (JPCCachedMapsListActivity.kt:198)"
                    )
                }
                // Both branches open a replace group with distinct keys and close it at the shared
                // endReplaceGroup below. Switching between a null and a non-null task therefore
                // replaces that group's content instead of treating it as the same slot.
                if (task == null) {
                    p2.startReplaceGroup(2041293219)
                } else {
                    p2.startReplaceGroup(2041293220)
                    activity.ActiveCacheTaskView(task, p2, 0)
                }
                p2.endReplaceGroup()
                // The spacer sits outside the replace group and is emitted for either task value,
                // so the 32 dp gap stays even when no task view is shown.
                SpacerKt.Spacer(
                    Modifier.Companion.height(Dp(32.0f)),
                    p2,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }

            else -> {
                p1 as ColumnScope
                p2 as Composer
                val i = p3 as Int

                // The body runs only when shouldExecute agrees, based on the flags in i. For
                // example, i = 16 makes i and 17 equal 16, so the first argument is false; i = 0
                // or i = 17 makes it true. The low bit (i and 1) is passed as the second argument.
                if (p2.shouldExecute(i and 17 != 16, i and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -162286280,
                            i,
                            -1,
                            "com.miberen.mapapp.jpc.JPCCachedMapsListActivity.ActiveCacheTaskView.<anonymous> (JPCCachedMapsListActivity.kt:374)"
                        )
                    }

                    // The theme and its stability marker are read once and reused for the colour
                    // scheme and every typography lookup below. onSurfaceVariant tints the label,
                    // icon, title and progress text.
                    val theme = MaterialTheme
                    val themeStable = MaterialTheme.`$stable`
                    val onSurfaceVariant = theme.getColorScheme(p2, themeStable).getOnSurfaceVariant_0d7_KjU()
                    val companion = Modifier.Companion
                    // Header row: full width with 8 dp at start and end, children centered
                    // vertically and packed from the start.
                    val modifier = companion.fillMaxWidth().padding(start = Dp(8.0f), end = Dp(8.0f))
                    val alignment = Alignment.Companion
                    val centerVertically = alignment.CenterVertically
                    val horizontalArrangement = Arrangement.Start
                    val rowMeasurePolicy =
                        RowKt.rowMeasurePolicy(horizontalArrangement, centerVertically, p2, 48)
                    // Long.hashCode folds the 64-bit composite key hash into an Int. Further down
                    // it is written to the node only when it differs from the remembered copy.
                    val keyHash = java.lang.Long.hashCode(p2.compositeKeyHashCode)
                    val compositionLocalMap = p2.currentCompositionLocalMap
                    val materializeModifier = p2.materialize(modifier)
                    val uiNode = ComposeUiNode.Companion
                    val constructor = uiNode.Constructor
                    // Every node emission checks the applier first. Without one, error throws
                    // IllegalStateException before any node is started.
                    if (p2.applier == null) {
                        error("Invalid applier")
                    }

                    // Opens the row node. While the composer is inserting a new node is created;
                    // otherwise the existing node at this slot is reused. The row stays open until
                    // the second endNode after the dropdown menu, and its children are emitted in
                    // between.
                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(constructor)
                    } else {
                        p2.useNode()
                    }

                    // The measure policy, the resolved composition locals and the modifier go
                    // through Updater.set, which applies a value only when inserting or when it
                    // differs from the node's current one.
                    val rowComposer = Updater.constructor_impl(p2)
                    Updater.set_impl_2(
                        rowComposer,
                        rowMeasurePolicy,
                        uiNode.SetMeasurePolicy
                    )

                    Updater.set_impl_2(rowComposer, compositionLocalMap, uiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash = uiNode.SetCompositeKeyHash
                    // The key hash is checked against the remembered copy, so it is pushed to the
                    // node only on insertion or after a change. An unchanged hash on recomposition
                    // skips the apply.
                    if (rowComposer.inserting || rowComposer.rememberedValue() != Integer.valueOf(keyHash)) {
                        rowComposer.updateRememberedValue(Integer.valueOf(keyHash))
                        rowComposer.apply(Integer.valueOf(keyHash), setCompositeKeyHash)
                    }
                    Updater.set_impl_2(rowComposer, materializeModifier, uiNode.SetModifier)

                    // Weight 1 gives the label all the row width left after the menu box, which
                    // keeps the button at the end of the row.
                    val modifier1 = RowScope.`weight$default`(
                        RowScopeInstance.INSTANCE,
                        companion,
                        1.0f,
                        false,
                        2,
                        null
                    )
                    TextKt.Text_Nvy7gAk(
                        StringResources_androidKt.stringResource(
                            R.string.current_task,
                            p2,
                            0
                        ),
                        modifier1,
                        onSurfaceVariant,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        theme.getTypography(p2, themeStable).labelMedium,
                        p2,
                        0,
                        0,
                        131064
                    )

                    // The menu's open flag is remembered once per slot and starts as false. The
                    // same MutableState object is handed to the click callback, the dismiss
                    // callback and the menu content below.
                    var rememberedState = p2.rememberedValue()
                    if (rememberedState === Composer.Companion.Empty) {
                        rememberedState = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                        p2.updateRememberedValue(rememberedState)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val expanded = rememberedState as MutableState<Boolean>

                    // The top-start box wraps the button and its dropdown, so the menu is placed
                    // relative to the button. The box is a child of the row and is closed by the
                    // first of the two endNode calls.
                    val topStart = alignment.TopStart
                    val boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topStart, false)
                    val boxKeyHash = java.lang.Long.hashCode(p2.compositeKeyHashCode)
                    val compositionLocalMap2 = p2.currentCompositionLocalMap
                    val materializeModifier2 = p2.materialize(companion)
                    val constructor2 = uiNode.Constructor
                    if (p2.applier == null) {
                        error("Invalid applier")
                    }

                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(constructor2)
                    } else {
                        p2.useNode()
                    }
                    val boxComposer = Updater.constructor_impl(p2)
                    Updater.set_impl_2(
                        boxComposer,
                        boxMeasurePolicy,
                        uiNode.SetMeasurePolicy
                    )

                    Updater.set_impl_2(boxComposer, compositionLocalMap2, uiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash2 = uiNode.SetCompositeKeyHash
                    if (boxComposer.inserting || boxComposer.rememberedValue() != Integer.valueOf(boxKeyHash)) {
                        boxComposer.updateRememberedValue(Integer.valueOf(boxKeyHash))
                        boxComposer.apply(Integer.valueOf(boxKeyHash), setCompositeKeyHash2)
                    }
                    Updater.set_impl_2(boxComposer, materializeModifier2, uiNode.SetModifier)

                    val boxScopeInstance = BoxScopeInstance.INSTANCE
                    // The click callback is built once over the expanded state and then taken from
                    // the slot table. Later recompositions hand IconButton the same object instead
                    // of a new one.
                    var onExpand = p2.rememberedValue()
                    if (onExpand === Composer.Companion.Empty) {
                        onExpand = ComposeHelper(expanded, 9)
                        p2.updateRememberedValue(onExpand)
                    }

                    @Suppress("UNCHECKED_CAST")
                    IconButtonKt.IconButton(
                        onExpand as () -> Unit,
                        null,
                        false,
                        null,
                        null,
                        null,
                        composableLambda(p2, 1069098304, true, ColoredIconLambda(
                                onSurfaceVariant,
                                1
                            )),
                        p2,
                        1572870,
                        62
                    )
                    // The menu's visibility is read from the remembered state on each composition.
                    // A change to expanded.value therefore recomposes this content and is passed
                    // on to DropdownMenu.
                    val isExpanded = expanded.value
                    // Dismiss callback, remembered once over the same state and given to
                    // DropdownMenu as its dismiss request handler.
                    var onDismiss = p2.rememberedValue()
                    if (onDismiss === Composer.Companion.Empty) {
                        onDismiss = ComposeHelper(expanded, 10)
                        p2.updateRememberedValue(onDismiss)
                    }

                    // The menu content gets the activity, the task and the expanded state.
                    // composableLambda wraps it under a fixed key so it can recompose on its own.
                    @Suppress("UNCHECKED_CAST")
                    AndroidMenu_androidKt.DropdownMenu_IlH_yew(
                        isExpanded,
                        onDismiss as () -> Unit,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        composableLambda(p2, 2128163335, true, TaskMenuLambda(
                                activity,
                                task,
                                3,
                                expanded
                            )),
                        p2,
                        48,
                        48,
                        2044
                    )
                    // Closes the box, then the row, mirroring the two startReusableNode calls
                    // above in reverse.
                    p2.endNode()
                    p2.endNode()
                    // Body column: full width with 16 dp padding on every side, children stacked
                    // from the top and centered horizontally.
                    val modifier2 = companion.fillMaxWidth().padding(Dp(16.0f))
                    val centerHorizontally = alignment.CenterHorizontally
                    val columnMeasurePolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        centerHorizontally,
                        p2,
                        48
                    )
                    val columnKeyHash = java.lang.Long.hashCode(p2.compositeKeyHashCode)
                    val compositionLocalMap3 = p2.currentCompositionLocalMap
                    val materializeModifier3 = p2.materialize(modifier2)
                    val constructor3 = uiNode.Constructor
                    if (p2.applier == null) {
                        error("Invalid applier")
                    }

                    p2.startReusableNode()
                    if (p2.inserting) {
                        p2.createNode(constructor3)
                    } else {
                        p2.useNode()
                    }
                    val columnComposer = Updater.constructor_impl(p2)
                    Updater.set_impl_2(
                        columnComposer,
                        columnMeasurePolicy,
                        uiNode.SetMeasurePolicy
                    )

                    Updater.set_impl_2(columnComposer, compositionLocalMap3, uiNode.SetResolvedCompositionLocals)
                    val setCompositeKeyHash3 = uiNode.SetCompositeKeyHash
                    if (columnComposer.inserting || columnComposer.rememberedValue() != Integer.valueOf(columnKeyHash)) {
                        columnComposer.updateRememberedValue(Integer.valueOf(columnKeyHash))
                        columnComposer.apply(Integer.valueOf(columnKeyHash), setCompositeKeyHash3)
                    }
                    Updater.set_impl_2(columnComposer, materializeModifier3, uiNode.SetModifier)

                    val columnScopeInstance = ColumnScopeInstance.INSTANCE
                    // Requires a non-null task: variant 1 built with a null task throws
                    // NullPointerException here. The title is computed with the activity as
                    // argument.
                    val taskTitle = task!!.getTaskTitle(activity)

                    TextKt.Text_Nvy7gAk(
                        taskTitle,
                        null,
                        onSurfaceVariant,
                        null,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        theme.getTypography(p2, themeStable).labelLarge,
                        p2,
                        0,
                        0,
                        131066
                    )
                    // Progress is the view model's current taskProgress value, as current over
                    // total; for example, current 3 and total 12 give 0.25. A total of 0 makes the
                    // float division yield NaN or Infinity rather than throw. A null value hides
                    // the whole progress section.
                    val it = activity.viewModel.taskProgress.value as ProgressValue?
                    val progressFraction: Float? = if (it == null) null else it.current.toFloat() / it.total
                    // The empty group keeps the null case structurally balanced, and its key
                    // differs from the non-null branch so the two cases are separate groups.
                    if (progressFraction == null) {
                        p2.startReplaceGroup(1969329941)
                        p2.endReplaceGroup()
                    } else {
                        p2.startReplaceGroup(1969329942)
                        val progress = progressFraction.toFloat()
                        // Progress row: full width with 8 dp above and below, holding only the
                        // bar. It is closed before the text column starts, so the two are siblings
                        // inside the body column.
                        val modifier3 = companion.fillMaxWidth().padding(top = Dp(8.0f), bottom = Dp(8.0f))
                        val horizontalArrangement2 = Arrangement.Start
                        val top = alignment.Top
                        val rowMeasurePolicy2 =
                            RowKt.rowMeasurePolicy(horizontalArrangement2, top, p2, 0)
                        val progressRowKeyHash =
                            java.lang.Long.hashCode(p2.compositeKeyHashCode)
                        val compositionLocalMap5 = p2.currentCompositionLocalMap
                        val materializeModifier4 = p2.materialize(modifier3)
                        val constructor4 = uiNode.Constructor
                        if (p2.applier == null) {
                            error("Invalid applier")
                        }

                        p2.startReusableNode()
                        if (p2.inserting) {
                            p2.createNode(constructor4)
                        } else {
                            p2.useNode()
                        }
                        val progressRowComposer = Updater.constructor_impl(p2)
                        Updater.set_impl_2(
                            progressRowComposer,
                            rowMeasurePolicy2,
                            uiNode.SetMeasurePolicy
                        )

                        Updater.set_impl_2(progressRowComposer, compositionLocalMap5, uiNode.SetResolvedCompositionLocals)
                        val setCompositeKeyHash4 = uiNode.SetCompositeKeyHash
                        if (progressRowComposer.inserting ||
                            progressRowComposer.rememberedValue() != Integer.valueOf(progressRowKeyHash)
                        ) {
                            progressRowComposer.updateRememberedValue(Integer.valueOf(progressRowKeyHash))
                            progressRowComposer.apply(Integer.valueOf(progressRowKeyHash), setCompositeKeyHash4)
                        }
                        Updater.set_impl_2(progressRowComposer, materializeModifier4, uiNode.SetModifier)

                        // changed stores progress in the slot table and reports whether it differs
                        // from the last composition. Going from 0.25 to 0.5 builds a new provider,
                        // while an unchanged 0.25 reuses the remembered one.
                        val changed = p2.changed(progress)

                        var progressProvider = p2.rememberedValue()
                        if (changed || progressProvider === Composer.Companion.Empty) {
                            progressProvider = ProgressLambda(progress, 0)
                            p2.updateRememberedValue(progressProvider)
                        }

                        // The bar reads its value through the remembered provider and draws
                        // onSecondaryContainer over a secondaryContainer track.
                        @Suppress("UNCHECKED_CAST")
                        ProgressIndicatorKt.LinearProgressIndicator_GJbTh5U(
                            progressProvider as () -> Float,
                            companion.fillMaxWidth(),
                            theme.getColorScheme(p2, themeStable).getOnSecondaryContainer_0d7_KjU(),
                            theme.getColorScheme(p2, themeStable).getSecondaryContainer_0d7_KjU(),
                            0,
                            0.0f,
                            null,
                            p2,
                            48,
                            112
                        )
                        p2.endNode()
                        // taskProgress is read again for the text line. When this read is null,
                        // only an empty group is emitted under its own key.
                        val it2 = activity.viewModel.taskProgress.value as ProgressValue?
                        if (it2 == null) {
                            p2.startReplaceGroup(1477819853)
                            p2.endReplaceGroup()
                        } else {
                            p2.startReplaceGroup(1477819854)
                            val modifier4 = companion.fillMaxWidth()
                            val centerHorizontally2 = alignment.CenterHorizontally
                            val columnMeasurePolicy2 = ColumnKt.columnMeasurePolicy(
                                Arrangement.Top,
                                centerHorizontally2,
                                p2,
                                48
                            )
                            val progressColumnKeyHash =
                                java.lang.Long.hashCode(p2.compositeKeyHashCode)
                            val compositionLocalMap6 = p2.currentCompositionLocalMap
                            val materializeModifier5 = p2.materialize(modifier4)
                            val constructor5 = uiNode.Constructor
                            if (p2.applier == null) {
                                error("Invalid applier")
                            }

                            p2.startReusableNode()
                            if (p2.inserting) {
                                p2.createNode(constructor5)
                            } else {
                                p2.useNode()
                            }
                            val progressColumnComposer = Updater.constructor_impl(p2)
                            Updater.set_impl_2(
                                progressColumnComposer,
                                columnMeasurePolicy2,
                                uiNode.SetMeasurePolicy
                            )

                            Updater.set_impl_2(
                                progressColumnComposer,
                                compositionLocalMap6,
                                uiNode.SetResolvedCompositionLocals
                            )
                            val setCompositeKeyHash5 = uiNode.SetCompositeKeyHash
                            if (progressColumnComposer.inserting ||
                                progressColumnComposer.rememberedValue() != Integer.valueOf(progressColumnKeyHash)
                            ) {
                                progressColumnComposer.updateRememberedValue(Integer.valueOf(progressColumnKeyHash))
                                progressColumnComposer.apply(Integer.valueOf(progressColumnKeyHash), setCompositeKeyHash5)
                            }
                            Updater.set_impl_2(progressColumnComposer, materializeModifier5, uiNode.SetModifier)

                            // A non-null text is shown through toString(). Otherwise the counts
                            // are shown as current / total, so current 3 and total 12 render as "3
                            // / 12". Both branches use labelSmall under distinct group keys.
                            val text = it2.text
                            if (text != null) {
                                p2.startReplaceGroup(84651451)

                                TextKt.Text_Nvy7gAk(
                                    text.toString(),
                                    null,
                                    onSurfaceVariant,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    null,
                                    theme.getTypography(p2, themeStable).labelSmall,
                                    p2,
                                    0,
                                    0,
                                    131066
                                )
                                p2.endReplaceGroup()
                            } else {
                                p2.startReplaceGroup(84772568)

                                TextKt.Text_Nvy7gAk(
                                    "${it2.current} / ${it2.total}",
                                    null,
                                    onSurfaceVariant,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    null,
                                    0L,
                                    null,
                                    null,
                                    0L,
                                    0,
                                    false,
                                    0,
                                    0,
                                    null,
                                    theme.getTypography(p2, themeStable).labelSmall,
                                    p2,
                                    0,
                                    0,
                                    131066
                                )
                                p2.endReplaceGroup()
                            }
                            // Closes the text column, then its group. The endReplaceGroup after it
                            // closes the group opened for a non-null progress fraction.
                            p2.endNode()
                            p2.endReplaceGroup()
                        }
                        p2.endReplaceGroup()
                    }
                    // Closes the body column. With the row, box, progress row and text column
                    // already closed, every startReusableNode in this branch now has its endNode.
                    p2.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // When the body must not run, the composer skips to the end of this group and
                    // the previously emitted UI stays as it was.
                    p2.skipToGroupEnd()
                }
            }
        }

        return Unit
    }

    /**
     * Variant-0 constructor. Only its (task, activity) parameter order tells it apart from the
     * variant-1 constructor above.
     */
    constructor(task: LongRunningTask?, activity: JPCCachedMapsListActivity) {
        variant = 0
        this.task = task
        this.activity = activity
    }
}
