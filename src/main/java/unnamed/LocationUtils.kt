/*
 * Gates location tracking, waypoint and route-loading actions behind the runtime location
 * permission, GPS availability, power-saving and purchase checks, then hands each accepted action
 * to a TrackingBinder. When a check fails, the code shows a dialog or starts a permission request
 * and returns, so the caller must invoke the action again after the user answers. Permission
 * results come back to the activity under the request codes kept here. Process-wide companion
 * fields record the last waypoint sent, a route id and whether a battery or background dialog has
 * been shown. Smaller helpers build a text from service state bits, choose the altitude reference
 * summary, move booleans through parcels and parse or format dates.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.PowerManager
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.UnsavedTrackDataActivity
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.WayPoint
import java.text.ParseException
import java.util.Date

/**
 * Subclasses supply the four abstract members at the bottom; the companion helpers need no
 * instance and call none of them.
 */
abstract class LocationUtils {

    companion object {

        /**
         * Request codes passed to the permission requests. The activity's permission result
         * receives the code and can tell which action asked: 20 for recording, 21 for route
         * navigation, 19 for waypoints, and the literal 18 used by
         * checkLocationPermissionAndStart.
         */
        private const val REQ_CODE_FOREGROUND_LOCATION = 20
        private const val REQ_CODE_FOREGROUND_LOCATION_NAV = 21
        private const val REQ_CODE_FOREGROUND_LOCATION_GOTO = 19

        /**
         * Holds the route id handed to startTrackingWithCallback, written only when the permission
         * and GPS checks run there; -1 until then.
         */
        @JvmField
        var lastUpdateTime: Long = -1L

        /**
         * Set by sendWayPoint before any check, so it keeps the waypoint even when sending was
         * refused and a permission prompt is pending.
         */
        @JvmField
        var lastWayPoint: WayPoint? = null

        /**
         * Shared by the battery optimization and background location prompts in
         * checkStartRecordingPreconditions and only ever set to true here. Once either prompt has
         * been shown, neither is shown again for the rest of the process.
         */
        @JvmField
        var batteryDialogShown = false

        @JvmStatic
        fun showGpsDisabledDialog(activity: FragmentActivity) {
            // Any earlier dialog tagged "dlg.gps" is removed in the same transaction that shows
            // the new one, so repeated calls leave a single dialog. checkGpsEnabled uses the same
            // tag, so each replaces the other's dialog.
            val fm = activity.supportFragmentManager
            val ft = fm.beginTransaction()
            val prev = fm.findFragmentByTag("dlg.gps")
            if (prev != null) {
                ft.remove(prev)
            }
            val dialog = MessageDialogFragment()
            val args = Bundle()
            args.putString("title", activity.getString(R.string.dlg_wrn_no_loc_provider_title))
            args.putString("msg", activity.getString(R.string.dlg_wrn_no_loc_provider_msg))
            dialog.arguments = args
            dialog.show(ft, "dlg.gps")
        }

        @JvmStatic
        fun checkFineLocationPermission(
            activity: FragmentActivity,
            requestCode: Int
        ): Boolean {
            // Returns true only when the fine permission is already held. Otherwise it either
            // requests the permission or shows a rationale dialog and returns false; the real
            // answer arrives later through requestCode, which the rationale dialog also receives
            // under "reqCode".
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The system prompt is shown directly unless the resource forces a rationale
                    // or the platform reports one should be shown; in those cases
                    // PermissionRationaleDialog explains first.
                    return if (!activity.resources.getBoolean(R.bool.always_show_permission_rationale)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            requestCode
                        )
                        false
                    } else {
                        val dialog = PermissionRationaleDialog()
                        val args = Bundle()
                        args.putString("permission", Manifest.permission.ACCESS_FINE_LOCATION)
                        args.putInt("reqCode", requestCode)
                        dialog.arguments = args
                        DialogUtils.show(activity, dialog, "dialog")
                        false
                    }
                } else {
                    if (!activity.resources.getBoolean(R.bool.always_show_permission_rationale)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )
                    ) {
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                            requestCode
                        )
                        return false
                    } else {
                        val dialog = PermissionRationaleDialog()
                        val args = Bundle()
                        args.putString("permission", Manifest.permission.ACCESS_FINE_LOCATION)
                        args.putInt("reqCode", requestCode)
                        dialog.arguments = args
                        DialogUtils.show(activity, dialog, "dialog")
                        return false
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun checkLocationPermissionAndStart(
            activity: FragmentActivity,
            binder: TrackingBinder?
        ) {
            // A null binder does nothing. The permission step is skipped on Amazon-vendor devices
            // that lack GPS hardware, and those go straight to the start/stop step.
            binder?.let { u ->
                if (LocationProvider2.vendor != DeviceVendor.AMAZON || activity.packageManager.hasSystemFeature(
                        PackageManager.FEATURE_LOCATION_GPS
                    )
                ) {
                    val applicationContext = activity.applicationContext
                    val typeId = PreferenceManager.getDefaultSharedPreferences(applicationContext.applicationContext)
                        .getString("location_provider_typeid", "ALocationProviderALM") ?: "ALocationProviderALM"
                    // check if it makes sense to check for fine location permission
                    val useFineLocation = if (typeId == "ALocationProviderGPSMouse") {
                        true
                    } else if (applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
                        (applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                            .isProviderEnabled(LocationManager.GPS_PROVIDER)
                    } else {
                        false
                    }
                    val perm = if (useFineLocation) {
                        Manifest.permission.ACCESS_FINE_LOCATION
                    } else {
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    }
                    // A missing permission ends the call after the prompt or rationale, with
                    // request code 18, so nothing is started until the action is triggered again.
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            perm
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        if (!activity.resources.getBoolean(R.bool.always_show_permission_rationale) && !ActivityCompat.shouldShowRequestPermissionRationale(
                                activity,
                                perm
                            )
                        ) {
                            ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(perm),
                                18
                            )
                            return
                        }
                        val dialog = PermissionRationaleDialog()
                        val args = Bundle()
                        args.putString("permission", perm)
                        args.putInt("reqCode", 18)
                        dialog.arguments = args
                        DialogUtils.show(activity, dialog, "dialog")
                        return
                    }
                }
                try {
                    // Acts as a toggle: if any of the bits 0x4, 0x8 or 0x1000 is set in the
                    // service state, all operations are stopped instead of started. Example: state
                    // 0x1008 & 0x100c = 0x1008 > 0 leads to stopAll.
                    if ((u.service.state and 0x100c) > 0) {
                        u.stopAll()
                        return
                    }
                    // A start result of 3 is answered with the GPS-disabled dialog; other results
                    // need no UI here. A RemoteException from the service is swallowed, so a
                    // failed call leaves no message.
                    if (u.startRecording() == 3) {
                        showGpsDisabledDialog(activity)
                    }
                } catch (e: RemoteException) {
                    // ignored
                }
            }
        }

        @JvmStatic
        fun checkStartRecordingPreconditions(
            activity: FragmentActivity,
            binder: TrackingBinder?
        ) {
            binder?.let { u ->
                if ((u.service.state and 0x182) > 0) {
                    try {
                        if (ExportHolder.getInstance(activity).hasUnsavedTrackData()) {
                            DialogUtils.show(activity, TrackSaveDialogFragment(), "dialog")
                        } else {
                            u.stopRecording()
                            Toast.makeText(activity, R.string.no_track_recorded, Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: RemoteException) {
                        // ignored
                    }
                } else {
                    val application: Application = activity.application
                    // The unlock result is cached in AppSettings.flag once true, so the checker is
                    // consulted only until the first positive answer. The !! throws if
                    // createLayerFactory returns null.
                    val unlocked = if (AppSettings.flag) {
                        true
                    } else {
                        val applicationContext = application.applicationContext
                        val checker = ServiceLocator.getAppSpecifics(applicationContext).createLayerFactory(application)!!
                        checker.isUnlocked(applicationContext).also {
                            if (it) {
                                AppSettings.flag = true
                            }
                        }
                    }
                    // Without the unlock, the limit is five stored tracks. Example: a count of 5
                    // shows ProVersionDialog with the limit in its message, while a count of 4
                    // goes on to the next checks.
                    if (!unlocked && ExportHolder.getInstance(activity).getTrackCount() >= 5L) {
                        val msg =
                            activity.getString(R.string.dlg_free_version_restricted_to_0_tracks_msg, 5)
                        val dialog = ProVersionDialog()
                        val bundle = Bundle()
                        bundle.putBoolean("piap", true)
                        bundle.putString("msg", msg)
                        dialog.arguments = bundle
                        DialogUtils.show(activity, dialog, "dialog")
                    } else if (ExportHolder.getInstance(activity).hasUnsavedTrackData()) {
                        val opts = ActivityOptionsCompat.makeCustomAnimation(
                            activity, android.R.anim.fade_in,
                            android.R.anim.fade_out
                        ).toBundle()
                        activity.startActivity(
                            Intent(
                                activity,
                                UnsavedTrackDataActivity::class.java
                            ), opts
                        )
                    } else {
                        if (ContextCompat.checkSelfPermission(
                                activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            // Below Android Q, battery saver mode blocks the start with
                            // PowerSaveDialog on every call. It is not tracked by
                            // batteryDialogShown.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                                if (pm.isPowerSaveMode) {
                                    DialogUtils.show(activity, PowerSaveDialog(), "dialog")
                                    return
                                }
                            }

                            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                            // Each of these prompts returns right after showing, so one call shows
                            // at most one dialog and the user must start again. The shared flag
                            // means only the first of the two prompts is ever seen.
                            if (!pm.isIgnoringBatteryOptimizations(activity.packageName) && !batteryDialogShown) {
                                DialogUtils.show(activity, BatteryOptimizationDialog(), "dialog")
                                batteryDialogShown = true
                                return
                            }
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                if (ContextCompat.checkSelfPermission(
                                        activity,
                                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                    ) != PackageManager.PERMISSION_GRANTED && !batteryDialogShown
                                ) {
                                    DialogUtils.show(
                                        activity,
                                        BackgroundLocationDialog(),
                                        "dialog"
                                    )
                                    batteryDialogShown = true
                                    return
                                }
                            }

                            startLocationIfReady(activity, u)
                        } else {
                            // Without the fine permission, only the prompt runs, using code 20.
                            // Recording starts on a later call once the permission is held.
                            checkFineLocationPermission(activity, REQ_CODE_FOREGROUND_LOCATION)
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun startLocationIfReady(
            activity: FragmentActivity,
            binder: TrackingBinder?
        ) {
            if (binder == null) {
                return
            }
            // The permission check may open a prompt. GPS is checked and the track recording
            // started only when permission is already held.
            if (checkFineLocationPermission(activity, REQ_CODE_FOREGROUND_LOCATION)) {
                // checkGpsEnabled shows its own dialog when GPS is off, so nothing more is
                // reported here. A RemoteException from startTrack is swallowed.
                if (checkGpsEnabled(activity)) {
                    try {
                        binder.startTrack()
                    } catch (e: RemoteException) {
                        // ignored
                    }
                }
            }
        }

        @JvmStatic
        fun checkGpsEnabled(activity: FragmentActivity): Boolean {
            val locMgr =
                activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Only the GPS provider counts; network location being on does not make this true.
            val providerEnabled = locMgr.isProviderEnabled(LocationManager.GPS_PROVIDER)
            if (!providerEnabled) {
                val fm = activity.supportFragmentManager
                val ft = fm.beginTransaction()
                val prev = fm.findFragmentByTag("dlg.gps")
                if (prev != null) {
                    ft.remove(prev)
                }
                val newFragment = MessageDialogFragment()
                newFragment.show(ft, "dlg.gps")
                return false
            }
            return true
        }

        @JvmStatic
        fun sendWayPoint(
            activity: FragmentActivity?,
            binder: TrackingBinder,
            wayPoint: WayPoint
        ): Boolean {
            lastWayPoint = wayPoint

            // The checks short-circuit in order: a null or finishing activity refuses without
            // prompting, and GPS is only checked once permission is held. The result is the
            // binder's answer, or false on refusal or a RemoteException.
            return if (activity != null && !activity.isFinishing && checkFineLocationPermission(
                    activity,
                    REQ_CODE_FOREGROUND_LOCATION_GOTO
                ) && checkGpsEnabled(activity)
            ) {
                try {
                    // A waypoint without a location throws here, and only RemoteException is
                    // caught. A null name is sent as an empty string.
                    val location = wayPoint.location!!
                    binder.addWayPoint(
                        location.latitude, location.longitude, wayPoint.id, wayPoint.name ?: ""
                    )
                } catch (ex: RemoteException) {
                    false
                }
            } else {
                false
            }
        }

        @JvmStatic
        fun startTrackingWithCallback(
            activity: FragmentActivity,
            binder: TrackingBinder,
            skipNewNavigation: Boolean,
            routeId: Long,
            callback: (RouteResult) -> Unit
        ) {
            val typeId = PreferenceManager.getDefaultSharedPreferences(activity.applicationContext)
                .getString("location_provider_typeid", "ALocationProviderALM")

            // With the GPS-mouse provider, the permission and GPS checks and the lastUpdateTime
            // write are skipped, and the route is loaded directly.
            if (typeId == null || !typeId.equals("ALocationProviderGPSMouse")) {
                lastUpdateTime = routeId
                val permGranted =
                    checkFineLocationPermission(activity, REQ_CODE_FOREGROUND_LOCATION_NAV)
                if (!permGranted) {
                    // Every path reports to the callback: refusals and a missing route give
                    // confirmed = false with no route id. Example: an unknown routeId with
                    // permission and GPS present gives RouteResult(confirmed = false).
                    callback(RouteResult(confirmed = false))
                    return
                } else {
                    if (!checkGpsEnabled(activity)) {
                        callback(RouteResult(confirmed = false))
                        return
                    }
                }
            }

            val routeManager =
                RouteDatabase.getInstance(activity)

            val route = routeManager.getRoute(routeId)

            when {
                route == null -> {
                    callback(RouteResult(confirmed = false))
                }

                else -> {
                    // The binder result is reported synchronously, with the route id.
                    try {
                        callback(
                            RouteResult(
                                confirmed = binder.loadRoute(routeId),
                                routeId = routeId
                            )
                        )
                    } catch (e: RemoteException) {
                        callback(RouteResult(confirmed = false))
                    }
                }
            }
        }

        @JvmStatic
        fun getAltitudeReferenceSummary(context: Context): String {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A non-default provider type decides first: if the provider created for that type
            // reports MSL altitudes, the MSL summary wins regardless of the user preference.
            if (preferences.getString("location_provider_typeid", "ALocationProviderALM") != "ALocationProviderALM") {
                val applicationContext = context.applicationContext

                val typeId = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
                    .getString("location_provider_typeid", "ALocationProviderALM")
                    ?: "ALocationProviderALM"

                ServiceLocator.getAppSpecifics(applicationContext).layerCache
                val provider = CodeLookup.createLocationProvider(applicationContext, typeId)

                // When the provider lookup finds nothing, the Android provider supplies the
                // datum.
                if ((provider ?: AndroidLocationProvider(applicationContext)).coordinateSystem == AltitudeDatum.MSL) {
                    return context.getString(R.string.altitude_reference_msl_egm96_summary)
                }
            }
            // For the default provider, or a provider that does not report MSL, the
            // "pkey_ts_alts_in_msl" preference chooses. Its default comes from a resource.
            // Example: preference false gives the WGS84 summary.
            if (preferences.getBoolean(
                    "pkey_ts_alts_in_msl",
                    context.resources.getBoolean(R.bool.default_value_msl_altitudes)
                )
            ) {
                return context.getString(R.string.altitude_reference_msl_egm96_summary)
            }
            return context.getString(R.string.altitude_reference_wgs84_summary)
        }

        @JvmStatic
        fun requestIgnoreBatteryOptimization(activity: Activity) {
            val applicationContext = activity.applicationContext

            val canRequest =
                activity.resources.getBoolean(R.bool.hasRequestIgnoreBatteryOptimizationPermission)
            // The resource chooses between a direct per-app exemption request (the package URI
            // names this app) and the general battery optimization settings list. Exceptions from
            // starting either screen are swallowed.
            if (canRequest) {
                try {
                    val i = Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                    i.data = Uri.parse("package:" + applicationContext.packageName)
                    activity.startActivity(i)
                } catch (e: Exception) {
                    // ignored
                }
            } else {
                val packageManager: PackageManager? = applicationContext.packageManager
                // The settings list is opened only if some activity resolves the intent, so
                // devices without that screen get no reaction at all.
                if (packageManager?.resolveActivity(
                        Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"),
                        0
                    ) != null
                ) {
                    try {
                        activity.startActivity(Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"))
                    } catch (e: Exception) {
                        // ignored
                    }
                }
            }
        }

        @JvmStatic
        fun getRunningOperationsMessage(context: Context, state: Int): String {
            // Each flag tests its own bit; the waiting flag is set when any of 0x2, 0x4, 0x10 or
            // 0x20 is set. Example: state 0x280 sets tracking and planned route, and gives the
            // header followed by two bullet lines.
            val isTracking = (state and 0x80) > 0
            val isPlannedRouteActive = (state and 0x200) > 0
            val isNavigationActive = (state and 0x400) > 0
            val isFollowPositionActive = (state and 0x1000) > 0
            val isWaitingForLocation = (state and 0x36) > 0

            val active =
                isTracking || isPlannedRouteActive || isNavigationActive || isFollowPositionActive || isWaitingForLocation

            return if (active) {
                val sb = StringBuilder(context.getString(R.string.the_following_operations_are_running))
                if (isTracking) {
                    // Only the tracking bullet is separated from the header by a blank line. The
                    // other bullets start on the next line, even when one of them comes first.
                    sb.append("\n\n")
                    sb.append("\u2022 ")
                    sb.append(context.getString(R.string.track_record))
                }
                if (isPlannedRouteActive) {
                    sb.append("\n")
                    sb.append("\u2022 ")
                    sb.append(context.getString(R.string.goto_active))
                }
                if (isNavigationActive) {
                    sb.append("\n")
                    sb.append("\u2022 ")
                    sb.append(context.getString(R.string.navigation_active))
                }
                if (isFollowPositionActive) {
                    sb.append("\n")
                    sb.append("\u2022 ")
                    sb.append(context.getString(R.string.follow_position))
                }
                if (isWaitingForLocation) {
                    sb.append("\n")
                    sb.append("\u2022 ")
                    sb.append(context.getString(R.string.waiting_for_location))
                }
                sb.toString()
            } else {
                // With no known bit set, a general not-idle error text is returned instead of an
                // empty list.
                context.getString(R.string.err_service_not_idle)
            }
        }

        @JvmStatic
        fun readBoolean(parcel: Parcel): Boolean {
            // Parcel.readBoolean exists from API 29, and older versions use an int. Data must be
            // read with the paired writeBoolean so both sides take the same path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return parcel.readBoolean()
            }
            // Any positive int counts as true, and 0 or a negative value as false.
            return parcel.readInt() > 0
        }

        @JvmStatic
        fun writeBoolean(parcel: Parcel, value: Boolean) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcel.writeBoolean(value)
                return
            }
            // Writes 1 for true and 0 for false, which readBoolean turns back into the same value.
            parcel.writeInt(if (value) 1 else 0)
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseDate(text: String): Date {
            var value = text
            // Text with a '.' may hold a fractional part that FORMAT cannot parse. The first
            // FRACTION_PATTERN match is cut out except its final character, because the substring
            // restarts at end() - 1.
            if (value.indexOf('.') != -1) {
                val matcher = DateFormats.FRACTION_PATTERN.matcher(value)
                if (matcher.find()) {
                    value = value.substring(0, matcher.start()) + value.substring(matcher.end() - 1)
                }
            }
            // Parse failures surface as ParseException to the caller. The !! throws if parse
            // yields null.
            return DateFormats.FORMAT.parse(value)!!
        }

        @JvmStatic
        fun formatDate(time: Long): String = DateFormats.FORMAT.format(Date(time))

        /** Sets the point's latitude and longitude to the location's. */
        @JvmStatic
        fun copyToPoint(point: AGeoPoint, location: Location) {
            point.latitude = location.latitude
            point.longitude = location.longitude
        }

    }

    /**
     * No code in the companion calls these abstract members; they exist for subclasses.
     */
    abstract fun getDescription(): String

    abstract fun getLayoutId(): Int

    abstract fun createView(
        activity: FragmentActivity,
        inflater: LayoutInflater,
        parent: ViewGroup
    ): View

    /**
     * Receives an update as a ListItemKind together with a long value.
     */
    abstract fun handleUpdate(kind: ListItemKind, value: Long)

}
