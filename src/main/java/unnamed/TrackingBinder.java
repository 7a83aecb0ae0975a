/*
 * Gives bound clients control over the tracking service: each operation edits the service's state
 * bits and fields directly, then usually calls notifyStateChanged so listeners see the change.
 * Starting a track, a goto waypoint, a route or routing first calls stopTracking and starts a
 * foreground notification. The masks checked here, such as 1056 or 8064, combine single bits that
 * these methods add and clear, and processFlags turns set bits into the matching stop calls.
 */
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.speech.tts.TextToSpeech;

import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class TrackingBinder extends Binder {
    public static final int NO_FLAGS = 0;
    public final long initialWayPointId;
    public List<EtaItem> points;
    public final TrackingService service;
    /**
     * Stays -1 until loadRoute accepts a non-empty route.
     */
    public long routeId;

    public TrackingBinder(TrackingService service) {
        this.service = service;
        this.routeId = -1L;
        final ListItem point = service.gotoWayPoint;
        // Read once at construction; later changes to gotoWayPoint do not update this id. It is
        // -1 when there is no target.
        this.initialWayPointId = point != null ? point.id : -1L;
    }

    // Switches the service into route navigation mode for the given route.
    public static final void startRouting(TrackingBinder binder, Route route) {
        // Both arguments are checked for null before the current tracking is stopped.
        binder.getClass();
        route.getClass();
        binder.stopTracking();

        final TrackingService service = binder.service;
        // A TextToSpeech engine is created only when spoken instructions are on and none exists
        // yet; the service serves as both context and init listener.
        if (service.spokenInstructions
                && service.tts == null
        ) {
            service.tts = new TextToSpeech(service, service);
        }

        TrackingService.startForegroundNotification(service, 2);
        TrackingService.startTrackRecordUpdates(service);
        service.navigationHelper = new NavigationHelper(route.points);
        Location loc = service.previousLocation;
        // Mask 2688 combines bits 2048, 512 and 128. With it and a last fix accurate to under 200
        // m, bit 2048 is added; otherwise bit 64, so a fix reporting 250 m takes the bit 64 path.
        if (service.hasState(2688) && loc != null && loc.getAccuracy() < 200.0f) {
            service.addState(2048);
        } else {
            service.addState(64);
        }

        // The navigator must exist before the reroute strategy below is written into it.
        service.routeHolder = new RouteNavigator(route);
        // Defaults to check_for_point_on_route; an unknown value maps to null and leaves the
        // navigator's strategy as constructed.
        String value = PreferenceManager.getDefaultSharedPreferences(service)
                .getString("reroute_strategy", "check_for_point_on_route");
        if (value != null) {
            RouteCheckState checkState;
            switch (value) {
                case "reroute_to_route":
                    checkState = RouteCheckState.ReRouteToRoute;
                    break;
                case "none":
                    checkState = RouteCheckState.None;
                    break;
                case "reroute":
                    checkState = RouteCheckState.ReRoute;
                    break;
                case "check_for_point_on_route":
                    checkState = RouteCheckState.CheckForPointOnRoute;
                    break;
                default:
                    checkState = null;
                    break;
            }
            if (checkState != null) {
                RouteNavigator activeRoute = service.routeHolder;
                if (activeRoute != null) {
                    activeRoute.checkState = checkState;
                }
            }
        }

        service.notifyStateChanged();
    }

    public final boolean addWayPoint(final double lat, final double lon,
                                     final long id, final String name) {
        name.getClass();
        TrackingService service = this.service;
        // Mask 1056 combines bits 1024 and 32; when it applies nothing changes and false is
        // returned.
        if (service.hasState(1056)) {
            return false;
        }
        this.stopTracking();
        TrackingService.startForegroundNotification(service, 4);
        TrackingService.startTrackRecordUpdates(service);
        this.resetSpeed();
        // The target is a new point stamped with the current time; bit 16 then marks the goto
        // mode.
        service.gotoWayPoint = new WayPoint(id,
                name,
                lat,
                lon,
                false,
                System.currentTimeMillis(),
                12);
        service.addState(16);
        service.notifyStateChanged();
        return true;
    }

    public final boolean loadRoute(final long routeId) {
        TrackingService service = this.service;
        // Mask 528 combines bits 512 and 16.
        if (service.hasState(528)) return false;
        this.stopTracking();
        TrackingService.startForegroundNotification(service, 3);
        ArrayList points = RouteDatabase.holder.getInstance(service).getRoutePoints(routeId);
        AGeoPoint point;
        // An empty route returns false with routeId untouched, after tracking was stopped and
        // notification 3 started.
        if (points.size() == 0) return false;
        this.routeId = routeId;
        this.resetSpeed();
        // The tracker is stored on the service first; its current point becomes the goto target
        // and, as a Location with provider name trackingservice, the last route location.
        point = (service.routeProgressTracker = new RouteProgressTracker(points)).currentPoint;
        if (point != null) {
            service.gotoTarget = point;
            Location loc = new Location("trackingservice");
            loc.setLatitude(point.latitude);
            loc.setLongitude(point.longitude);
            service.lastRouteLocation = loc;
            TrackingService.startTrackRecordUpdates(service);
            service.addState(32);
            service.notifyStateChanged();
            return true;
        }
        return false;
    }

    public final void pause() {
        TrackingService service = this.service;
        // Only a recording with bit 128 can pause; bit 128 is swapped for 256.
        if (service.hasState(128)) {
            service.clearState(128);
            service.addState(256);
            service.stopIfIdle();
            ExportHolder repo = service.trackRepository;
            if (repo != null) {
                repo.pauseRecording();
            }
            // Adds the time since the last save: 0 plus a save 10,000 ms ago gives 10,000.
            service.trackStartTime =
                    service.trackStartTime
                            + (System.currentTimeMillis() - service.lastSaveTime);
            service.notifyStateChanged();
            String msg = service.getString(R.string.track_paused);
            msg.getClass();
            service.showNotification(1, msg);
        }
    }

    public final void registerListener(
            final TrackingCallback cb) {
        cb.getClass();
        TrackingService service = this.service;
        // Register and unregister both lock the callbacks list, so concurrent calls never change
        // it at once.
        synchronized (service.callbacks) {
            service.callbacks.register(cb);
        }
    }

    public final void resetSpeed() {
        TrackingService service = this.service;
        // Mask 8064 combines bits 4096, 2048, 1024, 512, 256 and 128; when it applies the distance
        // is kept.
        if (service.hasState(8064)) return;
        service.distance = 0.0F;
    }

    public final synchronized void resetByFlags(final int flags) {
        TrackingService service = this.service;
        // Each bit resets one group on its own: 1 the track length, 2 the average-speed
        // accumulators, 4 the maximum speed; 7 resets all three and 0 nothing.
        if ((flags & 0x1) == 0x1) {
            service.referenceLocation = null;
            service.trackLength = 0.0F;
        }

        if ((flags & 0x2) == 0x2) {
            service.referenceLocation = null;
            service.avgSpeedDist = 0.0F;
            service.speedSum = 0.0F;
            service.avgSpeedTime = 0L;
            service.lastDistCalcTime = 0L;
        }

        if ((flags & 0x4) == 0x4) {
            service.maxSpeed = 0.0F;
        }
    }

    public final void processFlags() {
        TrackingService service = this.service;
        // The state is read again before each test because every earlier call can clear bits; the
        // checks run in this fixed order.
        if (TrackingService.hasFlag(service.getState(), 4)) this.stopAll();
        if (TrackingService.hasFlag(service.getState(), 16)) this.stopRecording();
        if (TrackingService.hasFlag(service.getState(), 2)) this.updateLocation();
        if (TrackingService.hasFlag(service.getState(), 32)) this.stopRouting();
        if (TrackingService.hasFlag(service.getState(), 64)) service.stopNavigation();
    }

    public final void unregisterListener(
            final TrackingCallback cb) {
        cb.getClass();
        TrackingService service = this.service;
        synchronized (service.callbacks) {
            service.callbacks.unregister(cb);
        }
    }

    public final void updateLocation() {
        TrackingService service = this.service;
        Location loc = service.previousLocation;
        // The last fix is stored only when it differs from the last stored one and bit 256 is not
        // set.
        if (loc != null
                && !loc.equals(service.lastTrackLocation)
                && !service.hasState(256)
        ) {
            ExportHolder repo = service.trackRepository;
            if (repo != null) {
                repo.addLocation(loc,
                        service.currentSpeed,
                        service.gpsOrientation.value,
                        service.altitude);
            }
        }
        // A lastDistCalcTime of 0 means no open interval. Otherwise the pending sum and elapsed
        // time join the averages: a sum of 120 over an interval begun 30 s ago adds 120 to
        // avgSpeedDist and 30,000 ms to avgSpeedTime.
        if (service.lastDistCalcTime != 0L) {
            long now = System.currentTimeMillis();
            service.avgSpeedDist = service.avgSpeedDist + service.speedSum;
            service.avgSpeedTime =
                    service.avgSpeedTime
                            + (now - service.lastDistCalcTime);
            service.lastDistCalcTime = 0L;
            service.speedSum = 0.0F;
            service.referenceLocation = null;
            service.lastTrackLocation = null;
        }
        // Bits 2, 256 and 128 are all cleared, so this ends recording whichever of them was set.
        service.clearState(2);
        service.clearState(256);
        service.clearState(128);
        service.stopIfIdle();
        service.notifyStateChanged();
        service.refreshNotification(1);
    }

    /**
     * Requests the location updates again, e.g. once the location permission was granted or the
     * location settings were changed; an earlier request may have failed for want of them.
     */
    public final void resetRoute() {
        TrackingService.startTrackRecordUpdates(this.service);
    }

    public final void stopAll() {
        TrackingService service = this.service;
        // Stops following only while it is active, then notifies and cancels notification 5.
        if (service.hasState(4)) service.clearState(4);
        if (service.hasState(4096)) service.clearState(4096);
        if (service.hasState(8)) service.clearState(8);
        if (service.followActive) service.stopFollowing();
        service.notifyStateChanged();
        service.getNotificationManager().cancel(5);
    }

    public final synchronized void stopRecording() {
        // Clears bits 16 and 512, then calls stopIfIdle before notifying.
        this.service.clearState(16);
        this.service.clearState(512);
        this.service.stopIfIdle();
        this.service.notifyStateChanged();
        this.service.refreshNotification(4);
    }

    public final synchronized void stopRouting() {
        this.service.stopNavigation();
    }

    public final void stopTracking() {
        TrackingService service = this.service;
        // Unlike stopAll, this leaves bit 8, stops following unconditionally and does not notify;
        // callers here notify after their own changes.
        if (service.hasState(4)) service.clearState(4);
        if (service.hasState(4096)) service.clearState(4096);
        service.stopFollowing();
        service.getNotificationManager().cancel(5);
    }

    /**
     * Returns 1 for state 1920, 2 for state 4100, otherwise the result of startFollowing(4).
     */
    public final int startRecording() {
        TrackingService service = this.service;
        // Mask 1920 combines bits 1024, 512, 256 and 128; mask 4100 combines bits 4096 and 4.
        if (service.hasState(1920)
        ) return 1;
        if (service.hasState(4100)
        ) return 2;
        this.resetSpeed();

        // The block is dispatched to the main thread and runs later, so startFollowing is called
        // and its result returned without waiting for it.
        BuildersKt.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()),
                EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT,
                new SuspendBlocks(service, this, null, 16));

        return service.startFollowing(4);
    }

    public final String getWayPointName() {
        TrackingService service = this.service;
        ListItem target = service.gotoWayPoint;
        String name;
        // A goto waypoint with a name wins; with a null name the route is tried next.
        if (target != null) {
            name = target.name;
            if (name != null) return name;
        }
        RouteProgressTracker route = service.routeProgressTracker;
        if (route != null) {
            AGeoPoint point = route.currentPoint;
            if (point != null) {
                name = point.getExtra("label");
                if (name != null) return name;
            }
            // Without a label the 1-based position is used: index 0 gives "1".
            return String.valueOf(route.index + 1);
        }
        return null;
    }

    public final void startTrack() {
        this.stopTracking();
        TrackingService service = this.service;
        TrackingService.startForegroundNotification(service, 1);
        // Speed, limit and distance counters and both reference locations start fresh before
        // updates are requested.
        service.speedSum = 0.0F;
        service.speedLimit = 0.0F;
        service.distance = 0.0F;
        service.lastDistCalcTime = 0L;
        service.referenceLocation = null;
        service.lastTrackLocation = null;
        TrackingService.startTrackRecordUpdates(service);
        Location loc = service.previousLocation;
        // Mask 3584 combines bits 2048, 1024 and 512. With it and a fix under 200 m, bit 128
        // starts with trackStartTime 0 and lastSaveTime now; otherwise bit 2 is set instead.
        if (service.hasState(3584)
                && loc != null
                && loc.getAccuracy() < 200.0f) {
            service.addState(128);
            service.trackStartTime = 0L;
            service.lastSaveTime = System.currentTimeMillis();
        } else {
            service.addState(2);
        }
        service.notifyStateChanged();
    }

    public final void resume() {
        TrackingService service = this.service;
        // Only a track paused with bit 256 resumes.
        if (service.hasState(256)) {
            service.clearState(256);
            TrackingService.startTrackRecordUpdates(service);

            Location loc = service.previousLocation;
            // Mask 1536 combines bits 1024 and 512, under the same 200 m rule as startTrack.
            if (service.hasState(1536)
                    && loc != null
                    && loc.getAccuracy() < 200.0f) {
                service.addState(128);
                // Resetting lastSaveTime makes the next pause add only the time since this resume.
                service.lastSaveTime = System.currentTimeMillis();
            } else {
                service.addState(2);
            }
            service.notifyStateChanged();
        }
    }

}
