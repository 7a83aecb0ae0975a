package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * The auto-close countdown of a timed [MultiChoiceDialog]: one tick a second counts startTime
 * down and shows it; at zero the selection is submitted and the dialog closes.
 */
class CountdownHandler(private val dialog: MultiChoiceDialog) : Handler(Looper.getMainLooper()) {
    @JvmField
    var cancelled = false

    override fun handleMessage(msg: Message) {
        if (cancelled) return
        dialog.startTime--
        dialog.autoCloseText?.text = dialog.getString(dialog.autoCloseResId, dialog.startTime)
        if (dialog.startTime <= 0) {
            dialog.submitSelection()
            dialog.dismissAllowingStateLoss()
        } else {
            sendEmptyMessageDelayed(0, 1000)
        }
    }
}
