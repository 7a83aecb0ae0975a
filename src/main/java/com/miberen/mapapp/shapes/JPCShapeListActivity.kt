/*
 * Shows the user's saved shapes as a list-detail screen, with list on one side and details on the
 * other or one at a time depending on the window. ShapeListViewModel holds all screen state: the
 * list, the selected entry, the checked entries, the sort order and which dialog is open.
 * Composables read that state and write to it from their callbacks. onCreate restores the stored
 * sort order before the first reload and before setContent. Back handling, long-press selection
 * mode and the dialogs all change the same view-model values, and those values decide what is
 * drawn next.
 */
package com.miberen.mapapp.shapes

import android.content.Context
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.layout.PaneAdaptedValue
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldDestinationItem
import androidx.compose.material3.adaptive.layout.calculatePaneScaffoldDirective
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.adaptive.navigation.rememberListDetailPaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.CenteredSmallCard
import unnamed.DetailsContent
import unnamed.DistanceValue
import unnamed.DbItemRef
import unnamed.GeoFeatureCollection
import unnamed.JPCMapView
import unnamed.MapAppHelper
import unnamed.MapConfig
import unnamed.NewFolderNameDialog
import unnamed.NoItemsOrLoading
import unnamed.PinRowContent
import unnamed.ShapeListActionHandler
import unnamed.ShapeListContent
import unnamed.ShapeListMenuContent
import unnamed.ShapeListTextHandler
import unnamed.ShapeListViewModel
import unnamed.SortMode
import unnamed.TaggedDelegate
import unnamed.Thin2RowLayout
import unnamed.TwoLineIconRow

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3AdaptiveApi::class)
class JPCShapeListActivity : FragmentActivity() {

    /**
     * Comes from the activity's ViewModelProvider, so it outlives configuration changes. All
     * composables below read it and write to it as their shared state.
     */
    val viewModel: ShapeListViewModel by viewModels()

    /**
     * Registered while the property is initialised, which is before the activity is started, as
     * the result API requires. Each result is handled by a new TaggedDelegate.
     */
    @JvmField
    val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            TaggedDelegate(this, 15).onActivityResult(it)
        }

    /**
     * The content of the detail destination in the navigator's starting history. It holds two null
     * values, so it names no particular shape.
     */
    private val emptyState = DistanceValue(null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()  // enable edge-to-edge by default
        super.onCreate(savedInstanceState)

        // privatePrefs must be assigned first, because the sortOrder read on the next line and the
        // write in SortOrderDialog both go through it.
        with(viewModel) {
            privatePrefs = getPreferences(Context.MODE_PRIVATE)
            // The stored value is written from ordinal and read back as a position in
            // SortMode.entries. A stored value outside the range throws here.
            sortOrder.value = SortMode.entries[privatePrefs.getInt("sortOrder", NONE)]
            // Runs after sortOrder is set. onResume also calls reload, so a fresh start reloads
            // twice: once here and once on resume.
            reload()
        }

        setContent {
            ShapeListContent()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the activity comes back to the foreground, including on return from an
        // activity started through activityLauncher.
        viewModel.reload()
    }

    /**
     * Builds the screen: top bar, snackbar, at most one dialog, and the list-detail scaffold.
     * Dialogs are picked by an else-if chain with this priority: name edit, sort order, pinned
     * info, delete confirmation, delete message, new folder. So if both currentItem and
     * confirmDeleteItem are set, only the name editor shows.
     */
    @Composable
    private fun ShapeListContent() {
        // Remembered so the same snackbar host survives recomposition; the sort button's coroutine
        // shows its message here.
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()

        // The last item of the initial history is the current destination. So the screen starts on
        // the detail destination with emptyState, and the list entry sits behind it for a back
        // step.
        val navigator = rememberListDetailPaneScaffoldNavigator<DistanceValue>(
            scaffoldDirective = calculatePaneScaffoldDirective(currentWindowAdaptiveInfo()),
            initialDestinationHistory = listOf(
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.List),
                ThreePaneScaffoldDestinationItem(ListDetailPaneScaffoldRole.Detail, emptyState),
            )
        )

        // Enabled unconditionally, so every system back press goes through handleBack instead of
        // the default finish. The activity closes only when handleBack reaches its last branch.
        BackHandler(true) {
            handleBack(scope, navigator)
        }

        // The search toggle appears only while the navigator's current pane is the list. The sort
        // and overflow buttons appear on every pane.
        Scaffold(topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(R.string.title_activity_jpc_list))
                },
                actions = {
                    if (navigator.currentDestination?.pane == ListDetailPaneScaffoldRole.List) {
                        // Flips showSearch; the icon below is drawn untinted while search is on
                        // and in the primary colour while it is off.
                        IconButton(onClick = {
                            viewModel.showSearch.value = !viewModel.showSearch.value
                        }) {
                            if (viewModel.showSearch.value) {
                                Icon(Icons.Filled.Search, "search")
                            } else {
                                Icon(Icons.Filled.Search, "search", tint = MaterialTheme.colorScheme.primary)
                            }
                        }
                    }
                    IconButton(onClick = {
                        scope.launch {
                            snackbarHostState.showSnackbar("Sort order")
                        }
                    }) {
                        Icon(Icons.AutoMirrored.Filled.Sort, contentDescription = stringResource(R.string.sort_order))
                    }
                    // The menu's items follow the state, checked in this order: selection mode,
                    // a selected entry, neither. Each state keeps its own menu state.
                    val menuKind = if (viewModel.selectAll.value) 1 else if (viewModel.selectedEntry.value != null) 2 else 0
                    key(menuKind) {
                        // Remembered inside key(menuKind), so the expanded flag resets whenever
                        // the menu kind changes. For example, entering selection mode moves
                        // menuKind from 0 to 1 and closes a menu that was open.
                        val menuState = remember { mutableStateOf(false) }
                        IconButton(onClick = { menuState.value = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
                        }
                        DropdownMenu(expanded = menuState.value, onDismissRequest = { menuState.value = false }) {
                            ShapeListMenuContent(this@JPCShapeListActivity, menuState, menuKind).invoke(this, currentComposer, 0)
                        }
                    }
                },
                navigationIcon = {
                    IconButton(onClick = {
                        handleBack(scope, navigator)
                    }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                }
            )
        }, snackbarHost = {
            SnackbarHost(hostState = snackbarHostState)
        }) { innerPadding: PaddingValues ->
            if (viewModel.currentItem.value != null) {
                // Shown while currentItem is set; the edit icon on a chip sets it through
                // onEditClick.
                EditNameDialog()
            } else if (viewModel.sortOrderDialogVisible.value) {
                SortOrderDialog()
            } else if (viewModel.pinnedInfoVisible.value) {
                PinnedInfoDialog()
            } else if (viewModel.confirmDeleteItem.value != null) {
                DeleteConfirmDialog()
            } else if (viewModel.deleteMessage.value != null) {
                // The menu's delete asks first; confirming deletes the checked entries.
                AlertDialog(
                    onDismissRequest = ShapeListActionHandler(this, 1) as () -> Unit,
                    confirmButton = { ShapeListContent(this, 1)() },
                    text = { ShapeListContent(this, 2)() },
                )
            } else if (viewModel.showMenu.value) {
                // The menu's new folder asks for the folder's name.
                NewFolderNameDialog("", ShapeListTextHandler(this, 3), ShapeListActionHandler(this, 14) as () -> Unit)
            }
            // The list pane's two callbacks are: a chip click selects the item in the view model
            // and then moves to the detail pane, and the edit icon stores the item as currentItem,
            // which opens EditNameDialog.
            ListDetailPaneScaffold(
                directive = navigator.scaffoldDirective,
                value = navigator.scaffoldValue,
                listPane = { ShapeList(innerPadding, { item ->
                    viewModel.select(this@JPCShapeListActivity, item)
                    // navigateTo is a suspend function, so it runs in the remembered scope. The
                    // select call before it has already returned.
                    scope.launch {
                        navigator.navigateTo(ListDetailPaneScaffoldRole.Detail)
                    }
                }, { item ->
                    viewModel.currentItem.value = item
                }) },
                detailPane = {
                    viewModel.selectedEntry.value?.let { displayEntity ->
                        ShapeDetails(innerPadding, displayEntity, navigator)
                    }
                },
                modifier = Modifier
                    .fillMaxSize(),
            )
        }
    }

    /**
     * Edits the name of currentItem. The item is read once per composition, and the text field's
     * state starts from item.name. Done is enabled only when the text is non-empty and differs
     * from the current name. Dismissing only clears currentItem, so unsaved text is dropped.
     */
    @Composable
    fun EditNameDialog() {
        val item = viewModel.currentItem.value

        // Remembered so the LaunchedEffect below and the text field's focusRequester modifier
        // refer to the same requester.
        val focusRequester = remember { FocusRequester() }

        // Clearing currentItem also removes this dialog, since it is composed only
        // while that value is set.
        Dialog(onDismissRequest = { viewModel.currentItem.value = null }) {
            if (item != null) {
                CenteredSmallCard {
                    // Remembered without a key, so typed text survives recomposition but is reset
                    // when the dialog leaves composition and comes back.
                    var name = remember { mutableStateOf(item.name) }

                    Thin2RowLayout(
                        modifier = Modifier
                            .padding(PaddingValues(16.dp)),
                        topRow = {
                            val disabled =
                                name.value.isEmpty() || name.value == item.name

                            Text(
                                stringResource(R.string.edit_name),
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.titleMedium
                            )
                            TextButton(
                                onClick = {
                                    item.name = name.value
                                    viewModel.repository.updateName(item)

                                    with(viewModel) {
                                        // The label is committed before reload so the reloaded
                                        // list shows the new name. Clearing
                                        // currentItem last closes the dialog, because
                                        // the dialog branch depends on it.
                                        reload()
                                        selectedEntry.value = item
                                        currentItem.value = null
                                    }
                                },
                                enabled = !disabled,
                            ) {
                                Text(stringResource(R.string.done))
                            }
                        },
                        bottomRow = {
                            OutlinedTextField(
                                value = name.value,
                                onValueChange = {
                                    name.value = it
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequester),
                                singleLine = true,
                            )
                        }
                    )
                }
                // Keyed on Unit, so focus is requested once, when the dialog content first enters
                // composition, and the keyboard targets the name field straight away.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }
            }
        }
    }

    /**
     * Asks before deleting confirmDeleteItem. The title and text read that value, and the name
     * falls back to an empty string if it is null. Dismissing only clears the pending item;
     * confirming deletes it and then resets the selection state.
     */
    @Composable
    fun DeleteConfirmDialog() {
        AlertDialog(
            onDismissRequest = {
                viewModel.confirmDeleteItem.value = null
            },
            confirmButton = {
                TextButton(onClick = {
                    with(viewModel) {
                        // The delete runs only if an item is still pending, so a repeated confirm
                        // after the value was cleared deletes nothing.
                        confirmDeleteItem.value?.let { repository.deleteShape(it) }
                        confirmDeleteItem.value = null
                        // The selected entry, its point data and any name edit are all cleared.
                        // This stops the detail pane and the edit dialog from pointing at the
                        // deleted shape before reload refreshes the list.
                        selectedEntry.value = null
                        selectedPoint.value = null
                        viewModel.currentItem.value = null
                        reload()
                    }
                }) {
                    Text(stringResource(R.string.dlg_btn_yes))
                }
            },
            title = {
                Text(stringResource(R.string.delete))
            },
            text = {
                Text(
                    stringResource(
                        R.string.dlg_delete_shape,
                        viewModel.confirmDeleteItem.value?.name ?: ""
                    )
                )
            },
        )
    }

    /**
     * An information dialog opened by tapping a pinned chip's pin icon. Both the OK button and
     * dismissing only set pinnedInfoVisible to false.
     */
    @Composable
    fun PinnedInfoDialog() {
        AlertDialog(
            onDismissRequest = {
                viewModel.pinnedInfoVisible.value = false
            },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.pinnedInfoVisible.value = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            text = {
                Text(stringResource(R.string.pinned_info))
            },
        )
    }

    /**
     * Fills the detail pane for displayEntity. It shows a progress indicator until selectedPoint
     * holds a feature collection. After that it picks a layout: two columns when the landscape
     * resource is true and isSplitView holds, and a scrolling two-row layout otherwise.
     */
    @Composable
    fun ShapeDetails(
        innerPadding: PaddingValues,
        displayEntity: DbItemRef,
        navigator: ThreePaneScaffoldNavigator<DistanceValue>
    ) {
        val featureCollection = viewModel.selectedPoint.value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // True when exactly one of the two panes is expanded and the other hidden. For
            // example, primary Hidden with secondary Expanded gives true, while both Expanded
            // gives false.
            val isSplitView = with(navigator.scaffoldState.currentState) {
                (primary == PaneAdaptedValue.Hidden && secondary == PaneAdaptedValue.Expanded) || (primary == PaneAdaptedValue.Expanded && secondary == PaneAdaptedValue.Hidden)
            }

            if (featureCollection == null) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    CircularProgressIndicator()
                }
            } else if (resources.getBoolean(R.bool.landscape) && isSplitView) {
                // The two-column layout is used only when both conditions hold. Landscape with
                // both panes visible therefore falls through to the two-row layout.
                ShapeDetails2Cols(displayEntity, featureCollection)
            } else {
                // weight(1f, false) lets the column take at most the height left in the pane
                // without being forced to fill it. The vertical scroll inside then handles
                // overflow.
                ShapeDetails2Rows(modifier = Modifier.fillMaxWidth().weight(1f, false), displayEntity, featureCollection)
            }
        }
    }

    /**
     * Stacks the map preview above the numeric cards in one vertically scrolling column, so map
     * and figures scroll together.
     */
    @Composable
    fun ShapeDetails2Rows(
        modifier: Modifier,
        displayEntity: DbItemRef,
        featureCollection: GeoFeatureCollection,
    ) {
        val scrollState = rememberScrollState()

        Column(
            modifier = modifier.verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The map gets a fixed height from the map_height dimension. A fixed height is needed
            // because the column scrolls and cannot give the map a fill-height constraint.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(R.dimen.map_height))
                    .padding(6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A map config exists only when selectedCenter is non-null. buildMapState is
                // remembered per featureCollection, so a new collection builds a new config and
                // recomposition reuses the old one.
                ShapePreviewMapView(featureCollection, viewModel.selectedCenter.value?.let { remember(featureCollection) { MapAppHelper.buildMapState(this@JPCShapeListActivity, featureCollection) } })
            }
            NumericDetailsColumn(displayEntity, featureCollection)
        }
    }

    /**
     * Puts the map and the numeric cards side by side. Each gets weight 1f, so each takes half the
     * width; only the numeric column scrolls.
     */
    @Composable
    fun ShapeDetails2Cols(
        displayEntity: DbItemRef,
        featureCollection: GeoFeatureCollection
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Fills the full height of the row, unlike the two-row layout where the map has a
            // fixed height.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ShapePreviewMapView(featureCollection, viewModel.selectedCenter.value?.let { remember(featureCollection) { MapAppHelper.buildMapState(this@JPCShapeListActivity, featureCollection) } })
            }
            // verticalScroll comes before fillMaxHeight, so the cards can be taller than the pane
            // and scroll within their half.
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .fillMaxHeight()
                    .weight(1f)
                    .padding(6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                NumericDetailsColumn(displayEntity, featureCollection)
            }
        }
    }

    /**
     * Three padded full-width cards in a fixed order: the entity's details, its pin row, and the
     * text description of the feature collection.
     */
    @Composable
    fun NumericDetailsColumn(
        selectedEntity: DbItemRef,
        featureCollection: GeoFeatureCollection
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp)
            ) {
                DetailsContent(selectedEntity, this@JPCShapeListActivity)
            }
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp)
            ) {
                PinRowContent(this@JPCShapeListActivity, selectedEntity)
            }
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp)
            ) {
                // describe receives the activity as its context argument; the returned string is
                // shown as plain text.
                Text(featureCollection.describe(this@JPCShapeListActivity))
            }
        }
    }

    /**
     * Draws a full-size JPCMapView only when a map config is given. Its update callback does
     * nothing and no map callback is passed, so the preview is only displayed, not updated from
     * here.
     */
    @Composable
    fun ShapePreviewMapView(
        featureCollection: GeoFeatureCollection,
        mapConfig: MapConfig?,
    ) {
        // A null config, which happens while selectedCenter is null, leaves the map area empty and
        // does not show a spinner.
        if (mapConfig != null) {
            JPCMapView(modifier = Modifier.fillMaxSize(), config = mapConfig, update = {

            }, callback = null)
        }
    }

    /**
     * Shared by the system back handler and the top bar's arrow. It undoes one step per call, in
     * this order: go back in pane navigation, leave the open entry, leave selection mode, and
     * finally close the activity. For example, on a single pane showing details, the first press
     * returns to the list, and later presses clear the open entry and then finish.
     */
    fun handleBack(scope: CoroutineScope, navigator: ThreePaneScaffoldNavigator<DistanceValue>) {
        // The navigator's own history is checked first, so pane navigation is undone before any
        // view-model state changes.
        if (navigator.canNavigateBack()) {
            scope.launch {
                navigator.navigateBack()
            }
        } else if (viewModel.selectedEntry.value != null) {
            // Clearing the selected entry and reloading returns the list to its level without that
            // entry.
            viewModel.selectedEntry.value = null
            viewModel.reload()
        } else if (viewModel.selectAll.value) {
            if (viewModel.selectAll.value) {
                // Leaving selection mode drops every checked entry, so re-entering it starts with
                // nothing checked.
                viewModel.entries.clear()
                viewModel.selectAll.value = false
            }
        } else {
            // Reached only when there is no navigator history, no selected entry and no selection
            // mode.
            finish()
        }
    }

    /**
     * Draws the list pane. When an entry is selected, a header row with a back arrow and its name
     * is shown, and the list below is indented. searchResults supplies the chips, and an empty
     * result shows NoItemsOrLoading instead.
     */
    @Composable
    fun ShapeList(
        innerPadding: PaddingValues,
        onClick: (DbItemRef) -> Unit,
        onEditClick: (DbItemRef) -> Unit
    ) {
        val currentSelection = viewModel.selectedEntry.value

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.surfaceVariant),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            if (currentSelection != null) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Icon(
                        painterResource(R.drawable.ic_arrow_left_black_24dp),
                        contentDescription = stringResource(R.string.back),
                        modifier = Modifier.clickable {
                            // Does the same as the selected-entry branch of handleBack, but
                            // without touching navigator history or selection mode.
                            viewModel.selectedEntry.value = null
                            viewModel.reload()
                        },
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Icon(
                        painter = painterResource(R.drawable.jk_bt_folder_open_vector_wo_bg),
                        contentDescription = stringResource(R.string.folder),
                    )

                    Spacer(modifier = Modifier.width(16.dp))

                    Text(currentSelection.name)
                }
            }

            val searchResults = viewModel.searchResults
            // Covers both an empty result and a load still in progress. NoItemsOrLoading gets
            // isLoading to tell these apart.
            if (searchResults.isEmpty()) {
                NoItemsOrLoading(viewModel.isLoading.value)
            } else {
                // A 16 dp start indent, applied only while an entry is selected, sets the items
                // apart from the header row above.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = if (currentSelection != null) 16.dp else 0.dp)
                ) {
                    // isSelected is passed as false for every chip, so no chip is drawn in the
                    // selected state from here.
                    items(searchResults) { item ->
                        filterChip(item, false, onClick) { onEditClick(item) }
                    }
                }
            }
        }
    }

    /**
     * Draws one chip. A tap calls onItemClick, and a long press enters selection mode. The
     * subtitle is the count from findByParentId for the item's id. It is remembered per item, so
     * it is computed once while that item stays composed. The leading edit icon appears only on
     * the entry that is the selected one by reference. The trailing slot shows, in priority order,
     * a pin, a checkbox in selection mode, or a location icon.
     */
    @Composable
    private fun filterChip(
        item: DbItemRef,
        isSelected: Boolean,
        onItemClick: (DbItemRef) -> Unit,
        onEditClick: () -> Unit
    ) {
        FilterChip(
            onClick = { onItemClick(item) },
            // A long press enters selection mode with this entry checked. The press is watched
            // before the chip's own click takes it, and its release is then no click.
            modifier = Modifier.pointerInput(item) {
                awaitEachGesture {
                    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                    // Neither released nor taken by a scroll within the long-press time.
                    if (withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) { waitForUpOrCancellation(PointerEventPass.Initial) ?: Unit } == null) {
                        // Fires once the long-press timeout passes with the pointer still down.
                        // withTimeoutOrNull returns null only on timeout, because a cancelled wait
                        // is mapped to Unit.
                        viewModel.selectAll.value = true
                        if (item !in viewModel.entries) viewModel.entries.add(item)
                        viewModel.updateSelectionState()
                        // Consumes the release so the chip's onClick does not also treat the long
                        // press as a tap.
                        waitForUpOrCancellation(PointerEventPass.Initial)?.consume()
                    }
                }
            },
            label = {
                val title = item.name
                val subTitle = "${remember(item) { viewModel.repository.findByParentId(item.id).size }}"
                with(MaterialTheme) {
                    TwoLineIconRow(
                        painterResource(R.drawable.ic_layers_black_24dp),
                        title,
                        subTitle,
                        colorScheme.primary,
                        titleTypography = typography.titleMedium,
                        titleFontWeight = FontWeight.Bold,
                        subtitleColor = if (isSystemInDarkTheme()) Color.LightGray else Color.DarkGray,
                        subtitleTypography = typography.bodyMedium,
                    )
                }
            },
            selected = isSelected,
            leadingIcon = {
                if (viewModel.selectedEntry.value === item) {
                    // Shown only when selectedEntry is this same object (===). An equal but
                    // different instance from a reload gets no edit icon.
                    Icon(
                        Icons.Filled.Edit,
                        contentDescription = stringResource(R.string.data),
                        modifier = Modifier.clickable {
                            onEditClick()
                        }
                    )
                }
            },
            trailingIcon = {
                if (item.pinned) {
                    // A pinned item shows the pin even in selection mode, so its checkbox never
                    // appears; it can still be checked by a long press.
                    Icon(
                        Icons.Filled.PushPin,
                        contentDescription = stringResource(R.string.pin),
                        modifier = Modifier.clickable {
                            viewModel.pinnedInfoVisible.value = true
                        }
                    )
                } else if (viewModel.selectAll.value) {
                    // Checked state is read from entries on each composition, so a long press that
                    // adds the item shows as checked on the next recomposition.
                    val isChecked = viewModel.entries.contains(item)
                    Checkbox(
                        checked = isChecked,
                        onCheckedChange = { checked ->
                            if (checked) {
                                // Adds without the containment check used by the long press; the
                                // box can be checked only while it shows unchecked.
                                viewModel.entries.add(item)
                            } else {
                                viewModel.entries.remove(item)
                            }
                        },
                        colors = CheckboxDefaults.colors(
                            checkedColor = MaterialTheme.colorScheme.primary,
                            uncheckedColor = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                    )
                } else {
                    Icon(
                        Icons.Filled.LocationOn,
                        contentDescription = stringResource(R.string.location),
                    )
                }
            },
        )
    }

    /**
     * Lists every SortMode as a chip. Choosing one applies the order, saves its ordinal, and
     * closes the dialog. The current mode is marked by comparing ordinals.
     */
    @Composable
    fun SortOrderDialog() {
        Dialog(onDismissRequest = { viewModel.sortOrderDialogVisible.value = false }) {
            CenteredSmallCard {
                Text(
                    text = stringResource(R.string.sort_order),
                    modifier = Modifier.padding(6.dp),
                    style = MaterialTheme.typography.titleMedium,
                )

                LazyColumn(
                    modifier = Modifier.padding(4.dp)
                ) {
                    // SortMode.entries is in declaration order, the same order onCreate indexes
                    // into. Reordering the enum changes which mode a stored number restores.
                    items(SortMode.entries) { entry ->
                        FilterChip(
                            modifier = Modifier,
                            label = { Text(text = stringResource(entry.labelResId)) },
                            onClick = {
                                with(viewModel) {
                                    // sortOrder is set before onSortOrderSelected runs, so the
                                    // view model already holds the new mode during that call.
                                    sortOrder.value = entry
                                    onSortOrderSelected(entry)
                                    // edit(true) commits synchronously rather than applying in the
                                    // background, so the choice is on disk before the dialog
                                    // closes.
                                    privatePrefs.edit(true) {
                                        putInt("sortOrder", entry.ordinal)
                                    }
                                    // Cleared last; this removes the dialog, because
                                    // ShapeListContent composes it only while this flag is true.
                                    sortOrderDialogVisible.value = false
                                }
                            },
                            selected = entry.ordinal == viewModel.sortOrder.value.ordinal,
                            leadingIcon = {
                                Icon(
                                    Icons.AutoMirrored.Filled.Sort,
                                    contentDescription = stringResource(entry.labelResId),
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The default sort index when no sortOrder preference is stored, so a first start uses
         * SortMode.entries[0].
         */
        const val NONE = 0
    }
}
