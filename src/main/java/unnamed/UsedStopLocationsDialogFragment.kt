/*
 * Shows a dialog that lists stop locations, each with a switch, above buttons that act on the
 * chosen set. The stop list comes through companion statics that are set before the dialog opens.
 * On first creation onCreateView marks every stop selected in the view model, then builds a
 * ComposeView that renders the same static list. The switch and the tappable text in each row both
 * flip that stop's entry by id, and the view model keeps those flips across recreation. The view
 * model's busy flag is cleared after the view is built and set again in onDestroy.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UsedStopLocationsDialogFragment : DialogFragment() {

    /**
     * These statics are not written to the saved Bundle, so after recreation the list is read
     * again from here; a null list shows as an empty one.
     */
    companion object {
        // Set by the caller before the dialog is shown
        @JvmField
        var stops: List<EtaItem>? = null
        @JvmField
        var stopCallback: TrackingBinder? = null
    }

    /**
     * Scoped to this fragment through viewModels(), so the selection map outlives configuration
     * changes while the stop data stays in the statics.
     */
    val viewModel: SelectionViewModel by viewModels()

    @Composable
    fun buttonApply(modifier: Modifier) {
        // Apply removes the unselected stops from the tracking service's stops, then dismisses.
        Button(
            onClick = { ApplyAllLambda(this, 1).invoke(); dismiss() },
            modifier = modifier,
        ) {
            Text(
                text = stringResource(id = R.string.apply)
            )
        }
    }

    /**
     * Runs the same lambda class as apply but with 0 and does not dismiss, so the dialog stays
     * open afterwards.
     */
    @Composable
    fun buttonDisableAll(modifier: Modifier) {
        Button(
            onClick = { ApplyAllLambda(this, 0).invoke() },
            modifier = modifier,
        ) {
            Text(
                text = stringResource(id = R.string.disable_all)
            )
        }
    }

    /**
     * Both the switch and the clickable text column call toggleSelection with the same id, so
     * tapping the name flips the same entry as the switch.
     */
    @Composable
    fun stopItemRow(context: Context, stopItem: EtaItem, darkTheme: Boolean) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Switch(
                checked = viewModel.selectedItems[stopItem.id] == true,
                onCheckedChange = { viewModel.toggleSelection(stopItem.id) },
                modifier = Modifier.wrapContentWidth()
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(6.dp)
                    .clickable {
                        viewModel.toggleSelection(stopItem.id)
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stopItem.name,
                    color = textColor(darkTheme),
                    fontSize = 14.sp
                )
                // The distance is formatted with FormatStyle2.NORMAL using the Context passed down
                // from onCreateView.
                Text(
                    text = DistanceFormatter.formatDistance(stopItem.distance, false, null)
                        .format(context, FormatStyle2.NORMAL),
                    color = textColor(darkTheme),
                    style = TextStyle(fontSize = 12.sp)
                )
            }
        }
    }

    @Composable
    fun stopItemsList(context: Context, list: List<EtaItem>) {
        // Read once here and handed to every row, so all rows use the same text color.
        val darkTheme = isSystemInDarkTheme()

        // The dialog body takes two thirds of the available height; the LazyColumn below has
        // weight 1f, so it fills what the header and buttons leave and scrolls when the list is
        // long, keeping the buttons in view.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.66f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.stopping_places),
                        color = textColor(darkTheme),
                        fontWeight = FontWeight.Bold
                    )
                }
                // The hint is left out on small landscape screens
                if (!resources.getBoolean(R.bool.landscape)
                    || resources.getBoolean(R.bool.is_sw600dp_device)
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 6.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = stringResource(id = R.string.trackrecord_will_be_stopped_at_these),
                            color = colorResource(id = R.color.textColorSecondary_daynight),
                            fontSize = 12.sp,
                        )
                    }
                }
            }
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                // Each stop becomes its own lazy item with no key, so items are identified by
                // position.
                list.forEach { stopItem ->
                    item {
                        stopItemRow(context, stopItem, darkTheme)
                    }
                }
            }
            bottomButtons()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Seeding runs only on first creation, so recreation keeps the user's toggles; for stops A
        // and B the map starts as A=true, B=true, and hasChanges is reset to false after the puts.
        if (savedInstanceState == null) {
            val vm = viewModel
            stops?.forEach {
                vm.selectedItems.put(it.id, true)
            }
            vm.hasChanges = false
        }

        val context = requireContext()

        val view = ComposeView(context).apply {
            setContent {
                // The statics are read when the content composes; with no stops set, only the
                // header and buttons appear.
                stopItemsList(context, stops ?: emptyList())
            }
        }

        // Launching on Main posts the clear instead of running it inline, so isBusy turns false
        // only after onCreateView has returned.
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.isBusy.value = false
        }

        return view
    }

    /**
     * Sets isBusy back to true before the fragment goes away, undoing the clear from onCreateView.
     */
    override fun onDestroy() {
        viewModel.isBusy.value = true
        super.onDestroy()
    }

    /**
     * The landscape resource flag picks the layout: side by side with 6dp top padding in
     * landscape, stacked with 16dp top padding otherwise.
     */
    @Composable
    fun bottomButtons() {
        val landscape = resources.getBoolean(R.bool.landscape)

        val paddingTop = if (landscape) 6.dp else 16.dp

        if (landscape) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = paddingTop, end = 16.dp, bottom = 6.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The two buttons share a weight of 1f, so they split the row evenly around the
                // 16dp spacer.
                val modifier = Modifier.weight(1f)
                buttonDisableAll(modifier)
                Spacer(modifier = Modifier.width(16.dp))
                buttonApply(modifier)
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = paddingTop, end = 16.dp, bottom = 6.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // In portrait both buttons span the full width and stack with disable-all on top.
                val modifier = Modifier.fillMaxWidth()
                buttonDisableAll(modifier)
                buttonApply(modifier)
            }
        }
    }

}
