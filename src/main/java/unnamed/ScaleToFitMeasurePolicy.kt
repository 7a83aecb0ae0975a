/*
 * Measures one child at a preferred size, shrunk by a single factor so it fits the incoming
 * maximums, then reports the child's measured size and places it through PlacementBlock.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrain
import kotlin.math.ceil
import kotlin.math.min

/**
 * Measures the content at [size], scaled down (never up) to fit the incoming constraints
 * unless both dimensions are already fixed.
 */
class ScaleToFitMeasurePolicy(private val size: IntSize) :
    (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        var measureConstraints = constraints
        if (!constraints.hasFixedWidth || !constraints.hasFixedHeight) {
            // Taking the smaller axis ratio keeps the aspect ratio: size 200x100 with max 100x100
            // gives min(0.5, 1.0) = 0.5, so 100x50.
            var scale = min(
                constraints.maxWidth.toFloat() / size.width,
                constraints.maxHeight.toFloat() / size.height
            )
            if (scale > 1.0f) {
                scale = 1.0f
            }
            // ceil rounds fractional pixels up, e.g. 101 * 0.5 = 50.5 becomes 51; constrain then
            // clamps that fixed size into the incoming min and max bounds.
            measureConstraints = constraints.constrain(
                Constraints.fixed(
                    ceil(size.width * scale).toInt(),
                    ceil(scale * size.height).toInt()
                )
            )
        }
        val placeable = measurable.measure(measureConstraints)
        // The layout takes the size the child actually measured to.
        return measureScope.layout(placeable.width, placeable.height, placementBlock = PlacementBlock(placeable))
    }
}
