/*
 * Sets up the screen for editing an object's marker, outline and area style. onCreateView inflates
 * the layout, stores the three containers and their colour lists, symbol list and seekbars in
 * lateinit fields, and then starts observing the activity-scoped SettingsViewModel.
 * applyStyleChanges tells the host activity's map preview to invalidate its map after edits.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.miberen.germany.R
import com.miberen.mapapp.shapes.EditGDObjectStylePropertiesWithMapActivity
import com.miberen.mapapp.view.WideSeekbar
import androidx.recyclerview.widget.RecyclerView

class GdObjectPropertiesFragment : Fragment() {

    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity and with
     * any other fragment that requests it the same way.
     */
    private val viewModel: SettingsViewModel by activityViewModels()

    /**
     * Every view field is assigned only in onCreateView, so reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var containerMarker: View
    lateinit var containerOutline: View
    lateinit var containerArea: View

    lateinit var recyclerMarkerColor: RecyclerView
    lateinit var markerSizeSeekbar: WideSeekbar
    lateinit var markerSymbolRecycler: RecyclerView

    lateinit var contourColorRecycler: RecyclerView
    lateinit var strokeWidthSeekbar: WideSeekbar
    lateinit var strokeOpacitySeekbar: WideSeekbar

    lateinit var fillColorRecycler: RecyclerView
    lateinit var fillOpacitySeekbar: WideSeekbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val v = inflater.inflate(R.layout.fragment_gdobject_edit_properties, container, false)

        // Each lookup uses !!, so a layout missing any of these ids fails with
        // NullPointerException when the view is created.
        containerMarker = v.findViewById(R.id.containerMarker)!!
        containerOutline = v.findViewById(R.id.containerOutline)!!
        containerArea = v.findViewById(R.id.containerArea)!!

        recyclerMarkerColor = v.findViewById(R.id.recyclerviewMarkerColor)!!
        markerSizeSeekbar = v.findViewById(R.id.wsMarkerSize)!!
        markerSymbolRecycler = v.findViewById(R.id.recyclerViewMarkerSymbol)!!

        contourColorRecycler = v.findViewById(R.id.recyclerViewContourColor)!!
        strokeWidthSeekbar = v.findViewById(R.id.wsStrokeWidth)!!
        strokeOpacitySeekbar = v.findViewById(R.id.wsStrokeOpacity)!!

        fillColorRecycler = v.findViewById(R.id.recyclerviewFillColor)!!
        fillOpacitySeekbar = v.findViewById(R.id.wsFillOpacity)!!

        // Observation starts only after every view field is assigned and is bound to
        // viewLifecycleOwner, so it ends when the fragment's view is destroyed.
        val callback = FragmentLambda(this, 27)
        viewModel.liveData.observe(viewLifecycleOwner, ObserverFunctionAdapter(callback, 0))

        return v
    }

    fun applyStyleChanges() {
        // Requires attachment to an EditGDObjectStylePropertiesWithMapActivity. A detached
        // fragment throws NullPointerException, and any other host throws ClassCastException.
        val mapCapActivity = activity!! as EditGDObjectStylePropertiesWithMapActivity
        mapCapActivity.mapPreviewFrag.invalidateMap()
    }
}
