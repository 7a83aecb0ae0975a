/*
 * Lists stored measurements in a RecyclerView and replaces the adapter each time the provider's
 * measurements flow emits. It deletes rows returned under request code 2 inside one database
 * transaction, then prunes the adapter. Item selection opens or closes an action mode. A tap
 * finishes the host activity with the measurement id, and a dialog result tagged 3 renames a
 * measurement off the main thread.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.provider.BaseColumns
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashSet

/**
 * Fragment showing the list of stored measurements.
 */
class StoredMeasurementsFragment : Fragment(), ActivityResultListener, ItemClickListener<Measurement>,
    EnterNameDialogListener {

    lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView
    private var actionMode: ActionMode? = null
    /**
     * Holds the flow collector so that recreating or destroying the view cancels the previous one.
     */
    private var measurementsJob: Job? = null

    lateinit var measureMan: DiskUsageProvider


    /**
     * The page callbacks need no work here.
     */
    override fun onPageSelected(position: Int) {
        // noop
    }

    override fun onPageScrolled(position: Int) {
        // noop
    }

    /**
     * Expects the ids to delete as a long array extra named "to_delete".
     */
    override fun onActivityResult2(requestCode: Int, data: Intent?) {
        if (requestCode == 2 && data != null) {
            val ia = recyclerView.adapter as MeasurementAdapter
            val to = data.getLongArrayExtra("to_delete")
            if (to != null) {
                val ids = to.toTypedArray()
                var rowsAffected = 0

                val db = measureMan.db
                // All deletes commit together; if one throws, setTransactionSuccessful is skipped
                // and endTransaction rolls back.
                try {
                    db.beginTransaction()
                    for (id in ids) {
                        // Ids with no matching row add 0.
                        rowsAffected += db.delete(
                            "measurements",
                            BaseColumns._ID + "=?", arrayOf(id.toString())
                        )
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }

                // The adapter is pruned only when the database reported at least one deleted row.
                if (rowsAffected > 0) {
                    ia.removeItems(ids)
                }

                // Shows the empty view once the last item is gone.
                if (ia.items.size == 0) {
                    emptyView.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view.
        val rootView = inflater.inflate(R.layout.frag_stored_measurements, container, false)

        val ctx = requireContext()

        recyclerView = rootView.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(ctx)

        emptyView = rootView.findViewById(R.id.empty_view)

        measureMan = DiskUsageProvider.getInstance(ctx)


        measurementsJob?.cancel()
        // collectLatest cancels the work for an older list when a newer one arrives; flowOn moves
        // upstream production to Default while this block runs on Main.
        measurementsJob = CoroutineScope(Dispatchers.Main).launch {
            measureMan.measurementsFlow(ctx).flowOn(Dispatchers.Default).collectLatest { measurements ->
                val ia = MeasurementAdapter(measurements)
                ia.itemClickListener = this@StoredMeasurementsFragment
                recyclerView.adapter = ia
                emptyView.visibility = if (measurements.isEmpty()) View.VISIBLE else View.GONE
            }
        }

        return rootView
    }

    /**
     * Stops collection before the view is torn down, so the block no longer touches recyclerView.
     */
    override fun onDestroyView() {
        measurementsJob?.cancel()
        measurementsJob = null
        super.onDestroyView()
    }

    override fun onItemClicked(item: Measurement) {
        // The map's request 45764 loads the tapped measurement.
        activity?.apply { setResult(android.app.Activity.RESULT_OK, Intent().putExtra("measure_info_id", item.id)); finish() }
    }

    /**
     * Long clicks need no action; selection changes arrive through onSelectionChanged.
     */
    override fun onItemLongClicked(itemId: Long) {
    }

    /**
     * The action mode starts once, on the first non-empty selection, and its title shows the count
     * (e.g. "3"); an empty selection finishes it and clears the reference.
     */
    override fun onSelectionChanged(selItemIds: HashSet<*>, source: Measurement?) {
        if (selItemIds.isNotEmpty()) {
            if (actionMode == null) {
                actionMode = activity?.startActionMode(MeasureActionModeCallback(this))
            }
            actionMode?.apply {
                title = selItemIds.size.toString()
            }
        } else {
            actionMode?.finish()
            actionMode = null
        }
    }

    /**
     * For tag 3, the first value is the measurement id and which carries the new name.
     */
    override fun onDialogResult(dlgTag: Int, which: String, values: LongArray?, extras: Bundle?) {
        if (dlgTag == 3 && values != null) {
            val measurementId = values.firstOrNull()?.toLong()
            measurementId?.let {
                // The measurement lookup runs on the calling thread; only the name update moves to
                // IO.
                measureMan.getMeasurement(it)?.let { measurement ->
                    CoroutineScope(Dispatchers.Main).launch {
                        withContext(Dispatchers.IO) {
                            measureMan.updateName(measurement, which)
                        }
                        // The refresh runs back on Main after the IO update has finished.
                        recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
