/*
 * Handles the two buttons of the restore screen: kind 0 opens the system file picker for the
 * backup file, and any other kind shows a confirmation dialog.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.miberen.germany.R
import com.miberen.mapapp.backup.RestoreActivity

/**
 * Buttons of the restore screen: 0 picks the backup file (request 1), 1 asks before restoring
 * (action 5).
 */
class RestoreClickListener(private val activity: RestoreActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (kind == 0) {
            // When no app can handle the open-document intent, the exception's message is shown as
            // a toast and the screen stays open.
            try {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                activity.startActivityForResult(intent, 1)
            } catch (e: Exception) {
                Toast.makeText(activity, e.localizedMessage, Toast.LENGTH_SHORT).show()
            }
        } else {
            val dlg = AlertDialogFragment()
            val args = Bundle()
            args.putString("title", activity.getString(R.string.restore))
            args.putString("bt.pos.txt", activity.getString(R.string.restore))
            // The title and the positive button both use the restore label, and no message text is
            // set.
            args.putInt("action", 5)
            dlg.arguments = args
            DialogUtils.showDialog(activity, dlg, "dialog")
        }
    }
}
