/*
 * Draws the import switch from two values of the activity's view model: formats, which stays empty
 * while the file is analysed, and importState, the chosen format. ImportUriJob fills formats only
 * when a file offers more than one format; with one or none it leaves this screen itself, so until
 * then the spinner is what shows. Tapping a row writes its format into importState, and the Import
 * button passes that choice to ImportUriJob.startImport.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.wizard.ImportSwitchActivity

/**
 * The import switch: a progress indicator while the file is looked at, then, when it can be
 * imported in more than one way, the choices and the import button.
 */
@Composable
fun ImportSwitchContent(activity: ImportSwitchActivity) {
    val viewModel = activity.viewModel
    val formats = viewModel.formats.value
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize()) {
            // An empty list means there are no choices yet, so only a centred progress indicator
            // is drawn.
            if (formats.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                ) {
                    Text(
                        text = stringResource(R.string.choose_import_format),
                        modifier = Modifier.padding(8.dp),
                    )
                    // importState holds the chosen format.
                    val selected = viewModel.importState.value as ImportFormat?
                    for (format in formats) {
                        // As a when expression over the enum it must cover every ImportFormat
                        // value, so a new value needs a label here before the code compiles.
                        val label = when (format) {
                            ImportFormat.MAP -> activity.getString(R.string.map)
                            // This single choice lists three item kinds joined with commas.
                            ImportFormat.WAYPOINTS_TRACKS_ROUTES -> activity.getString(R.string.waypoints) + ", " +
                                activity.getString(R.string.tracks) + ", " + activity.getString(R.string.routes)
                            ImportFormat.SHAPE -> activity.getString(R.string.shape)
                            ImportFormat.SHAPES -> activity.getString(R.string.shapes)
                            ImportFormat.BACKUP -> activity.getString(R.string.backup)
                        }
                        // The whole row is selectable, not just the radio button; both write the
                        // same format, so a tap anywhere on the row picks it.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .selectable(selected = selected == format, onClick = { viewModel.importState.value = format })
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The radio button is checked when its format equals the value read
                            // from importState in this composition.
                            RadioButton(selected = selected == format, onClick = { viewModel.importState.value = format })
                            Text(text = label, modifier = Modifier.padding(start = 8.dp))
                        }
                    }
                    // The button stays disabled until a format is picked; the click uses the
                    // selected value from the latest composition.
                    Button(
                        onClick = { if (selected != null) ImportUriJob.startImport(activity, selected, viewModel) },
                        enabled = selected != null,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 16.dp),
                    ) {
                        Text(text = stringResource(R.string.Import))
                    }
                }
            }
        }
    }
}
