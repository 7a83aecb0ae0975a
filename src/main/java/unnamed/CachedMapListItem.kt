/*
 * Renders a centered column for one cached map, with the share of its tiles already on the device
 * as a percentage and its size in bytes below it.
 */
package unnamed

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.manager.BulkDownloadManager.CachedMapInfo

import kotlin.math.max
import kotlin.math.min

@Composable
fun CachedMapListItem(cachedMapInfo: CachedMapInfo, mapsActivity: JPCCachedMapsListActivity, textColor: Color, context: Context) {
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Downloaded and existing tiles count as done and are divided by the total; for example,
        // 30 downloaded plus 20 existing out of 200 gives 0.25. The min below caps the shown value
        // at 100%, so a total of zero (division gives Infinity) shows as 100%.
        val fill = max(0, (cachedMapInfo.downloadedCount + cachedMapInfo.existingCount).toInt())
        val current = cachedMapInfo.totalCount

        val per = if (fill > 0) {
            fill.toDouble() / current
        } else {
            0.0
        }
        Text(
            text = mapsActivity.percentFormat.format(min(1.0, per)),
            color = textColor,
            fontWeight = FontWeight.Black
        )
        // A negative size is shown as zero bytes.
        Text(DistanceFormatter.formatBytes(context, max(0L, cachedMapInfo.sizeBytes)), color = textColor)
    }
}
