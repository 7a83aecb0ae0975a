package unnamed

import android.widget.Button
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager

/**
 * Shows "Next" on every page of the licence dialog but the last, where the accept buttons take its place.
 */
class PageChangeListener(
    private val viewFlipper: ViewFlipper,
    btNo: Button,
    private val dialog: LicenseDialogFragment
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        val pager = dialog.view?.findViewById<ViewPager>(com.miberen.germany.R.id.viewpager)
        val count = pager?.adapter?.count ?: 0
        viewFlipper.displayedChild = if (position >= count - 1) 1 else 0
    }
}
