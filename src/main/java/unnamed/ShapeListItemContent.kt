/*
 * Draws one list row for a DbItemRef: its name, and below it in the smaller bodySmall style its
 * description, both in the same colour and each clipped to one line with an ellipsis.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

class ShapeListItemContent (
    private val item: DbItemRef,
    private val textColor: ULong,
) {

    @Composable
    fun Content() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // textColor is taken as the packed ULong value of a Compose Color, not as an ARGB Int.
            Text(
                text = item.name,
                color = Color(textColor),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // A null or blank description, such as "  ", adds no second line.
            item.description?.let {
                if (!it.isBlank()) {
                    Text(
                        text = it,
                        color = Color(textColor),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }
}
