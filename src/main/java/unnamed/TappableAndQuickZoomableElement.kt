package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.ModifierNodeElement

/**
 * A [ModifierNodeElement] that creates and updates a [TappableAndQuickZoomableNode].
 *
 * @param onPress Invoked on a press.
 * @param onTap Invoked on a tap.
 * @param onLongPress Invoked on a long press.
 * @param onDoubleTap Invoked on a double tap.
 * @param onQuickZoomStopped Invoked as soon as quick-zooming stopped.
 * @param transformableState The state used for quick-zooming.
 * @param quickZoomEnabled Whether quick-zooming is enabled.
 */
internal data class TappableAndQuickZoomableElement(
    val onPress: () -> Unit,
    val onTap: ((Offset) -> Unit)?,
    val onLongPress: ((Offset) -> Unit)?,
    val onDoubleTap: ((Offset) -> Unit)?,
    val onQuickZoomStopped: () -> Unit,
    val transformableState: TaggedHolder,
    val quickZoomEnabled: Boolean
) : ModifierNodeElement<TappableAndQuickZoomableNode>() {
    /**
     * Called once, when the modifier first enters composition, to build the node.
     */
    override fun create(): TappableAndQuickZoomableNode {
        return TappableAndQuickZoomableNode(
            onPress,
            onTap,
            onLongPress,
            onDoubleTap,
            onQuickZoomStopped,
            transformableState,
            quickZoomEnabled
        )
    }

    /**
     * Reuses the existing node and pushes new values into it. Equality covers every field, lambdas
     * included, so new lambda instances cause an update.
     */
    override fun update(node: TappableAndQuickZoomableNode) {
        node.updateParams(
            onPress,
            onTap,
            onLongPress,
            onDoubleTap,
            onQuickZoomStopped,
            transformableState,
            quickZoomEnabled
        )
    }
}
