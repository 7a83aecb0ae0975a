package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import com.miberen.mapapp.wizard.ShapeToImport

/**
 * A text of a shape-to-import row in [color]: kind 0 its name, any other kind its description.
 */
class ShapeImportItemText(
    private val shape: Any?,
    private val color: Color,
    private val kind: Int,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val sti = shape as ShapeToImport
        Text(
            text = if (kind == 0) sti.name else sti.desc,
            color = color,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
