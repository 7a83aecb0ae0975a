package unnamed

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Results of the document picker and of permission requests that the add-map choices start.
 */
object PermissionUtils {

    /**
     * Keeps read access to the picked document and hands its uri to onPicked.
     */
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?, onPicked: (Uri) -> Unit) {
        val uri = data?.data ?: return
        try {
            activity.contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: SecurityException) {
            // the document stays readable for this session only
        }
        onPicked(uri)
    }

    /**
     * Once the permission is granted, the document picker opens with the same request code.
     */
    fun handleRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (grantResults.isEmpty() || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) return
        activity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), requestCode)
    }
}
