/*
 * Lists why the app cannot quit yet, based on the state of the tracking service reached through
 * the hosting BaseMapActivity's binder. It then offers either a plain OK, or a cancel button plus
 * a stop-and-quit button. The state is tested against bit masks, and each match adds one code to
 * the list that MultiTypeListAdapter renders.
 */
package unnamed

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Show why the app cannot be closed/stopped without first stopping running background tasks.
 */
class ExitNotIdleDialogFragment : DialogFragment() {

    /**
     * Set during onCreateDialog and read straight afterwards to choose the buttons.
     */
    var hasBlockingReason = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = requireActivity()
        val ctx = requireContext()
        val builder = AlertDialog.Builder(ctx)
        val inflater = act.layoutInflater
        val rootView: View = inflater.inflate(R.layout.list_exitnotidle, null)
        builder.setView(rootView)

        val lv = rootView.findViewById<ListView>(R.id.listview)

        val lvCtx = builder.getContext()
        val serviceItems = ArrayList<Int>()
        try {
            val activity = getActivity() as BaseMapActivity?
            val manager = if (activity != null) activity.trackingBinder?.service else null
            // Without an activity or a bound service the state counts as 0, which yields an empty
            // list and the stop-and-quit buttons.
            val status = if (activity != null && manager != null) manager.state else 0

            // Any bit in 0x180 produces the single entry 128 and skips all the other checks.
            // Otherwise each mask adds its own code; for example, a state of 0x600 gives [512,
            // 1024].
            if (((status and 0x180).toInt() > 0)) {
                serviceItems.add(128)
                hasBlockingReason = true

            } else {
                if (((status and 0x200).toInt() > 0)) {
                    serviceItems.add(512)
                }
                if (((status and 0x400).toInt() > 0)) {
                    serviceItems.add(1024)
                }
                if (((status and 0x1000).toInt() > 0)) {
                    serviceItems.add(4096)
                }
                if (((status and 0x36).toInt() > 0)) {
                    serviceItems.add(16)
                }
            }

        } catch (e: Exception) {
            // status not available; show the entries collected so far
        }

        lv.adapter = MultiTypeListAdapter(lvCtx, inflater, serviceItems, 2, false)

        // When blocked, only OK is offered and the tv_stop text is shown; otherwise the positive
        // button gets ExitDialogButtonListener built with 4.
        if (hasBlockingReason) {
            builder.setPositiveButton(android.R.string.ok, null)
            rootView.findViewById<View>(R.id.tv_stop).setVisibility(View.VISIBLE)

        } else {
            builder.setNegativeButton(getString(android.R.string.cancel), null)
            builder.setPositiveButton(getString(R.string.stop_and_quit), ExitDialogButtonListener(this,4))
        }

        return builder.create()
    }
}
