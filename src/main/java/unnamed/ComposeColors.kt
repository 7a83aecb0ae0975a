package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle

/**
 * Compose colours for Java callers: a Compose colour is its packed long value, and the Kotlin
 * accessors of colour values can't be called by name from Java.
 */
object ComposeColors {
    /** The packed colour value of the style's text colour. */
    @JvmStatic
    fun colorOf(style: TextStyle): Long = style.color.value.toLong()

    /** The ARGB int of a packed colour value. */
    @JvmStatic
    fun toArgb(color: Long): Int = Color(color.toULong()).toArgb()
}
