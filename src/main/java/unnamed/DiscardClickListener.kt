package unnamed

import android.app.Activity
import android.content.DialogInterface
import com.miberen.mapapp.util.ProcessPhoenix

/**
 * 0: "restart now" restarts the app so a new setting applies. 1: "discard" of the track save
 * dialog closes it without saving.
 */
class DiscardClickListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) ProcessPhoenix.restartApp(activity) else dialog.dismiss()
    }
}
