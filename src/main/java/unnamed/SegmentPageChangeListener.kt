package unnamed

import androidx.viewpager.widget.ViewPager
import com.miberen.mapapp.TrackDetailsFragmentActivity

/**
 * Hands the segment pager's page events of [track] to the track details screen.
 */
class SegmentPageChangeListener(private val activity: TrackDetailsFragmentActivity, private val track: Track) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        activity.onPageScrolled(position)
    }

    override fun onPageSelected(position: Int) {
        activity.onPageSelected(position)
    }
}
