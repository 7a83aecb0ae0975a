/*
 * Lists the routes and folders under the current folder and carries out the actions taken on them.
 * Loads run through loader 0: queryItems and restartRouteLoader restart it with a Bundle holding a
 * where clause, its arguments and an order. onCreateLoader hands that Bundle to a RouteLoader, and
 * onLoadFinished adds distances from the last known location, refills the adapter and sorts it.
 * Renames, copies, deletes, moves and new folders write through RouteDatabase and then call
 * reloadRoutes. onActivityCreated has to run before any load, because it creates the adapter and
 * the loader manager.
 */
package unnamed

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.provider.BaseColumns
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.view.ActionMode
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.miberen.germany.R
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.wizard.ImportGeoDataActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class RouteListFragment : WaypointFolderFragment(R.string.no_routes_yet), LoaderManager.LoaderCallbacks<Any?>,
    ActionModeProvider, EnterNameDialogListener,
    DialogResultListener {

    /**
     * Passed under "ob" on every loader restart, so higher _ID values come first until sortAdapter
     * reorders the adapter.
     */
    private val sortOrder2: String =
        BaseColumns._ID + " DESC"
    lateinit var routeManager: RouteDatabase

    private lateinit var adapter: RouteListAdapter

    /**
     * Set by queryItems and called at the end of onLoadFinished; reloadRoutes passes null, so its
     * loads call nothing.
     */
    private var loadCallback: DataCallback? = null

    private lateinit var loaderManager: LoaderManager

    /**
     * A new binding is made on every onResume and unbound in onPause.
     */
    var serviceBinding: ServiceBindingHandle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
        routeManager = RouteDatabase.getInstance(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = activity ?: return

        adapter = RouteListAdapter(activity, activity.layoutInflater)
        listView.adapter = adapter

        adapter.itemListener = this

        loaderManager = LoaderManager.getInstance(this)
    }

    override fun getItemAt(position: Int): ListItem {
        return adapter.getItem(position)
    }

    override fun indexOfItem(item: ListItem): Int {
        return adapter.findPositionByItemId(item.id)
    }

    override fun getItemName(itemCount: Int): String {
        return resources.getQuantityString(R.plurals.routes, itemCount, itemCount)
    }

    override fun onResume() {
        super.onResume()

        // The loading text stays until onLoadFinished puts back emptyTextResId.
        emptyView.setText(R.string.loading_please_wait)

        serviceBinding = ServiceBindingHandle(requireContext(), null)

        // needsReload lives in the companion object, so any instance can set it; the next resume
        // here ends the action mode and clears the flag.
        if (needsReload) {
            finishActionMode()
            needsReload = false
        }
    }

    override fun onPause() {
        super.onPause()
        serviceBinding?.unbindService2()
    }

    override fun loadChildItems(parentId: Long): ArrayList<ListItem> {
        // Rows come ordered by itemType descending, then by name.
        return routeManager.queryRoutes("parentId =?", arrayOf(parentId.toString()),
            "itemType DESC, name", null) as ArrayList<ListItem>
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // Id 120 is not matched in onOptionsItemSelected here, so it goes to the superclass
        // handler.
        menu.add(101, 300, Menu.NONE, R.string.import_route)
                .setIcon(R.drawable.jk_tb_import_vector_daynight).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(101, 120, Menu.NONE, R.string.new_folder)
                .setIcon(R.drawable.jk_tb_new_folder_vector_daynight)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)

        (menu.addSubMenu(101, 130, Menu.NONE, R.string.order_by).apply {
            add(Menu.NONE, 131, Menu.NONE, R.string.date)
            add(Menu.NONE, 132, Menu.NONE, R.string.name)
            add(Menu.NONE, 133, Menu.NONE, R.string.distance)
        }.item).apply {
            setIcon(R.drawable.jk_tb_sort_vector_daynight)
            setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            300 -> {
                DialogUtils.startImport(requireActivity(),
                    ImportGeoDataActivity.importExtensions, null)
                true
            }

            301 -> true

            // The sort index follows the submenu order: 131 (date) gives 0, 132 (name) gives 1 and
            // 133 (distance) gives 2.
            131 -> {
                sortAdapter(adapter, 0)
                true
            }

            132 -> {
                sortAdapter(adapter, 1)
                true
            }

            133 -> {
                sortAdapter(adapter, 2)
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result other than RESULT_OK is dropped before the request code is looked at.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            // The duplicate dialog (Copy): the route is copied on IO, reversed when the check box is
            // set, before the list is reloaded, so the copy is listed at once.
            2 -> {
                data ?: return

                val cbState = data.getBooleanExtra("res.cb.state", false)
                // The id sits in a nested bundle; without that extra, or with a null bundle,
                // nothing is copied.
                if (data.hasExtra("com.miberen.mapapp.ptbundle")) {
                    data.getBundleExtra("com.miberen.mapapp.ptbundle")?.getLong("routeId")?.let { id ->
                        CoroutineScope(Dispatchers.Main).launch {
                            withContext(Dispatchers.IO) {
                                routeManager.copyRoute(id, cbState)
                            }

                            listView.clearChoices()
                            reloadRoutes()
                            onCheckedItemsRestored()
                        }
                    }
                }
            }

            // The checked ids are read on the main thread before the coroutine starts, so the
            // delete uses the selection as it stood when the result arrived.
            16711715 -> try {
                val ids = getCheckedItemIds()
                CoroutineScope(Dispatchers.Main).launch {
                    withContext(Dispatchers.IO) {
                        routeManager.deleteRoutes(ids)
                    }

                    reloadRoutes()
                    finishActionMode()
                }
            } catch (e: Exception) {
                // ignore
            }
        }

    }

    /**
     * Show the given routes on the map.
     *
     * @param routeIds Array of IDs of the routes to show.
     */
    fun showRoutesOnMap(routeIds: LongArray) {
        // With FLAG_ACTIVITY_SINGLE_TOP, a map activity already on top of the stack receives this
        // intent through onNewIntent, and no new instance is made.
        val intent = Intent(activity, (ServiceLocator.getAppSpecifics(requireContext()) as GermanyMapAppSpecifics).mapActivity)
        intent.action = Intent.ACTION_VIEW
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        intent.putExtra(
            "com.miberen.view.what",
            "com.miberen.view.route"
        )
        intent.putExtra("routeIds", routeIds)
        startActivity(intent)
    }

    fun reloadRoutes() {
        // Only restarts the loader for the current folder, with no callback. The sort that follows
        // acts on the adapter's current rows, and onLoadFinished sorts again when the new rows
        // arrive.
        queryItems(arrayOf("$currentFolderId"), null)
        sortAdapter(adapter, sortOrder)
    }

    fun restartRouteLoader() {
        val bundle = Bundle()
        bundle.putString("ob", sortOrder2)
        // At folder -1 the Bundle holds only the order, with no "wc" or "wa" entries; any other
        // folder adds a parentId filter.
        if (currentFolderId != -1L) {
            bundle.putString("wc", "parentId=?")
            bundle.putStringArray("wa", arrayOf("$currentFolderId"))
        }
        loaderManager.restartLoader(0, bundle, this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Any?> = RouteLoader(requireContext(), args) as Loader<Any?>

    override fun onLoadFinished(loader: Loader<Any?>, data: Any?) {
        @Suppress("UNCHECKED_CAST")
        val tmp = data as ArrayList<GpsTrackPoint>?

        lastLocation?.let {
            // When there is a last known location, each non-group item that has a start point gets
            // its straight-line distance in meters stored under "length"; for example, a start 1.5
            // km away stores 1500.0.
            if (tmp != null) {
                for (item in tmp) {
                    if (item.isGroup) continue
                    routeManager.getStartPoint(item.id)?.let { startPoint ->
                        val startLoc = Location("")
                        startLoc.latitude = startPoint.latitude
                        startLoc.longitude = startPoint.longitude

                        item.putValue(it.distanceTo(startLoc), "length")
                    }
                }

                adapter.location = it
            }
        }

        showLastKnownLocation()

        // Clearing and refilling happen under the adapter's lock, the same one onLoaderReset
        // takes, so another holder of that lock never sees a half-filled list.
        synchronized(adapter) {
            adapter.clear()
            tmp?.let { adapter.addAll(it) }
        }
        sortAdapter(adapter, sortOrder)
        // Replaces the loading text set in onResume, so an empty folder now shows the empty
        // message.
        emptyView.setText(emptyTextResId)

        loadCallback?.onDataLoaded()
    }

    override fun onLoaderReset(loader: Loader<Any?>) {
        synchronized(adapter) {
            adapter.clear()
        }
    }

    override fun createActionModeCallback(): ActionMode.Callback = SelectionActionModeCallback(this)

    override fun handleItem(gi: ListItem) {
        val ctx = requireContext()
        AddressUtils.createEditDialog(
            ctx, gi as GpsTrackPoint, 1, 0).apply {
            // Request code 1 matches the rename branch of onDialogResult below, which takes the
            // new name from result[0].
            setTargetFragment(this@RouteListFragment, 1)
            DialogUtils.showDialogFragment(this@RouteListFragment, this)
        }
    }

    override fun onDialogResult(requestCode: Int, result: Array<String>, extras: Bundle) {
        when (requestCode) {
            1 -> {
                // An empty result leaves the name unchanged.
                if (result.isEmpty()) return
                val itemId = extras.getLong("ret.itemId")

                CoroutineScope(Dispatchers.Main).launch {
                    val values = ContentValues()
                    values.put("name", result[0])
                    withContext(Dispatchers.IO) {
                        routeManager.updateRouteValues(itemId, values)
                    }

                    reloadRoutes()
                }
            }
        }
    }

    override fun onDialogResult(requestCode: Int, name: String, ids: LongArray?, extras: Bundle?) {
        // 120 creates a folder with the given name. 201 renames, but only with exactly one id, so
        // two ids return without any change. Any other code does nothing.
        if (requestCode != 120) {
            if (requestCode != 201 || ids == null || ids.size != 1) return

            val values = ContentValues()
            values.put("name", name)
            // Unlike the rename for request code 1, this update runs on the calling thread.
            routeManager.updateRouteValues(ids[0], values)
            reloadRoutes()
            return
        }

        Toast.makeText(activity, name, Toast.LENGTH_SHORT).show()
        routeManager.createFolder(requireContext(), name)
        reloadRoutes()
    }

    override fun queryItems(arguments: Array<String>, callback: DataCallback?) {
        loadCallback = callback
        // Every query uses the same where clause and sortOrder2; only the arguments, the folder id
        // as a string, differ.
        loaderManager.restartLoader(0, Bundle().apply {
            putString("wc", "parentId =?")
            putStringArray("wa", arguments)
            putString("ob", sortOrder2)
        }, this)
    }

    override fun loadItems(parentFolderId: Long): List<ListItem> {
        return routeManager.queryRoutes("parentId =?", arrayOf("$parentFolderId"),
            "itemType DESC, name", null) as List<ListItem>
    }

    override fun loadItemsByIds(ids: LongArray?): ArrayList<ListItem>? {
        // A null or empty id array gives null, not an empty list.
        return if (ids?.isNotEmpty() == true) routeManager.getRoutesByIds(ids.toList()) as ArrayList<ListItem> else null
    }

    companion object {
        @JvmField
        val supportedItemTypes = listOf(2, 14, 3, 7, 11, 12, 202, 17)

        var needsReload = false
    }

    override fun moveItems(folderId: Long) {
        // Each selected item gets the new parentId in memory first, then updateParentIds writes
        // the whole list back; an empty selection changes nothing.
        if (selectedItems.isEmpty()) return

        selectedItems.forEach {
            (it as ListItem).parentId = folderId
        }

        routeManager.updateParentIds(selectedItems)

        reloadRoutes()
        finishActionMode()
    }

}
