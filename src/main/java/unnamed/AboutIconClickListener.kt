package unnamed

import android.view.View
import com.miberen.mapapp.AboutActivity

/**
 * The app icon of the about screen shows the device info with the app's package details.
 */
class AboutIconClickListener(private val activity: AboutActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        activity.showDeviceInfoDialog(true)
    }
}
