package unnamed

import android.view.View
import com.miberen.mapapp.model.AGeoPoint

/**
 * Click listener of the start (kind 0) and end (kind 1) coordinate rows of the route details:
 * both show their point in every coordinate format.
 */
class RouteClickListener(val fragment: RouteDetailsFragment, val point: AGeoPoint, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        RouteDetailsFragment.showPointDetails(fragment, point)
    }
}
