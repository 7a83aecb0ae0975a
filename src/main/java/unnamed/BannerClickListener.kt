package unnamed

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import androidx.appcompat.app.AppCompatDelegate

/**
 * Clicks of the go-pro test screen: 0 the banner opens the in-house go-pro screen, 1 toggles
 * between day and night mode.
 */
class BannerClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.startActivity(Intent().setClassName(activity, "com.miberen.mapapp.MiberenInHouseAdsGoProActivity"))
            1 -> {
                val night = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                AppCompatDelegate.setDefaultNightMode(if (night) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES)
            }
        }
    }
}
