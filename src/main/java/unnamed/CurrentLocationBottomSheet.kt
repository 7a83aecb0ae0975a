/*
 * Shows the device's current position in a bottom sheet, binding each LiveData field of
 * CurrentLocationViewModel to a label or text view in the inflated layout. Locations reach the
 * view model by three paths: the fragment's item when the view is created, the map overlay's last
 * known location on each resume, and every fix delivered to the tracking callback. The callback is
 * registered when onUpdate hands over a TrackingBinder and unregistered from that stored binder in
 * onPause, so updates arrive only between those calls.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.miberen.germany.R
import com.miberen.mapapp.ui.ImageViewWRecycle
import com.miberen.mapapp.view.InlineLabelAndValueView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bottom Sheet that shows the current position.
 */
class CurrentLocationBottomSheet : BottomSheetFragment<Location>() {

    /**
     * Scoped to this fragment by viewModels(), so the bound values survive view recreation.
     */
    val viewModel: CurrentLocationViewModel by viewModels()

    /**
     * Assigned in onCreateView; getPeekHeight reads it, so calling that first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var containerPeek: View
    private lateinit var iconView: ImageViewWRecycle
    private var iconSize = 0

    /**
     * Constant true, so isHideable always returns true.
     */
    private val peekEnabled: Boolean = true

    override fun isHideable(): Boolean {
        return peekEnabled
    }

    /**
     * Before the first layout pass the peek container's height would read 0, so the fixed dip96
     * dimension is used until it has been measured.
     */
    override fun getPeekHeight(ctx: Context): Int {
        return if (containerPeek.isLaidOut) {
            containerPeek.height
        } else {
            resources.getDimensionPixelSize(R.dimen.dip96)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val res = inflater.inflate(R.layout.bottomsheet_current_location, container, false)
        val viewLifecycleOwner = viewLifecycleOwner

        // Tapping the peek area closes the sheet the same way as the close button.
        containerPeek = res.findViewById(R.id.container_peek)
        containerPeek.setOnClickListener {
            removeBottomSheetFragment()
        }

        iconView = res.findViewById(R.id.iv_icon)
        iconSize = resources.getDimensionPixelSize(R.dimen.dip42)

        val lavAcc = res.findViewById<InlineLabelAndValueView>(R.id.lavAcc)
        // Observers are bound to the view lifecycle owner, so they detach when the view is
        // destroyed rather than when the fragment is.
        viewModel.accuracy.observe(viewLifecycleOwner, LabelValueSetter(lavAcc, LavIds.ACCURACY)::invoke)
        val lavAlt = res.findViewById<InlineLabelAndValueView>(R.id.lavAlt)
        viewModel.altitudeText.observe(viewLifecycleOwner, LabelValueSetter(lavAlt, LavIds.ALTITUDE)::invoke)
        // The altitude view gets two observers with different ids, one fed by altitudeText and one
        // by altitudeLabel.
        viewModel.altitudeLabel.observe(viewLifecycleOwner, LabelValueSetter(lavAlt, LavIds.ALTITUDE_ADD)::invoke)

        val lavOrientation = res.findViewById<InlineLabelAndValueView>(R.id.lavOrientation)
        // Placeholder shown until headingText emits its first value.
        lavOrientation.setValueText(getString(R.string.null_value))
        viewModel.headingText.observe(viewLifecycleOwner, LabelValueSetter(lavOrientation, 0)::invoke)

        val tvOrientationAdd = res.findViewById<TextView>(R.id.tvOrientationAdd)
        viewModel.headingSourceText.observe(viewLifecycleOwner) { tvOrientationAdd.text = it }
        val tvTime = res.findViewById<TextView>(R.id.tvTime)
        viewModel.time.observe(viewLifecycleOwner) { tvTime.text = it }
        val tvLocProvider = res.findViewById<TextView>(R.id.tvLocProvider)
        viewModel.provider.observe(viewLifecycleOwner) { tvLocProvider.text = it }
        val tvCoords = res.findViewById<TextView>(R.id.tvCoords)
        viewModel.coords.observe(viewLifecycleOwner) { tvCoords.text = it }

        res.findViewById<Button>(R.id.bt_save).apply {
            setOnClickListener {
            }
            setupInsetsListener(this)
        }

        res.findViewById<Button>(R.id.bt_share).setOnClickListener {
        }

        res.findViewById<Button>(R.id.bt_settings).setOnClickListener {
        }

        res.findViewById<Button>(R.id.bt_close).setOnClickListener {
            removeBottomSheetFragment()
        }

        // Seeds the view model with the fragment's item, if any, so values appear before the first
        // tracking fix.
        item?.let {
            viewModel.setLocation(it as Location)
        }

        return res
    }

    /**
     * The binder is kept in mapHolder so onPause can unregister the same callback it registers
     * here.
     */
    override fun onUpdate(trackingBinder: TrackingBinder) {
        mapHolder = trackingBinder
        trackingBinder.registerListener(locationCallback)
    }

    /**
     * The activity cast throws ClassCastException if this fragment is hosted by anything other
     * than a BaseMapActivity.
     */
    override fun onResume() {
        super.onResume()

        (activity as BaseMapActivity).getOverlayManager()?.let { mapController ->
            mapController.locationOverlay?.let { lo ->
                CoroutineScope(Dispatchers.Main).launch {
                    // Nothing is pushed when the overlay has no last location yet.
                    lo.lastLocation?.let { viewModel.setLocation(it) }
                }
            }
        }
    }

    override fun onPause() {
        // If onUpdate never ran, mapHolder is null and nothing is unregistered.
        mapHolder?.unregisterListener(locationCallback)
        super.onPause()
    }

    /**
     * The listener for the tracking callback wiring.
     */
    private val locationCallback = object : TrackingCallback() {
        // Each fix refreshes the view model, then turns the icon by the fix's bearing in degrees,
        // but only when its drawable is a RotateImgDrawable.
        override fun onTracking(location: Location) {
            viewModel.setLocation(location)

            iconView.drawable?.let {
                if (it is RotateImgDrawable) {
                    it.azimuth = location.bearing.toDouble()
                }
            }
        }
    }
}
