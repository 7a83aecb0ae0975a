/*
 * Shows the layer list in a RecyclerView and keeps an optional FilterConfig that narrows which
 * rows are loaded. The filter is restored in onViewCreated, first from saved instance state and
 * otherwise from JSON in the host activity's preferences, and in onDestroy it is written back or
 * removed. loadLayers launches work on a main-thread coroutine scope. With no id it does a full
 * reload through LayerListLoader using the filter's SQL selection; with an id it runs a
 * ManageLayersRefreshJob for that single id. The host activity must implement
 * ManageLayersCallbacks, and outside attach the callbacks point at a shared dummy.
 */
package com.miberen.mapapp

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import org.json.JSONException
import org.json.JSONObject
import unnamed.DummyCallbacks
import unnamed.LayerDatabase
import unnamed.LayerListLoader
import unnamed.ManageLayersCallbacks
import unnamed.ManageLayersRefreshJob
import unnamed.PendingLayerRunnable
import unnamed.ThrowHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManageLayersListFragment : Fragment() {

    /**
     * Bound in onViewCreated; reading recyclerView, filterTV or emptyView earlier throws because
     * they are lateinit.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var layerStore: LayerDatabase
    lateinit var filterTV: TextView
    lateinit var emptyView: TextView
    /**
     * Null means no filter has been restored or chosen. A config with all three flags off behaves
     * the same for loading, since buildSelection then returns null.
     */
    var filterConfig: FilterConfig? = null

    /**
     * Starts as the shared dummy and is set back to it in onDetach, so calls never reach an
     * activity that is no longer attached.
     */
    @JvmField var callbacks: ManageLayersCallbacks = DUMMY_CALLBACKS
    /**
     * -1 means nothing is pending; any other value makes onResume post a PendingLayerRunnable for
     * that id.
     */
    @JvmField var pendingLayerId: Long = -1L
    private val coroutineScope = CoroutineScope(Dispatchers.Main)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is ManageLayersCallbacks) {
            callbacks = activity
        } else {
            ThrowHelpers.throwIllegalStateMessage("Activity must implement fragment's callbacks.")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.manage_layers_list, container, false)
    }

    override fun onDestroy() {
        // The filter is written to the activity's preferences only when at least one flag is set;
        // an all-off config removes the stored filter.
        filterConfig?.also {
            if (it.buildSelection() != null) {
                try {
                    requireActivity().also { act ->
                        val prefs = act.getPreferences(Context.MODE_PRIVATE)
                        prefs.edit().also { editor ->
                            JSONObject().also { jo ->
                                jo.put("filteroverlays", it.overlays)
                                jo.put("filterhiddenlayers", it.hiddenLayers)
                                jo.put("filterBuiltinLayers", it.builtinLayers)
                                // Stored as a JSON object of the three flags under "mglrs_fc",
                                // e.g.
                                // {"filteroverlays":true,"filterhiddenlayers":false,"filterBuiltinLayers":false}.
                                // onViewCreated reads back the same keys.
                                editor.putString("mglrs_fc", jo.toString())
                                editor.apply()
                            }
                        }
                    }
                } catch (e: JSONException) {
                    // the filter is not persisted then
                }
            } else {
                requireActivity().getPreferences(Context.MODE_PRIVATE).edit().remove("mglrs_fc").apply()
            }
        }

        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks = DUMMY_CALLBACKS
    }

    override fun onResume() {
        super.onResume()

        // The list is reloaded with the current filter on every resume.
        loadLayers()

        //if there's a pending layerId to be selected in the list... try it here.
        if (pendingLayerId != -1L) {
            // Posted on the RecyclerView to run 300 ms later with this fragment, the id and the
            // value 3, while the load launched above runs asynchronously.
            recyclerView.postDelayed(PendingLayerRunnable(this, pendingLayerId, 3), 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        filterConfig?.also {
            // Only the three flags are parceled; selectionArgs is rebuilt by the next
            // buildSelection call.
            outState.putParcelable("filter", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val ctx = requireContext()

        filterTV = view.findViewById(R.id.tv_filter)
        emptyView = view.findViewById(R.id.empty)
        recyclerView = view.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(ctx)
        recyclerView.addItemDecoration(DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL))

        // Saved instance state takes precedence; preferences are read only when it held no filter.
        if (savedInstanceState != null && savedInstanceState.containsKey("filter")) {
            // The !! holds because onSaveInstanceState writes "filter" only with a non-null
            // config.
            filterConfig = savedInstanceState.getParcelable<FilterConfig>("filter")!!
        }
        if (filterConfig == null) {
            val prefs = activity?.getPreferences(Context.MODE_PRIVATE)
            if (prefs?.contains("mglrs_fc") == true) {
                // A key missing from the JSON leaves that flag false. Malformed JSON or a
                // non-boolean value throws JSONException, which leaves filterConfig null so the
                // list loads unfiltered.
                filterConfig = try {
                    prefs.getString("mglrs_fc", null)?.let {
                        JSONObject(it).let { jo ->
                            FilterConfig().also { fc ->
                                if (jo.has("filteroverlays")) {
                                    fc.overlays = jo.getBoolean("filteroverlays")
                                }
                                if (jo.has("filterhiddenlayers")) {
                                    fc.hiddenLayers = jo.getBoolean("filterhiddenlayers")
                                }
                                if (jo.has("filterBuiltinLayers")) {
                                    fc.builtinLayers = jo.getBoolean("filterBuiltinLayers")
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    null
                }
            }
        }
        filterConfig?.also {
            // With no config at all, the label keeps the visibility it has in the layout.
            filterTV.visibility = if (it.buildSelection() == null) View.GONE else View.VISIBLE
            filterTV.text = it.describe(activity)
        }

        layerStore = LayerDatabase.getInstance(ctx)
    }

    fun loadLayers(id: Long = -1L) {
        // Returns without loading when the fragment is not attached to a context.
        val ctx = context ?: return
        coroutineScope.launch {
            if (id == -1L) {
                // Kotlin evaluates arguments left to right, so buildSelection() runs before
                // selectionArgs is read below, and both describe the same flags.
                LayerListLoader(
                    this@ManageLayersListFragment,
                    ctx,
                    filterConfig?.buildSelection(),
                    filterConfig?.let {
                        // An empty args list is passed as null rather than an empty array.
                        // Example: overlays and builtinLayers set give "overlay=? AND
                        // user_defined=?" with ["0", "1"].
                        if (!it.selectionArgs.isNullOrEmpty()) it.selectionArgs?.toTypedArray()
                        else null
                    },
                    id
                ).load()
            } else {
                // A specific id skips the list loader and hands only that id to
                // ManageLayersRefreshJob.
                ManageLayersRefreshJob(this@ManageLayersListFragment, id).run()
            }
        }
    }

    /**
     * Holds three independent flags, each adding one equality test on the layer rows. It travels
     * as a Parcelable in instance state and is also persisted as JSON by the fragment.
     */
    class FilterConfig() : Parcelable {
        @JvmField
        var overlays = false
        @JvmField
        var hiddenLayers = false
        @JvmField
        var builtinLayers = false

        /**
         * Filled only by buildSelection, with one value per ? in the same order as the terms.
         */
        var selectionArgs: ArrayList<String>? = null

        constructor(parcel: Parcel) : this() {
            // Read order must match writeToParcel: overlays, hiddenLayers, then builtinLayers,
            // each stored as an int where 1 means true.
            overlays = parcel.readInt() == 1
            hiddenLayers = parcel.readInt() == 1
            builtinLayers = parcel.readInt() == 1
        }

        fun buildSelection(): String? {
            // With every flag off there is no selection, and callers treat the null result as no
            // filter.
            if (!overlays && !hiddenLayers && !builtinLayers) return null

            // A fresh list on each call keeps repeated calls from piling up duplicate arguments.
            selectionArgs = ArrayList()

            val sb = StringBuilder()
            if (overlays) {
                // overlays keeps rows with overlay=0, hiddenLayers keeps rows with hidden=0, and
                // builtinLayers keeps rows with user_defined=1; the terms are joined with AND.
                sb.append("overlay=?")
                selectionArgs?.add("0")
            }
            if (hiddenLayers) {
                if (sb.isNotEmpty()) {
                    sb.append(" AND ")
                }
                sb.append("hidden=?")
                selectionArgs?.add("0")
            }
            if (builtinLayers) {
                if (sb.isNotEmpty()) {
                    sb.append(" AND ")
                }
                sb.append("user_defined=?")
                selectionArgs?.add("1")
            }
            return sb.toString()
        }

        fun describe(ctx: FragmentActivity?): String {
            // Builds the label for the filter text view. The strings for each set flag are joined
            // with "/" and prefixed with the filter_active string and ": ", e.g. overlays plus
            // hiddenLayers gives "<filter_active>: <no_overlays>/<no_disabled_layers>".
            if (buildSelection() != null) {
                val sb = StringBuilder()

                if (overlays) {
                    if (sb.isNotEmpty()) sb.append("/")
                    sb.append(ctx!!.getString(R.string.no_overlays))
                }
                if (hiddenLayers) {
                    if (sb.isNotEmpty()) sb.append("/")
                    sb.append(ctx!!.getString(R.string.no_disabled_layers))
                }
                if (builtinLayers) {
                    if (sb.isNotEmpty()) sb.append("/")
                    sb.append(ctx!!.getString(R.string.built_in))
                }
                if (sb.isNotEmpty()) {
                    val suffixes = arrayOf(
                        ": ",
                    )
                    val prefix = if (ctx == null) {
                        ""
                    } else {
                        val appCtx = ctx.applicationContext
                        StringBuilder(
                            if (appCtx == null) "err: frs!" else appCtx.resources.getString(R.string.filter_active)
                        ).append(suffixes[0]).toString()
                    }
                    sb.insert(0, prefix)
                }
                return sb.toString()
            }
            // With no flag set, the disabled string is returned instead.
            return ctx!!.getString(R.string.disabled)
        }

        override fun describeContents(): Int {
            // Returns 0 because the parcel holds only ints and no file descriptors.
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (overlays) 1 else 0)
            parcel.writeInt(if (hiddenLayers) 1 else 0)
            parcel.writeInt(if (builtinLayers) 1 else 0)
        }

        /**
         * Naming the companion CREATOR gives FilterConfig the static CREATOR field that the
         * Parcelable mechanism looks up when unparceling.
         */
        companion object CREATOR : Parcelable.Creator<FilterConfig> {
            override fun createFromParcel(parcel: Parcel): FilterConfig {
                return FilterConfig(parcel)
            }

            override fun newArray(size: Int): Array<FilterConfig?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * One shared DummyCallbacks instance serves every fragment instance.
         */
        private val DUMMY_CALLBACKS = DummyCallbacks()
    }
}
