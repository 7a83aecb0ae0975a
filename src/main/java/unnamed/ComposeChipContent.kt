/*
 * Builds composable label lambdas for chips. Each one centers a single 11sp text in a Row and
 * makes it bold when bold is true. The resolution label shows resolution.value as a string. The
 * paper size label shows paperSize.label and fills the available width, so its text centers across
 * the whole chip.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Centered label of a print resolution chip. */
fun resolutionChipLabel(bold: Boolean, resolution: Resolution): @Composable () -> Unit = {
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The Row's Arrangement.Center centers this text horizontally. TextAlign.Center only
        // matters if the text wraps onto several lines.
        Text(
            text = resolution.value.toString(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 11.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}

/** Centered, full width label of a paper size chip. */
fun paperSizeChipLabel(bold: Boolean, paperSize: PaperSize): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Uses the same size and weight rule as the resolution label, so both kinds of chip look
        // alike.
        Text(
            text = paperSize.label,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 11.sp,
                fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
            )
        )
    }
}
