/*
 * A ValidationCheck whose result comes from the POST_NOTIFICATIONS permission state and whose
 * resolve action asks the user for that permission; neither method uses the file argument.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.miberen.germany.R
import java.io.File

/**
 * Checks that the app may post notifications (a runtime permission from Android 13 on).
 */
class NotificationCheck(ctx: Context) : ValidationCheck(ctx, CheckLabel(ctx.getString(R.string.notifications), "Notifications")) {

    override fun internalRunCheck(ctx: FragmentActivity, file: File): CheckResult =
        resultFromBoolean(ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED)

    override fun startResolveAction(act: FragmentActivity, file: File) {
        // The answer arrives in the activity's permission result callback under request code
        // 47156.
        ActivityCompat.requestPermissions(act, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 47156)
    }
}
