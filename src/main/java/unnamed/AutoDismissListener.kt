package unnamed

/**
 * An activity told when an [AutoDismissDialogFragment] closes itself.
 */
interface AutoDismissListener {
    fun onAutoDismiss()
}
