/*
 * Describes the zoomable modifier: create builds a HapticModifierNode from the state, gesture set
 * and three click callbacks, and update pushes them into an existing node instead of rebuilding
 * it. As a data class its equality covers all five properties, so Compose calls update only when
 * one of them changes.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

private data class ZoomableElement(
    private val state: ZoomableState,
    private val gestures: GestureSet,
    private val onClick: ((Any?, Any?) -> Unit)?,
    private val onLongClick: ((Any?, Any?) -> Unit)?,
    private val onDoubleClick: CycleZoomOnDoubleClick?
) : ModifierNodeElement<HapticModifierNode>() {

    override fun create(): HapticModifierNode {
        return HapticModifierNode(
            state = state,
            gestures = gestures,
            onClick = onClick,
            onLongClick = onLongClick,
            onDoubleClick = onDoubleClick
        )
    }

    override fun update(
        node: HapticModifierNode
    ) {
        if (node.state != state) {
            node.state = state
        }
        // Bit 1 of gestures.value enables transform gestures and bit 2 tap gestures; for example 3
        // enables both and 2 only taps.
        node.transformGestureNode.update(
            state.transformState,
            GestureCheck(gestures, state, 1),
            (gestures.value and 1) != 0,
            node.transformOptions
        )
        // Absent callbacks stay null instead of being wrapped in a NodeCallback.
        node.tapGestureNode.update(
            node.tapTarget,
            onClick?.let { NodeCallback(6, it, node) },
            onLongClick?.let { NodeCallback(6, it, node) },
            onDoubleClick?.let { NodeCallback(7, node, it) },
            node.tapOptions,
            state.transformState,
            (gestures.value and 2) != 0
        )
    }

    override fun InspectorInfo.inspectableProperties() {
        name = "zoomable"
        properties["state"] = state
        properties["gestures"] = gestures
        properties["onClick"] = onClick
        properties["onLongClick"] = onLongClick
        properties["onDoubleClick"] = onDoubleClick
    }
}
