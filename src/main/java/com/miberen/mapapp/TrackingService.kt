/*
 * Runs as a lifecycle-aware Android service that takes location fixes and compass readings and
 * tracks which operations are active in one integer bit field, `state`. Each fix arrives in
 * onLocationChanged. That method picks a mode from the state flags and queues a
 * TrackingLocationTask on a single-thread executor, so fixes are handled one at a time and in
 * arrival order. Bound clients register in `callbacks` and receive location, orientation,
 * navigation, goto-point and state updates through the broadcast methods. Notifications, beeps and
 * the optional geoid grid for sea-level altitudes follow the state flags and the app preferences.
 * onCreate restores the track statistics and sets everything up, and onDestroy saves them and
 * releases everything again.
 */
package com.miberen.mapapp

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.hardware.SensorManager
import android.location.Location
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.Vibrator
import android.os.VibratorManager
import android.speech.tts.TextToSpeech

import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.lifecycle.LifecycleService
import androidx.preference.PreferenceManager

import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.Altitude
import com.miberen.mapapp.model.Orientation
import com.miberen.mapapp.model.WayPoint
import com.miberen.navigation.NavigationUpdateInfo

import java.io.File
import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AngleNormalizer
import unnamed.ActionHandler
import unnamed.DistanceValue
import unnamed.MapActionCoroutine
import unnamed.LocationListener2
import unnamed.LocationRequest
import unnamed.AreaCalculator
import unnamed.ServiceTask
import unnamed.AltitudeDatum
import unnamed.MultiActionFunction
import unnamed.ExportHolder
import unnamed.OrientationSource
import unnamed.EtaComparator
import unnamed.AndroidLocationProvider
import unnamed.DelegateHolder
import unnamed.RouteProgressTracker
import unnamed.NavigationHelper
import unnamed.GridHeader
import unnamed.NotificationChannels
import unnamed.CodeLookup
import unnamed.TrackingLocationTask
import unnamed.EtaItem
import unnamed.TrackingCallback
import unnamed.TrackingBinder
import unnamed.LocationUtils
import unnamed.OrientationListener
import unnamed.RouteNavigator
import unnamed.WayPointManager
import unnamed.LocationClient
import unnamed.ServiceLocator
import unnamed.ActionCallbackHandler
import unnamed.MultiModeReceiver

/**
 * Acts as the location and orientation listener for its own provider, and also listens for audio
 * focus, text-to-speech start-up and preference changes.
 */
class TrackingService : LifecycleService(), LocationListener2, OrientationListener,
    AudioManager.OnAudioFocusChangeListener,
    TextToSpeech.OnInitListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Wall-clock time of the last beep that was played; playBeep skips any beep that comes less
     * than 2000 ms after it.
     */
    var lastBeepTime = 0L

    /**
     * Default app preferences, read in onCreate; the service stays registered as their change
     * listener until onDestroy.
     */
    lateinit var appPreferences: SharedPreferences

    /**
     * Mirrors the "cb_beep_on_fix" preference, which defaults to true; playBeep does nothing while
     * it is false.
     */
    @JvmField var beepOnFix = false

    /**
     * The state last reported to the callbacks; notifyStateChanged compares against it so that an
     * unchanged state is not sent again.
     */
    @JvmField var lastState: Int = DEFAULT_STATE

    /**
     * Yields the preferences that hold the track statistics and the paused flag, which onCreate
     * restores and onDestroy writes back.
     */
    val preferencesLazy = lazy(MultiActionFunction(this, 15))

    lateinit var trackRepository: ExportHolder

    /**
     * A single worker thread, so TrackingLocationTask jobs never overlap and run in the order the
     * fixes arrived; onLocationChanged stops submitting once it is shut down in onDestroy.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Chosen from the "location_provider_typeid" preference, with AndroidLocationProvider as the
     * fallback when the lookup yields null; it can only be replaced while `state` is 0.
     */
    var locationProvider: AndroidLocationProvider? = null

    /**
     * Bit set of active operations, changed only through addState and clearState, which are
     * synchronized on the service; 256 marks a paused recording and is saved across restarts.
     */
    var state: Int = DEFAULT_STATE

    /**
     * Anchor point for the GPS bearing; updateGpsBearing stores a copy of the first fix here and
     * moves it only after a large enough move.
     */
    @JvmField var lastLocation: Location? = null

    /**
     * Restored from the "length" key in onCreate and saved back in onDestroy, like the next four
     * statistics.
     */
    @JvmField var trackLength: Float = 0f

    @JvmField var trackDistance: Float = 0f

    @JvmField var maxSpeed: Float = 0f

    @JvmField var avgSpeedDist: Float = 0f

    @JvmField var avgSpeedTime: Long = 0L

    val geoUtils: AreaCalculator = AreaCalculator(0)

    var lastAltitudeValue: Double = 0.0

    var lastAccuracy: Float = 0f

    var firstFixReceived = false

    var gotoTargetReached = false

    @JvmField var trackStartTime = 0L

    var lastTrackPointTime = 0L

    @JvmField var currentSpeed: Float = 0f

    var currentBearing: Float = 0f

    var lastFixTime = 0L

    var avgSpeed: Float = 0f

    @JvmField var distanceToTarget: Float = 0f

    @JvmField var bearingToTarget: Float = 0f

    /**
     * Altitude of the last fix handled by updateAltitude, with the datum it ended up in.
     */
    @JvmField var altitude: Altitude? = null

    /**
     * Holds the geoid grid file and its header; null while sea-level altitudes are off, and
     * assigned at once by loadAltitudeGrid even while the file is still being prepared.
     */
    @JvmField var altitudeGrid: DelegateHolder? = null

    @JvmField var gotoWayPoint: WayPoint? = null

    @JvmField var gotoTarget: AGeoPoint? = null

    @JvmField var lastTrackLocation: Location? = null

    @JvmField var lastRouteLocation: Location? = null

    @JvmField var previousLocation: Location? = null

    var lastGotoLocation: Location? = null

    /** The fix handled last by a location task. */
    @JvmField var lastFixLocation: Location? = null

    /** Distance summed against this location while no track is recorded. */
    @JvmField var referenceLocation: Location? = null

    /** Speed of the last fix in m/s, as reported. */
    @JvmField var bearing: Float = 0f

    /** Change of the speed per second between the last two fixes. */
    @JvmField var altitudeTolerance: Float = 0f

    /** Moving: the last accepted speed is above zero; followingPosition is its previous value. */
    @JvmField var trackingEnabled = false

    @JvmField var followingPosition = false

    /** When the last stop began, and the time spent standing still. */
    @JvmField var startTime = 0L

    @JvmField var pausedDuration = 0L

    /** Time of the first fix handled. */
    @JvmField var distanceStart = 0L

    /** When recording (re)started; the waypoint check and the paused time count from here. */
    @JvmField var lastSaveTime = 0L

    /** Distance since lastDistCalcTime, not yet added to the averages. */
    @JvmField var speedSum: Float = 0f

    @JvmField var lastDistCalcTime = 0L

    /** Highest speed of the current track. */
    @JvmField var speedLimit: Float = 0f

    @JvmField var distance: Float = 0f

    var lastNavigationLocation: Location? = null

    var lastRouteUpdateTime = 0L

    var lastGotoUpdateTime = 0L

    val orientation = Orientation()

    val previousOrientation = Orientation()

    /**
     * Bearing from GPS movement, written by updateGpsBearing with an accuracy class of 1 to 3.
     */
    @JvmField val gpsOrientation: Orientation = Orientation().apply {
        source = OrientationSource.GPS_DELTA
    }

    /**
     * Last compass reading from onOrientationChanged; its accuracy stays 0 until the first reading
     * arrives.
     */
    @JvmField val sensorOrientation: Orientation = Orientation().apply {
        source = OrientationSource.MAG_SENSOR
        accuracy = 0
    }

    /**
     * Time of the last sensor orientation broadcast; it limits those broadcasts to at least 300 ms
     * apart.
     */
    var lastOrientationTime = 0L

    /**
     * Fix time of the last orientation broadcast that carried a location; it starts at -1, so the
     * first sensor reading is not held back by the 3000 ms gap.
     */
    var lastBroadcastTime = -1L

    /** Only fixes with at most this accuracy (in meters) end a pending fix request. */
    var maxAccuracy = 25f

    @JvmField val etaInfo: ETAInfo = ETAInfo().apply { accurate = false }

    val distanceValue = DistanceValue(null, null)

    val angleNormalizer = AngleNormalizer(27)

    @JvmField val currentGeoPoint = AGeoPoint()

    @JvmField val previousGeoPoint = AGeoPoint()

    @JvmField val targetGeoPoint = AGeoPoint()

    /**
     * Registered in onCreate with this service as an update callback and removed again in
     * onDestroy.
     */
    var locationClient: LocationClient? = null

    /**
     * Stays null until the first onStartCommand, which creates it on the main looper.
     */
    @JvmField var handler: Handler? = null

    // ------------ Notifications etc

    /**
     * Whether location updates for track recording have been started.
     */
    var backgroundStarted = false

    /**
     * True once startForeground has run; refreshNotification clears it when it leaves the
     * foreground.
     */
    var foregroundStarted = false

    /**
     * Id of a notification posted beside the foreground one by startForegroundNotification, or -1
     * if there is none.
     */
    var lastNotificationId = -1

    lateinit var audioMan: AudioManager

    /**
     * The focus request built by the last beep on API 26 and later; it is kept so that the same
     * request can be abandoned.
     */
    var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Set once the notification channel has been created, so createNotificationBuilder creates it
     * only once per service instance.
     */
    var channelCreated = false

    /**
     * Receives the six control actions that are registered in onCreate and sent by the
     * notification buttons.
     */
    var controlReceiver: MultiModeReceiver? = null

    // ------------ Beep on fix

    var soundPool: SoundPool? = null

    /**
     * Stays 0 if the sound pool could not be set up, as does gpsFixSoundId below.
     */
    @JvmField var routeReachedSoundId: Int = 0

    @JvmField var gpsFixSoundId: Int = 0

    /**
     * Mode whose notification currently occupies the foreground id 11, or -1; showNotification
     * posts that mode under id 11 instead of its own id.
     */
    var foregroundNotificationId: Int = -1

    // ------------ Text-to-Speech

    @JvmField var tts: TextToSpeech? = null

    // ------------ Navigation

    @JvmField var gotoStopDist = -1

    /**
     * Guards startFollowing against a second request; stopFollowing resets it.
     */
    @JvmField var followActive = false

    @JvmField var navigationHelper: NavigationHelper? = null

    @JvmField var routeHolder: RouteNavigator? = null

    @JvmField var routeProgressTracker: RouteProgressTracker? = null

    @JvmField var navigationInfo: NavigationUpdateInfo? = null

    /**
     * Returned from every onBind call; collectNearbyWayPoints stores its results on it.
     */
    @JvmField val binder = TrackingBinder(this)

    /**
     * Mirrors "cb_nav_spoken_instructions", which defaults to true; switching it on later creates
     * the text-to-speech engine.
     */
    @JvmField var spokenInstructions = true

    /**
     * Remote clients that receive the broadcasts; onDestroy kills the list so no callback runs
     * afterwards.
     */
    @JvmField val callbacks = RemoteCallbackList<TrackingCallback>()

    override fun onCreate() {
        super.onCreate()

        // Track statistics survive a restart of the service; a saved paused flag restores bit 256
        // before any other state is set.
        val tsPrefs = preferencesLazy.value as SharedPreferences
        trackLength = tsPrefs.getFloat("length", 0f)
        trackDistance = tsPrefs.getFloat("dist_track", 0f)
        maxSpeed = tsPrefs.getFloat("speed_max", 0f)
        avgSpeedDist = tsPrefs.getFloat("speed_avg_dist_old", 0f)
        avgSpeedTime = tsPrefs.getLong("speed_avg_time_old", 0L)

        if (tsPrefs.getBoolean("tr_paused", false)) {
            addState(256)
        }

        val ctx = applicationContext

        val localCtx = ctx.applicationContext

        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx.applicationContext)
        val locationProviderTypeTag = prefs.getString("location_provider_typeid", "ALocationProviderALM")
            ?: "ALocationProviderALM"
        // An unknown tag, or a lookup that fails, makes createLocationProvider return null, and
        // the built-in AndroidLocationProvider is used instead.
        this.locationProvider = CodeLookup.createLocationProvider(localCtx, locationProviderTypeTag)
            ?: AndroidLocationProvider(localCtx)
        audioMan = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        trackRepository = ExportHolder.getInstance(this)

        appPreferences = PreferenceManager.getDefaultSharedPreferences(ctx)
        beepOnFix = appPreferences.getBoolean("cb_beep_on_fix", true)

        if (beepOnFix) {
            try {
                // A pool with one stream, so a new beep cannot overlap the previous one; if
                // building or loading fails, soundPool stays null and playBeep plays nothing.
                val pool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                    AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build()
                ).build()
                routeReachedSoundId = pool.load(applicationContext, R.raw.beep_routepoint_reached, 1)
                gpsFixSoundId = pool.load(applicationContext, R.raw.beep_gps_fix, 1)
                soundPool = pool
            } catch (e: Exception) {
            }
        }
        // For example, "150" gives 150, while "off" or a missing value gives -1.
        gotoStopDist = try {
            appPreferences.getString("pref_goto_stop_dist", "-1")?.toInt() ?: -1
        } catch (e: NumberFormatException) {
            -1
        }

        // Registered here and unregistered first thing in onDestroy, so preference changes are
        // only handled while the service exists.
        appPreferences.registerOnSharedPreferenceChangeListener(this)

        spokenInstructions = appPreferences.getBoolean("cb_nav_spoken_instructions", true)

        locationClient = LocationClient(applicationContext).apply {
            addUpdateCallback(this@TrackingService)
        }

        controlReceiver = MultiModeReceiver(this, 5)

        val filter = IntentFilter().apply {
            addAction("com.miberen.mapapp.ts_stop_locate_me")
            addAction("com.miberen.mapapp.ts_stop_goto")
            addAction("com.miberen.mapapp.ts_stop_routing")
            addAction("com.miberen.mapapp.ts_stop_trackrecord")
            addAction("com.miberen.mapapp.ts_pause_trackrecord")
            addAction("com.miberen.mapapp.ts_continue_trackrecord")
        }
        val receiver = controlReceiver
        // From Android 13 the receiver is registered as not exported, so only broadcasts from
        // within the app, such as the notification PendingIntents, reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(receiver, filter)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager =
                getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
            vibratorManager.defaultVibrator
        } else {
            getSystemService(VIBRATOR_SERVICE) as Vibrator
        }

        // The geoid grid is loaded only when the provider reports WGS84 heights and the MSL
        // preference is on, with the default taken from resources.
        if (locationProvider?.coordinateSystem == AltitudeDatum.WGS84) {
            val default = resources.getBoolean(R.bool.default_value_msl_altitudes)
            if (appPreferences.getBoolean("pkey_ts_alts_in_msl", default)) {
                loadAltitudeGrid()
            }
        }
    }

    override fun onDestroy() {
        // The receiver and the preference listener are removed first, so no control action or
        // preference change arrives during teardown.
        controlReceiver?.let { unregisterReceiver(it) }

        appPreferences.unregisterOnSharedPreferenceChangeListener(this)

        (preferencesLazy.value as SharedPreferences).edit {
            putFloat("length", trackLength)
            putFloat("dist_track", trackDistance)
            putFloat("speed_max", maxSpeed)
            putFloat("speed_avg_dist_old", avgSpeedDist)
            putLong("speed_avg_time_old", avgSpeedTime)
            putBoolean("tr_paused", hasState(256))
        }

        // stopTracking already stops the provider; the second stopUpdates and the removal of the
        // client callback end every remaining source of fixes.
        stopTracking()
        locationProvider?.stopUpdates()
        locationClient?.apply {
            removeUpdateCallback(this@TrackingService)
        }

        callbacks.kill()

        soundPool?.let { sp ->
            sp.release()
        }

        tts?.let { tts ->
            tts.stop()
            tts.shutdown()
        }
        // Removes the foreground notification id 11 and every per-mode id that showNotification
        // can have used.
        val notifMgr = getNotificationManager()
        notifMgr.cancel(11)
        notifMgr.cancel(1)
        notifMgr.cancel(3)
        notifMgr.cancel(4)
        notifMgr.cancel(5)
        notifMgr.cancel(6)
        notifMgr.cancel(2)

        // After shutdown, onLocationChanged returns early, so fixes that arrive late are dropped.
        executor.shutdown()

        // The final state bits are also stored under "ts_state_onpause" in the default
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit {
            putInt("ts_state_onpause", state)
        }
        super.onDestroy()
    }

    override fun onInit(status: Int) {
    }

    /**
     * A null key or null preferences are ignored; unknown keys fall through the when with no
     * effect.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (sharedPreferences == null) return
        when (key ?: return) {
            "location_provider_typeid" -> {
                // The provider is swapped only while no state bit is set, and only if the new tag
                // differs from the current provider's tag.
                if (state == 0) {
                    val typeId = sharedPreferences.getString(
                        "location_provider_typeid",
                        "ALocationProviderALM"
                    ) ?: "ALocationProviderALM"
                    if (typeId != locationProvider?.tag) {
                        val appCtx = applicationContext
                        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
                        val lmTag =
                            prefs.getString("location_provider_typeid", "ALocationProviderALM")
                                ?: "ALocationProviderALM"
                        locationProvider = CodeLookup.createLocationProvider(appCtx, lmTag)
                            ?: AndroidLocationProvider(appCtx)
                    }
                }
            }
            "cb_beep_on_fix" -> {
                beepOnFix = sharedPreferences.getBoolean("cb_beep_on_fix", true)
            }
            "cb_nav_spoken_instructions" -> {
                spokenInstructions = sharedPreferences.getBoolean("cb_nav_spoken_instructions", true)

                // The engine is created only here, when spoken instructions are switched on and
                // none exists yet; onInit ignores the result.
                if (spokenInstructions && tts == null) {
                    tts = TextToSpeech(this, this)
                }
            }

            "pkey_ts_alts_in_msl" -> {
                val default = resources.getBoolean(R.bool.default_value_msl_altitudes)
                val useMSLAltitudes = sharedPreferences.getBoolean(
                    "pkey_ts_alts_in_msl", default
                )

                // Turning the preference off drops the grid, so updateAltitude keeps the
                // provider's own datum from then on.
                if (useMSLAltitudes) {
                    loadAltitudeGrid()
                } else {
                    altitudeGrid = null
                }
            }
        }

    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)

        return binder
    }

    /**
     * Each start command creates a new main-thread handler; START_STICKY asks the system to
     * recreate the service after it has been killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        handler = Handler(Looper.getMainLooper())

        return START_STICKY
    }

    override fun onAudioFocusChange(focusChange: Int) {
    }

    /**
     * Converts the altitude of the given location to MSL using the geoid grid if it is loaded, otherwise keeps the
     * datum of the location provider.
     */
    fun updateAltitude(location: Location) {
        // Providers that already report mean sea level skip the conversion entirely.
        val provider = locationProvider
        val datum = provider?.coordinateSystem
        if (datum != AltitudeDatum.MSL) {
            val grid = altitudeGrid
            if (grid != null) {
                // The grid is used only once its header is present and valid; while the file is
                // still being prepared, the code falls through to the provider's datum at the end.
                val header = grid.target as GridHeader?
                if (header != null && header.valid) {
                    val alt = location.altitude
                    val geoidGrid = altitudeGrid
                    var undulation = 0.0
                    if (geoidGrid != null) {
                        val latitude = location.latitude
                        // Longitudes are shifted into the range 0 to 360, so -122.3 becomes 237.7.
                        val longitude = if (location.longitude < 0.0) location.longitude + 360.0 else location.longitude
                        if (geoidGrid.state != null) {
                            // the grid has a resolution of 0.25 degrees
                            var row = ((90.0 - latitude) / 0.25).toInt()
                            // Row counts from the north pole in steps of 0.25°; a latitude of -90
                            // or below is clamped to row 719 so that nextRow stays 720.
                            if (latitude <= -90.0) {
                                row = 719
                            }
                            val nextRow = row + 1
                            // The east-most column 1439 pairs with column 0, so interpolation
                            // wraps across 360°.
                            var col = (longitude / 0.25).toInt()
                            var nextCol = col + 1
                            if (longitude >= 359.75) {
                                col = 1439
                                nextCol = 0
                            }
                            val rowLat = 90.0 - row * 0.25
                            val colLon = col * 0.25
                            val v1 = geoidGrid.readSample(row, col)
                            val v2 = geoidGrid.readSample(nextRow, col)
                            val v3 = geoidGrid.readSample(nextRow, nextCol)
                            val v4 = geoidGrid.readSample(row, nextCol)
                            // fx and fy are the position inside the cell, from 0 to 1; the four
                            // samples are weighted bilinearly and the sum is divided by 100.
                            // Example: lat 47.6 and lon 237.7 give row 169, col 950, fx 0.8 and fy
                            // 0.6, so the weights are v1 0.08, v4 0.32, v3 0.48 and v2 0.12.
                            val fx = (longitude - colLon) / 0.25
                            val fy = (rowLat - latitude) / 0.25
                            val gx = 1.0 - fx
                            val gy = 1.0 - fy
                            undulation = (gx * gy * v1 + (fx * gy * v4 + (fy * fx * v3 + gx * fy * v2))) / 100.0
                        }
                    }
                    // The undulation is subtracted from the ellipsoid height; if the grid's sample
                    // file is not open, the undulation stays 0 but the datum is still labelled
                    // MSL.
                    altitude = Altitude(alt - undulation, AltitudeDatum.MSL)
                    return
                }
            }
        }
        val alt = location.altitude
        altitude = Altitude(alt, locationProvider?.coordinateSystem ?: AltitudeDatum.WGS84)
    }

    /**
     * Updates the GPS based orientation once the new location is far enough away from the last one.
     */
    fun updateGpsBearing(location: Location) {
        val last = lastLocation
        // The first fix only sets the anchor point; no bearing is produced until a later fix has
        // moved far enough.
        if (last == null) {
            lastLocation = Location(location)
            return
        }
        // The move must exceed the sum of both accuracies, where a missing accuracy counts as 6 m.
        // Example: 5 m plus 6 m needs more than 11 m of movement.
        val minDist = (if (location.hasAccuracy()) location.accuracy else 6f) +
                (if (last.hasAccuracy()) last.accuracy else 6f)
        val distance = location.distanceTo(lastLocation!!)
        if (distance > minDist) {
            val bearing = lastLocation!!.bearingTo(location)
            gpsOrientation.value = bearing
            val prev = lastLocation!!
            val dist = if (distance == -1f) location.distanceTo(prev) else distance
            val acc1 = if (location.hasAccuracy()) location.accuracy else 6f
            val acc2 = if (prev.hasAccuracy()) prev.accuracy else 6f
            val travelled = dist.toDouble()
            val accuracySum = (acc1 + acc2).toDouble()
            // Accuracy class: 3 when the move exceeds 1.3 times the accuracy sum, 2 when it
            // reaches 0.66 times that sum, otherwise 1. Example: with a sum of 11, a move of 20 m
            // gives 3 and a move of 12 m gives 2.
            gpsOrientation.accuracy = if (travelled > 1.3 * accuracySum) 3 else if (travelled >= accuracySum * 0.66) 2 else 1
            // The anchor moves only after a bearing has been taken, so small jitter accumulates
            // until it exceeds the threshold.
            lastLocation?.set(location)
        }
    }

    @SuppressLint("MissingPermission")
    fun showNotification(mode: Int, text: String) {
        try {
            val notifAct = buildNotification(mode, text)
            if (notifAct != null) {
                // The mode that owns the foreground slot is posted under id 11, which replaces the
                // foreground notification instead of adding a second one.
                val id = if (mode == foregroundNotificationId) 11 else mode
                getNotificationManager().notify(id, notifAct.target as Notification)
            }
        } catch (e: Exception) {
        }

    }

    @SuppressLint("MissingPermission")
    override fun onLocationChanged(location: Location) {
        val operationsText = LocationUtils.getRunningOperationsMessage(applicationContext, state)

        if (executor.isShutdown || executor.isTerminated) return

        // Bit 8 marks a pending fix request. A fix whose accuracy is worse than maxAccuracy (25 m
        // by default) is ignored; a better one clears the bit, stops following and is handled in
        // mode 0.
        if (hasState(8)) {
            val curAccuracy = location.accuracy
            if (curAccuracy > maxAccuracy) {
                return // do nothing, because the accuracy is not good enough
            }

            // The bit is cleared before stopFollowing, so when 8 was the only bit set, state is 0
            // and the provider updates really stop.
            clearState(8)
            stopFollowing()
            notifyStateChanged()

            // Call the location listener.
            executor.submit(TrackingLocationTask(this, location, 0))
            return
        } else if (hasState(4100)) {
            if (hasState(4)) {
                clearState(4)
                addState(4096)

                // send a beep to let the user know we are here
                playBeep(gpsFixSoundId)

                // update the notification
                val notText = getString(R.string.follow_position)
                showNotification(5, notText)

                notifyStateChanged()
            }

            // Call the location listener.
            executor.submit(TrackingLocationTask(this, location, 1))
            return
        }

        // Fixes while neither branch's bits are set are handled in mode 2.
        executor.submit(TrackingLocationTask(this, location, 2))
    }

    override fun onAccuracyChanged(accuracy: Int) {
    }

    override fun onOrientationChanged(value: Float, accuracy: Int) {
        sensorOrientation.value = value
        sensorOrientation.accuracy = accuracy

        // Only compass readings of high or medium accuracy are broadcast, and only while bit 4096
        // is set.
        if (hasState(4096) && (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH
                || accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM)
        ) {
            val curTime = System.currentTimeMillis()
            // Throttled: the reading is sent only more than 3000 ms after the last location-based
            // orientation broadcast and at least 300 ms after the previous sensor broadcast.
            if (curTime - lastBroadcastTime > 3000 && curTime - lastOrientationTime >= 300) {
                broadcastOrientation(null, sensorOrientation)
                lastOrientationTime = curTime
            }
        }
    }

    /**
     * Build the notification based on the status of the service (track recording or not, routing or not etc...).
     */
    fun buildNotification(mode: Int, text: String): ActionCallbackHandler? {
        try {
            val actions = ArrayList<NotificationCompat.Action>()

            @Suppress("UNUSED_VARIABLE")
            val stopString = getString(R.string.stop)

            // build the "basic" notification
            val notifBuilder = createNotificationBuilder()
            when (mode) {
                1 -> {
                    notifBuilder.setSmallIcon(R.drawable.ic_stat_notif_track_record)
                    // Every action uses request code -1 but a different action string, so the
                    // PendingIntents stay distinct; FLAG_ONE_SHOT lets each one fire only once.
                    var actionIntent = PendingIntent.getBroadcast(
                        applicationContext, -1, Intent()
                            .setAction("com.miberen.mapapp.ts_stop_trackrecord"),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    actions.add(
                        NotificationCompat.Action(
                            R.drawable.notif_icon_jk_stop, getString(R.string.stop),
                            actionIntent
                        )
                    )

                    // While bit 256 (paused) is set, the second button offers continue instead of
                    // pause.
                    if (!hasState(256)) {
                        actionIntent = PendingIntent.getBroadcast(
                            applicationContext, -1, Intent()
                                .setAction("com.miberen.mapapp.ts_pause_trackrecord"),
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        )
                        actions.add(
                            NotificationCompat.Action(
                                R.drawable.ic_notif_bt_pause,
                                getString(R.string.bt_pause), actionIntent
                            )
                        )
                    } else {
                        actionIntent = PendingIntent.getBroadcast(
                            applicationContext, -1, Intent()
                                .setAction("com.miberen.mapapp.ts_continue_trackrecord"),
                            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                        )
                        actions.add(
                            NotificationCompat.Action(
                                R.drawable.jk_tb_track_record_vector_daynight, getString(
                                    R.string.Continue
                                ),
                                actionIntent
                            )
                        )
                    }

                }
                2, 3 -> {
                    notifBuilder.setSmallIcon(R.drawable.ic_stat_notif_routing)
                    val actionIntent = PendingIntent.getBroadcast(
                        applicationContext, -1, Intent()
                            .setAction("com.miberen.mapapp.ts_stop_routing"),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    actions.add(
                        NotificationCompat.Action(
                            R.drawable.notif_icon_jk_stop, getString(R.string.stop),
                            actionIntent
                        )
                    )
                }
                4 -> {
                    notifBuilder.setSmallIcon(R.drawable.ic_stat_notif_goto)
                    val actionIntent = PendingIntent.getBroadcast(
                        applicationContext, -1, Intent()
                            .setAction("com.miberen.mapapp.ts_stop_goto"),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    actions.add(
                        NotificationCompat.Action(
                            R.drawable.notif_icon_jk_stop, getString(R.string.stop),
                            actionIntent
                        )
                    )
                }
                5 -> {
                    notifBuilder.setSmallIcon(R.drawable.ic_stat_notif_locate_me)
                    val actionIntent = PendingIntent.getBroadcast(
                        applicationContext, -1, Intent()
                            .setAction("com.miberen.mapapp.ts_stop_locate_me"),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    actions.add(
                        NotificationCompat.Action(
                            R.drawable.notif_icon_jk_stop, getString(R.string.stop),
                            actionIntent
                        )
                    )
                }
                else -> {
                    notifBuilder.setSmallIcon(R.drawable.ic_stat_notif_track_record)
                    val actionIntent = PendingIntent.getBroadcast(
                        applicationContext, -1, Intent()
                            .setAction("com.miberen.mapapp.ts_stop_trackrecord"),
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                    )
                    actions.add(
                        NotificationCompat.Action(
                            R.drawable.notif_icon_jk_stop, getString(R.string.stop),
                            actionIntent
                        )
                    )
                }
            }

            val extender = NotificationCompat.WearableExtender()
            notifBuilder.setLargeIcon(
                BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.icon
                )
            )
            notifBuilder.setOngoing(true)
            notifBuilder.setContentTitle(text)
            notifBuilder.setContentText(getString(R.string.app_name))
            // Tapping the notification opens the map activity that the app-specifics object names.
            val intent = Intent(
                this,
                (ServiceLocator.getAppSpecifics(applicationContext) as GermanyMapAppSpecifics).mapActivity
            )
            notifBuilder.setContentIntent(
                PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            notifBuilder.setVibrate(longArrayOf(0, 100, 50, 100))
            if (actions.isNotEmpty()) {
                actions
                    .stream()
                    .forEach { a -> notifBuilder.addAction(a) }
            }
            notifBuilder.extend(extender)

            // The notification is wrapped with the flag value 1 (0x01 shl 0).
            val notif = ActionCallbackHandler(Objects.requireNonNull(notifBuilder.build()), 0x01 shl 0)
            getString(R.string.app_name)

            return notif
        } catch (e: Exception) {
        }

        return null
    }

    /**
     * Build a temporary notification for the foreground service. This will be replaced by some meaningful info later
     * on.
     */
    fun buildWaitingNotification(): ActionCallbackHandler {
        val notifBuilder = createNotificationBuilder()

        notifBuilder.setSmallIcon(R.mipmap.icon)
        notifBuilder.setOngoing(true)
        notifBuilder.setContentTitle(getString(R.string.waiting_for_gps_fix))
        notifBuilder.setContentText(getString(R.string.app_name))
        val ctx = applicationContext
        val intent = Intent(ctx, (ServiceLocator.getAppSpecifics(ctx) as GermanyMapAppSpecifics).mapActivity)
        notifBuilder.setContentIntent(
            PendingIntent.getActivity(
                ctx, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        )

        val extender = NotificationCompat.WearableExtender()

        notifBuilder.extend(extender)

        return ActionCallbackHandler(Objects.requireNonNull(notifBuilder.build()), 0x01 shl 0)
    }

    /**
     * Stops the track record location updates when no state except "paused" (256) is left.
     */
    fun stopIfIdle() {
        // Every bit except 256 counts. Example: with state 256 the test gives 0 and updates stop,
        // while with state 257 it gives 1 and they continue; nothing happens unless updates were
        // started.
        val idle = backgroundStarted && state and 0x100.inv() <= 0
        if (idle) stopTracking()
    }

    @SuppressLint("MissingPermission")
    fun refreshNotification(mode: Int) {
        val notifMgr = getNotificationManager()

        // 3826 is the sum of the bits 2, 16, 32, 64, 128, 512, 1024 and 2048. If none of them is
        // set, the service leaves the foreground, resets both ids and cancels the mode's own
        // notification, except for mode 1.
        if (!hasState(3826)) {
            stopForeground(true)
            foregroundStarted = false
            lastNotificationId = -1
            foregroundNotificationId = -1
            if (mode != 1) {
                notifMgr.cancel(mode)
            }
        } else {
            // A notification posted beside the foreground one is cancelled. If it belongs to
            // another mode, it is rebuilt under id 11 and that mode takes over the foreground
            // slot. Example: recording (1) in the foreground and goto posted as 4, then
            // refreshNotification(1) moves goto to id 11.
            if (lastNotificationId != -1) {
                notifMgr.cancel(lastNotificationId)
                if (lastNotificationId != mode) {
                    try {
                        val text = when (lastNotificationId) {
                            1 -> if (hasState(256)) getString(
                                R.string.track_paused
                            ) else getString(
                                R.string.recording_track
                            )
                            2, 3 -> getString(
                                R.string.navigation_active
                            )
                            4 -> getString(R.string.goto_active)
                            else -> ""
                        }
                        val notif = buildNotification(lastNotificationId, text)
                        if (notif != null) {
                            getNotificationManager().notify(11, notif.target as Notification)
                        }
                    } catch (e: Exception) {
                    }

                    foregroundNotificationId = lastNotificationId
                }
            }
        }
    }

    @Synchronized
    fun clearState(state: Int) {
        this.state = this.state and state.inv()
    }

    /**
     * Collect the way points flagged with "autostop" that are between 1 km and 500 km away.
     *
     * @param currentLocation
     */
    fun collectNearbyWayPoints(currentLocation: Location) {
        // Only waypoints whose autostop column equals "1" are loaded.
        val wpDBH = WayPointManager.getInstance(this)
        val args = arrayOf("1")
        val wpList = wpDBH.getWayPoints("autostop ==?", args, null, null)

        val nextList: ArrayList<EtaItem> = ArrayList()
        for (wp in wpList) {
            val loc = Location("")
            val wpPoint = wp.getPoint()
            loc.latitude = wpPoint.latitude
            loc.longitude = wpPoint.longitude

            val dist = currentLocation.distanceTo(loc)

            val maxDist = 500000 // 500 km
            val minDist = 1000 // 1 km
            // The range is inclusive: exactly 1000 m or exactly 500000 m still counts.
            if (dist in minDist.toFloat()..maxDist.toFloat()) {
                nextList.add(EtaItem(loc, wp.name, wp.id, dist))
            }
        }
        if (nextList.size > 1) {
            nextList.sortWith(EtaComparator(29))
        }
        // The binder gets null instead of an empty list when no waypoint qualifies.
        binder.points = nextList.takeIf { it.isNotEmpty() }
    }

    /**
     * Broadcast the new calculated orientation of the location.
     *
     * @param orientation The calculated orientation.
     */
    fun broadcastOrientation(location: Location?, orientation: Orientation?) {
        // beginBroadcast and finishBroadcast must pair and cannot nest, so each broadcast runs
        // under the list's lock and always finishes in the finally block.
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    // A failing client is skipped, so the rest still get the update.
                    try {
                        callbacks.getBroadcastItem(i).onOrientationUpdate(location, orientation)
                    } catch (e: Exception) {
                    }

                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
        // Only broadcasts that carry a location move lastBroadcastTime, and they move it to the
        // fix time; sensor-only broadcasts pass null and leave it alone.
        location?.let {
            lastBroadcastTime = it.time
        }
    }

    /**
     * Sends each client the fix with its orientation and whether it was recorded; the locking and
     * error handling match broadcastOrientation.
     */
    fun broadcastLocation(location: Location?, orientation: Orientation?, recorded: Boolean) {
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        callbacks.getBroadcastItem(i).onLocationUpdate(location, orientation, recorded)
                    } catch (e: Exception) {
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Forwards the navigation update, which may be null, to every client under the same lock.
     */
    fun broadcastNavigationUpdate(info: NavigationUpdateInfo?) {
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        callbacks.getBroadcastItem(i).onNavigationUpdate(info)
                    } catch (e: Exception) {
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Sends the current goto point, which may be null, to every client.
     */
    fun broadcastGotoPoint(point: AGeoPoint?) {
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        callbacks.getBroadcastItem(i).onGotoPointUpdate(point)
                    } catch (e: Exception) {
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Informs the callbacks about a changed state.
     *
     * @return false if the state did not change since the last call
     */
    fun notifyStateChanged(): Boolean {
        if (state == lastState) {
            return false
        }
        synchronized(callbacks) {
            val n = callbacks.beginBroadcast()
            try {
                for (i in 0 until n) {
                    try {
                        // Clients get the new state first and the previous one second.
                        callbacks.getBroadcastItem(i).onStateChanged(state, lastState)
                    } catch (e: Exception) {
                    }
                }
            } finally {
                callbacks.finishBroadcast()
            }
            // lastState is updated inside the lock, after all clients have been called, so the
            // next call with the same state returns false.
            lastState = state
        }
        return true
    }

    fun createNotificationBuilder(): NotificationCompat.Builder {
        // On API 26 and later the channel is set up once, before the first builder; the builder
        // always uses the channel id "tracking_channel".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated) {
            val name = getString(R.string.tracking_service)
            NotificationChannels.checkChannelSupport()
            val channel: NotificationChannel = NotificationChannels.createTrackingChannel(name)
            NotificationChannels.configureChannelSound(channel)
            NotificationChannels.configureChannelLights(channel)
            NotificationChannels.configureChannelVibration(channel)
            getNotificationManager().createNotificationChannel(channel)
            channelCreated = true
        }
        return NotificationCompat.Builder(this, "tracking_channel")
    }

    fun getNotificationManager(): NotificationManager {
        return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Opens the geoid grid file from the cache directory, or prepares it asynchronously if it is not there yet.
     */
    fun loadAltitudeGrid() {
        val callback = ActionHandler(this, 2)
        val grid = DelegateHolder(13, '\u0000')
        // The grid file is looked up in the external cache directory.
        val file = File(externalCacheDir, "WW15MGH.DAC")
        // An existing file is opened read-only and marked valid at once, and the callback runs
        // synchronously; otherwise a coroutine on the main dispatcher gets the grid, the file and
        // the callback to prepare it.
        if (file.exists()) {
            grid.state = RandomAccessFile(file, "r")
            val header = GridHeader(true)
            grid.target = header
            callback.invoke(header)
        } else {
            CoroutineScope(Dispatchers.Main).launch(
                block = MapActionCoroutine(grid, file, callback, this, "WW15MGH.DAC", null, 3)
            )
        }
        // Assigned in both cases, so updateAltitude sees the grid straight away and keeps the
        // provider's datum until its header is valid.
        altitudeGrid = grid
    }

    /**
     * Starts the location updates for following the position.
     *
     * @return 0 if started, 2 if already running, 3 on failure
     */
    fun startFollowing(mode: Int): Int {
        // Uses the same monitor as the synchronized state methods and stopFollowing, so starting
        // and stopping cannot interleave.
        synchronized(this) {
            if (!followActive) {
                try {
                    val prefs = appPreferences
                    val minTimeStr = prefs.getString("cb_locate_me_size_min_time_list", null)
                    val minDistStr = prefs.getString("cb_locate_me_size_min_dist_list", null)
                    var minDist = 0f
                    var minTime = 0
                    try {
                        // The minimum time preference is in seconds, so "5" becomes 5000 ms; parse
                        // failures keep whatever was parsed before them, otherwise 0.
                        minTime = if (minTimeStr != null) Integer.parseInt(minTimeStr) * 1000 else 0
                        if (minDistStr != null) {
                            minDist = minDistStr.toFloat()
                        }
                    } catch (e: NumberFormatException) {
                    }
                    val alwaysUseNetwork = prefs.getBoolean("cb_always_use_network", false)
                    val ctx = applicationContext
                    // No provider, or a provider that is not enabled for following, returns 3
                    // without touching the state.
                    val provider = locationProvider ?: return 3
                    if (!provider.isEnabledFor(ctx, ServiceTask.FollowPosition)) {
                        return 3
                    }
                    // The mode bit is set before updates are requested, so fixes that arrive
                    // straight away already see it in onLocationChanged.
                    addState(mode)
                    followActive = true
                    provider.requestUpdates(
                        ctx, this, ServiceTask.FollowPosition,
                        LocationRequest(minDist, alwaysUseNetwork, minTime)
                    )
                    notifyStateChanged()
                    return 0
                } catch (e: Exception) {
                    return 3
                }
            }
        }
        // Returned when following is already active; nothing changes in that case.
        return 2
    }

    fun stopNavigation() {
        // With neither 64 nor 2048 set, it clears 32 and 1024, drops the progress tracker and
        // refreshes notification 3; otherwise it clears 64 and 2048, drops the route and refreshes
        // notification 2. The bits are cleared before stopIfIdle so that the idle test sees them
        // gone.
        if (!hasState(64) && !hasState(2048)) {
            routeProgressTracker = null
            clearState(32)
            clearState(1024)
            stopIfIdle()
            notifyStateChanged()
            refreshNotification(3)
            return
        }
        routeHolder = null
        clearState(64)
        clearState(2048)
        stopIfIdle()
        notifyStateChanged()
        refreshNotification(2)
    }

    fun hasState(flags: Int): Boolean {
        // True if any of the given bits is set, so hasState(4100) is true for 4 or 4096.
        return (state and flags) > 0
    }

    @Suppress("DEPRECATION")
    fun playBeep(soundId: Int) {
        if (beepOnFix) {
            val curTime = System.currentTimeMillis()
            // Beeps come at least 2000 ms apart; lastBeepTime moves only when focus was granted,
            // so a refused request lets the next call try again at once.
            if (curTime - lastBeepTime >= 2000L) {
                val sdk = Build.VERSION.SDK_INT
                val result: Int
                if (sdk >= Build.VERSION_CODES.O) {
                    val attributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                    val request = NotificationChannels.configureFocusRequest(
                        NotificationChannels.newAudioFocusRequestBuilder().setAudioAttributes(attributes)
                    ).build()
                    audioFocusRequest = request
                    // A null request counts as refused, so no sound plays.
                    result = if (request == null) 0 else audioMan.requestAudioFocus(request)
                } else {
                    result = audioMan.requestAudioFocus(
                        this, AudioManager.STREAM_NOTIFICATION,
                        AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                    )
                }
                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    // Does nothing when the sound pool could not be created.
                    soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
                    if (sdk >= Build.VERSION_CODES.O) {
                        audioFocusRequest?.let { NotificationChannels.abandonAudioFocusRequest(audioMan, it) }
                    } else {
                        audioMan.abandonAudioFocus(this)
                    }
                    lastBeepTime = curTime
                }
            }
        }
    }

    @Synchronized
    fun addState(state: Int) {
        // Adds the given bits to those already set; setting one twice leaves state unchanged, so
        // notifyStateChanged reports nothing.
        this.state = state or this.state
    }

    @Synchronized
    fun stopTracking() {
        // backgroundStarted is reset even if stopUpdates throws, so startTrackRecordUpdates can
        // request again later.
        try {
            locationProvider?.stopUpdates()
        } finally {
            backgroundStarted = false
        }
    }

    @Synchronized
    fun stopFollowing() {
        // Provider updates are stopped only when no state bit remains; otherwise other operations
        // keep receiving fixes, and only the follow flag is cleared.
        if (followActive) {
            if (state == 0) {
                locationProvider?.stopUpdates()
            }
            followActive = false
        }
    }

    companion object {
        /**
         * The initial state and the initial lastState: no bit set.
         */
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun startForegroundNotification(service: TrackingService, notificationId: Int) {
            try {
                val notification = service.buildWaitingNotification().target as Notification
                if (!service.foregroundStarted) {
                    service.startForeground(11, notification)
                    service.foregroundNotificationId = notificationId
                    service.foregroundStarted = true
                    return
                }
                service.getNotificationManager().notify(notificationId, notification)
                service.lastNotificationId = notificationId
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun startTrackRecordUpdates(service: TrackingService) {
            synchronized(service) {
                if (!service.backgroundStarted) {
                    try {
                        service.locationProvider?.requestUpdates(
                            service.applicationContext, service, ServiceTask.TrackRecord, LocationRequest()
                        )
                        service.backgroundStarted = true
                    } catch (e: Exception) {
                    }
                }
            }
        }

        @JvmStatic
        fun hasFlag(flags: Int, flag: Int): Boolean {
            return (flags and flag) > 0
        }
    }

}
