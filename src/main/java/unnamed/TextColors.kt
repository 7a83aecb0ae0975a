package unnamed

import androidx.compose.ui.graphics.Color

/**
 * Plain text colour of the list rows: white on the dark theme, black on the light one.
 */
fun textColor(darkTheme: Boolean): Color = if (darkTheme) Color.White else Color.Black
