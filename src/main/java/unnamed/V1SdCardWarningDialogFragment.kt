package unnamed

import android.app.AlertDialog
import android.os.Bundle
import com.miberen.germany.R

/**
 * Start-up warning that the map cache is not on the SD card; the buttons and the action come from
 * the arguments as for [AlertDialogFragment].
 */
class V1SdCardWarningDialogFragment : AlertDialogFragment() {

    override fun configureDialog(arguments: Bundle?, builder: AlertDialog.Builder) {
        val ctx = requireContext()
        val sdDir = ctx.getExternalFilesDirs(null).getOrNull(1)?.absolutePath ?: ""
        builder.setTitle(R.string.dlg_wrn_sdcard_title)
        builder.setMessage(getString(R.string.dlg_wrn_kitkat_sdcard_0_0, AppSettings.getCacheRoot(ctx).absolutePath, sdDir))
    }
}
