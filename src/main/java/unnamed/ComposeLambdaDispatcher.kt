package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AppBarKt
import androidx.compose.material3.DragHandleKt
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * One function object whose behavior is picked by caseId. first, second and third are captured
 * values, and the call arguments supply the rest. Each case casts them to fixed types, so pairing
 * a caseId with values of other types throws ClassCastException.
 */
class ComposeLambdaDispatcher(
        val first: Any?,
        val second: Any?,
        val caseId: Int,
        val third: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Cases 0 to 2 return the forwarded call's result. Every other caseId runs Content and returns
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> return AppBarKt.b(
                first as (Composer, Int) -> Unit,
                second as (Composer, Int) -> Unit,
                third as (RowScope, Composer, Int) -> Unit,
                p1 as RowScope,
                p2 as Composer,
                p3 as Int
            )
            1 -> return CarouselItemScopeImpl.a(
                first as CarouselItemScopeImpl,
                second as Shape,
                third as Density,
                p1 as Path,
                p2 as Size,
                p3 as LayoutDirection
            )
            2 -> return DragHandleKt.f(
                first as DragHandleSizes,
                second as State<*>,
                third as MutableState<*>,
                p1 as MeasureScope,
                p2 as Measurable,
                p3 as Constraints
            )
        }
        // The remaining cases are composable content: p2 is the composer, p3 the change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit)(p1, p2 as Composer, p3 as Int)
        // Composable content produces no value. Unit satisfies the Any? return type.
        return Unit
    }

    /**
     * Built once per instance, so every call of this dispatcher reuses the same lambda object.
     */
    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    @Composable
    private fun Content(scope: Any?) {
        // Any caseId outside 3 to 8, including negative ones, falls to the else branch, which
        // requires first to be a ManageCachedDataActivity.
        when (caseId) {
            3 -> {
                val activity = first
                val overflowMenuStateTask = second as LongRunningTask
                val overflowMenuState = third
                // Keyed only on activity, so a new overflowMenuState alone keeps the earlier
                // action until activity changes.
                val onTaskClick = remember(activity) { CachedMapsMenuAction(activity, overflowMenuState, 4) }
                DropdownMenuItem(text = CachedMapsListLambdas.taskMenuText, onClick = onTaskClick)
                // The second item needs both conditions: the task is running and it is a cache-map
                // task.
                if (overflowMenuStateTask.state == TaskState.Running &&
                    overflowMenuStateTask is AbstractCacheMapLongRunningTask) {
                    val onCacheTaskClick = remember(activity) { CachedMapsMenuAction(activity, overflowMenuState, 5) }
                    DropdownMenuItem(text = CachedMapsListLambdas.cacheTaskMenuText, onClick = onCacheTaskClick)
                }
            }
            4 -> {
                val navigator = first as ThreePaneScaffoldNavigator<*>
                val activity = second
                ListDetailPaneScaffold(
                    navigator.scaffoldDirective,
                    navigator.scaffoldValue,
                    ShapeImportListPane(activity, scope, third, navigator, 0),
                    ShapeImportDetailPane(navigator, activity, scope, 0)
                )
            }
            5 -> {
                val activity = first
                val sti = second
                val emitListItem = third
                val foregroundColor = MaterialTheme.colorScheme.onSurface
                // Keyed on both the item callback and sti, so a different item gets a fresh click
                // handler.
                val onClick = remember(emitListItem, sti) { ClickAction(4, emitListItem, sti) }
                val colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface)
                ListItem(
                    headlineContent = ShapeImportItemText(sti, foregroundColor, 0),
                    modifier = Modifier.padding(1.dp).clickable(onClick = onClick).fillMaxWidth(),
                    overlineContent = ShapeImportLambdas.overlineContent,
                    supportingContent = ShapeImportItemText(sti, foregroundColor, 1),
                    leadingContent = ComposableBlock(18, activity, sti),
                    colors = colors
                )
            }
            6 -> {
                val onTaskAction = first
                val task = second as LongRunningTask
                // third is not a remember key, so changing only third keeps the action built with
                // the old value.
                val onClick = remember(onTaskAction, task) { TaskMenuAction(onTaskAction, task, 10, third) }
                DropdownMenuItem(text = TaskViewLambdas.menuText, onClick = onClick)
            }
            7 -> {
                val firstFocusRequester = first as FocusRequester
                val activity = second as JPCShapeListActivity
                val editShapeDT = third as DialogTarget?
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        val nameModifier = Modifier.fillMaxWidth().focusRequester(firstFocusRequester)
                        // Reading value during composition subscribes this block, so edits to the
                        // input recompose the field.
                        val name = activity.viewModel.nameInput.value
                        val onNameChange = remember(activity) { ShapeListTextHandler(activity, 1) }
                        OutlinedTextField(
                            value = name,
                            onValueChange = onNameChange,
                            modifier = nameModifier,
                            label = ShapeListLambdas.nameLabel
                        )
                        // A null target hides the description field just as descriptionHidden
                        // does.
                        if (editShapeDT != null && !editShapeDT.descriptionHidden) {
                            val description = activity.viewModel.descriptionInput.value
                            val onDescriptionChange = remember(activity) { ShapeListTextHandler(activity, 2) }
                            OutlinedTextField(
                                value = description,
                                onValueChange = onDescriptionChange,
                                modifier = Modifier.fillMaxWidth(),
                                label = ShapeListLambdas.descriptionLabel
                            )
                        }

                        // SpaceBetween places the two buttons at opposite edges of the row.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            val onLeftClick = remember(activity) { ShapeListAction(activity, 10) }
                            TextButton(onClick = onLeftClick, content = ShapeListLambdas.leftButtonText)
                            val onRightClick = remember(activity) { ShapeListAction(activity, 11) }
                            TextButton(onClick = onRightClick, content = ShapeListLambdas.rightButtonText)
                        }
                    }
                }
            }
            8 -> {
                val navigator = first as ThreePaneScaffoldNavigator<*>
                val activity = second as JPCShapeListActivity
                ListDetailPaneScaffold(
                    navigator.scaffoldDirective,
                    navigator.scaffoldValue,
                    ShapeListPane(activity, scope, third, navigator, 1),
                    ShapeDetailPane(navigator, activity, scope, 1)
                )
                // At most one of the dialogs is shown, checked in this order.
                if (activity.viewModel.nameEditTarget.value != null) {
                    activity.editNameDialog()
                } else if (activity.viewModel.deleteTarget.value != null) {
                    activity.deleteConfirmDialog()
                } else if (activity.viewModel.showNewFolderDialog.value) {
                    val onDismiss = remember(activity) { ShapeListAction(activity, 14) }
                    val onConfirm = remember(activity) { ShapeListTextHandler(activity, 3) }
                    newFolderNameDialog(onDismiss, onConfirm)
                } else if (activity.viewModel.showDownloadProgress.value) {
                    activity.openDownloadProgress()
                } else if (activity.viewModel.showShapeStructure.value) {
                    val structureShape = activity.viewModel.structureShape.value
                    // With the flag set but no shape, nothing is shown, and the sort order branch
                    // below is still skipped.
                    if (structureShape != null) {
                        val onDismiss = remember(activity) { ShapeListAction(activity, 0) }
                        showShapeStructureDialog(structureShape, onDismissRequest = onDismiss)
                    }
                } else if (activity.viewModel.showSortOrder.value) {
                    activity.sortOrderDialog()
                }
            }
            else -> {
                val activity = first as ManageCachedDataActivity
                val dirDeletionProgress = third
                // The flag is true only when no operation is active, no directory deletion is in
                // progress (third is null) and the cached entry list is non-empty. An idle screen
                // with zero entries still gets false.
                activity.showBottomSummaryContainer(
                    second as DistributionResult,
                    !(activity.viewModel.activeOperation.value != null || dirDeletionProgress != null ||
                        activity.viewModel.cachedEntries.value.isEmpty())
                )
            }
        }
    }
}
