/*
 * A validation check that passes or fails on whether the device grants one location permission.
 * Its resolve action asks the activity for that same permission string, so the check and the
 * request always concern the same permission, and both do nothing when needsPermission is false.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Checks a location permission: type 1 the foreground (fine) location, 0 the background location.
 * Without needsPermission the check passes.
 */
class LocationCheck(ctx: Context, label: CheckLabel, private val type: Int) : ValidationCheck(ctx, label) {

    var needsPermission = false

    /**
     * Any type other than 1 maps to the background permission, not only 0.
     */
    private val permission: String
        get() = if (type == 1) Manifest.permission.ACCESS_FINE_LOCATION else Manifest.permission.ACCESS_BACKGROUND_LOCATION

    override fun internalRunCheck(ctx: FragmentActivity, file: File): CheckResult =
        resultFromBoolean(!needsPermission || ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED)

    override fun startResolveAction(act: FragmentActivity, file: File) {
        if (needsPermission) ActivityCompat.requestPermissions(act, arrayOf(permission), 47156)
    }
}
