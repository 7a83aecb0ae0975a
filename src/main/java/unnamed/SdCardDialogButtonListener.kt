package unnamed

import android.content.DialogInterface
import androidx.preference.PreferenceManager

/**
 * Buttons of [SdCardWarningDialogFragment]: 0 sets the app's folder on the SD card as storage
 * root, then 0 and 3 hand the action to the activity's onActivityResult2; 1 hands it to
 * onPageSelected; 2 only closes the dialog.
 */
class SdCardDialogButtonListener(private val fragment: SdCardWarningDialogFragment, private val which: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, button: Int) {
        val act = fragment.activity ?: return
        val listener = act as? ActivityResultListener
        when (which) {
            0 -> {
                act.getExternalFilesDirs(null).getOrNull(1)?.let {
                    PreferenceManager.getDefaultSharedPreferences(act).edit().putString("sdcard.cache.root", it.absolutePath).apply()
                }
                listener?.onActivityResult2(fragment.action, null)
            }
            3 -> listener?.onActivityResult2(fragment.action, null)
            1 -> listener?.onPageSelected(fragment.action)
        }
    }
}
