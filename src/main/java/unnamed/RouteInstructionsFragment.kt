/*
 * Shows one stored route: its length, its name as the activity title, its turn instructions in a
 * RecyclerView and its line on an embedded map. onCreate must run before onCreateView, because it
 * resolves the route database and the route id that all the later lookups use. When the route has
 * instructions, the map draws the route, and a zoom and a centering animation run together in one
 * dispatcher.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miberen.germany.R
import com.miberen.mapapp.AnimatedMapViewFragment
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.views.RouteSignView

import java.util.ArrayList

import kotlin.math.max

class RouteInstructionsFragment : Fragment() {

    private var routeId: Long = -1L
    private lateinit var routeMan: RouteDatabase
    lateinit var adapterHelper: DependencyTracker
    lateinit var instructions: ArrayList<*>
    lateinit var routeSignView: RouteSignView
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = requireContext()
        routeMan = RouteDatabase.getInstance(ctx)

        // If the "route_id" argument is missing, or there are no arguments, the id stays -1.
        routeId = arguments?.getLong("route_id", -1) ?: -1L

        adapterHelper = DependencyTracker(ctx, 14)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.test_list_routeinstructions, container, false)

        recyclerView = root.findViewById(android.R.id.list)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val ctx = requireContext()
        //distance
        val tvDistance = root.findViewById<TextView>(R.id.tv_length)
        val item = routeMan.getRoute(routeId)
        // Stores the route's points in the public field, for other code to read.
        instructions = routeMan.getRoutePoints(routeId)
        // The !! throws if getRoute returns null for this routeId, so the fragment needs
        // an existing route.
        tvDistance.text = DistanceFormatter.formatDistance(item!!.distance, false, null).format(ctx, FormatStyle2.NORMAL)
        if (!item.name.isNullOrEmpty()) {
            activity?.setTitle(item.name)
        }
        tvEmpty = root.findViewById(android.R.id.empty)
        routeSignView = root.findViewById(R.id.routeSignView)

        val signs = routeMan.getInstructions(routeId)

        if (signs != null) {
            // The cast throws if the child fragment under mapfrag is missing or is not an
            // AnimatedMapViewFragment.
            val abstractMap = childFragmentManager.findFragmentById(R.id.mapfrag) as AnimatedMapViewFragment
            val box = abstractMap.routeOverlay.buildRoute(longArrayOf(routeId))
            if (box != null) {
                val task = ThrottledDispatcher(null as Function0<*>?)
                val padding = 1.0f
                // computeZoomLevel result plus one, never below 12: a result of 9 gives 12, a
                // result of 14 gives 15.
                val zmAll = max(12, GeoConstants.computeZoomLevel(box, 320, 320, padding, 19, 256) + 1)
                (task.target as ArrayList<Any>).add(ZoomAnimation(zmAll - 1.0, zmAll.toDouble()))

                // Per the code, center is filled with the box's north-east corner, and ne holds
                // the box's center. Both points go to the centering animation, which starts
                // together with the zoom.
                val center = AGeoPoint()
                box.getNorthEast(center)
                val ne = BBox84.centerOf(box)
                task.target.add(MapCenterAnimation(center, ne))
                abstractMap.getMapView().startAnimation(task)
            }

            val adapter = RouteInstructionAdapter(ctx, signs, LambdaDispatcher(28, this, abstractMap))
            recyclerView.adapter = adapter
            // The empty view is hidden only when instructions exist; with no instructions, the
            // list gets no adapter and the layout's empty view is left as it is.
            tvEmpty.visibility = View.GONE
        }

        return root
    }

}
