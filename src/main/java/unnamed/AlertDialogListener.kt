package unnamed

import android.os.Bundle

/**
 * Receives a yes/no answer of a dialog with the data it was given.
 */
interface AlertDialogListener {
    fun onDialogResult(tag: Int, status: Boolean, extras: Bundle?)
}
