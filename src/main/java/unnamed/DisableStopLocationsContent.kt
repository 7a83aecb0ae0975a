/*
 * Shows a scrolling list of waypoints, one row per entry, with the name on the left and a trash
 * icon at the row's end that passes that exact waypoint to onDelete. The list itself is only read
 * here, so any removal must come from whoever owns stops.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint

/**
 * The auto-stop waypoints, one row each with its name and a delete button that hands the
 * waypoint to onDelete.
 */
@Composable
fun DisableStopLocationsContent(stops: List<WayPoint>, onDelete: (WayPoint) -> Unit) {
    // The whole list gets 12dp of horizontal padding, and each row adds another 6dp on every side.
    LazyColumn(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
        items(stops) { wp ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1 makes the name take the width the icon leaves, so a long name cannot
                // push the delete button out of the row. A null name shows as blank text.
                Text(modifier = Modifier.weight(1f), fontSize = 14.sp, text = wp.name ?: "")
                IconButton(onClick = { onDelete(wp) }) {
                    Icon(imageVector = Icons.Default.Delete, contentDescription = stringResource(id = R.string.delete))
                }
            }
        }
    }
}
