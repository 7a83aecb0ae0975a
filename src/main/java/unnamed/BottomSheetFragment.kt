/*
 * Base fragment for a bottom sheet that lives in the activity's bottom_sheet_root view. On each
 * resume it attaches a BottomSheetBehavior and a freshly created service binding, and on pause it
 * detaches both. Requests to expand that arrive before the view is found are remembered and
 * replayed in onResume. Subclasses shape the sheet through open hooks for hideability, peek
 * height, and the shown and map-attached events. Closing the sheet means removing the fragment
 * tagged bottom_sheet_frag from the parent manager, which also happens after route calculation to
 * a point is started.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import com.miberen.mapapp.TrackingService
import com.miberen.mapapp.model.AGeoPoint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.util.ArrayList

open class BottomSheetFragment<T> : Fragment(), UpdateListener {

    var item: Any? = null

    val bottomSheetCallback = SheetStateCallback(this)

    var bottomSheetRoot: LinearLayout? = null
    @JvmField
    var behavior: BottomSheetBehavior<LinearLayout>? = null

    lateinit var trackingServiceHelper: ServiceBindingHandle

    /**
     * Set when showWhenReady runs before onResume has found the sheet view; onResume clears it and
     * retries the expansion.
     */
    var pendingExpand = false

    /**
     * Binder last delivered through onUpdate; null until the first update arrives.
     */
    var mapHolder: TrackingBinder? = null

    /**
     * The onSheetShown hook runs before the removal, while this fragment is still added.
     */
    fun refreshSheet() {
        onSheetShown()
        removeBottomSheetFragment()
    }

    open fun onSheetShown() {
    }

    fun showWhenReady() {
        // Expansion is posted 100 ms later on the sheet view; with no view yet, the request is
        // deferred to the next onResume instead.
        bottomSheetRoot?.postDelayed({ behavior?.state = BottomSheetBehavior.STATE_EXPANDED }, 100) ?: run {
            pendingExpand = true
        }
    }

    open fun isHideable(): Boolean {
        return false
    }

    open fun getPeekHeight(context: Context): Int {
        return context.resources.getDimensionPixelSize(R.dimen.dip64)
    }

    /**
     * Removes a fragment with this tag only if it is currently added; any exception, such as
     * parentFragmentManager failing when no manager is associated, is swallowed.
     */
    fun removeBottomSheetFragment() {
        try {
            parentFragmentManager.let {
                val frag = it.findFragmentByTag("bottom_sheet_frag")
                if (frag != null && frag.isAdded) {
                    it.beginTransaction()
                        .setCustomAnimations(R.anim.push_bottom_in, R.anim.push_bottom_out)
                        .remove(frag)
                        .commit()

                }
            }
        } catch (e: Exception) {
            // a failed removal is ignored
        }
    }

    open fun onSheetHidden() {
    }

    fun hideViewIfUnavailable(ctx: Context, distProvider: DistanceInfo, viewToBeHidden: TextView) {
        activity?.let { act ->
            val app = act.application
            // The unlock check runs only until it has once succeeded; after that the static flag
            // skips it.
            if (!AppSettings.checkPassed) {
                val appContext = app.applicationContext
                val checker = AppComponents.get(appContext).createLayerFactory(app)
                if (checker?.isUnlocked(appContext) == true) {
                    AppSettings.checkPassed = true
                }
            }
        }

        // Hiding depends only on the fragment being added, not on the result of the check above.
        if (isAdded) {
            viewToBeHidden.visibility = View.GONE
        }
    }

    fun showLocationOnMap(distProvider: DistanceInfo, waypointName: String?) {
        val ctx = context ?: return

        val geoPoint = AGeoPoint(distProvider.latitude(), distProvider.longitude())

        if (waypointName != null) {
            geoPoint.putExtra("name", waypointName)
        }

        // The host activity must be a BaseMapActivity, otherwise this cast throws
        // ClassCastException.
        val connectedActivity = activity as BaseMapActivity
        val lastLoc = LocationProvider2.getLastKnownLocation(ctx)
        var status: Int? = null
        // A fix counts only if it is younger than 300000 ms, which is five minutes: one taken 4
        // minutes ago is used directly, one from 6 minutes ago is treated as no fix.
        val validLastLoc = if (lastLoc == null || System.currentTimeMillis() - lastLoc.time >= 300000) {
            null
        } else lastLoc

        if (validLastLoc != null) {
            // With a fresh fix, route calculation starts from that fix, labelled as my location,
            // to the target point; nothing happens if the activity has no action mode helper.
            connectedActivity.actionModeHelper?.let {
                ActionModeController.showRouteCalc(it, ExportFileNames.toNamedPoint(validLastLoc, getString(R.string.my_location)), geoPoint)
            }
        } else {
            // Without a fresh fix, the target is stored on the activity with the request flag set,
            // and following is started on the tracking service.
            connectedActivity.routeRequested = true
            connectedActivity.routeTarget = geoPoint
            val binder = connectedActivity.trackingBinder
            if (binder != null) {
                val service: TrackingService = binder.service
                service.maxAccuracy = 25.0F
                // When the service already has state 4100, status becomes 2 and no follow request
                // is made; if no binder is connected, status stays null. Neither case shows the
                // dialog.
                status = if (service.hasState(4100)) 2 else service.startFollowing(8)
            }
            // 3: no location provider available
            if (status == 3) {
                connectedActivity.supportFragmentManager.let { fm ->
                    val ft = fm.beginTransaction()
                    // Any dialog already shown with this tag is removed in the same transaction
                    // that shows the new one, so at most one stays on screen.
                    fm.findFragmentByTag("dlg.gps")?.also {
                        ft.remove(it)
                    }

                    MessageDialogFragment().apply {
                        arguments = Bundle().apply {
                            putString("title", connectedActivity.getString(R.string.dlg_wrn_no_loc_provider_title))
                            putString("msg", connectedActivity.getString(R.string.dlg_wrn_no_loc_provider_msg))
                        }
                    }.show(ft, "dlg.gps")
                }

            }
        }
        // Runs on both branches, so the sheet is removed after every route request; it is skipped
        // only when context was null at the start.
        refreshSheet()
    }

    open fun onMapAttached() {
    }

    /**
     * Undoes onResume by removing the callback and releasing the binding; trackingServiceHelper is
     * assigned only in onResume, so this relies on onResume having run first.
     */
    override fun onPause() {
        behavior?.removeBottomSheetCallback(bottomSheetCallback)
        trackingServiceHelper.unbindService2()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // A new binding handle is created on every resume, paired with the unbind in onPause.
        trackingServiceHelper = ServiceBindingHandle(requireContext(), this)
        // The sheet view may be absent; then no behavior is attached and bottomSheetRoot becomes
        // null, so later expansion requests are deferred again.
        val bottomSheet = requireActivity().findViewById<LinearLayout>(R.id.bottom_sheet_root) as LinearLayout?
        if (bottomSheet != null) {
            val bh = BottomSheetBehavior.from(bottomSheet)
            bh.isHideable = isHideable()
            bh.peekHeight = getPeekHeight(requireContext())
            bh.addBottomSheetCallback(bottomSheetCallback)
            behavior = bh

            bottomSheet.setOnClickListener(FragmentClickListener(this, 5))
        }
        bottomSheetRoot = bottomSheet
        if (pendingExpand) {
            pendingExpand = false
            showWhenReady()
        }
    }

    override fun onUpdate(trackingBinder: TrackingBinder) {
        // The binder is stored before the hook runs, so onMapAttached overrides can read
        // mapHolder.
        mapHolder = trackingBinder
        onMapAttached()
    }

    fun collapseSheet() {
        try {
            behavior?.apply {
                // Hideable is forced on before collapsing; any failure is swallowed.
                isHideable = true
                state = BottomSheetBehavior.STATE_COLLAPSED
            }
        } catch (e: Exception) {
            // a failed collapse is ignored
        }
    }

    companion object {

        @JvmStatic
        fun setupInsetsListener(actionButton: Button) {
            // Installs the listener only in edge-to-edge mode, and the button's parent must
            // contain bottom_sheet_root because the lookup below is not null-checked.
            if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
                val root = actionButton.parent as ViewGroup
                ViewCompat.setOnApplyWindowInsetsListener(root) { _: View, insets: WindowInsetsCompat ->
                    val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    val bottomSheetRoot = root.findViewById<ViewGroup>(R.id.bottom_sheet_root)
                    val p = bottomSheetRoot.layoutParams as ViewGroup.MarginLayoutParams
                    // The bottom margin follows the system bar inset and falls back to the button
                    // height when the inset is 0: an inset of 48 px gives 48, and none gives the
                    // button height. The insets are returned unconsumed.
                    p.bottomMargin = if (systemInsets.bottom == 0) actionButton.height else systemInsets.bottom
                    bottomSheetRoot.layoutParams = p
                    insets
                }
            }
        }
    }
}
