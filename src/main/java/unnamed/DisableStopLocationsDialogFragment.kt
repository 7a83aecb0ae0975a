/*
 * Shows a dialog that lists waypoints flagged for auto-stop and lets the user clear the flag on
 * each one. `onCreate` reads an optional "subtitle" argument. `onCreateView` loads the flagged
 * waypoints into the view model's list and stores the manager there. It then passes that list to
 * Compose content, whose removal callback takes the waypoint out of the list, clears its flag and
 * saves it through the manager. `StopItemRow` draws one waypoint with a delete button that
 * forwards the click to the view model.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint

class DisableStopLocationsDialogFragment : DialogFragment() {

    /**
     * The view model is scoped to this fragment, so its list and manager outlive configuration
     * changes while the fragment exists.
     */
    private val viewModel by viewModels<DisableStopLocationsViewModel>()

    var subtitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when no arguments were set or the key is absent.
        subtitle = arguments?.getString("subtitle")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This hides the title bar. `dialog` is null when the fragment is not shown as a dialog,
        // and then the call is skipped.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val ctx = requireContext()

        // This runs on every view creation, for example after rotation. The list is therefore
        // rebuilt from the database each time, not carried over from memory.
        val stops = viewModel.let { vm ->
            val manager = WayPointManager.getInstance(ctx.applicationContext)
            // This selects only waypoints whose autostop column equals "1". The rows replace
            // whatever vm.stops already holds.
            vm.stops.clear()
            vm.stops.addAll(manager.getWayPoints("autostop ==?", arrayOf("1"), null, null))
            vm.manager = manager
            vm.stops
        }
        return ComposeView(ctx).apply {
            setContent {
                // The waypoint leaves the shown list first, then its flag is cleared and saved. If
                // the manager is null, the change stays only in memory.
                DisableStopLocationsContent(stops) {
                    stops.remove(it)
                    it.autoStop = false
                    viewModel.manager?.let { manager ->
                        manager.setAutostop(it)
                    }
                }
            }
        }
    }

    @Composable
    fun StopItemRow(wp: WayPoint, darkTheme: Boolean) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val textColor = textColor(darkTheme)

            // Weight 1 gives the name all the leftover width and pushes the button to the end.
            Text(
                modifier = Modifier
                    .weight(1f),
                color = textColor, fontSize = 14.sp, text = wp.name
            )
            // Keying on the fragment and the waypoint keeps the same click lambda for a waypoint
            // across recompositions.
            IconButton(onClick = remember(this@DisableStopLocationsDialogFragment, wp) {
                {
                    viewModel.onLocationClicked(wp)
                }
            }) {
                Icon(
                    tint = textColor,
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(id = R.string.delete)
                )
            }
        }
    }
}
