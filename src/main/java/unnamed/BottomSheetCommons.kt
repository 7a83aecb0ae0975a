package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun BSButton(
    painter: Painter,
    contentDescription: String,
    highlighted: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // Highlighted buttons switch to the tertiary container and content colours; all other buttons
    // use the outlined defaults.
    val colors = if (highlighted)
        ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.tertiary,
            contentColor = MaterialTheme.colorScheme.onTertiary
        ) else ButtonDefaults.outlinedButtonColors()

    // The trailing 8dp padding spaces out buttons placed side by side in a row.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(end = 8.dp),
        enabled = enabled,
        colors = colors
    ) {
        Icon(painter = painter, contentDescription = contentDescription)
    }
}

/**
 * Shows a button, that acts as an icon only
 */
@Composable
fun BSButton(vector: ImageVector, contentDescription: String, onClick: () -> Unit) {
    // This overload has no highlighted or enabled parameter, so it always uses the default colours
    // and stays enabled.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.padding(end = 8.dp)
    ) {
        Icon(imageVector = vector, contentDescription = contentDescription)
    }
}

/**
 * Shows a label/value pair
 */
@Composable
fun BSLabelAndValue(label: String, value: String) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BSTextSmall(label)
        // A 12dp gap separates label from value. Both are cut to one line with an ellipsis, so a
        // long label leaves less room for the value.
        Spacer(modifier = Modifier.size(12.dp))
        BSTextSmall(value)
    }
}

@Composable
fun BSTextNormal(text: String) {
    // One line with an ellipsis, so the text never wraps.
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun BSTextSmall(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
fun BSTitle(text: String) {
    Text(
        text = text,
        color = MaterialTheme.colorScheme.onSurface,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.titleMedium
    )
}
