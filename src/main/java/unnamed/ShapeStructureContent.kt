/*
 * Shows a GeoFeatureCollection in a ShapeStructurePanel with an OK button underneath that calls
 * onClick. A shapeId of -1L shows the whole structure; any other id shows only the feature
 * findById returns, in a new collection carrying the original owner.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

private class ShapeStructureContent (
    private val shapeId: Long,
    private val structure: GeoFeatureCollection,
    private val onClick: () -> Unit,
) {
    /**
     * Declared on ColumnScope so weight can be used; it must be called inside a Column.
     */
    @Composable
    fun ColumnScope.Content() {
        val shapeStructure = when (shapeId) {
            -1L -> structure

            else -> {
                val filteredStructure = GeoFeatureCollection()
                // Only the selected shape is shown; if it is not found, the whole structure stays
                structure.findById(shapeId)?.let {
                    filteredStructure.owner = structure.owner
                    filteredStructure.add(it)
                    filteredStructure
                } ?: structure
            }
        }

        // weight(1f, fill = false) measures the button row first, so the panel takes at most the
        // remaining height and shrinks when its content is smaller.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShapeStructurePanel(shapeStructure)
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 3.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Button(
                onClick = { onClick() }
            ) {
                // Uses the platform's own OK label.
                Text(text = stringResource(android.R.string.ok))
            }
        }
    }
}
