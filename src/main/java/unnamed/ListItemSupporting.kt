package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo
import java.text.DateFormat
import java.util.Date

/**
 * Overline of a cached map row: the date the map was cached.
 */
@Composable
fun ListItemSupporting(info: CachedMapInfo, color: Color) {
    Text(
        text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date(info.timestamp)),
        color = color,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Trailing mark of a shape list row (kind 2): a pin while the entry is pinned, else nothing.
 */
@Composable
fun ListItemSupporting(item: DbItemRef, color: Color, kind: Int) {
    if (item.pinned) {
        Icon(Icons.Filled.PushPin, stringResource(R.string.pin), tint = color)
    }
}
