package unnamed

import android.os.Bundle

/**
 * Receives the name entered in [RenameDialog] (or a name dialog like it): the dialog's action or
 * request code, the name, the item ids passed in and the dialog arguments.
 */
interface EnterNameDialogListener {
    fun onDialogResult(requestCode: Int, name: String, itemIds: LongArray?, extras: Bundle?)
}
