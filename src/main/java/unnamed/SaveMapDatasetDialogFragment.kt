/*
 * Builds a dialog where the user names and describes the map's current state so it can be saved as
 * a map dataset. onCreate turns the fragment arguments into a View2 held in mapDataSet. Those
 * arguments are a bounding box string, zoom, scale, base map and overlay UUIDs, and id arrays for
 * waypoints, tracks, routes and shapes. onCreateView hosts Compose content in a ComposeView.
 * SaveMapDatasetScreen renders the form, a summary of mapDataSet and a Save button. The button
 * passes the name and description state holders and onSave to DelegatingLambda.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.model.BBox84
import java.util.ArrayList
import java.util.UUID

/**
 * Save the current state of the map view as a map dataset. The user provides
 * a name and a description for it.
 */
class SaveMapDatasetDialogFragment : DialogFragment() {

    @JvmField
    var mapDataSet: View2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing keys fall back to Bundle defaults: zoom 0, scale 0f, and null for strings and
        // arrays. An absent id array therefore gives a null list, not an empty one.
        arguments?.also { args ->
            val mapBBox = args.getString("mapBBox")
            val zoom = args.getInt("zoom")
            val scale = args.getFloat("scale")
            val baseMapID = args.getString("baseMapID")
            // Null entries are dropped, so ["<uuid>", null] yields a one-element ArrayList. A
            // string that is not a UUID makes UUID.fromString throw, and a malformed baseMapID
            // does the same.
            val overlayIDs = args.getStringArrayList("overlayIDs")?.map {
                it?.let { v ->
                    UUID.fromString(v)
                }
            }?.filterNotNull()?.toCollection(ArrayList<UUID>())
            val wpIDs = args.getLongArray("wpIDs")
            val trackIDs = args.getLongArray("trackIDs")
            val routeIDs = args.getLongArray("routeIDs")
            val shapeIDs = args.getLongArray("shapeIDs")

            mapDataSet = View2(
                bBox84 = BoundingBoxKt.parseBBox(mapBBox),
                zoom = zoom,
                scale = scale,
                baseMapID = UUID.fromString(baseMapID),
                overlayIDs = overlayIDs,
                wpIDs = wpIDs?.toList(),
                trackIDs = trackIDs?.toList(),
                routeIDs = routeIDs?.toList(),
                shapeIDs = shapeIDs?.toList()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val cv = ComposeView(requireContext()).apply {
            // Disposal follows the view tree's lifecycle, which for a fragment tracks its view
            // rather than the fragment itself.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SaveDatasetDialogLambda(this@SaveMapDatasetDialogFragment, 0)()
            }
        }

        return cv
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SaveMapDatasetScreen(
        onSave: () -> Unit
    ) {
        // The name starts prefilled with the map_data_sets string and the description starts
        // empty. remember keeps both across recompositions but not across configuration changes.
        val nameState = remember { mutableStateOf(TextFieldValue(getString(R.string.map_data_sets))) }
        // The delegates read and write the same state objects later passed to DelegatingLambda, so
        // it receives the holders rather than snapshots of the text.
        var name by nameState
        val descState = remember { mutableStateOf("") }
        var desc by descState
        val focusRequester = remember { FocusRequester() }

        // Keying on Unit runs the effect once when the screen enters composition, so the name
        // field takes focus only on first display.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = "Save Dataset",
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(modifier = Modifier.height(8.dp))
            OutlinedTextField(
                value = name,
                onValueChange = { name = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = {
                    Text(text = "Name")
                },
                placeholder = {
                    Text(text = "name")
                },
                singleLine = true
            )
            OutlinedTextField(
                value = desc,
                onValueChange = { desc = it },
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(text = "Description")
                },
                singleLine = true
            )

            Column(
                modifier = Modifier
                    .padding(6.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without a dataset there is nothing to summarize, and the same null check
                // disables the Save button below.
                if (mapDataSet == null) {
                    Text(
                        text = stringResource(R.string.no_data),
                        color = MaterialTheme.colorScheme.onSurface
                    )
                } else {
                    Text(
                        text = mapDataSet?.getDescription(requireContext()) ?: "",
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }

            Button(
                onClick = {
                    val mapSet = mapDataSet
                    // The save step stores the data set and then calls onSave.
                    if (mapSet != null) {
                        DelegatingLambda(this@SaveMapDatasetDialogFragment, onSave, nameState, descState).invoke()
                    }
                },
                modifier = Modifier.align(Alignment.End),
                enabled = mapDataSet != null,
            ) {
                Text("Save")
            }

        }
    }

}
