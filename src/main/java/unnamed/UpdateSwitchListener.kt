package unnamed

import android.widget.CompoundButton
import com.miberen.mapapp.ALocationProviderDiagnosticsActivity

/**
 * The update switch of the location diagnostics: starts or stops the location updates; the
 * network-only switch can only be changed while no updates run.
 */
class UpdateSwitchListener(
    private val kind: Int,
    private val activity: ALocationProviderDiagnosticsActivity,
    private val networkOnlySwitch: CompoundButton
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        networkOnlySwitch.isEnabled = !isChecked
        if (isChecked) activity.requestLocationUpdates() else activity.provider?.stopUpdates()
    }
}
