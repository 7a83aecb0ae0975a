package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Material3 Text in a packed color, for the Java composable lambdas: Java cannot name Text's
// mangled JVM method.
@Composable
fun ColoredText(text: String, color: Long) {
    Text(text, color = Color(color.toULong()))
}
