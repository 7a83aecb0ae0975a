/*
 * Holds the composable bodies of several activity screens and selects one of them by kind each
 * time the object is invoked. Each instance captures two values, first and second, when it is
 * built. A call passes the body's receiver or parameter as p1, the Composer as p2 and the change
 * mask as p3. invoke sends these to a private builder, which casts first and second to the types
 * it needs. The builder then hands a composable lambda to runContent, which casts the lambda to
 * its compiled form and calls it. Every builder returns Unit, while a kind with no builder returns
 * null.
 */
package unnamed

import android.text.Spannable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material.TabKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.material3.`TabRowKt$TabRowImpl$1$scope$1$1`
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.layout.PaneExpansionState
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldKt
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScopeImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.hdprinting.HDPrintPreviewActivity
import com.miberen.mapapp.backup.JPCBackupActivity
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity
import com.miberen.mapapp.messages.MessageListActivity
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.wizard.ImportSwitchActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import me.saket.telephoto.zoomable.coil3.ZoomableAsyncImage
import me.saket.telephoto.zoomable.rememberZoomableImageState
import me.saket.telephoto.zoomable.rememberZoomableState

/**
 * The kinds of [ComposeLambda2] that draw other versions' screens (HD print configure and
 * preview, import switch, backup results, bottom sheet button, shape import, shape list, map data
 * sets, message list), moved here unchanged: the classes and members they need exist in no file of
 * this version, and nothing of this version builds these kinds. So this file stays out of the build.
 */
class ComposeLambda2OtherKinds(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?) -> Any? {

    // Calls a composable body in its compiled form, which takes the composer and change flags after the argument.
    @Suppress("UNCHECKED_CAST")
    private fun <T> runContent(argument: Any?, composer: Any?, changed: Any?, content: @Composable (T) -> Unit): Any {
        (content as (T, Composer, Int) -> Unit)(argument as T, composer as Composer, changed as Int)
        // Returning Unit gives every builder the same result as a composable lambda, so invoke can
        // return it directly.
        return Unit
    }

    // Row content in MessageListActivity; only reads the view model state.
    private fun messageListTrailing(p1: Any?, p2: Any?, p3: Any?): Any {
        // These casts run when invoke is called, before anything is composed. A wrong captured
        // type therefore throws immediately, even if the body would never use the value.
        val activity = first as MessageListActivity
        return runContent<RowScope>(p1, p2, p3) {
            activity.viewModel().uiState.value
        }
    }

    // Value row with an info icon in the numeric details column of JPCShapeListActivity.
    private fun shapeListTrailing(p1: Any?, p2: Any?, p3: Any?): Any {
        // In this builder first is the ShapeDetail and second is the activity; other builders use
        // the opposite order, so check the order when you create an instance.
        val detail = first as ShapeDetail
        val activity = second as JPCShapeListActivity
        return runContent<ColumnScope>(p1, p2, p3) {
            Column(
                modifier = Modifier.padding(9.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The text comes from detail.format(activity) on every composition, and only
                    // its start side is padded.
                    Text(text = detail.format(activity), modifier = Modifier.padding(start = 6.dp))
                    // The click handler is a new ShapeListCallback built on each composition. It
                    // is passed the activity and the fixed code 13.
                    Icon(
                        imageVector = Icons.Default.Info,
                        contentDescription = stringResource(R.string.more_info),
                        modifier = Modifier.clickable(onClick = ShapeListCallback(activity, 13)),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
            }
        }
    }

    // Input dialog content of JPCImportMultipleShapesActivity.
    private fun defineExtensionField(p1: Any?, p2: Any?, p3: Any?): Any {
        // The focusRequester modifier below attaches this requester to the text field, so whoever
        // holds the same requester can move focus into the field.
        val focusRequester = first as FocusRequester
        val activity = second as JPCImportMultipleShapesActivity
        return runContent<ColumnScope>(p1, p2, p3) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The field shows whatever textInput holds at composition time. A typed edit
                    // appears only after ActivityCallback(activity, 7) writes it back and the body
                    // is composed again.
                    val value = activity.viewModel().textInput.value
                    OutlinedTextField(
                        value = value,
                        onValueChange = ActivityCallback(activity, 7),
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        label = ImportMultipleShapesLambdas.textFieldLabel,
                    )
                    // SpaceBetween puts the two text buttons at opposite ends of the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // ImportDialogClick gets code 1 here and code 2 for the second button,
                        // which is the only thing that tells the two buttons apart.
                        TextButton(
                            onClick = ImportDialogClick(activity, 1),
                            content = ImportMultipleShapesLambdas.firstButtonContent,
                        )
                        TextButton(
                            onClick = ImportDialogClick(activity, 2),
                            content = ImportMultipleShapesLambdas.secondButtonContent,
                        )
                    }
                }
            }
        }
    }

    // Result card content of JPCBackupActivity.
    private fun backupResults(p1: Any?, p2: Any?, p3: Any?): Any {
        // The order here is second as the activity and first as the BackupResult, the reverse of
        // the shape list builder.
        val activity = second as JPCBackupActivity
        val result = first as BackupResult
        return runContent<ColumnScope>(p1, p2, p3) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                val success = result.success
                val log = result.log
                val backupFile = result.backupFile
                // When success is false the heading is left out, but the spacers and details below
                // are still laid out.
                if (success) {
                    Text(
                        text = stringResource(R.string.op_finished_successfully),
                        fontWeight = FontWeight.Bold,
                    )
                }
                // A Spacer with no size and 8.dp of padding on every side takes 16dp vertically.
                // The 6.dp spacer below takes 12dp and the 16.dp one takes 32dp.
                Spacer(modifier = Modifier.padding(8.dp))
                val style = MaterialTheme.typography.labelMedium
                // Each detail line is drawn only when its value is present, so a result with no
                // file and no log shows only the spacers.
                if (backupFile != null) {
                    Text(text = "• ${backupFile.absolutePath}", style = style)
                }
                Spacer(modifier = Modifier.padding(6.dp))
                if (log != null) {
                    Text(text = "• ".plus(log), style = style)
                }
                // The status message is read from the view model on every composition. When it is
                // non-null it is shown centred and bold below the details.
                val messages = activity.viewModel().statusMessage.value
                if (messages != null) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spacer(modifier = Modifier.padding(16.dp))
                        Text(text = messages, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.labelMedium)
                    }
                }
            }
        }
    }

    // Icon and label of a bottom sheet button.
    private fun bottomSheetButton(p1: Any?, p2: Any?, p3: Any?): Any {
        // The label is used both as the icon's content description and as the visible text next to
        // it.
        val icon = first as ImageVector
        val label = second as String
        return runContent<RowScope>(p1, p2, p3) {
            Icon(imageVector = icon, contentDescription = label)
            // The spacer leaves an 8dp gap between the icon and the label.
            Spacer(modifier = Modifier.width(8.dp))
            Text(text = label)
        }
    }

    // Dropdown menu entries of MapDataSetsListActivity.
    private fun mapDataSetsMenu(p1: Any?, p2: Any?, p3: Any?): Any {
        // The expanded state is not read here. It is passed to both click handlers, and the index
        // 0 or 1 tells the two entries apart.
        val mapTool = first as MapDataSetsListActivity
        val lextMenuExpanded = second as MutableState<*>
        return runContent<ColumnScope>(p1, p2, p3) {
            DropdownMenuItem(
                text = MapDataSetsListLambdas.firstMenuText,
                onClick = MapDataSetsMenuClick(mapTool, lextMenuExpanded, 0),
            )
            DropdownMenuItem(
                text = MapDataSetsListLambdas.secondMenuText,
                onClick = MapDataSetsMenuClick(mapTool, lextMenuExpanded, 1),
            )
        }
    }

    // Import format choice of ImportSwitchActivity.
    private fun importSwitchStep(p1: Any?, p2: Any?, p3: Any?): Any {
        // Because of erasure this cast only checks for a MutableState. An element that is not an
        // ImportFormat would fail later, in the when below.
        @Suppress("UNCHECKED_CAST")
        val formatOptions = first as MutableState<List<ImportFormat>>
        val activity = second as ImportSwitchActivity
        return runContent<ColumnScope>(p1, p2, p3) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = stringResource(R.string.choose_import_format),
                    modifier = Modifier.padding(8.dp),
                )
                // One row is drawn per option, in list order. An empty list leaves only the
                // heading and the import button.
                val options = formatOptions.value
                for (format in options) {
                    // A row is marked selected when its format equals the format the view model
                    // currently holds.
                    val selected = activity.viewModel().selectedFormat.value == format
                    // Since this when is used as a value, it must cover every ImportFormat entry,
                    // so a new entry needs a label here. WAYPOINTS_TRACKS_ROUTES joins three
                    // strings with a comma and a space.
                    val radioTxt = when (format) {
                        ImportFormat.MAP -> activity.getString(R.string.map)
                        ImportFormat.WAYPOINTS_TRACKS_ROUTES -> activity.getString(R.string.waypoints) + ", " +
                            activity.getString(R.string.tracks) + ", " + activity.getString(R.string.routes)
                        ImportFormat.SHAPE -> activity.getString(R.string.shape)
                        ImportFormat.SHAPES -> activity.getString(R.string.shapes)
                        ImportFormat.BACKUP -> activity.getString(R.string.backup)
                    }
                    // Selecting a row builds ImportSwitchClick with the activity first. The import
                    // button below uses the other argument order, with the format first.
                    FormatOptionRow(text = radioTxt, selected = selected, onSelect = ImportSwitchClick(activity, format))
                }
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The button stays disabled until a format is selected, that is, while
                    // selectedFormat is null.
                    val importType = activity.viewModel().selectedFormat.value
                    Button(
                        onClick = ImportSwitchClick(importType, activity),
                        enabled = importType != null,
                        content = ImportSwitchLambdas.importButtonContent,
                    )
                }
            }
        }
    }

    // Zoomable print preview of HDPrintPreviewActivity, shown once an image path is set.
    private fun printPreview(p1: Any?, p2: Any?, p3: Any?): Any {
        // The image path may be null. In that case the body emits nothing at all, not even the
        // background.
        val activity = second as HDPrintPreviewActivity
        val previewImagePath = first as String?
        return runContent<PaddingValues>(p1, p2, p3) { padding ->
            if (previewImagePath != null) {
                // Box draws its children in order, so the screen content composed after the image
                // is drawn on top of it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(MaterialTheme.colorScheme.inverseSurface),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Because the zoom state is remembered at this position, pan and zoom survive
                    // recomposition as long as the Box stays in the tree.
                    val zoomableState = rememberZoomableState()
                    Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        ZoomableAsyncImage(
                            model = previewImagePath,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            state = rememberZoomableImageState(zoomableState),
                            alignment = Alignment.Center,
                            contentScale = ContentScale.Fit,
                        )
                    }
                    // The scaffold padding reaches only the screen content. The image fills the
                    // whole box regardless of it.
                    activity.ScreenContent(padding)
                }
            }
        }
    }

    // Animated content of HDPrintConfigureActivity.
    private fun hdConfigure(p1: Any?, p2: Any?, p3: Any?): Any {
        // Here the padding is the value captured in second, not anything the animation passes in.
        // The AnimatedVisibilityScope receiver is not used by the body.
        val activity = first as HDPrintConfigureActivity
        val padding = second as PaddingValues
        return runContent<AnimatedVisibilityScope>(p1, p2, p3) {
            activity.ScreenContent(padding)
        }
    }

    /**
     * Each kind maps to one builder. A kind that is not listed returns null instead of the Unit
     * that the builders return.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        1 -> hdConfigure(p1, p2, p3)
        2 -> printPreview(p1, p2, p3)
        3 -> importSwitchStep(p1, p2, p3)
        5 -> backupResults(p1, p2, p3)
        6 -> bottomSheetButton(p1, p2, p3)
        8 -> defineExtensionField(p1, p2, p3)
        9 -> shapeListTrailing(p1, p2, p3)
        10 -> mapDataSetsMenu(p1, p2, p3)
        11 -> messageListTrailing(p1, p2, p3)
        else -> null
    }
}
