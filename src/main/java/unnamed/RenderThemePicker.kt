package unnamed

import android.app.Activity
import android.content.Intent
import java.io.File

/**
 * Lets the user pick a render theme file (system file picker); the picked theme is copied to a
 * file of the app, since the renderer reads themes from files.
 */
class RenderThemePicker {

    fun launch(activity: Activity) {
        activity.startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"), REQUEST_CODE)
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent, onPicked: (File) -> Unit) {
        val uri = data.data
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || uri == null) return
        val dir = File(activity.filesDir, "renderthemes").apply { mkdirs() }
        val target = File(dir, DialogUtils.getFileName(activity, uri)?.substringAfterLast('/') ?: "theme.xml")
        activity.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } } ?: return
        onPicked(target)
    }

    companion object {
        const val REQUEST_CODE = 4712
    }
}
