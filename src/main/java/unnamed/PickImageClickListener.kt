/*
 * Click listener for the waypoint edit dialog, where mode chooses the action. Modes 0 and 1 both
 * open the image-only photo picker, and any other value resets the dialog's flipper.
 */
package unnamed

import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

internal class PickImageClickListener(private val host: WaypointEditDialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> host.pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            1 -> host.pickPhotoLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
            else -> host.resetFlipper()
        }
    }
}
