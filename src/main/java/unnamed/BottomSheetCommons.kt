/*
 * Supplies shared composables for the bottom sheets: a theme wrapper, three text styles and a
 * label/value row. It also has icon buttons for the button row. Text rows share 16dp horizontal
 * padding so they line up under the title. The vector button is a thin adapter onto the
 * painter-based icon button, which holds the layout and selection colouring.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.unit.dp

/**
 * Building blocks of the compose bottom sheets: theme, texts and the icon buttons of the button
 * row.
 */
object BottomSheetCommons {

    @JvmStatic
    @Composable
    fun BottomSheetTheme(content: @Composable () -> Unit) {
        // Passes the content unchanged to ContentScaffold, so every bottom sheet gets the same
        // scaffold.
        ContentScaffold(content = content)
    }

    @JvmStatic
    @Composable
    fun BottomSheetTitle(queryText: String) {
        // The title uses 4dp vertical padding, while the other text rows use 2dp, which sets it
        // slightly apart.
        Text(
            text = queryText,
            style = MaterialTheme.typography.titleLarge,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
        )
    }

    @JvmStatic
    @Composable
    fun BottomSheetSmallText(text: String) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)
        )
    }

    @JvmStatic
    @Composable
    fun BottomSheetBodyText(text: String) {
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)
        )
    }

    @JvmStatic
    @Composable
    fun BottomSheetLabelAndValue(label: String, value: String) {
        Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 2.dp)) {
            // Wrapped in a Column with the same padding as the body texts, so the label/value pair
            // aligns with them.
            inlineLabelAndValue(label, value)
        }
    }

    @JvmStatic
    @Composable
    fun BottomSheetVectorButton(icon: ImageVector, text: String, onClick: () -> Unit) {
        // Always passes false for selected, so vector buttons keep the inherited content colour;
        // rememberVectorPainter keeps the painter across recompositions.
        BottomSheetIconButton(rememberVectorPainter(icon), text, false, onClick)
    }

    /**
     * An icon above its text; a selected button shows its icon in the primary colour.
     */
    @JvmStatic
    @Composable
    fun BottomSheetIconButton(icon: Painter, text: String, selected: Boolean, onClick: () -> Unit) {
        // Because clickable comes before padding, the padded area around the icon and text also
        // responds to taps.
        Column(
            modifier = Modifier
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = icon,
                contentDescription = text,
                tint = if (selected) MaterialTheme.colorScheme.primary else LocalContentColor.current
            )
            Text(text = text, style = MaterialTheme.typography.labelSmall)
        }
    }
}
