package unnamed

import android.view.View
import android.widget.CompoundButton
import com.miberen.mapapp.ALocationProviderDiagnosticsActivity

/**
 * Switch and check box listeners, picked by kind: 0 network-only updates of the location
 * diagnostics, 2 the route editor's "calculate route" box, 3 shows the overlay description.
 */
class CheckChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as ALocationProviderDiagnosticsActivity).locationCallback = LocationRequest(skipGps = isChecked)
            // The route type can only be chosen while the route is calculated.
            2 -> (target as RouteEditCallback).alternativeSpinner.isEnabled = isChecked
            else -> (target as View).visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }
}
