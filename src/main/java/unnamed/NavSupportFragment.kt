package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The navigation support shown on the map (tag "frag_nav_sups_on_map"): its content view is
 * placed in [containerView] and taken out again when the fragment is removed.
 */
class NavSupportFragment : Fragment() {
    @JvmField
    var containerView: ViewGroup? = null

    @JvmField
    var contentView: View? = null
}
