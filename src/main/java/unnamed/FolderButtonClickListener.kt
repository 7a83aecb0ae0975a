package unnamed

import android.view.View

/**
 * The buttons of [FolderSelectDialog]: kind 0 moves the items into the open folder, kind 1
 * cancels, kind 2 goes back to the top level.
 */
class FolderButtonClickListener(private val dialog: FolderSelectDialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                dialog.listener?.moveItems(dialog.folderId)
                dialog.dismiss()
            }
            1 -> dialog.dismiss()
            else -> {
                dialog.loadFolder(-1L)
                dialog.updatePath(null)
            }
        }
    }
}
