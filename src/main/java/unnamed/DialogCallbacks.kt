package unnamed

import android.content.Intent

object DialogCallbacks {
    /**
     * Receives the confirmation of [ConfirmDialogFragment] with its action.
     */
    interface Listener {
        fun onPositiveAction(action: Int, data: Intent?)
    }
}
