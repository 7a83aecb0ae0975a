package unnamed

import com.miberen.mapapp.shapes.JPCShapeListActivity

/**
 * Check change of the pin switch of a shape list entry (kind 12): stores the pinned flag of the
 * item and reloads the list.
 */
class DualCaptureLambda(
    private val kind: Int,
    private val activity: JPCShapeListActivity,
    private val item: DbItemRef
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        item.pinned = checked
        ShapeDatabase.getInstance(activity).updatePinned(item)
        activity.viewModel.reload()
    }
}
