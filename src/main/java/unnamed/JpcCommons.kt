/*
 * Compose building blocks shared by several screens: a label with its value, a switch row with a
 * description, and a converter from an Android Spanned to a Compose AnnotatedString so styled text
 * can go into Text. None of them holds state; the caller owns the switch's checked value and the
 * source text.
 */
package unnamed

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

/**
 * A label and its value in one row, each in its own text style.
 */
@Composable
fun inlineLabelAndValue(
    label: String,
    value: String,
    labelStyle: TextStyle = MaterialTheme.typography.labelMedium,
    valueStyle: TextStyle = MaterialTheme.typography.bodyMedium
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A colon and a space are appended to the label, so label "Speed" and value "5 km/h" read
        // "Speed: 5 km/h".
        Text(text = "$label: ", style = labelStyle)
        Text(text = value, style = valueStyle)
    }
}

/**
 * A switch row: the text above its description, the switch on the right.
 */
@Composable
fun switchWithTextAndDescription(
    textId: String,
    dataInfo: String,
    checked: Boolean,
    enabled: Boolean,
    onCheckChang: (Boolean) -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the switch leaves, so the switch stays at
        // the right edge and long descriptions wrap instead of pushing it off.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = textId, style = MaterialTheme.typography.bodyMedium)
            Text(text = dataInfo, style = MaterialTheme.typography.bodySmall)
        }
        // The switch shows only the checked value passed in, and a tap only calls onCheckChang, so
        // the caller must update its state for the switch to move.
        Switch(checked = checked, onCheckedChange = onCheckChang, enabled = enabled)
    }
}

/**
 * The text with its bold, italic, underline, strike-through and colour spans as an
 * [AnnotatedString]; other spans are dropped.
 */
@JvmName("spannedToAnnotatedString")
fun Spanned.toAnnotatedString(): AnnotatedString {
    val text = this
    return buildAnnotatedString {
        // The plain text goes in first and unchanged, so the span offsets read from the Spanned
        // index the same characters in the builder.
        append(text.toString())
        // Asking for Any returns every span over the whole text.
        for (span in text.getSpans(0, text.length, Any::class.java)) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val style = when (span) {
                is StyleSpan -> when (span.style) {
                    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
                    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
                    Typeface.BOLD_ITALIC -> SpanStyle(fontWeight = FontWeight.Bold, fontStyle = FontStyle.Italic)
                    else -> null
                }
                is UnderlineSpan -> SpanStyle(textDecoration = TextDecoration.Underline)
                is StrikethroughSpan -> SpanStyle(textDecoration = TextDecoration.LineThrough)
                is ForegroundColorSpan -> SpanStyle(color = Color(span.foregroundColor))
                else -> null
            }
            // Overlapping spans each add their own style, so bold over 0..4 and a colour over 2..6
            // both apply on 2..4. A StyleSpan with a NORMAL style maps to null and is skipped.
            if (style != null) addStyle(style, start, end)
        }
    }
}
