package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Draw lambda that paints the outline of a circle with the given stroke width, color and radius.
 */
class CircleStrokeLambda(val strokeWidth: Float, val color: Color, val radius: Float) :
    Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        val style = Stroke(width = strokeWidth)
        // No center is passed, so the circle sits at the middle of the draw area. The stroke is
        // centered on the radius.
        drawScope.drawCircle(color = color, radius = radius, style = style)
    }
}
