/*
 * Shows the search engine's last result, or its pending one, as an expandable multi-choice list
 * with every category group expanded. The result is read in onCreate, the views are bound in
 * onCreateView, and the adapter is built in onActivityCreated from both. When a location is passed
 * in the arguments, its accuracy labels the location header and a coroutine on the main dispatcher
 * looks it up; onDestroyView cancels that job. Checking children starts a support action mode
 * titled with the count of checked ids, and unchecking the last one finishes it.
 */
package unnamed

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.CategorizedSearchResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchResultsFragment : Fragment(), OnChildClickListener {

    private lateinit var rootView: RelativeLayout
    lateinit var listView: ExpandableListView
    private lateinit var locationView: View
    private lateinit var inflater: LayoutInflater
    private lateinit var locLabel: TextView
    private lateinit var locText: TextView

    /**
     * Null when the engine has neither a last nor a pending result; the list then gets no adapter.
     */
    private var results: ArrayList<CategorizedSearchResults>? = null
    private lateinit var coordStringProvider: CoordConverter
    /**
     * Shared with SearchResultsActionCallback; null whenever no action mode is open.
     */
    var actionMode: ActionMode? = null
    private var lookupJob: Job? = null

    private var location: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            // Optional location under "loc.prc"; when absent, no label or lookup happens.
            location = getParcelable("loc.prc")
        }

        val ctx = requireContext()
        val sl = SearchEngine.defaultSource.getInstance(ctx) as SearchEngine
        // A finished result is preferred over one still pending.
        val result = sl.lastResult ?: sl.pendingResult
        results = result?.categories as ArrayList<CategorizedSearchResults>?
        coordStringProvider = getCoordConverter(ctx)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =
            inflater.inflate(R.layout.expandable_list_searchresults, container, false) as RelativeLayout
        listView = rootView.findViewById(android.R.id.list)
        listView.setOnChildClickListener(this)
        listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
        listView.setEmptyView(rootView.findViewById(android.R.id.empty))
        locationView = rootView.findViewById(R.id.location)
        locLabel = rootView.findViewById(R.id.label_location)
        locText = rootView.findViewById(R.id.tv_location)
        rootView.findViewById<LinearLayout>(R.id.preview_container)

        // Kept so the adapter built in onActivityCreated can use the same inflater.
        this.inflater = inflater

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val ctx = activity
        val results = results
        if (ctx != null && results != null) {
            val application = ctx.application
            // A true feature flag is used as is; otherwise the layer factory decides, and a true
            // answer is written back to AdsState.featureEnabled so later calls skip the factory.
            val adsEnabled = if (AdsState.featureEnabled) {
                true
            } else {
                val appCtx = application.applicationContext
                val checker = AppConfig.getInstance(appCtx).createLayerFactory(application)
                (checker?.isUnlocked(appCtx) == true).also {
                    if (it) AdsState.featureEnabled = true
                }
            }

            val adapter = SearchResultsAdapter(
                ctx, this@SearchResultsFragment.inflater, results
                , coordStringProvider, adsEnabled
            )
            listView.setAdapter(adapter)
            listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE

            // One group per result category, all expanded.
            val groupCount = results.size
            for (i in 0 until groupCount) {
                listView.expandGroup(i)
            }

            location?.run {
                // The label keeps its layout text when the location has no accuracy.
                if (hasAccuracy()) {
                    locLabel.text = DistanceFormatter.formatDistance(accuracy, false, null).run {
                        "${getString(R.string.last_known_location_0, this)}:"
                    }
                }

                val fragCtx = requireContext()
                val l = latitude
                val l1 = longitude
                val hp: (String?) -> Unit = LocationLookupCallback(this@SearchResultsFragment, fragCtx, 4, this)
                val ce = ServiceHolder(fragCtx, 7)
                // The job is kept so onDestroyView can cancel the lookup.
                lookupJob = CoroutineScope(Dispatchers.Main).launch(block = LocationLookupTask(hp, ce, l, l1, null))
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling stops the lookup once the views are gone, and clearing the field keeps a
        // second call harmless.
        lookupJob?.cancel()
        lookupJob = null
        super.onDestroyView()
    }

    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {

        // Checked state is kept by flat position, so the group and child indices are converted
        // first.
        val packedPos =
            ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)
        val flatPos = listView.getFlatListPosition(packedPos)

        // The child's checked state is toggled by hand on each click.
        val checked = listView.isItemChecked(flatPos)
        listView.setItemChecked(flatPos, !checked)

        // Counted after the toggle, so the first click on an unchecked row gives one id.
        val checkedItemIds = listView.checkedItemIds
        val noItemChecked = checkedItemIds.isEmpty()

        var mode = actionMode
        // The action mode is started on the first check and reused while it stays open; its title
        // is the number of checked ids.
        if (!noItemChecked) {
            if (mode == null) {
                val act = activity
                val cb = SearchResultsActionCallback(this)
                // The cast throws if the activity is not an AppCompatActivity;
                // startSupportActionMode may return null, which falls through to the code below.
                mode = (act as AppCompatActivity).startSupportActionMode(cb)
                actionMode = mode
            }
            if (mode != null) {
                mode.title = checkedItemIds.size.toString()
                mode.invalidate()
                // The click is always reported as not handled, whether or not the mode changed.
                return false
            }
        }
        // Reached when nothing is checked, or when no mode could be started; any open mode is
        // closed and forgotten.
        mode?.run {
            mode.finish()
            actionMode = null
        }
        return false
    }
}
