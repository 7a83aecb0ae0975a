package unnamed

import android.os.Bundle

/**
 * Receives the texts entered in [EnterMultiTextDialogFragment].
 */
interface DialogResultListener {
    fun onDialogResult(requestCode: Int, result: Array<String>, extras: Bundle)
}
