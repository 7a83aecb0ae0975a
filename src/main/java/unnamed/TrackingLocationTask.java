/*
 * Applies one location fix to a TrackingService as a Runnable, with the work chosen by mode. All
 * state lives on the service: fields such as previousLocation, lastFixLocation, currentSpeed and
 * the state flags are read and written here, and each fix builds on what the previous one left. In
 * the full update, waiting states (recording, goto, navigation, point-to-point routing) are
 * promoted to active ones, then speed, distance, target bearing and track recording are updated
 * before the location is broadcast. isNearBy decides when a recorded walk has reached a waypoint.
 */
package unnamed;

import android.content.Context;
import android.hardware.SensorManager;
import android.location.Location;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.miberen.germany.R;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.Orientation;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.navigation.NavigationUpdateInfo;

import java.util.List;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Applies a new location fix to a {@link TrackingService}.
 *
 * <ul>
 *     <li>mode 0: broadcast the location to the registered callbacks</li>
 *     <li>mode 1: update speed, bearing, altitude and orientation</li>
 *     <li>any other mode: full tracking update (states, recording, goto, navigation)</li>
 * </ul>
 */
public final class TrackingLocationTask implements Runnable {
    public final int mode;
    public final TrackingService service;
    public final Location location;

    public TrackingLocationTask(@NonNull TrackingService service, @NonNull Location location, int mode) {
        this.mode = mode;
        this.service = service;
        this.location = location;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Mode 0 only records the fix and notifies listeners; speed, distance and states
                // are left untouched.
                service.previousLocation = location;

                // The lock keeps broadcasts from interleaving, and the finally block ends the
                // broadcast even when an error escapes the loop.
                synchronized (service.callbacks) {
                    try {
                        final int count = service.callbacks.beginBroadcast();
                        for (int i = 0; i < count; i++) {
                            // A failing callback is skipped, so the remaining callbacks still get
                            // the fix.
                            try {
                                service.callbacks.getBroadcastItem(i).onLocationChanged(location);
                            } catch (Exception ignored) {
                            }
                        }
                    } finally {
                        service.callbacks.finishBroadcast();
                    }
                }
                service.lastFixLocation = location;
                break;

            case 1:
                // Holds the speed in m/s, not a bearing. Below 0.8 currentSpeed drops to 0, and
                // from 300 up the previous value is kept. Example: 0.5 gives 0, 12 gives 12, and
                // 350 leaves it unchanged.
                float bearing = location.getSpeed();
                // below 0.8 counts as standing still, values of 300 and more are ignored
                if (bearing < 0.8f) {
                    service.currentSpeed = 0f;
                } else if (bearing < 300f) {
                    service.currentSpeed = bearing;
                }
                // trackingEnabled means moving: it is true whenever the filtered speed is above
                // zero.
                service.trackingEnabled = service.currentSpeed > 0;
                // maxSpeed keeps the highest filtered speed, so ignored readings of 300 and more
                // never raise it.
                service.maxSpeed = Math.max(service.currentSpeed, service.maxSpeed);
                service.updateGpsBearing(location);
                service.updateAltitude(location);

                service.previousLocation = location;

                // While moving, the GPS orientation is sent; while standing, the sensor
                // orientation only if its accuracy is high, otherwise null.
                final Orientation trackingOri = service.trackingEnabled ? service.gpsOrientation : (service.sensorOrientation.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) ? service.sensorOrientation : null;
                service.broadcastOrientation(location, trackingOri);
                service.lastFixLocation = location;
                break;

            default:
                // Any exception silently ends work on this fix: fields already updated keep their
                // new values, and lastFixLocation stays at the older fix.
                try {
                    final TrackingBinder binder = service.binder;
                    // Captured once here; the recorded track point and the broadcast below both
                    // use this reference.
                    final Orientation _deltaOrientation = service.gpsOrientation;

                    // The first fix turns recording (2) into 128, goto (16) into 512, navigation
                    // (32) into 1024 and routing (64) into 2048; waiting for a fix (4) only takes
                    // part in the condition and is not cleared in this method.
                    final boolean waitingForFix = service.hasState(4);
                    final boolean wasRecording = service.hasState(2);
                    final boolean gotoActiveXX = service.hasState(16);
                    final boolean navActiveXX = service.hasState(32);
                    final boolean isP2PRouting = service.hasState(64);

                    if (waitingForFix || wasRecording || gotoActiveXX || navActiveXX || isP2PRouting) {
                        if (wasRecording) {
                            // Nearby waypoints are collected from this first fix before recording
                            // becomes active.
                            service.collectNearbyWayPoints(location);

                            service.clearState(2);
                            service.addState(128);

                            // Starts the 3-minute clock used by the waypoint check further down.
                            service.lastSaveTime = System.currentTimeMillis();

                            String contentText = service.getString(R.string.recording_track);
                            // Notification id 1 is recording, goto uses 4 and both navigation
                            // kinds use 3, which is why cancel(3) and cancel(4) appear later.
                            service.showNotification(1, contentText);
                        }

                        if (gotoActiveXX) {
                            service.clearState(16);
                            service.addState(512);

                            String contentText = service.getString(R.string.goto_active);
                            service.showNotification(4, contentText);
                        }

                        if (navActiveXX) {
                            service.clearState(32);
                            service.addState(1024);

                            String contentText = service.getString(R.string.navigation_active);
                            service.showNotification(3, contentText);
                        }

                        if (isP2PRouting) {
                            service.clearState(64);
                            service.addState(2048);

                            String contentText = service.getString(R.string.navigation_active);
                            // Point-to-point routing shows the same text under the same id 3 as
                            // route navigation.
                            service.showNotification(3, contentText);
                        }

                        // No beep when TrackingService.hasFlag finds the mask 3712 in lastState;
                        // 3712 is 128+512+1024+2048, the four active states.
                        if (service.notifyStateChanged() && service.beepOnFix) {
                            if (!TrackingService.hasFlag(service.lastState, 3712)) {
                                service.playBeep(service.gpsFixSoundId);
                            }
                        }
                    }

                    // Read after the promotion above, so a goto or recording started on this very
                    // fix is already handled as active; only one target is steered per fix, goto
                    // first, then navigation (1024), then routing (2048).
                    boolean isGotoActive = service.hasState(512) && service.gotoWayPoint != null;
                    boolean isRecording = service.hasState(128);
                    service.previousLocation = location;
                    service.bearing = location.getSpeed();
                    final float bearingXX2 = location.getSpeed();

                    // On the first fix there is no earlier time, so altitudeTolerance keeps its
                    // value.
                    if (service.lastFixLocation != null) {
                        // Computed before currentSpeed is updated, so it is the change from the
                        // previous accepted speed per second. Example: 3 then 5 m/s, 2 s apart,
                        // gives 1.0.
                        final float distanceXX = bearingXX2 - service.currentSpeed;
                        // Whole seconds, truncated: fixes under 1 s apart give 0 and leave the
                        // value unchanged instead of dividing by zero.
                        final long deltaTXX = (location.getTime() - service.lastFixLocation.getTime()) / 1000L;
                        if (deltaTXX != 0) {
                            service.altitudeTolerance = distanceXX / deltaTXX;
                        }
                    }

                    // below 0.8 counts as standing still, values of 300 and more are ignored
                    if (bearingXX2 < 0.8f) {
                        service.currentSpeed = 0f;
                    } else if (bearingXX2 < 300f) {
                        service.currentSpeed = bearingXX2;
                    }

                    service.trackingEnabled = service.currentSpeed > 0;
                    // followingPosition holds the moving state from the last change, so this runs
                    // only when moving and standing swap. Example: stopping at time t stores t;
                    // moving again at t + 30000 ms adds 30000 to pausedDuration. A startTime of 0
                    // means no stop was seen, so nothing is added.
                    if (service.followingPosition == !service.trackingEnabled) {
                        // sum up the time spent standing still
                        final long current = System.currentTimeMillis();
                        if (!service.trackingEnabled) {
                            service.startTime = current;
                        } else if (service.startTime > 0) {
                            service.pausedDuration += current - service.startTime;
                        }
                        service.followingPosition = service.trackingEnabled;
                    }

                    if (!isRecording) {
                        // Without recording, distance is measured from referenceLocation, which
                        // moves only after more than 4 m, so GPS jitter is not summed. Example: a
                        // fix 3 m from the reference adds nothing; a later one 6 m away adds 6 and
                        // becomes the new reference.
                        if (service.referenceLocation != null) {
                            if (service.trackingEnabled) {
                                // while not recording only the distance traveled is summed up
                                final float minDist = 4f;
                                final float distance = location.distanceTo(service.referenceLocation);
                                if (distance > minDist) {
                                    service.trackDistance += distance;
                                    service.trackLength += distance;
                                    service.speedSum += distance;

                                    // 'reset' the last loc
                                    service.referenceLocation = location;
                                }
                            }
                        } else {
                            // The first fix only sets the reference; while standing, the reference
                            // is not moved.
                            service.referenceLocation = location;
                        }
                    }

                    // Stamped once, on the first fix that finds it still 0.
                    if (service.distanceStart == 0) {
                        service.distanceStart = System.currentTimeMillis();
                    }

                    service.maxSpeed = Math.max(service.currentSpeed, service.maxSpeed);
                    service.speedLimit = Math.max(service.currentSpeed, service.speedLimit);
                    service.updateGpsBearing(location);
                    service.updateAltitude(location);

                    // Handle the goto
                    if (isGotoActive) {
                        WayPoint target = service.gotoWayPoint;
                        if (target != null) {
                            final Location gotoLoc = target.getLocation();
                            // bearingToTarget gets the bearing in degrees and distanceToTarget the
                            // distance in metres to the target.
                            service.bearingToTarget = location.bearingTo(gotoLoc);
                            service.distanceToTarget = location.distanceTo(gotoLoc);
                        }

                    } else if (service.hasState(1024)) {
                        // The route point changes or the route ends only when advanceOnLocation
                        // returns true; completed chooses between the two.
                        final RouteProgressTracker tracker = service.routeProgressTracker;
                        // lastRouteLocation holds the route point being approached. Without it
                        // nothing is steered.
                        if (tracker != null && service.lastRouteLocation != null) {
                            try {
                                if (tracker.advanceOnLocation(location)) {
                                    if (tracker.completed) {
                                        // "The end of the route has been reached."
                                        service.clearState(1024);
                                        // State 1024 was cleared just before, so these calls run
                                        // with route navigation already ended, and later fixes
                                        // skip this branch.
                                        service.stopIfIdle();
                                        service.notifyStateChanged();

                                        service.playBeep(service.routeReachedSoundId);

                                        // Removes the navigation notification, id 3, shown when
                                        // navigation became active.
                                        service.getNotificationManager().cancel(3);
                                        if (service.handler != null) {
                                            try {
                                                // Without a handler no toast is shown, and a failed
                                                // post is ignored.
                                                service.handler.post(new ToastRunnable(service, R.string.toast_end_of_route_reached, Toast.LENGTH_LONG, 1));
                                            } catch (Exception ignored) {
                                            }
                                        }

                                    } else {
                                        // advance to the next route point
                                        final AGeoPoint current = tracker.currentPoint;
                                        if (current != null) {
                                            // "A new way point has been reached."
                                            service.gotoTarget = current;
                                            // A fresh Location with only latitude and longitude
                                            // set, so the bearing and distance below use just the
                                            // position.
                                            service.lastRouteLocation = new Location("trackingservice");
                                            service.lastRouteLocation.setLatitude(current.latitude);
                                            service.lastRouteLocation.setLongitude(current.longitude);
                                            service.playBeep(service.gpsFixSoundId);
                                            service.broadcastGotoPoint(current);
                                        }
                                    }
                                }

                                // Regardless if the point update was successful or not
                                // calculate the rest.
                                if (service.lastRouteLocation != null) {
                                    service.bearingToTarget = location.bearingTo(service.lastRouteLocation);
                                    service.distanceToTarget = location.distanceTo(service.lastRouteLocation);
                                }

                            } catch (Exception ignored) {
                            }
                        }

                    } else if (service.hasState(2048)) {
                        // Each fix asks routeHolder for an update, stores it in navigationInfo and
                        // feeds the helper with the traveled distance and the ETA info.
                        final RouteNavigator routingController = service.routeHolder;
                        if (routingController != null) {
                            Context rcxx = service.getApplicationContext();
                            final NavigationUpdateInfo updateInfo = routingController.updateNavigation(rcxx, location);
                            service.navigationInfo = updateInfo;

                            NavigationHelper helper = service.navigationHelper;
                            if (helper != null) {
                                helper.update(location, routingController.traveledDistance, service.etaInfo);
                            }

                            // On arrival navigation is stopped, but the rest of this update still
                            // runs: the announcement, the broadcast and the bearing to the
                            // destination.
                            if (updateInfo.state == NavigationState.RouteEndReached) {
                                service.stopNavigation();
                                if (service.handler != null) {
                                    try {
                                        service.handler.post(new ToastRunnable(service, R.string.nav_arrived_at_destination, Toast.LENGTH_SHORT, 1));
                                    } catch (Exception ignored) {
                                    }
                                }
                            }

                            final String text2Speech = updateInfo.getAnnouncement();
                            if (text2Speech != null && service.tts != null) {
                                // QUEUE_ADD appends the announcement after anything still being
                                // spoken instead of cutting it off.
                                service.tts.speak(text2Speech, TextToSpeech.QUEUE_ADD, null, null);
                            }

                            service.broadcastNavigationUpdate(updateInfo);

                            // Use the destination to calc bearing and distance
                            final Location lastRouteLoc = routingController.route.destination;
                            service.bearingToTarget = location.bearingTo(lastRouteLoc);
                            service.distanceToTarget = location.distanceTo(lastRouteLoc);
                        }
                    }

                    // Tells listeners whether this fix was added to the recorded track.
                    boolean didPoints = false;
                    if (isRecording) {
                        // A point is recorded when there is no earlier track point or this one is
                        // at least 4 m away; closer fixes are dropped and their distance is not
                        // counted. Example: 3 m skips, 4 m records and adds 4 to the totals.
                        Location lastLoc = service.lastTrackLocation;
                        final float distance = lastLoc != null ? lastLoc.distanceTo(location) : 0f;
                        if (lastLoc == null || distance >= 4f) {
                            if (service.trackRepository != null) {
                                // Without a repository no point is stored, but the distance still
                                // counts.
                                service.trackRepository.addLocation(location, 0f, _deltaOrientation.value, service.altitude);
                            }
                            service.trackDistance += distance;
                            service.trackLength += distance;
                            service.speedSum += distance;

                            service.lastTrackLocation = location;
                            didPoints = true;
                        }

                        // check for waypoints
                        // once at least 1000 m were walked and 3 minutes passed since the last save
                        List<EtaItem> currentWayPoints = binder.points;
                        // Example: 1200 m walked and 200000 ms since lastSaveTime passes; 900 m,
                        // or 170000 ms, does not.
                        if (currentWayPoints != null && service.trackDistance >= 1000.0
                                && System.currentTimeMillis() - service.lastSaveTime >= 180000L) {
                            // Only the first reached waypoint is handled per fix, because the loop
                            // breaks after it.
                            for (EtaItem _waypoint : currentWayPoints) {
                                boolean passedNearBy = isNearBy(service, _waypoint.location, service.lastFixLocation, location);
                                if (passedNearBy) {
                                    String name = _waypoint.name;
                                    // Names longer than 24 characters keep their first 23 and get
                                    // an ellipsis, 24 in all. Example: a 30-character name becomes
                                    // 23 characters plus the ellipsis.
                                    if (name.length() > 24) {
                                        name = name.substring(0, 23) + "\u2026";
                                    }
                                    name = service.getString(R.string.trackrecord_stopped_waypoint_x_reached, name);
                                    binder.updateLocation();
                                    // The save job runs as a coroutine on the main dispatcher in a
                                    // new scope, so this method does not wait for it.
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SaveTrackNotificationJob(
                                            binder.service,
                                            name,
                                            null));
                                    if (service.handler != null) {
                                        try {
                                            // Posts the same text through handler; without a
                                            // handler nothing is posted.
                                            service.handler.post(new MessageRunnable(24, service, name));
                                        } catch (Exception ignored) {
                                        }
                                    }
                                    service.playBeep(service.gpsFixSoundId);
                                    break;
                                }
                            }
                        }
                    }

                    // The same choice as mode 1, except that while standing with a sensor that is
                    // not highly accurate the GPS orientation is sent instead of none.
                    Orientation trackingOriXX = _deltaOrientation;
                    if (!service.trackingEnabled
                            && service.sensorOrientation.accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                        trackingOriXX = service.sensorOrientation;
                    }
                    service.broadcastLocation(location, trackingOriXX, didPoints);

                    final WayPoint gotoTarget = service.gotoWayPoint;
                    // A gotoStopDist of -1 turns off the automatic stop; otherwise the goto ends
                    // once the fix is closer than that many metres. Example: with 20, a fix 15 m
                    // from the target ends it, and one 25 m away does not.
                    if (service.gotoStopDist != -1 && gotoTarget != null && service.hasState(512)) {
                        if (location.distanceTo(gotoTarget.getLocation()) < service.gotoStopDist) {
                            service.clearState(512);
                            service.notifyStateChanged();

                            service.playBeep(service.routeReachedSoundId);
                            // Removes the goto notification, id 4, shown when goto became active.
                            service.getNotificationManager().cancel(4);
                            if (service.handler != null) {
                                try {
                                    service.handler.post(new ToastRunnable(service, R.string.toast_goto_target_reached, Toast.LENGTH_SHORT, 1));
                                } catch (Exception ignored) {
                                }
                            }
                            service.stopIfIdle();
                        }
                    }

                    // The open average-speed interval starts with the first fix; updateLocation and
                    // resetByFlags close it.
                    if (service.lastDistCalcTime == 0L) service.lastDistCalcTime = System.currentTimeMillis();
                    // Metres per second: (avgSpeedDist + speedSum) metres over avgSpeedTime plus
                    // the open interval in ms, times 1000. Example: 500 m over 250000 ms gives
                    // 2.0; a total time of zero gives 0 instead.
                    final long avgTime = service.avgSpeedTime + System.currentTimeMillis() - service.lastDistCalcTime;
                    service.setAvgSpeed(avgTime > 0 ? (service.avgSpeedDist + service.speedSum) * 1000f / avgTime : 0f);

                    // Set last, so during this run lastFixLocation still holds the previous fix,
                    // which the speed change and the waypoint path check rely on.
                    service.lastFixLocation = location;
                } catch (Exception ignored) {
                }
                break;
        }
    }

    /**
     * A waypoint counts as reached when it is within 7.5 m of the current location, or when it
     * is within 100 m and the path from the last fix to the current location passes it
     * within 7.5 m.
     */
    private static boolean isNearBy(TrackingService service, Location waypoint, Location lastLoc, Location loc) {
        final float distance = loc.distanceTo(waypoint);
        // Example: a waypoint 6 m away counts at once, one 50 m away counts only if the path check
        // gives at most 7.5, and one 120 m away never counts.
        if (distance <= 7.5f) {
            return true;
        }

        if (lastLoc == null || distance > 100f) {
            return false;
        }

        // The three points are written into fields owned by the service, so each call overwrites
        // the points left by the previous one.
        LocationUtils.copyToPoint(service.targetGeoPoint, waypoint);
        LocationUtils.copyToPoint(service.previousGeoPoint, lastLoc);
        LocationUtils.copyToPoint(service.currentGeoPoint, loc);

        return AreaCalculator.crossTrackDistance(service.targetGeoPoint, service.previousGeoPoint, service.currentGeoPoint) <= 7.5;
    }
}
