/*
 * Shows a progress dialog whose message, background, bar type and orientation lock come from the
 * arguments read in onCreateView. Callers can change the text through setMessage and drive the
 * horizontal bar through its public field, but only after the view has been created. When the
 * arguments ask for a lock, the activity's requested orientation is saved, pinned to the current
 * one, and restored in onDestroyView.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R

/**
 * Displays a progress info.
 */
class ProgressDialogFragment : DialogFragment() {

    private lateinit var messageView: TextView
    /**
     * Public so callers can update progress. Reading it before onCreateView has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var horizontalProgressBar: ProgressBar
    private var orientationLocked: Boolean = false
    /**
     * Restored in onDestroyView only when orientationLocked is set.
     */
    private var previousOrientation: Int = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.frag_progress, container, false)

        messageView = v.findViewById<TextView>(R.id.tv_prg_msg)
        val circularProgressBar = v.findViewById<ProgressBar>(R.id.progress_bar)
        horizontalProgressBar = v.findViewById<ProgressBar>(R.id.progress_bar_horizontal)
        val args = arguments
        if (args != null) {
            if (args.containsKey("msg")) {
                messageView.text = args.getString("msg")
            }

            // keep the current screen orientation while the dialog is shown
            if (args.containsKey("lck_or") && args.getBoolean("lck_or")) {
                activity?.let {
                    previousOrientation = it.requestedOrientation
                    // Only the orientations that follow the device are pinned; an orientation the
                    // activity already fixes is left as it is. For example, an UNSPECIFIED
                    // activity shown in landscape is set to SCREEN_ORIENTATION_LANDSCAPE.
                    if (it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                            || it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND
                            || it.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER) {
                        when (it.resources.configuration.orientation) {
                            Configuration.ORIENTATION_PORTRAIT -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            Configuration.ORIENTATION_LANDSCAPE -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                            Configuration.ORIENTATION_SQUARE -> it.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                        }
                    } else {
                        it.requestedOrientation = it.requestedOrientation
                    }
                }

                // Set even when no activity is attached. onDestroyView then restores the value found
                // here, or UNSPECIFIED when none was found.
                orientationLocked = true
            }

            // bg_scrim holds a colour int that is painted over the whole dialog root.
            if (args.containsKey("bg_scrim")) {
                v.findViewById<View>(R.id.pgr_root).setBackgroundColor(args.getInt("bg_scrim"))
            }

            // Only the presence of prg_hor matters; its value is never read.
            if (args.containsKey("prg_hor")) {
                circularProgressBar.visibility = View.GONE
                horizontalProgressBar.visibility = View.VISIBLE
                if (args.containsKey("prg_ind") && args.getBoolean("prg_ind")) {
                    horizontalProgressBar.isIndeterminate = true
                }
                // Without prg_max the bar has max 3 and starts at progress 1, so it shows one
                // third full.
                horizontalProgressBar.max = if (args.containsKey("prg_max")) args.getInt("prg_max") else 3
                horizontalProgressBar.progress = 1
            }
        }

        return v
    }

    /**
     * Putting back the orientation saved in onCreateView releases the lock when the dialog goes
     * away.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (orientationLocked) {
            activity?.requestedOrientation = previousOrientation
        }
    }

    /**
     * Needs the view to exist, because messageView is lateinit and is only set in onCreateView.
     */
    fun setMessage(msg: String) {
        messageView.text = msg
    }
}
