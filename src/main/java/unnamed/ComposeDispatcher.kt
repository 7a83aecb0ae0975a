/*
 * Acts as a parameterless function whose behaviour is picked by id: invoke casts the three
 * captured values to the types that id expects and runs one action with them. The actions show a
 * search result or feature location on the map, share a waypoint through a dialog, open a URI, run
 * a task callback and clear a flag, or step back in a three-pane layout. Each branch returns Unit,
 * and an id with no branch does nothing. The casts are not checked against the id, so a value of
 * the wrong type fails with ClassCastException when invoke runs, not at construction.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.location.Location
import android.widget.Toast

import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.UriHandler
import androidx.core.os.bundleOf

import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.messages.MessageListActivity
import com.miberen.mapapp.model.WayPoint
import com.miberen.mapapp.search.SearchResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs one of several actions on the three captured values, chosen by [id]. Its Compose library
 * kinds stand in ComposeDispatcherLibraryKinds.kt, out of the build.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3AdaptiveApi::class)
class ComposeDispatcher(
    val first: Any?,
    val second: Any?,
    val id: Int,
    val third: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (id) {
            1 -> {
                val fragment = first as SearchResultsBottomSheetFragment
                val location = second as Location
                val result = third as SearchResult
                // The Location is converted through KmlWriter.fromLocation and labelled with the
                // result title; branch 8 does the same with the item name.
                fragment.showLocationOnMap(KmlWriter.fromLocation(location), result.title)
                Unit
            }

            2 -> {
                val context = first as Context
                // Only this slot is cast as nullable, so a null result skips both the lookup and
                // the creation of a waypoint below.
                val result = second as SearchResult?
                val fragment = third as SearchResultsBottomSheetFragment

                var wayPoint: WayPoint? = null
                if (result != null) {
                    val remark = result.address
                    if (result.type == 1) {
                        // stored item, load it from the database
                        wayPoint = WayPointManager.getInstance(context).getWayPoint(result.timestamp)
                    } else {
                        // A fresh waypoint is stamped with the current time; the result's own
                        // timestamp is used only for the lookup above.
                        wayPoint = WayPoint(result.title, result.latitude, result.longitude, System.currentTimeMillis(), 12)
                        // Falls back to the result source when the address is null, empty or
                        // whitespace only, so an address of "  " gives the source.
                        wayPoint.description = if (remark.isNullOrBlank()) result.source else remark
                    }
                }

                val activity = fragment.activity
                val dialog = ShareDialogFragment()
                // The dialog arguments carry an item-type value of 0 and a one-element waypoint
                // list under tmpWPs.
                val bundle = bundleOf("dbItemType" to 0)
                bundle.putParcelableArrayList("tmpWPs", arrayListOf(wayPoint))
                dialog.arguments = bundle
                DialogUtils.showDialogFragment(activity, dialog, "dialog")
                Unit
            }

            8 -> {
                val fragment = first as FeatureBottomSheetFragment
                val location = second as Location
                val item = third as DbItemRef
                fragment.showLocationOnMap(KmlWriter.fromLocation(location), item.name)
                Unit
            }

            9 -> {
                val handler = first as UriHandler
                val uri = second as String
                val context = third as Context
                try {
                    // openUri throws ActivityNotFoundException when no installed app handles the
                    // URI, and that case shows a short toast instead of crashing.
                    handler.openUri(uri)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(context, "Cannot make calls from this device.", Toast.LENGTH_SHORT).show()
                }
                Unit
            }

            10 -> {
                val onTask = first as (LongRunningTask) -> Any?
                val task = second as LongRunningTask
                val state = third as MutableState<Boolean>
                onTask(task)
                // The flag is cleared only after the callback returns, so an exception thrown by
                // onTask leaves it true.
                state.value = false
                Unit
            }

            13 -> {
                val activity = first as MessageListActivity
                val scope = second as CoroutineScope
                val navigator = third as ThreePaneScaffoldNavigator<*>
                // navigateBack is a suspend function, so it is launched in the given scope; when
                // the navigator has no back destination, the whole activity is finished instead.
                if (navigator.canNavigateBack()) {
                    scope.launch { navigator.navigateBack() }
                } else {
                    activity.finish()
                }
                Unit
            }

            else -> Unit
        }
    }
}
