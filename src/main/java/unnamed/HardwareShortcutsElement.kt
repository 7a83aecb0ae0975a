/*
 * Compose modifier element that builds a KeyPointerZoomNode from a state and a spec and, when an
 * unequal element replaces it, writes both into the existing node instead of recreating it.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.InspectorInfo

class HardwareShortcutsElement(
    @JvmField val state: HardwareShortcutsState,
    @JvmField val spec: HardwareShortcutsSpec
) : ModifierNodeElement<KeyPointerZoomNode>() {

    override fun create(): KeyPointerZoomNode {
        return KeyPointerZoomNode(state, spec)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HardwareShortcutsElement) {
            return false
        }
        return state == other.state && spec == other.spec
    }

    /**
     * Combines the same two fields that equals compares, so equal elements hash alike.
     */
    override fun hashCode(): Int {
        return spec.hashCode() + (state.hashCode() * 31)
    }

    /**
     * Only spec is reported to inspection tools, under the name hardwareShortcuts.
     */
    override fun InspectorInfo.inspectableProperties() {
        name = "hardwareShortcuts"
        properties["spec"] = spec
    }

    override fun toString(): String {
        return "HardwareShortcutsElement(state=" + state + ", spec=" + spec + ")"
    }

    override fun update(node: KeyPointerZoomNode) {
        node.state = state
        node.spec = spec
    }
}
