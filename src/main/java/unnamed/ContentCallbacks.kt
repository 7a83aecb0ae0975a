package unnamed

import android.os.Bundle

/**
 * Click actions of the drawn-feature sheet, chosen by kind: 0 and 1 (the info icon in landscape
 * and portrait) load the feature's shape and open its structure dialog, 2 closes that dialog,
 * 3 shares the shape, 4 pins or unpins it, 5 removes the feature's shape from the map and 6 closes
 * the sheet. Share and pin need the shape's entry (selectedItem) and do nothing without it.
 */
class ContentCallbacks(private val fragment: FeatureBottomSheetFragment, private val kind: Int) : () -> Unit {

    override fun invoke() {
        val vm = fragment.featureViewModel
        when (kind) {
            0, 1 -> fragment.context?.also { vm.startAction(it) }
            2 -> vm.errorState.value = null
            3 -> vm.selectedItem.value?.also { item ->
                val dialog = ShareDialogFragment()
                dialog.arguments = Bundle().apply {
                    putInt("dbItemType", 10)
                    putLongArray("dbItemIDs", longArrayOf(item.id))
                }
                DialogUtils.showDialog(fragment.activity, dialog, "dialog")
            }
            4 -> vm.selectedItem.value?.also { item ->
                val ctx = fragment.context ?: return
                // Same store as the pin switch of the shape list.
                item.pinned = !vm.isBusy.value
                ShapeDatabase.getInstance(ctx).updatePinned(item)
                vm.isBusy.value = item.pinned
            }
            5 -> {
                vm.layer?.also { layer ->
                    layer.selection?.owner?.also { collection ->
                        synchronized(layer.items) {
                            layer.items.removeAll { it.owner === collection }
                        }
                    }
                    layer.selection = null
                }
                (fragment.activity as? BaseMapActivity)?.getMapView()?.postInvalidate()
                fragment.removeBottomSheetFragment()
            }
            else -> fragment.removeBottomSheetFragment()
        }
    }
}
