/*
 * Implements a two-argument function object whose behaviour is picked by an integer tag, so one
 * class can serve as many different callbacks, most of them composable content blocks that receive
 * a Composer and an integer of change flags. Some branches cast the two captured values and the
 * two call arguments and forward them to a library helper, returning that helper's result
 * unchanged. The other branches emit UI themselves and return Unit. Those UI branches share one
 * shape: ask the composer whether the body must run, bracket the work with optional trace events,
 * build nodes or remembered callbacks in a fixed group order, and otherwise skip to the group end.
 * Casts are the only type checks, so a captured value or argument of the wrong type fails at the
 * first cast that meets it.
 */
package unnamed

import android.content.Context
import androidx.activity.compose.BackHandlerKt
import androidx.compose.foundation.BasicTooltipKt
import androidx.compose.foundation.gestures.AnchoredDragScope
import androidx.compose.foundation.gestures.AnchoredDraggableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridDslKt
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.material.BottomNavigationKt
import androidx.compose.material.BottomSheetScaffoldKt
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.FloatingActionButtonKt
import androidx.compose.material.MaterialThemeKt
import androidx.compose.material.Typography
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.adaptive.layout.PaneMotion
import androidx.compose.material3.adaptive.layout.PaneMotionKt
import androidx.compose.material3.adaptive.layout.PaneScaffoldRole
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ComposerImplKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusRequesterModifierKt
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.ComposeViewAdapter
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import com.miberen.germany.R
import com.miberen.hdprinting.HDPrintPreviewActivity
import com.miberen.mapapp.jpc.GeneralizeTrackActivity
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity
import com.miberen.mapapp.messages.MessageListActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.JPCImportShapeActivity
import com.miberen.mapapp.wizard.ShapeToImport
import java.util.ArrayList

/**
 * Two-argument lambda whose body is selected by [kind]; [first] and [second] are the captured values.
 */
class ComposeLambdaDispatcher2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : (Any?, Any?) -> Any? {

    /**
     * In the composable branches p1 is the Composer and p2 the change flags. Branches 0, 5, 8, 22,
     * 23, 24 and the else branch use p1 and p2 differently: as floats, as a measure scope with
     * constraints, as a slot index with a value, as a density with constraints, or as an index
     * with a pane role. Nothing checks kind or the types up front, so a mismatch throws from
     * whichever cast fails first, and a null cast to a non-null type throws as well.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The tag is fixed at construction, so an instance runs the same branch on every call.
        // Values 0 to 28 each have a branch, and every other value, negatives included, falls to
        // the else branch at the end.
        when (kind) {
            0 -> {
                // The captured drag scope and float holder go with the two call arguments, which
                // must be boxed Floats; a Double or Int here fails the cast rather than being
                // converted.
                return AnchoredDraggableKt.f(first as AnchoredDragScope, second as FloatHolder, p1 as Float, p2 as Float)
            }

            1 -> {
                // The captured second value must itself be a two-argument function. It is passed
                // on as it is, next to the captured string, with the composer and flags from the
                // caller.
                return BasicTooltipKt.g(first as String, second as (Any?, Any?) -> Any?, p1 as Composer, p2 as Int)
            }

            2 -> {
                // The captured window insets and three-argument function are forwarded with the
                // caller's composer and flags, and the helper's result is returned unchanged.
                return BottomNavigationKt.k(first as WindowInsets, second as Lambda3, p1 as Composer, p2 as Int)
            }

            3 -> {
                // Argument order differs from branch 2: here the function comes first and the
                // scaffold state second.
                return BottomSheetScaffoldKt.d(first as Lambda3, second as BottomSheetScaffoldState, p1 as Composer, p2 as Int)
            }

            4 -> {
                // The context is handed to the theme, and the fragment is captured by the inner
                // content lambda.
                val ctx = first as Context
                val fragment = second as SearchResultsBottomSheetFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                // The flags decide whether the body must run. With p2 = 2, (2 and 3) != 2 is
                // false, so a composer that can skip keeps the previous output. With p2 = 0 or 3
                // the test is true and the body runs. Bit 0 is passed on as well. Every composable
                // branch below opens with this same test.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        // A trace event is recorded only while a trace is in progress. This start
                        // must be matched by the traceEventEnd after the content, which is why
                        // both sit on the executing path and neither is on the skip path.
                        traceEventStart(
                            1471743681, intValue, -1,
                            "com.miberen.mapapp.bottomsheet.BottomSheetSearchResultListAndDetailsFragment.onCreateView.<anonymous>.<anonymous> (BottomSheetSearchResultListAndDetailsFragment.kt:126)"
                        )
                    }
                    // The themed content is wrapped in composableLambda with a fixed key and
                    // tracking on, so the composer keeps one content object across recompositions
                    // instead of getting a new lambda on each pass.
                    AppThemeKt.AppTheme(
                        ctx, false,
                        composableLambda(composer, 1853488820, true, SearchSheetContentLambda(fragment, 0)), composer, 384
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On the skip path the composer jumps past everything this group recorded
                    // earlier. Nothing inside is recomposed and no trace event is written.
                    composer.skipToGroupEnd()
                }
                // The composable branches have no useful result; Unit satisfies the Any? return
                // type.
                return Unit
            }

            5 -> {
                // Measurement inputs come through the call arguments: a subcompose measure scope
                // and constraints, forwarded with the captured measure policy and function.
                return BoxWithConstraintsKt.c(first as MeasurePolicy, second as Lambda3, p1 as SubcomposeMeasureScope, p2 as Constraints)
            }

            6 -> {
                // The captured adapter instance is passed as the first argument, followed by the
                // captured two-argument function, the composer and the flags.
                return ComposeViewAdapter.e(first as ComposeViewAdapter, second as (Any?, Any?) -> Any?, p1 as Composer, p2 as Int)
            }

            7 -> {
                // The second captured value is passed on without any cast, so any value, null
                // included, reaches the helper here.
                return ComposerImpl.c(first as MovableContent<Any?>, second, p1 as Composer, p2 as Int)
            }

            8 -> {
                // Here p1 must be an Int and p2 is forwarded uncast. The remember manager and slot
                // writer captured at construction come first.
                return ComposerImplKt.b(first as RememberManager, second as SlotWriter, p1 as Int, p2)
            }

            9 -> {
                // The captured data provider and session are forwarded with the caller's composer
                // and flags, and the helper's result is returned unchanged.
                return DefaultTextContextMenuDropdownProvider_androidKt.f(
                    first as TextContextMenuDataProvider,
                    second as TextContextMenuSession,
                    p1 as Composer,
                    p2 as Int
                )
            }

            10 -> {
                // Both captured values must be two-argument functions; they are passed on in the
                // order they were captured.
                return FloatingActionButtonKt.g(first as (Any?, Any?) -> Any?, second as (Any?, Any?) -> Any?, p1 as Composer, p2 as Int)
            }

            11 -> {
                // The option supplies the text and the activity is handed to its label lookup.
                val option = first as GeneralizeOption
                val act = second as GeneralizeTrackActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1016176730, intValue, -1,
                            "com.miberen.mapapp.jpc.GeneralizeTrackActivity.DPOptionsTabRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeneralizeTrackActivity.kt:141)"
                        )
                    }
                    // The label is fetched anew from option.getLabel(act) on each executing pass.
                    // No modifier or style is given, so the defaults in effect apply.
                    TextKt.Text_Nvy7gAk(
                        option.getLabel(act), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 0, 0, 262142
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                // This branch has the same shape as branch 4, but the content lambda captures the
                // shop fragment instead of the search sheet fragment.
                val comp = first as Context
                val fr = second as GoogleShopJpcFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1441011709, intValue, -1,
                            "com.miberen.mapapp.GoogleShopJPCFragment.onCreateView.<anonymous>.<anonymous> (GoogleShopJPCFragment.kt:92)"
                        )
                    }
                    // The theme gets the context and a tracked composable lambda with its own
                    // fixed key, so the content object survives recomposition.
                    AppThemeKt.AppTheme(
                        comp, false,
                        composableLambda(composer, -539572618, true, ShopContentLambda(fr, 0)), composer, 384
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            13 -> {
                // The message is the text shown, and the fragment supplies the view model state
                // and the retry action.
                val message = first as String
                val fragment = second as GoogleShopJpcFragment
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            632053981, intValue, -1,
                            "com.miberen.mapapp.GoogleShopJPCFragment.ShopErrorPanel.<anonymous> (GoogleShopJPCFragment.kt:141)"
                        )
                    }
                    // The 16dp padding wraps the whole column, so both the message and the button
                    // sit inset from the panel's edges.
                    val modifier = Modifier.Companion_2.padding(Dp(16.0f))
                    // Children are spaced 16dp apart and centered horizontally, so the retry
                    // button sits 16dp below the message when it is shown.
                    val policy = ColumnKt.columnMeasurePolicy(
                        Arrangement.INSTANCE.spacedBy_0680j_4(Dp(16.0f)),
                        Alignment.Companion_2.getCenterHorizontally(), composer, 54
                    )
                    // Key hash, composition locals and the materialized modifier are all captured
                    // before the node is opened, since they are written onto the node right after
                    // it is created or reused.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                    val modifier1 = composer.materialize(modifier)
                    val companion = ComposeUiNode.Companion_2
                    val constructor = companion.getConstructor()
                    // A layout node can only be emitted with an applier; without one, error throws
                    // IllegalStateException before any node group is opened.
                    if (composer.getApplier() == null) {
                        error("Invalid applier")
                    }
                    // The reusable node opened here must be closed by endNode further down. During
                    // first insertion a new node is built from the constructor, while on
                    // recomposition the existing node is reused.
                    composer.startReusableNode()
                    if (composer.getInserting()) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The updater writes the measure policy and composition locals first, then the
                    // modifier, and the key hash is applied as part of the modifier write.
                    val composer1 = Updater.constructor_impl(composer)
                    LayoutNodeUpdates.applyPolicyAndLocals(companion, composer1, policy, composer1, currentCompositionLocalMap)
                    Updater.set_impl_2(composer1, modifier1, LayoutNodeKeys.applyKeyHash(companion, composer1, hashCode, composer1))
                    // The message is emitted before any button, and the column places its children
                    // in call order, so the text is always on top.
                    ErrorTextKt.ErrorText(message, composer, 0)
                    // The retry button appears only while the view model's retryData is non-null,
                    // checked on each executing pass.
                    if (fragment.getShopViewModel().retryData != null) {
                        // The two branches open replace groups with different keys, so the
                        // composer tells the with-button and without-button layouts apart. The
                        // else group stays empty, and the shared endReplaceGroup below closes
                        // whichever one was opened.
                        composer.startReplaceGroup(1156812303)
                        // The retry callback is stored in the composer's remembered slot. It is
                        // rebuilt only when the fragment instance changes or nothing has been
                        // stored yet, so the button gets the same callback object on each
                        // recomposition.
                        val changedInstance = composer.changedInstance(fragment)
                        var o2 = composer.rememberedValue()
                        if (changedInstance || o2 === Composer.Companion_2.getEmpty()) {
                            o2 = ActionLambda(fragment, 0)
                            composer.updateRememberedValue(o2)
                        }
                        ButtonKt.Button(
                            o2 as Lambda0, null, false, null, null, null, null, null, null,
                            ShopComposables.retryButtonContent, composer, 805306368, 510
                        )
                    } else {
                        composer.startReplaceGroup(1151622779)
                    }
                    // The replace group is closed before endNode because it was opened inside the
                    // column node; reversing these two would unbalance the composer's groups.
                    composer.endReplaceGroup()
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            14 -> {
                // The activity supplies the back action and the scaffold content; the string is
                // the content to preview.
                val act = first as HDPrintPreviewActivity
                val content = second as String
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -2117541519, intValue, -1,
                            "com.miberen.hdprinting.HDPrintPreviewActivity.onCreate.<anonymous> (HDPrintPreviewActivity.kt:61)"
                        )
                    }
                    // The back action is cached per activity instance. A new activity, or an empty
                    // slot on first composition, creates and stores a fresh action.
                    val changedInstance = composer.changedInstance(act)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = ActionLambda(act, 1)
                        composer.updateRememberedValue(o2)
                    }
                    // The handler is always enabled, so while this content is composed every back
                    // press goes to the remembered action instead of the default handling.
                    BackHandlerKt.BackHandler(true, o2 as Lambda0, composer, 6, 0)
                    // Only the scaffold's content slot is supplied, as a tracked composable lambda
                    // that carries the captured string and activity. All other scaffold parameters
                    // take their defaults.
                    ScaffoldKt.Scaffold_TvnljyQ(
                        null, null, null, null, null, 0, 0L, 0L, null,
                        composableLambda(composer, -941838272, true, ContentLambda(2, content, act)), composer, 805306368, 511
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            15 -> {
                // The host provides the view model behind the title, and the context resolves the
                // string resource.
                val host = first as JPCCachedMapsListActivity
                val context = second as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -54916250, intValue, -1,
                            "com.miberen.mapapp.jpc.JPCCachedMapsListActivity.TopBar.<anonymous> (JPCCachedMapsListActivity.kt:459)"
                        )
                    }
                    val viewModel = host.getViewModel()
                    // In selection mode the title is the selected count, which can only be "0" or
                    // "1" here because a single nullable selectedMap is tested; a non-null
                    // selection gives "1". Outside selection mode the title is the cached_maps
                    // string. A null selectionMode value would fail the Boolean cast.
                    val title: String = if (viewModel.selectionMode.value as Boolean) {
                        (if (viewModel.selectedMap.value == null) 0 else 1).toString()
                    } else {
                        context.getString(R.string.cached_maps)
                    }
                    // The title gets 16dp of start padding only, leaving the top, end and bottom
                    // at zero.
                    TextKt.Text_Nvy7gAk(
                        title,
                        Modifier.Companion_2.padding(start = Dp(16.0f)), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 48, 0, 262140
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            16 -> {
                // The same top-bar shape as branch 15, with a title that does not depend on any
                // selection state.
                val host = first as JPCCurrentlyRunningTasksActivity
                val context = second as Context
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -201150513, intValue, -1,
                            "com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity.TopBar.<anonymous> (JPCCurrentlyRunningTasksActivity.kt:126)"
                        )
                    }
                    host.getViewModel()
                    // The title is always the long_running_tasks string, resolved from the
                    // captured context on each executing pass.
                    val string = context.getString(R.string.long_running_tasks)
                    TextKt.Text_Nvy7gAk(
                        string,
                        Modifier.Companion_2.padding(start = Dp(16.0f)), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 48, 0, 262140
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            17 -> {
                // The focus requester and activity are not used here directly; they are handed on
                // to the card's inner content.
                val requester = first as FocusRequester
                val activity = second as JPCImportMultipleShapesActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1560119870, intValue, -1,
                            "com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity.ImportDialog.<anonymous> (JPCImportMultipleShapesActivity.kt:337)"
                        )
                    }
                    // Padding comes after fillMaxWidth, so the card spans the full width first and
                    // its surface then ends up inset 16dp from every edge, with 16dp rounded
                    // corners.
                    CardKt.Card(
                        Modifier.Companion_2.fillMaxWidth().padding(Dp(16.0f)),
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp(16.0f)), null, null,
                        null,
                        composableLambda(composer, 754435216, true, ContentLambda(8, requester, activity)), composer, 196614, 28
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            18 -> {
                // The host supplies the selection set and the shape is the list entry this switch
                // stands for.
                val host = first as JPCImportMultipleShapesActivity
                val lst = second as ShapeToImport
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -549853022, intValue, -1,
                            "com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity.ShapesImportList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCImportMultipleShapesActivity.kt:239)"
                        )
                    }
                    // The switch is checked exactly when the view model's selectedShapes contains
                    // this shape, re-read on each executing pass.
                    val contains = host.getViewModel().selectedShapes.contains(lst)
                    // The non-short-circuit or makes both change checks run on every pass. Each
                    // one compares against and stores its own slot, so skipping the second would
                    // shift the slots read later.
                    val changed = composer.changedInstance(host) or composer.changed(lst)
                    var o2 = composer.rememberedValue()
                    // The toggle callback is rebuilt when either the host or the shape changes, so
                    // a reused row never keeps a callback bound to a previous shape.
                    if (changed || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = ValueLambda(8, host, lst)
                        composer.updateRememberedValue(o2)
                    }
                    // The switch receives the checked state and the remembered toggle callback;
                    // the other parameters keep their defaults.
                    SwitchKt.Switch(contains, o2 as (Any?) -> Unit, null, null, false, null, null, composer, 0, 124)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                // The requester is attached to the text field so that focus can be moved into it;
                // the activity provides both the value and the change handler.
                val requester = first as FocusRequester
                val activity = second as JPCImportShapeActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -571808530, intValue, -1,
                            "com.miberen.mapapp.wizard.JPCImportShapeActivity.ShowImportNameDialogDialog.<anonymous> (JPCImportShapeActivity.kt:307)"
                        )
                    }
                    // The focus requester is attached through the modifier, so requests on the
                    // captured requester move focus into this field.
                    val modifier = FocusRequesterModifierKt.focusRequester(Modifier.Companion_2, requester)
                    // The field holds a plain String taken from the view model's importName state.
                    // A null or non-String value fails this cast.
                    val value = activity.getViewModel().importName.value as String
                    // The change handler is cached per activity and recreated only when the
                    // activity instance changes or the slot is empty.
                    val changedInstance = composer.changedInstance(activity)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = ImportNameLambda(activity, 0)
                        composer.updateRememberedValue(o2)
                    }
                    // The value, the remembered change handler, the focus modifier and a fixed
                    // name label are supplied; all other field parameters take their defaults.
                    OutlinedTextFieldKt.OutlinedTextField(
                        value, o2 as (Any?) -> Unit, modifier, false, false, null, ImportShapeComposables.nameLabel,
                        null, null, null, null, null, null, false, null, null, null, false, 0, 0, null, null,
                        null, composer, 1572864, 0, 0, 8388536
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            20 -> {
                // The name callback and the text state both come from the enclosing rename dialog.
                val onNameChange = first as (Any?) -> Unit
                val textFieldState = second as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            39909379, intValue, -1,
                            "com.miberen.mapapp.jpc.RenameDialog.<anonymous> (JPCRenameDialog.kt:58)"
                        )
                    }
                    // Only onNameChange is compared. The remembered confirm action also captures
                    // textFieldState, but that is taken when the action is created and is not
                    // compared afterwards.
                    val changed = composer.changed(onNameChange)
                    var o2 = composer.rememberedValue()
                    if (changed || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = RenameLambda(onNameChange, textFieldState, 1)
                        composer.updateRememberedValue(o2)
                    }
                    // Confirm is only enabled for a name that is not blank
                    ButtonKt.TextButton(
                        o2 as Lambda0, null, !(textFieldState.value as TextFieldValue).text.isBlank(),
                        null, null, null, null, null, null, RenameDialogComposables.confirmButtonContent,
                        composer, 805306368, 506
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            21 -> {
                // The requester and the text state come from the rename dialog; this branch draws
                // its input field.
                val focusRequester = first as FocusRequester
                val textFieldState = second as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1876171038, intValue, -1,
                            "com.miberen.mapapp.jpc.RenameDialog.<anonymous> (JPCRenameDialog.kt:42)"
                        )
                    }
                    // The field is driven by the TextFieldValue in the shared state, so text and
                    // selection come from the same holder that the confirm button in branch 20
                    // reads.
                    val value = textFieldState.value as TextFieldValue
                    val modifier = FocusRequesterModifierKt.focusRequester(Modifier.Companion_2, focusRequester)
                    // This callback has no key. It is created on first composition and never
                    // replaced, so it keeps writing to the state object captured at that time.
                    var o2 = composer.rememberedValue()
                    if (o2 === Composer.Companion_2.getEmpty()) {
                        o2 = StateLambda(textFieldState, 8)
                        composer.updateRememberedValue(o2)
                    }
                    // The value, the remembered change handler, the focus modifier and a fixed
                    // label are supplied, the other parameters keep their defaults, and the
                    // Composer and flags follow last.
                    OutlinedTextFieldKt.OutlinedTextField(
                        value, o2 as (Any?) -> Unit, modifier, false, false, null, RenameDialogComposables.nameLabel,
                        null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null,
                        null, composer, 1572912, 12582912, 0, 8257464
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            22 -> {
                // A horizontal arrangement is passed here, while branch 23 passes a vertical one
                // to a different helper. Both take the grid cells plus density and constraints
                // from the call.
                return LazyGridDslKt.f(
                    first as GridCells,
                    second as Arrangement.Horizontal,
                    p1 as Density,
                    p2 as Constraints
                )
            }

            23 -> {
                // The same inputs as branch 22 except for the arrangement, which must be vertical
                // or the cast fails.
                return LazyGridDslKt.e(
                    first as GridCells,
                    second as Arrangement.Vertical,
                    p1 as Density,
                    p2 as Constraints
                )
            }

            24 -> {
                // The item content factory and measure policy are captured at construction, and
                // the measure scope and constraints come from the call.
                return LazyLayoutKt.f(
                    first as LazyLayoutItemContentFactory,
                    second as LazyLayoutMeasurePolicy,
                    p1 as SubcomposeMeasureScope,
                    p2 as Constraints
                )
            }

            25 -> {
                // The activity and the captured state both go into the remembered click action.
                val activity = first as ManageCachedDataActivity
                val state = second as MutableState<*>
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1918432517, intValue, -1,
                            "com.miberen.mapapp.jpc.ManageCachedDataActivity.BottomSummaryContainer.<anonymous> (ManageCachedDataActivity.kt:216)"
                        )
                    }
                    // The click action is compared only on the activity instance. The state holder
                    // captured alongside it is fixed when the action is created.
                    val changedInstance = composer.changedInstance(activity)
                    var o2 = composer.rememberedValue()
                    if (changedInstance || o2 === Composer.Companion_2.getEmpty()) {
                        o2 = ClickLambda(12, activity, state)
                        composer.updateRememberedValue(o2)
                    }
                    // This button passes false for its enabled argument and uses the shared button
                    // content.
                    ButtonKt.TextButton(
                        o2 as Lambda0, null, false, null, null, null, null, null, null,
                        ManageCachedDataComposables.buttonContent, composer, 805306368, 510
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            26 -> {
                // The item state supplies the loading flag and the size, and the host serves as
                // the context for size formatting.
                val liai = first as LayerItemState
                val host = second as ManageCachedDataActivity
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1646311736, intValue, -1,
                            "com.miberen.mapapp.jpc.ManageCachedDataActivity.LayerListItem.<anonymous> (ManageCachedDataActivity.kt:310)"
                        )
                    }
                    // The loading flag is read from state as a Boolean, so a null value fails the
                    // cast.
                    val loading = liai.loading.value as Boolean
                    val size = liai.size
                    // Only one of two layouts is emitted: a 24dp column holding a progress spinner
                    // while loading, otherwise a row holding the size text. Each layout sits in
                    // its own keyed replace group.
                    if (loading) {
                        composer.startReplaceGroup(-1041316025)
                        // The column is sized to 24dp, which bounds the progress indicator placed
                        // inside it.
                        val modifier = Modifier.Companion_2.size(Dp(24.0f))
                        val policy = ColumnKt.columnMeasurePolicy(
                            Arrangement.INSTANCE.getTop(),
                            Alignment.Companion_2.getStart(), composer, 0
                        )
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                        val modifier1 = composer.materialize(modifier)
                        val companion = ComposeUiNode.Companion_2
                        val constructor = companion.getConstructor()
                        // The same applier check as in branch 13: without an applier the node is
                        // never opened.
                        if (composer.getApplier() == null) {
                            error("Invalid applier")
                        }
                        composer.startReusableNode()
                        if (composer.getInserting()) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val composer1 = Updater.constructor_impl(composer)
                        LayoutNodeUpdates.applyPolicyAndLocals(companion, composer1, policy, composer1, currentCompositionLocalMap)
                        Updater.set_impl_2(composer1, modifier1, LayoutNodeKeys.applyKeyHash(companion, composer1, hashCode, composer1))
                        // The progress indicator uses all of its defaults and fills the 24dp
                        // column.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            null, 0L, 0.0f, 0L, 0, 0.0f, composer,
                            0, 63
                        )
                        // The node is closed before its enclosing replace group, the reverse order
                        // of opening, which keeps the group nesting balanced.
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1041175378)
                        val centerVertically = Alignment.Companion_2.getCenterVertically()
                        val companion = Modifier.Companion_2
                        // The row aligns its children to the vertical center and places them from
                        // the start.
                        val policy = RowKt.rowMeasurePolicy(
                            Arrangement.INSTANCE.getStart(),
                            centerVertically, composer, 48
                        )
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val currentCompositionLocalMap = composer.getCurrentCompositionLocalMap()
                        val modifier = composer.materialize(companion)
                        val companion1 = ComposeUiNode.Companion_2
                        val constructor = companion1.getConstructor()
                        if (composer.getApplier() == null) {
                            error("Invalid applier")
                        }
                        composer.startReusableNode()
                        if (composer.getInserting()) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        val composer1 = Updater.constructor_impl(composer)
                        LayoutNodeUpdates.applyPolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
                        Updater.set_impl_2(composer1, modifier, LayoutNodeKeys.applyKeyHash(companion1, composer1, hashCode, composer1))
                        val s: String
                        // A positive size is formatted. A size of 0 or below shows the null_value
                        // string resource instead.
                        if (size.longValue > 0L) {
                            // This group is opened and closed empty before the formatting call, so
                            // the group structure stays the same in both size branches.
                            composer.startReplaceGroup(744289495)
                            composer.endReplaceGroup()
                            // The byte count is formatted with the host as the context and the
                            // NORMAL style.
                            s = ByteSizes.ofBytes(size.longValue).format(host, SizeStyle.NORMAL)
                        } else {
                            composer.startReplaceGroup(744291403)
                            // The resource lookup is composable, so it runs inside its replace
                            // group, unlike the plain formatting call in the other branch.
                            s = StringResources_androidKt.stringResource(R.string.null_value, composer, 0)
                            composer.endReplaceGroup()
                        }
                        // The size text uses the theme's labelMedium style read from the current
                        // MaterialTheme.
                        TextKt.Text_Nvy7gAk(
                            s, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null,
                            MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`)
                                .getLabelMedium(), composer, 0, 0, 131070
                        )
                        // An empty group after the text keeps the group sequence inside the row
                        // fixed.
                        composer.startReplaceGroup(1586054098)
                        composer.endReplaceGroup()
                        composer.endNode()
                        // The row's node is closed first, then the replace group opened for the
                        // non-loading case.
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            27 -> {
                // The captured typography and content function are forwarded with the caller's
                // composer and flags, and the helper's result is returned unchanged.
                return MaterialThemeKt.c(
                    first as Typography,
                    second as (Any?, Any?) -> Any?,
                    p1 as Composer,
                    p2 as Int
                )
            }

            28 -> {
                // The host supplies the date formatter, and the message supplies the timestamp
                // being shown.
                val host = first as MessageListActivity
                val message = second as Message2
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1140495460, intValue, -1,
                            "com.miberen.mapapp.messages.MessageListActivity.MessageListItem.<anonymous>.<anonymous> (MessageListActivity.kt:232)"
                        )
                    }
                    // Formatting runs on each executing pass, outside the replace group that wraps
                    // the text.
                    val s = host.dateUtils.format(message.time)
                    // The text sits in its own replace group opened right after formatting and
                    // closed right after the text.
                    composer.startReplaceGroup(986383663)
                    // The date is drawn in the theme's labelSmall style with every other text
                    // parameter left at its default.
                    TextKt.Text_Nvy7gAk(
                        s, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null,
                        MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.`$stable`).getLabelSmall(),
                        composer, 0, 0, 131070
                    )
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Any tag other than 0 to 28 ends up here, so an unexpected tag shows up as a cast
                // failure on these arguments instead of an explicit error. In this branch p1 is an
                // Int and p2 a pane role, and the captured values must be a PaneMotion.Type array
                // and an ArrayList.
                return PaneMotionKt.h(
                    first as Array<PaneMotion.Type>,
                    second as ArrayList<Any?>,
                    p1 as Int,
                    p2 as PaneScaffoldRole
                )
            }
        }
    }
}
