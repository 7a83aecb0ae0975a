package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ListAdapter
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows one point (argument "gpoint") in every coordinate format the app knows, one row per
 * format. The rows are formatted off the main thread (BackgroundJob label 4).
 */
class GenericGeoPointDlgFragment : DialogFragment() {

    /**
     * The app's coordinate formats; set when the dialog is created.
     */
    @JvmField
    var coordFormatUtils: TaggedHolder? = null

    /**
     * The point shown.
     */
    @JvmField
    var point: AGeoPoint = AGeoPoint()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val act = requireActivity()
        arguments?.getParcelable<AGeoPoint>("gpoint")?.let { point = it }
        val utils = TaggedHolder(act)
        coordFormatUtils = utils
        val items = ArrayList<CoordFormat>()
        @Suppress("UNCHECKED_CAST")
        items.addAll(utils.pending as List<CoordFormat>)
        @Suppress("UNCHECKED_CAST")
        items.addAll(utils.store as ArrayList<CoordFormat>)
        val list = ListView(act)
        lifecycleScope.launch {
            val adapter = withContext(Dispatchers.Default, BackgroundJob(items, this@GenericGeoPointDlgFragment, act, null, 4) as suspend CoroutineScope.() -> Any?)
            list.adapter = adapter as ListAdapter
        }
        return AlertDialog.Builder(act)
            .setTitle(R.string.coordinates)
            .setView(list)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
