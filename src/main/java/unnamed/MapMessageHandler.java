/*
 * MapMessageHandler is one Handler type whose behaviour depends on kind. Kind 1 forwards a stored
 * position to a weakly held preview host. Kinds 2 and 4 are animation loops: each tick updates
 * views for the current track time or route distance, advances it, and reposts what 0 after 20 ms
 * through a handler the owner holds, until a stop flag or the end is reached. Kind 3 and the
 * default kind refresh datafield controllers on repeating timers, and the default kind also polls
 * the tracking service state on bit 4. Each owner must be created with the kind that matches its
 * type.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miberen.mapapp.OnMapDatafieldContainer;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TripMasterActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.ui.MultiplyButton;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handler shared by several owners; {@code kind} tells which type {@code owner}
 * has and how its messages are handled.
 */
public final class MapMessageHandler extends Handler {
    /**
     * Selects how owner is cast. 1 means a WeakReference to MapPreviewHost, 2 PlaybackTimer, 3
     * OnMapDatafieldContainer and 4 RouteDetailsFragment (its route walk). Any other value means TripMasterActivity. A kind that does not match owner fails with ClassCastException on
     * the first message.
     */
    public final int kind;
    /**
     * owner is typed Object on purpose, and handleMessage casts it anew on every message according
     * to kind.
     */
    public final Object owner;

    /**
     * The no-argument super() binds the handler to the calling thread's looper. The host is held
     * weakly, so queued messages do not keep it reachable, and messages that arrive after it is
     * collected are ignored.
     */
    public MapMessageHandler(MapPreviewHost host) {
        super();
        this.kind = 1;
        this.owner = new WeakReference<>(host);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 1: {
                MapPreviewHost mapPreviewHost = (MapPreviewHost) ((WeakReference) this.owner).get();
                // Only what == 123 acts, and it passes the static x and y of MapPreviewHost, not
                // values carried in the message.
                if (mapPreviewHost != null && message.what == 123) {
                    mapPreviewHost.listener.onPosition(MapPreviewHost.x, MapPreviewHost.y);
                    return;
                }
                return;
            }
            case 2: {
                PlaybackTimer playbackTimer = (PlaybackTimer) this.owner;
                ProgressBar progressBar = playbackTimer.seekBar;
                TrackSegment trackSegment = playbackTimer.segment;
                TrackPoint trackPoint = playbackTimer.point;
                // With no segment nothing is reposted, so the playback loop simply ends.
                if (trackSegment != null) {
                    // The time step per 20 ms tick is speedFactor times 50, so speedFactor 4
                    // advances 200 time units per tick.
                    long step = playbackTimer.speedFactor * 50;
                    // getPointAt writes into the shared trackPoint object in place, so the
                    // formatting below reads the values just filled in.
                    trackSegment.getPointAt(playbackTimer.playbackTime, trackPoint);
                    playbackTimer.timeText = playbackTimer.timeFormatter.format(trackPoint.time);
                    DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                    playbackTimer.label = DistanceFormatter.formatDistance(trackPoint.distance, false, playbackTimer.units).format(playbackTimer.context, FormatStyle2.NORMAL);
                    long currentTime = playbackTimer.playbackTime;
                    TrackSegment trackSegment2 = playbackTimer.segment;
                    if (trackSegment2 != null) {
                        // The progress bar counts elapsed time divided by 1000. For example,
                        // 90,000 after startTime shows 90.
                        progressBar.setProgress((int) ((currentTime - trackSegment2.startTime) / 1000.0d));
                    }
                    playbackTimer.listener.onPositionChanged(trackPoint, playbackTimer.label, playbackTimer.timeText);
                    // The time advances only after the views are updated, so each tick shows the
                    // time it started with.
                    playbackTimer.playbackTime += step;
                    // The stop flag is checked after advancing. Removing what 0 clears any tick
                    // already queued, so none fires after stopping.
                    if (playbackTimer.stopRequested) {
                        removeMessages(0);
                        playbackTimer.playing = false;
                        playbackTimer.updateControls();
                        playbackTimer.rootView.setKeepScreenOn(false);
                        return;
                    }
                    long endTime = trackSegment.endTime;
                    // Past the end, the time is clamped to endTime and the bar is set to its final
                    // value. For example, end 10,000 and time 10,040 becomes 10,000, and the loop
                    // stops the same way as a requested stop.
                    if (playbackTimer.playbackTime > endTime) {
                        playbackTimer.playbackTime = endTime;
                        TrackSegment trackSegment3 = playbackTimer.segment;
                        if (trackSegment3 != null) {
                            progressBar.setProgress((int) ((endTime - trackSegment3.startTime) / 1000.0d));
                        }
                        removeMessages(0);
                        playbackTimer.playing = false;
                        playbackTimer.updateControls();
                        playbackTimer.rootView.setKeepScreenOn(false);
                        return;
                    }
                    // The next tick is posted on the handler from handlerLazy, not necessarily on
                    // this instance.
                    playbackTimer.handlerLazy.getValue().sendEmptyMessageDelayed(0, 20L);
                    return;
                }
                return;
            }
            case 3:
                // Bit 1 starts a repeating refresh: each run reposts what 1 after one second. A
                // null controller skips the update but keeps the loop going.
                if ((message.what & 1) == 1) {
                    TripMasterController datafieldController = ((OnMapDatafieldContainer) this.owner).getDatafieldController();
                    if (datafieldController != null) {
                        datafieldController.update();
                    }
                    sendEmptyMessageDelayed(1, 1000L);
                    return;
                }
                return;
            case 4: {
                RouteDetailsFragment walkFragment = (RouteDetailsFragment) this.owner;
                // A null context ends the walk loop without reposting.
                Context context = walkFragment.getContext();
                if (context != null) {
                    MultiplyButton multiplyButton = walkFragment.btPlaySpeedMultiply;
                    if (multiplyButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btPlaySpeedMultiply");
                        throw null;
                    }
                    // The distance step per 20 ms tick is the button factor times 0.24. For
                    // example, a factor of 10 advances 2.4 per tick.
                    double multiplyFactor = multiplyButton.getMultiplyFactor() * 0.24d;
                    GeoPath tracker = walkFragment.walkStateHolder;
                    if (tracker != null) {
                        double distance = walkFragment.lastDistance;
                        InterpolatedPoint walkStateObj = walkFragment.walkStateObj;
                        // interpolate fills walkStateObj in place for lastDistance. The second
                        // call below uses the same distance and object.
                        tracker.interpolate(distance, walkStateObj);
                        String distanceText = DistanceFormatter.formatDistance(walkFragment.lastDistance, false, null).format(context, FormatStyle2.NORMAL);
                        TextView textView = walkFragment.tvDistanceWalk;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvDistanceWalk");
                            throw null;
                        }
                        textView.setText(distanceText);
                        tracker.interpolate(walkFragment.lastDistance, walkStateObj);
                        // Without a marker, the marker, map, altitude text and seek bar updates
                        // are skipped, but the chart update and distance stepping still run.
                        MarkerOverlay mapMarker = walkFragment.walkOverlay;
                        if (mapMarker != null) {
                            AGeoPoint aGeoPoint = mapMarker.position;
                            aGeoPoint.setPositionFrom(walkStateObj.point);
                            RouteDetailsFragment.appendAltitudeText(walkFragment, walkStateObj, distanceText);
                            double progress = walkFragment.lastDistance;
                            ProgressBar progressBar2 = walkFragment.seekbarWalk;
                            if (progressBar2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarWalk");
                                throw null;
                            }
                            // The seek bar works in the same units as distance, truncated to int,
                            // so 152.9 shows as 152.
                            progressBar2.setProgress((int) progress);
                            TileMapPreviewFragment tileMapPreviewFragment = walkFragment.mapPreviewFrag;
                            if (tileMapPreviewFragment == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFrag");
                                throw null;
                            }
                            ScreenTileMapView2 mapView = tileMapPreviewFragment.getMapView();
                            // The map is recentred on the marker position, and postInvalidate
                            // requests a redraw from the view.
                            mapView.setMapCenter(aGeoPoint);
                            mapView.postInvalidate();
                        }
                        RouteDetailsFragment.updateElevationChart(walkFragment, (float) walkFragment.lastDistance, walkStateObj);
                        // The distance advances after drawing, so this tick displayed the old
                        // distance.
                        double nextDistance = walkFragment.lastDistance + multiplyFactor;
                        walkFragment.lastDistance = nextDistance;
                        // A pause is checked after the step and ends the loop: pending what 0 is
                        // removed, the play button is refreshed, and the screen may turn off
                        // again.
                        if (walkFragment.walkPaused) {
                            removeMessages(0);
                            walkFragment.walkEnabled = false;
                            walkFragment.updatePlayButton();
                            View view = walkFragment.rootView;
                            if (view != null) {
                                view.setKeepScreenOn(false);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                                throw null;
                            }
                        }
                        double totalLength = tracker.length;
                        // Past the total length, lastDistance is clamped through a long cast,
                        // which truncates: 1234.7 becomes 1234.
                        if (nextDistance > totalLength) {
                            walkFragment.lastDistance = (long) totalLength;
                            ProgressBar progressBar3 = walkFragment.seekbarWalk;
                            if (progressBar3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("seekbarWalk");
                                throw null;
                            }
                            progressBar3.setProgress((int) walkFragment.lastDistance);
                            removeMessages(0);
                            walkFragment.walkEnabled = false;
                            walkFragment.updatePlayButton();
                            View view2 = walkFragment.rootView;
                            if (view2 != null) {
                                view2.setKeepScreenOn(false);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("rootView");
                                throw null;
                            }
                        }
                        // The next tick goes through pendingTask. If that is null, the walk stops
                        // without any state reset.
                        Handler handler2 = walkFragment.pendingTask;
                        if (handler2 != null) {
                            handler2.sendEmptyMessageDelayed(0, 20L);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // The default kind tests each bit of what on its own, so what == 3 runs both the
                // bit-1 and the bit-2 branches.
                TripMasterActivity tripMasterActivity = (TripMasterActivity) this.owner;
                if ((message.what & 1) == 1) {
                    TripMasterController datafieldController2 = tripMasterActivity.tripMasterController;
                    if (datafieldController2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                        throw null;
                    }
                    datafieldController2.update();
                }
                // Bit 2 refreshes the controller and reposts itself every 500 ms. The bit-4 branch
                // below starts and stops this loop.
                if ((message.what & 2) == 2) {
                    TripMasterController datafieldController3 = tripMasterActivity.tripMasterController;
                    if (datafieldController3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                        throw null;
                    }
                    datafieldController3.update();
                    sendEmptyMessageDelayed(2, 500L);
                }
                if ((message.what & 4) == 4) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        // If the service is not bound, the bit-4 branch does nothing.
                        TrackingBinder mapServiceConnection = tripMasterActivity.getServiceConnection().service;
                        if (mapServiceConnection != null) {
                            int state2 = mapServiceConnection.service.getState();
                            int initialState = TripMasterActivity.INITIAL_STATE;
                            tripMasterActivity.invalidateOptionsMenu();
                            // The options menu and status view are refreshed from the new state
                            // before deciding on the bit-2 loop.
                            TripMasterActivity.updateStatusView(tripMasterActivity, state2);
                            // States with any bit of 0x1e80 set start the bit-2 loop unless it
                            // is already pending. State 0 stops it.
                            if ((state2 & 0x1e80) > 0 && !hasMessages(2)) {
                                // For example, state 0x80 starts the loop, while 0x100 shares no
                                // bit with 0x1e80 and is not 0, so it neither starts nor stops it.
                                sendEmptyMessage(2);
                            } else if (state2 == 0) {
                                removeMessages(2);
                            }
                            TripMasterController datafieldController4 = tripMasterActivity.tripMasterController;
                            if (datafieldController4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tripMasterController");
                                throw null;
                            }
                            datafieldController4.update();
                        }
                    } catch (RemoteException unused) {
                        // A RemoteException from getState skips the status and controller updates
                        // for this message and is otherwise swallowed.
                        int level = Constants.logLevel;
                    }
                }
                return;
            }
        }
    }

    /**
     * The listener becomes owner, and handleMessage casts it by kind, so it must also be the type
     * that kind selects.
     */
    public MapMessageHandler(View.OnClickListener listener, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = listener;
    }

    public MapMessageHandler(PlaybackTimer playbackTimer) {
        // Kind 2 always runs on the main looper, so the view updates in its ticks happen on the UI
        // thread.
        super(Looper.getMainLooper());
        this.kind = 2;
        this.owner = playbackTimer;
    }

    /**
     * General constructor. The caller chooses the looper and must pass an owner whose type matches
     * kind.
     */
    public MapMessageHandler(Looper looper, Object owner, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }
}
