/*
 * Runs the screen for importing several shapes at once. onCreate asks the view model to fetch the
 * shapes behind the launching intent's URI, then sets the content through ImportShapesContent. The
 * composables build a list/detail scaffold: the list names each entry of viewModel.shapeList, and
 * the detail pane maps the clicked shape around the centre of its bounding box. importShapes is
 * reached from the list's button and, through importHandler, from the map view; it saves each
 * cached shape through ShapeRepository, then opens JPCShapeListActivity and finishes. The screens
 * share the view model's shapeList, shapeCache, importEnabled and showImportDialog.
 */
package com.miberen.mapapp.wizard

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.layout.AnimatedPane
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffold
import androidx.compose.material3.adaptive.layout.ListDetailPaneScaffoldRole
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.miberen.germany.R
import com.miberen.mapapp.MapViewState
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.shapes.JPCShapeListActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ImportShapesContent
import unnamed.ShapeImportViewModel
import unnamed.ShapeRepository
import unnamed.ShapesMapView

class JPCImportMultipleShapesActivity : ComponentActivity() {

    /**
     * Wraps importShapes as a plain () -> Unit so ShapesMapView can be given it; importShapes only
     * runs when the lambda is invoked, not when the activity is built.
     */
    val importHandler: () -> Unit = { importShapes() }

    /**
     * The viewModels() delegate keeps the model across configuration changes, so the listed and
     * cached shapes survive a rotation.
     */
    val viewModel: ShapeImportViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // A fetch is started only when the launching intent carries a data URI; without one,
        // content is still set but nothing is loaded here.
        intent.data?.let { uri ->
            val model = viewModel
            model.scope.launch {
                // Inside launch, this is the CoroutineScope, so the activity has to be passed with
                // the qualified this@JPCImportMultipleShapesActivity.
                model.fetchAndShowUri(uri, this@JPCImportMultipleShapesActivity)
            }
        }

        setContent {
            ImportShapesContent(this)
        }
    }

    fun importShapes() {
        val model = viewModel
        // only shapes that have a loaded entry are imported
        val data = model.shapeList.toList().mapNotNull { model.shapeCache[it] }
        // For example, if shapeList holds A, B and C but only A and C have cache entries, two
        // shapes are saved; if none has one, the method returns here and the screen stays open
        // with no navigation.
        if (data.isEmpty()) return

        val shapeRepost = ShapeRepository.getInstance(this)
        // The save is launched and not awaited, so the dialog reset, navigation and finish below
        // run right away while saveShapes keeps going in the view model's scope.
        model.scope.launch {
            model.saveShapes(shapeRepost, this@JPCImportMultipleShapesActivity, data)
        }

        // Clearing the flag stops MapDetailsView from composing the Card with ImportDialog.
        viewModel.showImportDialog.value = false

        val intent = Intent(this, JPCShapeListActivity::class.java)
        startActivity(intent)
        // finish removes this screen from the back stack, so Back from the shape list does not
        // lead back here.
        finish()
    }

    /**
     * A top bar titled with R.string.shapes, whose navigation icon slot is filled by
     * TopBarIconContent with this activity, the scope and the navigator.
     */
    @OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    fun TopBar(scope: CoroutineScope, navigator: ThreePaneScaffoldNavigator<Any>){
        val navIcEDesc = stringResource(R.string.shapes);
        TopAppBar(
            title = {
                Text(navIcEDesc)
            },
            navigationIcon = {
                TopBarIconContent(
                    this@JPCImportMultipleShapesActivity,
                    scope,
                    navigator
                )
            },
        )
    }

    /**
     * The shape list, and beside or instead of it the map of the shape clicked last.
     */
    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    @Composable
    fun ItemList(scope: CoroutineScope, navigator: ThreePaneScaffoldNavigator<Any>) {
        // Directive and value both come from the navigator, so which panes appear follows each
        // navigateTo call.
        ListDetailPaneScaffold(
            directive = navigator.scaffoldDirective,
            value = navigator.scaffoldValue,
            listPane = {
                AnimatedPane {
                    // The clicked shape becomes the content key of the Detail destination, which
                    // the detail pane reads back below.
                    ShapesImportList(PaddingValues()) { shape ->
                        scope.launch { navigator.navigateTo(ListDetailPaneScaffoldRole.Detail, shape) }
                    }
                }
            },
            detailPane = {
                AnimatedPane {
                    // The safe cast yields null when there is no destination or the key has
                    // another type, and the pane then stays empty.
                    val shape = navigator.currentDestination?.contentKey as? ShapeToImport
                    // The map is also skipped while the shape has no entry in shapeCache yet.
                    shape?.let { viewModel.shapeCache[it] }?.let {
                        MapDetailsView(PaddingValues(), MapViewState(BBox84.centerOf(it.getBBox()), 12, 0f, 1f))
                    }
                }
            },
        )
    }

    @Composable
    fun ShapesImportList(values: PaddingValues, onShapeClick: (ShapeToImport) -> Unit){
        Column(
            modifier = Modifier
                .padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // weight(1f) gives the list all height left over, so the button row below stays
            // visible however many shapes there are.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
            ) {
                items(viewModel.shapeList){ shape ->
                    Text(
                        shape.name,
                        modifier = Modifier.clickable { onShapeClick(shape) }
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // This button and importHandler lead to the same importShapes path; it can be
                // pressed only while importEnabled holds true.
                Button(
                    onClick = {
                        importShapes()
                    },
                    enabled = viewModel.importEnabled.value
                ) {
                    Text(stringResource(R.string.import_shapes))
                }
            }


        }
    }

    @Composable
    fun MapDetailsView(values: PaddingValues, mapState: MapViewState){
        Column(
            modifier = Modifier
                .padding(values)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The map column takes the remaining height, so the dialog card below it gets only the
            // room it needs.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ShapesMapView(
                    Modifier
                        .fillMaxSize()
                        .padding(6.dp),
                    mapState,
                    {},
                    importHandler,
                )
            }
            // The card appears only while showImportDialog is true; both dismissing the dialog and
            // importShapes set it to false.
            if (viewModel.showImportDialog.value) {
                Card {
                    ImportDialog()
                }
            }
        }
    }

    @Composable
    fun ImportDialog() {
        // remember keeps one FocusRequester across recompositions, so the effect below targets the
        // same requester that is attached to the Card.
        val inputFocusRequester = remember { FocusRequester() }

        Dialog(
            onDismissRequest = {
                viewModel.showImportDialog.value = false
            }
        ) {
            Card(
                modifier = Modifier
                    .focusRequester(inputFocusRequester)
                    .focusable()
            ) {
            }
        }

        // With Unit as key, the effect runs once each time ImportDialog enters the composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            inputFocusRequester.requestFocus()
        }
    }
}
