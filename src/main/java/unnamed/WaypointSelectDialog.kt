/*
 * Shows a dialog fragment that lists waypoints in a RecyclerView and is configured from its
 * arguments bundle. onCreate reads the mode, limit, order location and request code. onCreateView
 * inflates the layout, sets up the list with dividers and starts a main-thread coroutine that runs
 * WaypointListLoader over the WayPointManager instance. onDestroyView cancels that coroutine.
 * Clicks go to WaypointDialogClick with index 0 for the items button, which exists only in mode 0,
 * and index 1 for cancel.
 */
package unnamed

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miberen.germany.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class WaypointSelectDialog : DialogFragment() {

    @JvmField var mode = 0
    /**
     * This default of 25 is kept when the arguments have no "wp_limit" entry.
     */
    @JvmField var waypointLimit = 25
    @JvmField var orderLocation: Location? = null

    @JvmField var requestCode: Int = 0

    /**
     * Because of lazy, the GeoCalculator is built only when value is first read.
     */
    @JvmField val waypointSource = lazy { GeoCalculator() }

    var titleView: TextView? = null
    
    /**
     * This is assigned in onCreateView, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    var containerProgress: View? = null

    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.also {
            mode = it.getInt("mode", 0)
            waypointLimit = it.getInt("wp_limit", waypointLimit)
            orderLocation = it.getParcelable("orderLoc")
            requestCode = it.getInt("reqCode", 0)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        val view = inflater.inflate(R.layout.dlg_item_select, container, false)

        titleView = view.findViewById<TextView>(R.id.tvTitle).apply { setText(R.string.select_waypoint) }

        containerProgress = view.findViewById(R.id.container_progress)

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview).apply {
            val rvLM = LinearLayoutManager(ctx)
            layoutManager = rvLM

            addItemDecoration(DividerItemDecoration(ctx, rvLM.orientation))
        }

        // The coroutine scope is not tied to the fragment's lifecycle, so the job is kept in order
        // to cancel it in onDestroyView.
        WayPointManager.getInstance(ctx).let { db ->
            loadJob = CoroutineScope(Dispatchers.Main).launch(
                block = WaypointListLoader(this, db)
            )
        }

        view.findViewById<Button>(R.id.btItems).apply {
            setText(R.string.waypoints)
            // In any other mode the items button is removed from the layout with GONE.
            if (mode == 0) {
                setOnClickListener(WaypointDialogClick(this@WaypointSelectDialog, 0))
            } else {
                visibility = View.GONE
            }
        }

        view.findViewById<Button>(R.id.btCancel).apply {
            setOnClickListener(WaypointDialogClick(this@WaypointSelectDialog, 1))
        }


        return view
    }

    override fun onDestroyView() {
        // This stops the loader started in onCreateView, which would otherwise keep running after
        // the view is destroyed.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    fun removeFromParent() {
        // commit only schedules the removal, so the fragment is still attached when this method
        // returns.
        parentFragmentManager.beginTransaction().remove(this).commit()
    }
}
