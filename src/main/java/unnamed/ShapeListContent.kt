package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Composable content pieces of the shape list screen; [variant] selects which one is shown.
 */
class ShapeListContent(private val activity: JPCShapeListActivity, private val variant: Int) {

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                // Title: empty while an entry is open, the count in selection mode, else the default title
                val value = activity.viewModel
                // An open entry takes priority over selection mode, so the selected count only
                // shows when no entry is open. Every branch uses an unspecified font size, so the
                // text keeps the inherited size.
                val (text, fontSize) = if (value.currentEntry.value != null) {
                    Pair("", TextUnit.Unspecified)
                } else if (value.selectAll.value) {
                    Pair(value.countShapes().toString(), TextUnit.Unspecified)
                } else {
                    Pair(activity.getString(R.string.shapes), TextUnit.Unspecified)
                }
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 16.dp),
                    fontSize = fontSize
                )
            }
            1 -> {
                // Keyed on the activity, so the same click action is reused across recompositions
                // and only rebuilt when the activity changes.
                val onClick = remember(activity) { ShapeListActionHandler(activity, 7) as () -> Unit }
                Button(
                    onClick = onClick,
                    content = ShapeListComposables.deleteDialogButtonContent
                )
            }
            2 -> {
                val message = activity.viewModel.deleteMessage.value
                // A null delete message renders as empty text rather than failing.
                Text(message ?: "")
            }
            else -> {
                // Any variant other than 0 to 4 shows this button (3 and 4 stand in ShapeListContentOtherKinds).
                val onClick = remember(activity) { ShapeListActionHandler(activity, 8) as () -> Unit }
                Button(
                    onClick = onClick,
                    content = ShapeListComposables.pinnedInfoButtonContent
                )
            }
        }
    }
}
