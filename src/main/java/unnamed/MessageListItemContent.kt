/*
 * Renders one of two parts of a message list row from a Message2, chosen by kind. kind 0 gives a
 * left-aligned column with a one-line title and a two-line summary, both ellipsized when too long.
 * Any other kind gives a 12 dp wide column that holds only the read marker.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Parts of an item in the message list view.
 *
 * @param item The [Message2] instance.
 * @param kind kind=0 creates the content composable for the content box, any other value creates the content
 * composable for the read status box.
 */
@Composable
fun MessageListItemContent(item: Message2, kind: Int) {
    when (kind) {
        0 -> {
            // Title and summary are spaced 6 dp apart.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )
                // A null summary is shown as three dots, so the summary slot is never empty.
                Text(
                    text = item.summary ?: "...",
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        else -> {
            // Read status box
            Column(
                modifier = Modifier.width(12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Only ReadStatus.Unread draws the 8 dp dot in the primary color. Every other
                // status gets an 8 dp Spacer, so the box keeps the same size and rows line up
                // either way.
                val readStatus: ReadStatus = item.status
                if (readStatus == ReadStatus.Unread) {
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .background(color = MaterialTheme.colorScheme.primary, shape = CircleShape)
                    )
                } else {
                    Spacer(modifier = Modifier.size(8.dp))
                }
            }
        }
    }
}
