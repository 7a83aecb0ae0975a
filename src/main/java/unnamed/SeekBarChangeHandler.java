/*
 * Turns user drags on a seek bar into a jump of a playback or walk position, then refreshes the
 * text, map marker and chart that show it, for one of three owners picked by kind. Kind 0 drives a
 * PlaybackTimer by time, kind 1 a RouteDetailsFragment by distance, and any other kind a
 * TrackDetailsFragment by time. Each branch stops the running walk or playback before
 * interpolating into a point object owned by the target and reused on every move. Only kind 0
 * reacts to touch start and stop.
 */
package unnamed;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.model.AGeoPoint;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picks the branch in each listener method and decides how target is cast; a kind paired with
     * the wrong target type makes the cast throw ClassCastException.
     */
    public final int kind;
    public final Object target;

    public SeekBarChangeHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Changes not made by the user, such as programmatic setProgress calls, are ignored in all
     * three branches, so code moving the bar itself never triggers a jump.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                PlaybackTimer playbackTimer = (PlaybackTimer) this.target;
                if (fromUser) {
                    // The stop request is set before playback stops, so dragging leaves the timer
                    // stopped instead of resuming.
                    playbackTimer.stopRequested = true;
                    playbackTimer.stopPlayback();
                    // With no segment, playback is still stopped but nothing else changes, since
                    // the time and text updates all sit inside the null check.
                    TrackSegment segment = playbackTimer.segment;
                    TrackPoint trackPoint = playbackTimer.point;
                    if (segment != null) {
                        // progress is given in seconds
                        long time = segment.startTime + progress * 1000;
                        // Writes the position for that time into the shared point object, which is
                        // then reused for the distance text and the listener. Playback goes on
                        // from there.
                        segment.getPointAt(time, trackPoint);
                        // Example: a segment starting at 10,000 ms with progress 5 gives 15,000
                        // ms, which becomes the playback time and, formatted, the time text.
                        playbackTimer.playbackTime = time;
                        playbackTimer.timeText = playbackTimer.timeFormatter.format(time);
                        // Distance is formatted in the timer's own units; the same string is
                        // stored as the label and passed to the listener with the point and time
                        // text.
                        String distanceText = DistanceFormatter.formatDistance(trackPoint.distance, false, playbackTimer.units).format(playbackTimer.context, FormatStyle2.NORMAL);
                        playbackTimer.label = distanceText;
                        playbackTimer.listener.onPositionChanged(trackPoint, distanceText, playbackTimer.timeText);
                        return;
                    }
                    return;
                }
                return;
            // Here progress is a distance along the route, used directly as a long for
            // interpolation, the distance text, which is formatted with null units, and the chart.
            case 1:
                RouteDetailsFragment routeDetailsFragment = (RouteDetailsFragment) this.target;
                if (!fromUser) {
                    return;
                }
                Context context = routeDetailsFragment.getContext();
                if (context != null) {
                    // The pause flag is set and the shared point taken before stopWalk runs;
                    // interpolate then fills that point in place.
                    routeDetailsFragment.walkPaused = true;
                    InterpolatedPoint interpolatedPoint2 = routeDetailsFragment.walkStateObj;
                    routeDetailsFragment.stopWalk();
                    long distance = (long) progress;
                    GeoPath geoPath = routeDetailsFragment.walkStateHolder;
                    // With no path the point keeps its previous contents, yet the text, marker and
                    // chart below are still updated from it.
                    if (geoPath != null) {
                        geoPath.interpolate(distance, interpolatedPoint2);
                    }
                    String distanceText = DistanceFormatter.formatDistance((double) distance, false, (DistanceValue) null).format(context, FormatStyle2.NORMAL);
                    // A null distance view, like a null map preview fragment below, throws
                    // UninitializedPropertyAccessException instead of being skipped.
                    TextView textView = routeDetailsFragment.tvDistanceWalk;
                    if (textView != null) {
                        textView.setText(distanceText);
                        MarkerOverlay markerOverlay = routeDetailsFragment.walkOverlay;
                        if (markerOverlay != null) {
                            AGeoPoint aGeoPoint = markerOverlay.position;
                            aGeoPoint.setPositionFrom(interpolatedPoint2.point);
                            RouteDetailsFragment.appendAltitudeText(routeDetailsFragment, interpolatedPoint2, distanceText);
                            // The map recenters only when the marker keeps centered or is off the
                            // visible map, so a visible free marker moves without panning.
                            if (markerOverlay.keepCentered || !markerOverlay.visibleOnMap) {
                                TileMapPreviewFragment tileMapPreviewFragment = routeDetailsFragment.mapPreviewFrag;
                                if (tileMapPreviewFragment != null) {
                                    tileMapPreviewFragment.getMapView().setMapCenter(aGeoPoint);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFrag");
                                    throw null;
                                }
                            }
                        }
                        // Reached even without a walk overlay; the map is redrawn and the
                        // elevation chart moves to the same distance.
                        TileMapPreviewFragment tileMapPreviewFragment2 = routeDetailsFragment.mapPreviewFrag;
                        if (tileMapPreviewFragment2 != null) {
                            tileMapPreviewFragment2.invalidateMap();
                            RouteDetailsFragment.updateElevationChart(routeDetailsFragment, distance, interpolatedPoint2);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mapPreviewFrag");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvWalkDist");
                    throw null;
                }
                return;
            // Every kind other than 0 and 1 lands here; the handler needs a context, a user change
            // and walk statistics, or it returns without stopping anything.
            default:
                seekBar.getClass();
                TrackDetailsFragment trackDetailsFragment = (TrackDetailsFragment) this.target;
                Context context2 = trackDetailsFragment.getContext();
                if (context2 != null && fromUser) {
                    WalkStats walkStats2 = trackDetailsFragment.walkStats;
                    if (walkStats2 != null) {
                        trackDetailsFragment.setCollapsePending(true);
                        InterpolatedPoint interpolatedPoint3 = trackDetailsFragment.trackStats;
                        trackDetailsFragment.stopWalk();
                        // progress is given in seconds
                        long time = walkStats2.startTime + progress * 1000;
                        // Example: a track starting at 60,000 ms with progress 30 gives 90,000 ms;
                        // the interpolated point then carries its own distance, used for the
                        // distance text and the chart axis.
                        walkStats2.interpolate(time, interpolatedPoint3);
                        TextView textView2 = trackDetailsFragment.tvDistanceWalk;
                        if (textView2 != null) {
                            DateFormats2 dateFormats2 = trackDetailsFragment.dateUtils;
                            if (dateFormats2 != null) {
                                // The view receives the time formatted by dateUtils, while the
                                // distance text goes to shareStats.
                                textView2.setText(dateFormats2.formatTime(time));
                                MarkerOverlay markerOverlay2 = trackDetailsFragment.walkSession;
                                if (markerOverlay2 != null) {
                                    markerOverlay2.position.setPositionFrom(interpolatedPoint3.point);
                                }
                                trackDetailsFragment.shareStats(interpolatedPoint3, DistanceFormatter.formatDistance(interpolatedPoint3.distance, false, trackDetailsFragment.getUnitValue()).format(context2, FormatStyle2.NORMAL));
                                TileMapPreviewFragment tileMapPreviewFragment3 = trackDetailsFragment.mapFrag;
                                if (tileMapPreviewFragment3 != null) {
                                    ScreenTileMapView2 mapView = tileMapPreviewFragment3.getMapView();
                                    MarkerOverlay markerOverlay3 = trackDetailsFragment.walkSession;
                                    // Recentering follows the same keep-centered or off-map rule
                                    // as kind 1, using the position just updated.
                                    if (markerOverlay3 != null && (markerOverlay3.keepCentered || !markerOverlay3.visibleOnMap)) {
                                        mapView.setMapCenter(markerOverlay3.position);
                                    }
                                    mapView.postInvalidate();
                                    trackDetailsFragment.updateAxisViews((float) interpolatedPoint3.distance, interpolatedPoint3);
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("mapFrag");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("dateUtils");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("tvWalkTime");
                        throw null;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Only kind 0 reports drag start and end, through the timer's onTrackingChanged with true here
     * and false on stop; other kinds do nothing.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                ((PlaybackTimer) this.target).onTrackingChanged.invoke(Boolean.TRUE);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 0:
                ((PlaybackTimer) this.target).onTrackingChanged.invoke(Boolean.FALSE);
                return;
            default:
                return;
        }
    }
}
