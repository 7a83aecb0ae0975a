/*
 * Shows a dialog that lists up to 25 stored routes with itemType 0, newest first, and starts
 * tracking the route the user taps. onCreateView starts a coroutine that shows a progress view,
 * runs the query on IO and then shows the list. onDestroyView cancels that coroutine. Both buttons
 * and a row tap close the dialog by removing the fragment.
 */
package unnamed

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ItemSelectDialogFragment : ScreenWidthDialogFragment() {

    /**
     * Read from the "orderLoc" argument in onCreate; stays null when there are no arguments or no
     * such entry.
     */
    var orderLocation: Location? = null

    private lateinit var titleView: TextView
    private lateinit var progressContainer: View
    private lateinit var recyclerView: RecyclerView
    private var loadJob: Job? = null

    val itemLimit = 25
    /**
     * Backing list for the adapter; cleared before each fill so a repeated load does not duplicate
     * rows.
     */
    private val items by lazy {
        ArrayList<GpsTrackPoint>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            orderLocation = it.getParcelable("orderLoc")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.dlg_item_select, container, false)

        val ctx = requireContext()

        titleView = v.findViewById(R.id.tvTitle)
        progressContainer = v.findViewById(R.id.container_progress)

        recyclerView = v.findViewById(R.id.recyclerview)
        val linearLayoutManager = LinearLayoutManager(ctx)
        recyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(ctx, linearLayoutManager.orientation))
        }

        val itemDbManager = RouteDatabase.getInstance(requireContext())
        // Any earlier load is cancelled first, so only one job updates the views.
        loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val context = requireContext()
            titleView.setText(R.string.items)
            progressContainer.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            // Runs on the IO dispatcher and resumes on Main: rows with itemType 0, ordered by _id
            // descending, at most itemLimit (25).
            val list = withContext(Dispatchers.IO) {
                @Suppress("UNCHECKED_CAST")
                (itemDbManager.queryRoutes("itemType=?", arrayOf("0"), "_id DESC", itemLimit.toString()) as ArrayList<GpsTrackPoint>)
            }
            progressContainer.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
            items.clear()
            items.addAll(list)
            // A tapped route is followed by the trip master's tracking service.
            recyclerView.adapter = WaypointListAdapter(context, layoutInflater, items) { route ->
                (activity as? TrackingMenuActivity)?.controller?.let { LocationUtils.startTrackingWithCallback(requireActivity(), it, false, route.id) { } }
                // The dialog closes even when the activity is not a TrackingMenuActivity or has no
                // controller, in which case no tracking starts.
                dismissSelf()
            }
        }

        v.findViewById<Button>(R.id.btItems).setOnClickListener {
            dismissSelf()
        }

        v.findViewById<Button>(R.id.btCancel).setOnClickListener {
            dismissSelf()
        }

        return v
    }

    override fun onDestroyView() {
        // The launch scope is not tied to the fragment, so this cancel keeps the coroutine from
        // touching destroyed views or calling requireContext afterwards.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    fun dismissSelf() {
        // Removes this fragment with a plain transaction instead of calling dismiss().
        parentFragmentManager?.beginTransaction()?.remove(this)?.commit()
    }
}
