package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ModifierNodeElement

/**
 * A [ModifierNodeElement]  for invoking side-effects only when the modifier is attached.
 *
 * @property callback function to invoke when the modifier is attached.
 */
class OnAttachedNodeElement(val callback: SnapshotFlowCollector) : ModifierNodeElement<OnAttachedNode>() {

    /**
     * @suppress
     */
    override fun create() = OnAttachedNode().apply { this.callback = this@OnAttachedNodeElement.callback }

    /**
     * @suppress
     */
    override fun update(node: OnAttachedNode) {
        // The existing node is kept and only its callback is swapped, so Compose need not create a
        // new node.
        node.callback = callback
    }

    /**
     * @suppress
     */
    override fun equals(other: Any?): Boolean {
        // Elements with equal callbacks count as the same element, letting Compose skip update for
        // them.
        if (this === other) return true
        if (other !is OnAttachedNodeElement) return false

        if (callback != other.callback) return false

        return true
    }

    /**
     * @suppress
     */
    override fun hashCode(): Int {
        // Uses only callback, matching equals.
        return callback.hashCode()
    }

    /**
     * @suppress
     */
    override fun toString(): String {
        return "OnAttachedNodeElement(callback=$callback)"
    }
}
