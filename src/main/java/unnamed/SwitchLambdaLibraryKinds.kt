/*
 * A two-argument function object that dispatches on a kind fixed at construction. For each kind,
 * invoke casts the captured value and both arguments to the types that kind expects, then either
 * forwards them to a library helper or does the work inline. The kinds cover text layout,
 * selection, context menus, drag and drop, bottom sheets, scrolling, pane expansion, snapshots and
 * checks on flow emissions. Kinds 10, 11 and 14 build Compose UI through invokeComposable. Any
 * kind without its own branch, including 28, falls to the snapshot-observer branch.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.widget.BaseAdapter

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode
import androidx.compose.foundation.gestures.Scrollable2DNode
import androidx.compose.foundation.gestures.ScrollableNode
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.CommonContextMenuAreaKt
import androidx.compose.foundation.text.LongPressTextDragObserverKt
import androidx.compose.foundation.text.TextContextMenuItems
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.Selectable
import androidx.compose.foundation.text.selection.SelectionRegistrar
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ModalBottomSheetKt
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarKt
import androidx.compose.material3.Button
import androidx.compose.material3.DatePickerKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.layout.PaneExpansionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MovableContent
import androidx.compose.runtime.MovableContentKt
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.Modifier
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.TextInclusionStrategy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.miberen.brouter.BRouterTestActivity
import com.miberen.mapapp.BulkDownloadProgressActivity
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import com.miberen.mapapp.util.RecoveryStartActivity

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/**
 * Kinds 0, 2, 3, 5 to 14, 16 to 18, 20 and 23 to 28 of [SwitchLambda], moved here unchanged (kind 28 as the else
 * branch). Most are lambdas of library code (Compose text, selection, drag and drop, bottom sheets, snapshots,
 * flows) that R8 merged with the app's and that call functions the libraries do not make public; kind 3 sets
 * members that BulkDownloadProgressActivity keeps private and sets itself; kinds 10 and 11 need
 * RenameDialogComposables, RestartDialogComposables and ContextActionLambda, which are in no file, and kinds 12 and
 * 14 members that ShapeListViewModel and SizeStats don't have. Nothing of the
 * app builds these kinds, so this file stays out of the build.
 */
class SwitchLambdaLibraryKinds(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Each branch casts captured first and then p1 and p2, so a kind given the wrong types throws
     * ClassCastException before anything is called. The result is the value of the branch's last
     * expression, and that is Unit for kinds 3, 10, 11, 12 and 14.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            0 -> {
                val inclusionStrategy = captured as TextInclusionStrategy
                val rect = p1 as RectF
                val lineBounds = p2 as RectF
                AndroidParagraph.a(inclusionStrategy, rect, lineBounds)
            }

            2 -> {
                val registrar = captured as SelectionRegistrar
                val saverScope = p1 as SaverScope
                // The selectable id must arrive boxed as a Long; a boxed Int fails this cast even
                // when its value would fit.
                val selectableId = p2 as Long
                BasicTextKt.u(registrar, saverScope, selectableId)
            }

            3 -> {
                val subject = captured as BulkDownloadProgressActivity
                val startInfo = p1 as CachedMapInfo
                val restartInfo = p2 as CachedMapInfo
                // The block ends in an assignment, so this branch yields Unit. The observer is
                // built only after both pending infos are stored on the activity.
                run {
                    subject.pendingStartInfo = startInfo
                    subject.pendingRestartInfo = restartInfo
                    subject.taskController = TaskObserver(subject, subject.callback, subject)
                }
            }

            5 -> {
                val scope = captured as CoroutineScope
                val selectionState = p1 as TextFieldSelectionState
                val items = p2 as TextContextMenuItems
                CommonContextMenuAreaKt.f(scope, selectionState, items)
            }

            6 -> {
                val rememberManager = captured as RememberManager
                val index = p1 as Int
                // Unlike the other arguments, p2 is passed on without a cast, so any value, null
                // included, reaches ComposerKt.a.
                ComposerKt.a(rememberManager, index, p2)
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val animationSpec = captured as FiniteAnimationSpec<IntSize>
                val initialValue = p1 as IntSize
                val targetValue = p2 as IntSize
                DatePickerKt.j(animationSpec, initialValue, targetValue)
            }

            8 -> {
                val item = captured as TextContextMenuItem
                val composer = p1 as Composer
                // In every composable kind (8, 10, 11, 14, 18, 27), p1 is the Composer and p2 the
                // change-flag Int that the callee expects.
                val `$changed` = p2 as Int
                DefaultTextContextMenuDropdownProvider_androidKt.c(item, composer, `$changed`)
            }

            9 -> {
                val node = captured as DragAndDropSourceNode
                val dragAndDropStartTransferScope = p1 as DragAndDropStartTransferScope
                val offset = p2 as Offset
                DragAndDropSourceNode.a(node, dragAndDropStartTransferScope, offset)
            }

            10 -> {
                @Suppress("UNCHECKED_CAST")
                val onClick = captured as () -> Unit
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                // The button's click runs the captured lambda directly.
                invokeComposable(composer, `$changed`) {
                    TextButton(
                        onClick = onClick,
                        content = RenameDialogComposables.textButtonContent,
                    )
                }
            }

            11 -> {
                val context = captured as Context
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                invokeComposable(composer, `$changed`) {
                    // Keyed on context, so recompositions with the same context reuse one
                    // ContextActionLambda and the button keeps a stable onClick; a different
                    // context builds a new one.
                    val function0 = remember(context) {
                        ContextActionLambda(context, 1) as () -> Unit
                    }
                    TextButton(
                        onClick = function0,
                        content = RestartDialogComposables.textButtonContent,
                    )
                }
            }

            12 -> {
                captured as ShapeListViewModel
                val l = p1 as Long
                val bitmap = p2 as Bitmap
                // The explicit Unit makes the branch return Unit instead of the previous bitmap,
                // or null, that put would hand back for an existing key.
                run {
                    captured.checkedStates.put(l, bitmap)
                    Unit
                }
            }

            13 -> {
                val observer = captured as TextDragObserver
                val change = p1 as PointerInputChange
                val delta = p2 as Offset
                LongPressTextDragObserverKt.a(observer, change, delta)
            }

            14 -> {
                val sizeStats = captured as SizeStats
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                invokeComposable(composer, `$changed`) {
                    Column {
                        val caption = sizeStats.layerInfo.caption
                        // With a null caption only the name is shown; otherwise the caption
                        // appears above the name in a smaller label style.
                        if (caption != null) {
                            Text(
                                text = caption,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        Text(
                            text = sizeStats.layerInfo.name,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }

            16 -> {
                val sheetState = captured as ModalBottomSheetState
                val size = p1 as IntSize
                val constraints = p2 as Constraints
                ModalBottomSheetKt.a(sheetState, size, constraints)
            }

            17 -> {
                val sheetState = captured as SheetState
                val size = p1 as IntSize
                val constraints = p2 as Constraints
                // Named in full because the imported ModalBottomSheetKt is the one from the
                // material package used by kind 16; this kind takes a material3 SheetState.
                androidx.compose.material3.ModalBottomSheetKt.j(sheetState, size, constraints)
            }

            18 -> {
                @Suppress("UNCHECKED_CAST")
                val content = captured as MovableContent<Any?>
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                MovableContentKt.p(content, composer, `$changed`)
            }

            20 -> {
                val state = captured as PaneExpansionState
                val initialValue = p1 as Float
                val targetValue = p2 as Float
                PaneExpansionState.d(state, initialValue, targetValue)
            }

            23 -> {
                // Counts the context elements and checks that emissions come from the collecting coroutine.
                captured as SafeCollector<*>
                val count = p1 as Int
                val element = p2 as CoroutineContext.Element
                run {
                    // The key of each element picks the matching element of the collector's own
                    // context, or null when that context has none.
                    val key = element.key
                    val collectContext = captured.collectContext
                    val expectedElement = collectContext[key]
                    // Jobs are compared by ancestry, not identity: an emitting coroutine may sit
                    // inside scope coroutines started beneath the collector's Job.
                    if (key === Job) {
                        val expectedParentJob = expectedElement as Job?
                        var transitiveParent: Job? = null
                        var child: Job? = element as Job?
                        while (child != null) {
                            // The walk climbs through ScopeCoroutine parents and stops at the
                            // first Job that is either the expected one or not a scope coroutine.
                            // For example, a ScopeCoroutine whose parent is the collector's Job J
                            // stops at J and passes; a plain Job K stops at K and fails.
                            if (child === expectedParentJob || child !is ScopeCoroutine<*>) {
                                transitiveParent = child
                                break
                            }
                            child = child.parent
                        }
                        // If the collect context has no Job, only a chain of scope coroutines that
                        // ends with no parent yields null here and passes; any other Job ends the
                        // walk on a non-null job and raises this error.
                        if (transitiveParent !== expectedParentJob) error(
                            "Flow invariant is violated:\n" +
                                    "\t\tEmission from another coroutine is detected.\n" +
                                    "\t\tChild of $transitiveParent, expected child of $expectedParentJob.\n" +
                                    "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                    "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                        // A Job counts only when the collect context has one too, so the count
                        // matches the number of elements the collect context holds. Any other
                        // element counts if it is the very same instance. A mismatch returns
                        // Int.MIN_VALUE, and adding one for each later element keeps the result
                        // negative, so it can never equal a real count.
                        if (expectedParentJob == null) count else count + 1
                    } else if (element !== expectedElement) Int.MIN_VALUE else count + 1
                }
            }

            24 -> {
                val node = captured as Scrollable2DNode
                val x = p1 as Float
                val y = p2 as Float
                // The two floats are the x and y components that go to the 2D node's helper; kind
                // 25 passes the same pair to the one-axis ScrollableNode.
                Scrollable2DNode.c(node, x, y)
            }

            25 -> {
                val node = captured as ScrollableNode
                val x = p1 as Float
                val y = p2 as Float
                ScrollableNode.d(node, x, y)
            }

            26 -> {
                val coordinates = captured as LayoutCoordinates
                val selectable = p1 as Selectable
                val previousSelectable = p2 as Selectable
                // Argument order matters: the layout coordinates come first, then the selectable,
                // then the previous selectable, and both selectables are passed to the same
                // registrar helper.
                SelectionRegistrarImpl.a(coordinates, selectable, previousSelectable)
            }

            27 -> {
                val data = captured as SnackbarData
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                SnackbarKt.k(data, composer, `$changed`)
            }

            else -> {
                // Every kind without its own branch lands here, so a kind value that nothing above
                // matches fails at this cast unless captured is a SnapshotStateObserver.
                val observer = captured as SnapshotStateObserver
                val changes = p1 as Set<*>
                val snapshot = p2 as Snapshot
                SnapshotStateObserver.b(observer, changes, snapshot)
            }
        }

    // Runs a composable lambda with the composer and change flags passed to invoke.
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Any?)(composer, changed)
    }
}
