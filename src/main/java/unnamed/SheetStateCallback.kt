package unnamed

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Tells the sheet's fragment when the user has swiped the sheet away.
 */
class SheetStateCallback(val fragment: BottomSheetFragment<*>) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.onSheetHidden()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
