/*
 * Imports a spatial shape file handed to the activity as the intent's data URI and lets the user
 * review and configure it before the import starts. onCreate passes the URI to the view model in a
 * coroutine and then sets a Compose screen that is either portrait or landscape. The screen holds
 * a feature summary, a CRS picker, the option toggles and the cancel and start buttons. All screen
 * state lives in the view model, and every composable reads it and routes user actions back
 * through its methods. Until the view model holds a summary, the summary pane is left out of the
 * layout.
 */
package com.miberen.mapapp.wizard

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeGestures
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ImportShapeViewModel
import unnamed.ImportSummary
import unnamed.ImportSummaryView

/**
 * An activity handling the import process of spatial data (shape) files,
 * e.g. from a content provider. Show a wizard to support the user during the import workflow.
 */
class JPCImportShapeActivity : ComponentActivity() {

    /**
     * The viewModels delegate creates the view model lazily on first access and scopes it to this
     * activity, so the same instance outlives configuration changes that recreate the activity.
     */
    private val viewModel by viewModels<ImportShapeViewModel>()

    // handed to the summary view to react on the selection of a feature
    private val onFeatureSelected: (Int, Boolean) -> Unit = { index, selected ->
        viewModel.onFeatureSelected(index, selected)
    }

    /**
     * onCreate runs again each time the activity is recreated, so with the same intent data init
     * is called again on the view model instance that was kept.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the window is set up edge to edge before anything is
        // drawn; the Scaffold padding passed to the previews keeps the content clear of the system
        // bars.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // Without a data URI no init call is made, and the screen still renders from whatever
        // state the view model already holds.
        intent.data?.let { file ->
            val importViewModel = viewModel
            // lifecycleScope cancels this coroutine when the activity is destroyed, so an init
            // still running at that point is abandoned. Because it is only launched, setContent
            // below runs before init has finished.
            lifecycleScope.launch {
                importViewModel.init(this@JPCImportShapeActivity, file)
            }
        }

        // The flag is read once here, so the layout stays fixed for the lifetime of this activity
        // instance.
        val isLandscape = resources.getBoolean(R.bool.landscape)

        // Both previews get the current summary as an argument, but each reads
        // viewModel.importSummary.value again itself to decide what to show.
        setContent {
            Scaffold(
                topBar = { TopBar() }
            ) { pv ->
                if (isLandscape) {
                    LandscapePreview(pv, viewModel.importSummary.value)
                } else {
                    PortraitPreview(pv, viewModel.importSummary.value)
                }
            }
        }
    }

    /**
     * Top bar with a fixed title; the back arrow is shown only while the view model's showNavUp is
     * true.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun TopBar() {
        val stepName = stringResource(R.string.shapes)
        TopAppBar(title = {
            Text(text = stepName)
        },
            navigationIcon = {
                if (viewModel.showNavUp) {
                    // Going through the back dispatcher lets any registered back callbacks run
                    // before the default behaviour, unlike the cancel button, which calls finish()
                    // directly.
                    IconButton(onClick = {
                        onBackPressedDispatcher.onBackPressed()
                    }) {
                        // The null content description leaves the icon without a spoken label for
                        // accessibility services.
                        Icon(Icons.AutoMirrored.Default.ArrowBack, null)
                    }
                }
            })
    }

    // the quantity is only appended when it is not zero
    @Composable
    fun getFeatureLabel(featureResId: Int, quantity: Int): String {
        // For quantity 0 only the resource text is returned; for quantity 3 the result is the
        // resource text followed by " (3)". Any non-zero value is appended, negative ones
        // included.
        return if (quantity == 0) {
            stringResource(featureResId)
        } else {
            "${stringResource(featureResId)} ($quantity)"
        }
    }


    /**
     * Vertical layout: summary on top, then the CRS and options cards, then the buttons.
     */
    @Composable
    fun PortraitPreview(paddingValues: PaddingValues, step: ImportSummary?) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            horizontalAlignment = Alignment.Start
        ) {
            val summary = viewModel.importSummary.value
            // The summary column and the cards column each have weight .5, so when both are
            // present they split the height left after the buttons equally. With no summary, the
            // cards column is the only weighted child and takes all of that height.
            if (summary != null) {
                Column(
                    modifier = Modifier
                        .weight(.5f)
                ) {
                    // Feature selection in the summary list is forwarded through onFeatureSelected
                    // to the view model.
                    ImportSummaryView(
                        Modifier
                            .fillMaxSize()
                            .padding(6.dp),
                        summary,
                        { },
                        onFeatureSelected
                    )
                }
            }

            // The CRS card sits above the options card, and both share this half of the height.
            Column(
                modifier = Modifier
                    .weight(.5f)
            ) {
                InputCRS(
                    modifier = Modifier
                        .fillMaxWidth())

                ImportOptions(
                    modifier = Modifier
                        .fillMaxWidth())
            }

            // Only the horizontal safe-gesture insets are applied. Fixing the direction to Ltr
            // makes start the left edge and end the right edge, so the buttons stay out of the
            // side gesture zones.
            val gesturePadding = WindowInsets.safeGestures.asPaddingValues()
            Column(modifier = Modifier
                .padding(
                    start = gesturePadding.calculateStartPadding(LayoutDirection.Ltr),
                    end = gesturePadding.calculateEndPadding(LayoutDirection.Ltr)
                )) {
                // This column has no weight, so it is measured at its natural height before the
                // weighted columns share the rest, which keeps the buttons at the bottom.
                BottomButtons(viewModel.canExecuteImport.value)
            }
        }
    }

    /**
     * Horizontal layout: summary on the left half and, on the right, only the options card above
     * the buttons. Unlike the portrait layout, this one has no CRS card.
     */
    @Composable
    fun LandscapePreview(paddingValues: PaddingValues, step: ImportSummary?) {
        Row(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start
        ) {
            val summary = viewModel.importSummary.value
            // With no summary, the right column is the only weighted child and fills the full
            // width.
            if (summary != null) {
                Column(
                    modifier = Modifier
                        .weight(.5f)
                    , verticalArrangement = Arrangement.Top
                ) {
                    ImportSummaryView(
                        Modifier
                            .fillMaxSize()
                            .padding(6.dp),
                        summary,
                        { },
                        onFeatureSelected
                    )
                }
            }

            Column(
                modifier = Modifier
                    .weight(.5f)
                    , verticalArrangement = Arrangement.Top
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // Weight 1f lets the options card take all height in this column except what
                    // the buttons need, which pushes the buttons to the bottom edge.
                    ImportOptions(
                        modifier = Modifier
                            .weight(1f)
                    )

                    // Same horizontal-only gesture padding as in the portrait layout.
                    val gesturePadding = WindowInsets.safeGestures.asPaddingValues()
                    Column(
                        modifier = Modifier
                            .padding(
                                start = gesturePadding.calculateStartPadding(LayoutDirection.Ltr),
                                end = gesturePadding.calculateEndPadding(LayoutDirection.Ltr)
                            )
                    ) {
                        BottomButtons(viewModel.canExecuteImport.value)
                    }
                }
            }

        }
    }

    /**
     * Row with the cancel button and the button to start the import
     *
     * @param canExecuteImport enables the button that starts the import
     */
    @Composable
    fun BottomButtons(
        canExecuteImport: Boolean
    ) {
        // Both buttons have weight .5, so they split the row width left after the 16 dp spacer
        // equally.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Button(
                modifier = Modifier
                    .weight(.5f),
                onClick = { finish() }
            ) {
                Text(stringResource(id = android.R.string.cancel))
            }

            // separator
            Spacer(modifier = Modifier.width(16.dp))

            // Start stays disabled until the view model reports that an import can be executed;
            // onImport is the only path from this screen into the import itself.
            Button(
                modifier = Modifier
                    .weight(.5f),
                onClick = { viewModel.onImport() },
                enabled = canExecuteImport
            ) {
                Text(stringResource(R.string.start_import))
            }
        }
    }



    /**
     * Card with the options for the import.
     *
     * @param modifier apply the [Modifier] to the card
     */
    @Composable
    fun ImportOptions(
        modifier: Modifier
    ) {
        // For the first toggle, a summary with hasLine == 1 gives the single-line label with "
        // (1)". Any other value uses the multi-line label with that count. A null summary counts
        // as 0 and so shows the multi-line label with no count. Both toggles can only be switched
        // while importItemsEnabled is true.
        Card(
            modifier = modifier
                .padding(6.dp),
            content = {
                Column(modifier = Modifier.padding(9.dp)) {
                    // headline for the card
                    Text(
                        modifier = Modifier.padding(6.dp),
                        text = stringResource(id = R.string.options),
                        style = MaterialTheme.typography.headlineMedium
                    )
                    // toggles for the feature types
                    ToggleWithText(
                        text = if (viewModel.importSummary.value?.hasLine == 1) getFeatureLabel(
                            R.string.line,
                            1
                        ) else getFeatureLabel(R.string.multi_line, viewModel.importSummary.value?.hasLine ?: 0),
                        checked = viewModel.importJPCKpl,
                        enabled = viewModel.importItemsEnabled.value,
                        onCheckedChange = { viewModel.importJPCKpl = it })
                    // Both branches use the same line_in_area resource, so the label differs only
                    // by count: hasLine 1 gives " (1)", hasLine 4 gives " (4)", and a null summary
                    // or 0 gives no count.
                    ToggleWithText(
                        text = if (viewModel.importSummary.value?.hasLine == 1) getFeatureLabel(
                            R.string.line_in_area,
                            1
                        ) else getFeatureLabel(R.string.line_in_area, viewModel.importSummary.value?.hasLine ?: 0),
                        checked = viewModel.importJPCDracheninsel,
                        enabled = viewModel.importItemsEnabled.value,
                        onCheckedChange = { viewModel.importJPCDracheninsel = it })
                }
            })
    }

    /**
     * Card for selecting the CRS of the input data.
     *
     * @param modifier apply the [Modifier] to the card
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun InputCRS(
        modifier: Modifier
    ) {
        Card(modifier = modifier
            .padding(6.dp),
            content = {
                Column(modifier = Modifier.padding(9.dp)) {
                    Text(
                        modifier = Modifier.padding(6.dp),
                        text = stringResource(id = R.string.input_crs_id),
                        style = MaterialTheme.typography.headlineMedium
                    )

                    // A dropdown is offered only when there are at least two CRS settings. With
                    // one or none, a read-only field just shows the view model's selected text.
                    when (viewModel.availableInputCrsSettings.size > 1) {
                        true -> {
                            // Expansion is held in the view model, so the box only opens or closes
                            // when expandInputCRSOptionMenu is written back here.
                            ExposedDropdownMenuBox(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 32.dp,
                                        bottom = 0.dp
                                    ),
                                expanded = viewModel.expandInputCRSOptionMenu,
                                onExpandedChange = { expanded ->
                                    viewModel.expandInputCRSOptionMenu = expanded
                                }
                            ) {
                                // menuAnchor makes this field the anchor the dropdown opens from;
                                // being read-only, it changes only through a menu selection.
                                TextField(
                                    modifier = Modifier
                                        .menuAnchor()
                                        .fillMaxWidth(),
                                    value = viewModel.inputCrsMenuSelectedText,
                                    onValueChange = { index ->
                                        viewModel.inputCrsMenuSelectedText = index
                                    },
                                    label = {
                                        Text(
                                            stringResource(id = R.string.input_crs_id)
                                        )
                                    },
                                    readOnly = true,
                                    singleLine = true,
                                    trailingIcon = {
                                        if (viewModel.availableInputCrsSettings.size > 0) {
                                            ExposedDropdownMenuDefaults.TrailingIcon(expanded = viewModel.expandInputCRSOptionMenu)
                                        }
                                    }
                                )


                                // Dismissing by tapping outside just collapses the menu and leaves
                                // the selection unchanged.
                                ExposedDropdownMenu(
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    expanded = viewModel.expandInputCRSOptionMenu,
                                    onDismissRequest = {
                                        viewModel.expandInputCRSOptionMenu =
                                            false
                                    }
                                ) {
                                    // One entry per available setting, in the view model's list
                                    // order.
                                    viewModel.availableInputCrsSettings.forEach { crs ->
                                        DropdownMenuItem(
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            text = {
                                                Text(
                                                    when (crs.wkt.isNullOrEmpty()) {
                                                        // A setting whose wkt is null or empty is labelled
                                                        // with the "maybe" string; one with a non-empty wkt
                                                        // gets the "confirmed" string.
                                                        true -> "${crs.displayString} ${stringResource(R.string.maybe)}"
                                                        else -> "${crs.displayString} ${stringResource(R.string.confirmed)}"
                                                    }
                                                )
                                            },
                                            onClick = {
                                                viewModel.onInputCrsSelected(crs)
                                                viewModel.expandInputCRSOptionMenu = false
                                            }
                                        )
                                    }
                                }
                            }

                        }

                        else -> {
                            // The read-only field ignores edits; its empty onValueChange only
                            // satisfies the parameter.
                            TextField(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                value = viewModel.inputCrsMenuSelectedText,
                                onValueChange = { },
                                label = {
                                    Text(
                                        stringResource(id = R.string.input_crs_id)
                                    )
                                },
                                readOnly = true,
                                singleLine = true
                            )
                        }
                    }

                }
            }
        )
    }

    /**
     * AlertDialog displaying the input field to enter a file name for the file to be exported to the device
     */
    @Composable
    fun ShowImportNameDialogDialog() {
        // remember keeps the same FocusRequester across recompositions, so the one attached to the
        // text field is the one that receives the focus request.
        val focusRequester = remember { FocusRequester() }

        // Dismissing the dialog and pressing cancel both call onSaveGPXFilename with null. Only
        // the confirm button saves the file.
        AlertDialog(
            onDismissRequest = {
                viewModel.onSaveGPXFilename(null)
            },
            icon = {
                Icon(Icons.Default.Edit, null)
            },
            title = {
                Text(stringResource(R.string.export_as_gpx))
            },
            text = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each keystroke is written straight to saveFilename, which also drives
                    // whether the confirm button is enabled.
                    TextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        value = viewModel.saveFilename.value,
                        onValueChange = { viewModel.saveFilename.value = it },
                        label = {
                            Text(stringResource(R.string.filename))
                        },
                        singleLine = true
                    )
                }
            },
            dismissButton = {
                Button(
                    onClick = {
                        viewModel.onSaveGPXFilename(null)
                    },
                ) {
                    // Cancel uses the app's own cancel string, while the bottom buttons use the
                    // platform android.R.string.cancel.
                    Text(stringResource(R.string.cancel))
                }
            },
            confirmButton = {
                Button(
                    onClick = {
                        viewModel.saveAsFile(this@JPCImportShapeActivity)
                    },
                    enabled = viewModel.saveFilename.value.isNotEmpty()
                ) {
                    // Confirm is enabled only for a non-empty file name and passes the activity to
                    // saveAsFile.
                    Text(stringResource(R.string.ok))
                }
            }
        )

        // Focus is requested in an effect, which runs after composition, because a FocusRequester
        // has to be attached through its modifier before requestFocus is called. The Unit key
        // makes it run once per time the dialog enters composition.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }

    /**
     * The switch is fully hoisted: it shows only the checked value passed in, so a tap changes
     * what is displayed only after the caller stores the new value and the row recomposes.
     */
    @Composable
    fun ToggleWithText(text: String, checked: Boolean, enabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(9.dp)
            , verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(
                checked = checked,
                onCheckedChange = { onCheckedChange(it) },
                enabled = enabled
            )

            // A zero-size spacer padded by 9 dp on every side takes 18 dp, leaving an 18 dp gap
            // between the switch and its label.
            Spacer(Modifier.padding(9.dp))

            Text(text = text)
        }
    }
}
