/*
 * Renders one of several Compose UI fragments, chosen by an integer case, from three untyped
 * captured values, all behind one function object with three parameters. A caller builds it with
 * first, second, third and caseId, then invokes it. invoke forwards to the content lambda, which
 * calls Content with p1 as scope, and Content's when picks the fragment and casts the captured
 * values to the types that fragment needs. The fragments are a cached-maps overflow menu,
 * list/detail pane scaffolds with their dialogs, a shape import row, a task menu item, a name and
 * description form, and a cache summary bar. If caseId and the captured types do not match, the
 * first failing cast throws.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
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

import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.lrt.AbstractCacheMapLongRunningTask
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * The three captured values mean different things for each caseId, so each branch of Content
 * decides how to read them. Every property is a val, so a dispatcher never changes after it is
 * built.
 */
class ComposeLambdaDispatcher(
        val first: Any?,
        val second: Any?,
        val caseId: Int,
        val third: Any?
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Every caseId runs Content and returns Unit (cases 0 to 2, library lambdas, stand in
     * ComposeLambdaDispatcherLibraryKinds).
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The remaining cases are composable content: p2 is the composer, p3 the change flags.
        @Suppress("UNCHECKED_CAST")
        (content as (Any?, Composer, Int) -> Unit)(p1, p2 as Composer, p3 as Int)
        return Unit
    }

    private val content: @Composable (Any?) -> Unit = { scope -> Content(scope) }

    /**
     * Every branch reads its inputs from the constructor values. scope, passed through from
     * invoke's p1, is forwarded only to the pane builders in cases 4 and 8.
     */
    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    private fun Content(scope: Any?) {
        when (caseId) {
            3 -> {
                val activity = first
                val overflowMenuStateTask = second as LongRunningTask
                val overflowMenuState = third
                // Keyed only on activity: if overflowMenuState changes but activity stays the
                // same, the remembered lambda still holds the old state object.
                val onTaskClick = remember(activity) { CachedMapsActions(activity as JPCCachedMapsListActivity, overflowMenuState as MutableState<*>, 4) as () -> Unit }
                DropdownMenuItem(text = CachedMapsListLambdas.taskMenuText, onClick = onTaskClick)
                // The second item appears only while the task is running and is a cache-map task.
                // In any other state, or for any other task type, the menu shows a single item.
                if (overflowMenuStateTask.state == TaskState.Running &&
                    overflowMenuStateTask is AbstractCacheMapLongRunningTask) {
                    val onCacheTaskClick = remember(activity) { CachedMapsActions(activity as JPCCachedMapsListActivity, overflowMenuState as MutableState<*>, 5) as () -> Unit }
                    DropdownMenuItem(text = CachedMapsListLambdas.cacheTaskMenuText, onClick = onCacheTaskClick)
                }
            }
            4 -> {
                val navigator = first as ThreePaneScaffoldNavigator<*>
                val activity = second
                // Here activity stays untyped and 0 is passed to both pane builders. Case 8 builds
                // the same scaffold with 1 and adds dialogs.
                ListDetailPaneScaffold(
                    navigator.scaffoldDirective,
                    navigator.scaffoldValue,
                    ShapeListPane(activity, scope, third, navigator, 0),
                    ShapeDetailPane(navigator, activity, scope, 0)
                )
            }
            5 -> {
                val activity = first
                val sti = second
                val emitListItem = third
                // Read from the theme during composition, so a theme change recomposes the row and
                // both text slots with the new color.
                val foregroundColor = MaterialTheme.colorScheme.onSurface
                // Keyed on emitListItem and sti, so a different item in the same slot gets a fresh
                // click action instead of the previous item's one.
                val onClick = remember(emitListItem, sti) { ClickAction(4, emitListItem, sti) }
                val colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surface)
                // Headline and supporting text come from the same builder over sti, with 0 and 1,
                // and share foregroundColor. Padding comes before clickable, so the 1 dp border
                // lies outside the click area.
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
                // third is captured when the action is first remembered. It is not a key, so if
                // only third changes, the callback keeps the old value.
                val onClick = remember(onTaskAction, task) { TaskMenuAction(onTaskAction, task, 10, third) }
                DropdownMenuItem(text = TaskViewLambdas.menuText, onClick = onClick)
            }
            7 -> {
                val firstFocusRequester = first as FocusRequester
                val activity = second as JPCShapeListActivity
                val editShapeDT = third as DbItemRef?
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Column(modifier = Modifier.padding(16.dp)) {
                        // The requester is attached only to the name field, so a caller's
                        // requestFocus lands there. That call must come after this field has been
                        // composed.
                        val nameModifier = Modifier.fillMaxWidth().focusRequester(firstFocusRequester)
                        // Reading the state's value during composition subscribes this scope, so
                        // each change stored in entryName redraws the field with the new text.
                        val name = activity.viewModel.entryName.value
                        val onNameChange = remember(activity) { ShapeListTextHandler(activity, 1) }
                        OutlinedTextField(
                            value = name,
                            onValueChange = onNameChange,
                            modifier = nameModifier,
                            label = ShapeListComposables.nameLabel
                        )
                        // For example, a null ref or a folder ref shows only the name field, while
                        // a non-folder ref adds the description field.
                        if (editShapeDT != null && !editShapeDT.folder) {
                            val description = activity.viewModel.entryDescription.value
                            val onDescriptionChange = remember(activity) { ShapeListTextHandler(activity, 2) }
                            OutlinedTextField(
                                value = description,
                                onValueChange = onDescriptionChange,
                                modifier = Modifier.fillMaxWidth(),
                                label = ShapeListComposables.descriptionLabel
                            )
                        }

                        // SpaceBetween pushes the two buttons to opposite edges of the full-width
                        // row.
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Both handlers are remembered per activity. Recompositions therefore
                            // reuse the same click lambdas, and TextButton sees no changed
                            // parameter.
                            val onLeftClick = remember(activity) { ShapeListActionHandler(activity, 10) as () -> Unit }
                            TextButton(onClick = onLeftClick, content = ShapeListComposables.leftButtonText)
                            val onRightClick = remember(activity) { ShapeListActionHandler(activity, 11) as () -> Unit }
                            TextButton(onClick = onRightClick, content = ShapeListComposables.rightButtonText)
                        }
                    }
                }
            }
            // Reuses the case 4 scaffold, passing 1 to the pane builders, then overlays at most
            // one dialog on top of it.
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
                if (activity.viewModel.currentItem.value != null) {
                    activity.EditNameDialog()
                } else if (activity.viewModel.confirmDeleteItem.value != null) {
                    activity.DeleteConfirmDialog()
                } else if (activity.viewModel.showMenu.value) {
                    val onDismiss = remember(activity) { ShapeListActionHandler(activity, 14) as () -> Unit }
                    val onConfirm = remember(activity) { ShapeListTextHandler(activity, 3) }
                    // The folder name dialog opens with empty initial text.
                    NewFolderNameDialog("", onConfirm, onDismiss)
                } else if (activity.viewModel.pinnedInfoVisible.value) {
                    activity.PinnedInfoDialog()
                } else if (activity.viewModel.showDetails.value) {
                    // showDetails alone is not enough: while selectedPoint is null, nothing is
                    // drawn, and the later sort order branch is still skipped.
                    val structureShape = activity.viewModel.selectedPoint.value
                    if (structureShape != null) {
                        val onDismiss = remember(activity) { ShapeListActionHandler(activity, 0) as () -> Unit }
                        ShapeStructureDialog(structureShape, onDismiss = onDismiss)
                    }
                } else if (activity.viewModel.sortOrderDialogVisible.value) {
                    activity.SortOrderDialog()
                }
            }
            else -> {
                // Any caseId outside 3 to 8 lands here, so first must hold a
                // ManageCachedDataActivity and second a CacheSummary.
                val activity = first as ManageCachedDataActivity
                val dirDeletionProgress = third
                // The flag is true only when there is no message, no deletion in progress and at
                // least one cache item. For example, an empty cacheItems list gives false even
                // when there is no message.
                activity.BottomSummaryContainer(
                    second as CacheSummary,
                    !(activity.viewModel.message.value != null || dirDeletionProgress != null ||
                        activity.viewModel.cacheItems.value.isEmpty())
                )
            }
        }
    }
}
