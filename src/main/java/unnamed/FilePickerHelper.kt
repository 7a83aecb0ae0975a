package unnamed

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Opens the system file picker for a request code. Where reading storage still needs a permission
 * (before Android 10), the permission is asked first and the request is kept, so the caller can
 * open the picker again with the same values once it is granted.
 */
class FilePickerHelper {
    /** The request code of the last picker request; the permission is asked under it too. */
    @JvmField
    var requestCode: Int = 0

    /** Where the picker should start, if given. */
    @JvmField
    var imgUri: Uri? = null

    /** The folder the picked file goes to, if given. */
    @JvmField
    var pendingFile: File? = null

    fun openFilePicker(activity: Activity, requestCode: Int, uri: Uri?, file: File?) {
        this.requestCode = requestCode
        imgUri = uri
        pendingFile = file
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), requestCode)
            return
        }
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri)
        }
        activity.startActivityForResult(intent, requestCode)
    }
}
