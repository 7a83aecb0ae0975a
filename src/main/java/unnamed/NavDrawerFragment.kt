/*
 * Builds the navigation drawer's list and turns taps on it into deferred navigation on the hosting
 * BaseMapActivity. onCreateView inflates layoutRes and assembles a mixed list: an optional header,
 * DrawerItem entries grouped by no-argument CachedBitmapTileSource entries, and entries that
 * depend on resource flags or pro status. It hands the list to a MultiTypeListAdapter with this
 * fragment as click listener. onItemClick maps the tapped item's id to a Runnable, stores it as
 * the activity's pendingAction and closes the drawer. The listener is registered only after
 * adapter is assigned, so the adapter exists before any click arrives.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.miberen.germany.R

/**
 * The navigation drawer fragment.
 */
open class NavDrawerFragment : Fragment(), AdapterView.OnItemClickListener {

    lateinit var listView: ListView
    lateinit var adapter: MultiTypeListAdapter
    /**
     * Set only when the go-pro entry is added to the list; stays null for pro users.
     */
    var goProItem: DrawerItem? = null

    /**
     * Read once in onCreateView, so a subclass or caller must change it before the view is
     * created.
     */
    var layoutRes = R.layout.frg_nav_drawer
    /**
     * When set before onCreateView, it becomes the first list entry, shifting every other position
     * by one.
     */
    var headerItem: DrawerHeaderItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val frgView = inflater.inflate(layoutRes, container, false)

        val ctx = requireContext()

        // The insets listener is installed only with edge-to-edge enabled and only if the layout
        // has a title_container; it is given the nav list and 0.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            frgView.findViewById<LinearLayout>(R.id.title_container)?.also { titleContainer ->
                ViewCompat.setOnApplyWindowInsetsListener(
                    titleContainer, ExtraPaddingInsetsListener(
                        frgView.findViewById<ListView>(R.id.nav_list), 0
                    )
                )
            }
        }

        frgView.findViewById<View>(R.id.tv_title)?.setOnTouchListener(TouchHandler2(this, 2))

        listView = frgView.findViewById(R.id.nav_list)
        val activity = requireActivity()

        // Held as Any because header, DrawerItem and CachedBitmapTileSource objects share one
        // list; the order of additions here is the order on screen.
        val items = ArrayList<Any>()

        headerItem?.also { hdrItem -> items.add(hdrItem) }

        // Despite its name, this ends up true when the user is pro, and the go-pro entry is added
        // only when it is false; it starts true so an already-known pro status skips the purchase
        // check.
        var showingProItem = true

        items += DrawerItem(1, ctx.getString(R.string.tripmaster), R.drawable.jk_nav_tripmaster_vector_daynight, DrawerItemType.ENTRY)

        items += CachedBitmapTileSource()

        items += DrawerItem(2, ctx.getString(R.string.waypoints), R.drawable.jk_nav_waypoints_vector_daynight, DrawerItemType.ENTRY)
        items += DrawerItem(3, ctx.getString(R.string.tracks), R.drawable.jk_nav_tracks_vector_daynight, DrawerItemType.ENTRY)
        items += DrawerItem(4, ctx.getString(R.string.routes), R.drawable.jk_nav_routes_vector_daynight, DrawerItemType.ENTRY)

        with (activity.application) {
            val billingService = ServiceLocator.getAppSpecifics(applicationContext)
            val paymentPrefs = billingService.createLayerFactory(this)
            if (paymentPrefs?.isFeatureEnabled(applicationContext, 65536) != true) {
                ServiceLocator.getAppSpecifics(applicationContext).createLayerFactory(this)
            }
        }
        items += DrawerItem(16, ctx.getString(R.string.shapes), R.drawable.jk_nav_shapes_vector_daynight, DrawerItemType.ENTRY)
        if (ctx.resources.getBoolean(R.bool.supportsMapDataSets)) {
            items += DrawerItem(17, ctx.getString(R.string.map_data_sets), R.drawable.ic_map_dataset, DrawerItemType.ENTRY)
        }

        items += CachedBitmapTileSource()

        items += DrawerItem(5, ctx.getString(R.string.choose_map), R.drawable.icon_jk_nav_toggle_layer_state, DrawerItemType.ENTRY)
        items += DrawerItem(6, ctx.getString(R.string.cache_map), R.drawable.ic_map_download, DrawerItemType.ENTRY)
        items += DrawerItem(7, ctx.getString(R.string.manage_layers), R.drawable.jk_nav_manage_layers_vector_daynight, DrawerItemType.ENTRY)

        items += CachedBitmapTileSource()

        items += DrawerItem(9, ctx.getString(R.string.preferences), R.drawable.jk_nav_preferences_vector_daynight, DrawerItemType.ENTRY)

        items += CachedBitmapTileSource()

        // Only non-pro sessions query the purchase; a found purchase is cached in AdsState.isPro
        // so later drawers skip the lookup. A null payment object counts as not purchased because
        // of the == true test.
        if (!AdsState.isPro) {
            activity.application.also { app ->
                val billingService = ServiceLocator.getAppSpecifics(app.applicationContext)
                val paymentPrefs = billingService.createLayerFactory(app)
                showingProItem = paymentPrefs?.isProPurchased(app.applicationContext) == true
                if (showingProItem) {
                    AdsState.isPro = true
                }
            }
        }

        if (!showingProItem) {
            goProItem = DrawerItem(14, ctx.getString(R.string.bt_go_pro), R.drawable.icon_go_pro_crown, DrawerItemType.ENTRY)
            // goProItem was assigned on the line above, so the !! does not throw here.
            items += goProItem!!
        }

        if (ctx.resources.getBoolean(R.bool.hasWhatsNewMessages) && ContinuationRunner.showMessages) {
            items += CachedBitmapTileSource(15, ctx.getString(R.string.messages), R.drawable.ic_nav_messages_daynight, DrawerItemType.ENTRY)
        }

        items += DrawerItem(10, ctx.getString(R.string.Help), R.drawable.jk_nav_manual_vector_daynight, DrawerItemType.ENTRY)
        items += DrawerItem(11, ctx.getString(R.string.tutorial), R.drawable.jk_nav_help_vector_daynight, DrawerItemType.ENTRY)

        items += CachedBitmapTileSource()

        items += DrawerItem(12, ctx.getString(R.string.quit), R.drawable.jk_nav_quit_vector_daynight, DrawerItemType.ENTRY)

        // The adapter keeps this list and onItemClick resolves positions against it, so a header
        // at index 0 moves the tripmaster entry to position 1.
        adapter = MultiTypeListAdapter(activity, activity.layoutInflater, items)

        listView.adapter = adapter
        listView.onItemClickListener = this

        return frgView
    }

    /**
     * The item click listener for the drawer's list
     *
     * @param parent The [AdapterView] where the click happened.
     * @param v The [View] that was clicked within the AdapterView.
     * @param position The position of the view in the AdapterView.
     * @param id The row id of the item that was clicked.
     */
    final override fun onItemClick(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        // Requires the fragment to be attached to a BaseMapActivity; otherwise this cast throws.
        val base = activity as BaseMapActivity
        val item = adapter.getItem(position) as DrawerItem?
        if (item != null) {
            // Item ids differ from the codes passed to ActivityNavigationTask: tapping tracks (id
            // 3) schedules code 13, and preferences (id 9) schedules code 3. No entry built in
            // onCreateView uses id 0.
            val navTask: Runnable? = when(item.id) {
                0 -> {
                    InvalidateRunnable(this, 3)
                }
                5 -> {
                    ActivityNavigationTask(base, 0)
                }
                1 -> {
                    ActivityNavigationTask(base, 6)
                }
                16 -> {
                    ActivityNavigationTask(base, 10)
                }
                2 -> {
                    ActivityNavigationTask(base, 12)
                }
                3 -> {
                    ActivityNavigationTask(base, 13)
                }
                4 -> {
                    ActivityNavigationTask(base, 14)
                }
                17 -> {
                    ActivityNavigationTask(base, 11)
                }
                6 -> {
                    // Cache map yields a task only when checkDownloadPreconditions returns true;
                    // otherwise navTask is null and, as the entry is not a HEADER, the drawer
                    // stays open and pendingAction is left as it was.
                    if (base.checkDownloadPreconditions()) ActivityNavigationTask(base, 1) else null
                }
                10 -> {
                    ActivityNavigationTask(base, 4)
                }
                11 -> {
                    ActivityNavigationTask(base, 5)
                }
                7 -> {
                    ActivityNavigationTask(base, 2)
                }
                12 -> {
                    ActivityNavigationTask(base, 7)
                }
                9 -> {
                    ActivityNavigationTask(base, 3)
                }
                15 -> {
                    ActivityNavigationTask(base, 9)
                }
                14 -> {
                    ActivityNavigationTask(base, 8)
                }
                else -> {
                    // Unmapped ids fall through to the HEADER check below.
                    null
                }
            }


            // The task is stored rather than run, and the drawer is closed after it is set.
            if (navTask != null) {
                base.pendingAction = navTask
                base.drawerLayout.closeDrawer(Gravity.LEFT)
            } else if (item.type === DrawerItemType.HEADER) {
                base.pendingAction = null
                base.drawerLayout.closeDrawer(Gravity.LEFT)
            }
        }
    }


}
