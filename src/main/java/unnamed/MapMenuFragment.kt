package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import com.miberen.germany.R
import com.miberen.mapapp.AddWaypointFromCoordinatesActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint

/**
 * The sheet of a point the user long-pressed on the map: its coordinates, and a menu of what can
 * be done with it (MapPopupMenuListener 0).
 */
class MapMenuFragment : BottomSheetFragment<AGeoPoint>() {

    private lateinit var containerPeek: View
    private lateinit var tvName: TextView
    private lateinit var tvCoords: TextView
    private lateinit var coordsContainer: View

    @JvmField
    var tvElevation: TextView? = null

    /** The pressed point. */
    @JvmField
    var location: DistanceInfo? = null

    /** The point as a waypoint to save; its altitude is set once the elevation is known. */
    @JvmField
    var wayPoint: WayPoint? = null

    override fun isHideable(): Boolean = true

    override fun getPeekHeight(context: Context): Int =
        if (containerPeek.isLaidOut) containerPeek.height else resources.getDimensionPixelSize(R.dimen.dip96)

    override fun onSheetHidden() {
        refreshSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_searchresult, container, false).apply {
            containerPeek = findViewById(R.id.container_peek)
            tvName = findViewById(R.id.tv_name)
            tvElevation = findViewById(R.id.tv_elevation)
            coordsContainer = findViewById(R.id.container_coords)
            tvCoords = findViewById(R.id.tv_coords)
            findViewById<ImageButton>(R.id.btMore).apply {
                visibility = View.VISIBLE
                setOnClickListener { v ->
                    PopupMenu(v.context, v).apply {
                        menu.add(Menu.NONE, 1, Menu.NONE, R.string.marker)
                        menu.add(Menu.NONE, 2, Menu.NONE, R.string.share)
                        menu.add(Menu.NONE, 5, Menu.NONE, R.string.new_route)
                        setOnMenuItemClickListener(MapPopupMenuListener(this@MapMenuFragment, v.context, 0))
                    }.show()
                }
            }
            findViewById<Button>(R.id.bt_close).apply {
                visibility = View.VISIBLE
                setOnClickListener { close() }
            }
            // The sheet reuses the search result's layout. Save adds a waypoint at the pressed point
            // in the coordinates screen; route and share are in the menu above, the other buttons
            // have no step for a plain point.
            findViewById<Button>(R.id.bt_save).setOnClickListener {
                location?.let { p -> startActivity(Intent(context, AddWaypointFromCoordinatesActivity::class.java).putExtra("coords.latlon", doubleArrayOf(p.latitude(), p.longitude()))) }
            }
            for (id in intArrayOf(R.id.bt_goto, R.id.bt_route, R.id.bt_share, R.id.bt_weather, R.id.bt_search_nearby)) findViewById<View>(id).visibility = View.GONE
            val point = arguments?.getParcelable<AGeoPoint>("gp")
            val ctx = context
            if (point != null) {
                bindPoint(point, ctx)
            }
        }
    }

    /**
     * Shows [point] in the sheet (also when the sheet is already shown for another point).
     */
    fun bindPoint(point: AGeoPoint, context: Context) {
        location = point
        wayPoint = WayPoint(point.latitude, point.longitude, System.currentTimeMillis(), "")
        tvName.text = context.getString(R.string.marker)
        tvCoords.text = CoordConverter.format(getCoordConverter(context), point)
        coordsContainer.visibility = View.VISIBLE
        tvElevation?.visibility = View.GONE
        showWhenReady()
    }

    fun close() {
        refreshSheet()
    }
}
