/*
 * Places one measured child at offset zero; unlike placeRelative, place does not mirror it in
 * right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset

internal class PlaceAtOrigin(
    private val placeable: Placeable
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        scope.place(placeable, IntOffset.Zero)
    }
}
