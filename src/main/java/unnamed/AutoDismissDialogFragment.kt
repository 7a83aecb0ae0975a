package unnamed

import androidx.fragment.app.DialogFragment

/**
 * A dialog that closes itself one second after ActionCoroutine2 kind 6 starts on it, telling an
 * [AutoDismissListener] activity first.
 */
open class AutoDismissDialogFragment : DialogFragment()
