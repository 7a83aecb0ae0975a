/*
 * Tracks progress along a route from successive location fixes. On its first call,
 * updateNavigation chooses the starting point. On later calls it advances the route's current
 * point once the fix crosses that point's parting line or comes within 2.5 of it. It then snaps
 * the fix onto the current segment, smooths an on-route/off-route signal and tries to rejoin the
 * route when off it. Each call returns a NavigationUpdateInfo with the distance left, the upcoming
 * instruction and an optional spoken announcement. State is kept between calls in routeStarted,
 * routeEnded, navigationState, the smoother, instructionState and the Route's current point and
 * passed marks. updateCurrentInstruction runs after every change of current point, so the
 * instruction entry keeps pace with it.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.navigation.DisplayedInstruction;
import com.miberen.navigation.NavigationUpdateInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

public final class RouteNavigator {
    /**
     * The rejoin search runs only while this value's ordinal is 1; nothing in this class reassigns
     * it.
     */
    public RouteCheckState checkState;
    public final Route      route;
    /**
     * Set on each update to the route length minus the remaining distance. It equals
     * route.routeDistance once the end is reached.
     */
    public double           traveledDistance;
    public final GeoCalculator distanceCalculator;
    /**
     * Holds the upcoming instruction step (entry), its cached display form (written), whether it
     * has been announced (closed) and a reused distance value (owner).
     */
    public final CacheEditor instructionState;
    /**
     * A fix farther than this from its snapped point feeds 0 into the smoother, and a nearer fix
     * feeds 1.
     */
    public final double     offRouteThreshold;
    public final ElevationCallback nearestFinder;
    public final GeoCalculator geodesy;
    public final boolean    hasStops;
    /**
     * routeStarted and routeEnded are set once and never cleared here. After routeEnded is set,
     * every update reports RouteEndReached.
     */
    public boolean routeStarted;
    public boolean routeEnded;
    public final AreaCalculator       routeGeometry;
    public final SmoothingFilter smoother;
    public final AGeoPoint       tempPoint;
    public NavigationState       navigationState;

    public RouteNavigator(final Route route) {
    this.route = route;
    this.checkState = RouteCheckState.CheckForPointOnRoute;
    this.navigationState = NavigationState.NotStarted;
    this.distanceCalculator = new GeoCalculator();
    this.routeGeometry = new AreaCalculator(0);
    final CacheEditor instructionState = new CacheEditor();
    instructionState.owner = new DistanceValue(null, null);
    this.instructionState = instructionState;
    this.smoother = new SmoothingFilter(10);
    boolean b = false;
    this.offRouteThreshold = 50.0;
    final Collection stops = route.stops;
    if (stops != null && !stops.isEmpty()) b = true;
    // (b ^ true) ^ true equals b, so hasStops is true only for a non-null, non-empty stops
    // collection.
    this.hasStops = (b ^ true) ^ true;
    this.nearestFinder = new ElevationCallback(13);
    this.tempPoint = new AGeoPoint();
    this.geodesy = new GeoCalculator();
    }

    /**
     * Returns null when there is no current point. Returns a copy of the first route point when
     * the current point is the first one or is not in the list (indexOf gives 0 or -1), because
     * then no previous point exists.
     */
    public final AGeoPoint snapToRoute(final double latitude, final double longitude) {
    final Route route = this.route;
    final RoutePoint currentPoint = route.currentPoint;
    final List points = route.points;
    if (currentPoint == null) return null;

    final int index = points.indexOf(currentPoint);
    final RoutePoint routePoint3;
    if (index > 0) {
    routePoint3 = (RoutePoint) points.get(index - 1);
    }
    else {
    routePoint3 = null;
    }
    if (routePoint3 != null) {
    // Overwrites the shared tempPoint on every call rather than allocating a new one.
    final AGeoPoint tempPoint = this.tempPoint;
    tempPoint.latitude = latitude;
    tempPoint.longitude = longitude;
    final double distanceTo = this.geodesy.distanceBetween(tempPoint, currentPoint);
    final double crossTrack = AreaCalculator.crossTrackDistance(tempPoint, currentPoint, routePoint3);
    // distance along the segment from the current point to the foot of the perpendicular
    final double distance = Math.sqrt(Math.pow(distanceTo, 2.0) - Math.pow(crossTrack, 2.0));
    // Walks that distance from the current point toward the previous one. For example, 50 to the
    // current point with a cross-track distance of 30 gives 40 along the segment.
    final InterpolatedPoint interpolate = new GeoPath(CollectionsKt.listOf(new RoutePoint[] {currentPoint, routePoint3})).interpolate(distance, null);
    return interpolate.point;
    }
    return new AGeoPoint((RoutePoint) CollectionsKt.first(points));
    }

    /**
     * Requires a non-empty route.points, because CollectionsKt.first throws on an empty list.
     * changed is true only when this call chose the start point or advanced to a following one.
     */
    public final NavigationUpdateInfo updateNavigation(final Context context, final Location location) {
    final double latitude = location.getLatitude();
    final double longitude = location.getLongitude();
    location.getAccuracy();
    String spokenText = null;
    final Route route = this.route;
    boolean changed;
    // break updateState leaves the block with changed false when the fix has not yet reached the
    // current point.
    updateState: {
    // First fix: if the first point's parting line is still ahead (its side equals lastSide),
    // start there. Otherwise take the nearest point after the current index and keep it if its
    // line is still ahead, or try the point right after it. If both are already crossed, fall back
    // to the first point. A null parting line counts as crossed.
    if (!this.routeStarted) {
    this.navigationState = NavigationState.SearchingStart;
    final List points = route.points;
    final List additionalPoints = route.points;
    RoutePoint best = (RoutePoint) CollectionsKt.first(points);
    final PartingLine meanSide = route.partingLineAt(best);
    if (meanSide == null || meanSide.lastSide != meanSide.sideOf(latitude, longitude)) {
    final ElevationCallback nearestFinder = this.nearestFinder;
    // The scan starts one past the current index and never below 0.
    int a = Integer.max(0, route.getCurrentIndex() + 1);
    final int b2 = additionalPoints.size();
    double bestDistance = Double.MAX_VALUE;
    best = null;
    while (a < b2) {
    final RoutePoint candidate = (RoutePoint) additionalPoints.get(a);
    final GeoCalculator geodesy = (GeoCalculator) nearestFinder.geodesy;
    final double distance = geodesy.distanceBetween(latitude, longitude, candidate.latitude, candidate.longitude);
    if (distance < bestDistance) {
        bestDistance = distance;
    best = candidate;
    }
    a++;
    }
    if (best != null) {
    final PartingLine line = route.partingLineAt(best);
    if (line == null || line.lastSide != line.sideOf(latitude, longitude)) {
    int c = additionalPoints.indexOf(best);
    // c < size - 2 keeps the stepped-to point from being the last one. With 5 points, c can be at
    // most 2, so point 3 is the furthest candidate.
    if (c != -1 && c < additionalPoints.size() - 2) {
    c++;
    best = (RoutePoint) additionalPoints.get(c);
    final PartingLine line2 = route.partingLineAt(best);
    if (line2 == null || line2.lastSide != line2.sideOf(latitude, longitude)) best = null;
    }
    else {
    best = null;
    }
    }
    }
    else {
    best = null;
    }
    }
    // Starting always succeeds: a rejected search falls back to the first point, and the state
    // becomes OnRoute.
    route.setCurrent(best == null ? (RoutePoint) CollectionsKt.first(additionalPoints) : best);
    this.navigationState = NavigationState.OnRoute;
    this.routeStarted = true;
    this.updateCurrentInstruction();
    changed = true;
    }
    else if (!this.routeEnded) {
    final RoutePoint currentPoint = route.currentPoint;
    final PartingLine partingLine = route.partingLine;
    // With no parting line, failIllegalStateEmpty is called and the method returns null.
    if (partingLine == null) {
    Preconditions2.failIllegalStateEmpty();
    return null;
    }
    if (partingLine.sideOf(latitude, longitude) == partingLine.lastSide) {
    // still before the parting line: only advance when close enough to the current point
    if (!(this.distanceCalculator.distanceBetween(latitude, longitude, currentPoint.latitude, currentPoint.longitude) <= 2.5)) {
    changed = false;
    break updateState;
    }
    }
    route.markPassed(currentPoint);
    final List points = route.points;
    final int index = points.indexOf(currentPoint);
    OptionalPoint next;
    // Takes the following point only when the current one is found and is not the last; otherwise
    // next is absent and the route ends.
    if (index >= 0 && index < points.size() - 1) {
    final RoutePoint following = (RoutePoint) points.get(index + 1);
    next = new OptionalPoint(false);
    next.point = following;
    }
    else next = new OptionalPoint(true);
    if (!next.absent) {
    final RoutePoint point = (RoutePoint) next.point;
    if (point == null) {
        Preconditions2.failIllegalStateEmpty();
    return null;
    }
    // The following point becomes current; only the point just passed is marked passed.
    route.setCurrent(point);
    route.markPassed(currentPoint);
    changed = true;
    }
    else {
    // Passing the last point ends the route, yet changed stays false.
    this.navigationState = NavigationState.RouteEndReached;
    this.routeEnded = true;
    changed = false;
    }
    // Runs after both advancing and ending. If no later point carries an instruction, the previous
    // entry is kept.
    this.updateCurrentInstruction();
    }
    else {
    changed = false;
    }
    }
    // Once the route has ended, each call returns zero distance left and the full route length as
    // traveled, without snapping.
    if (this.routeEnded) {
    final NavigationUpdateInfo build = new NavigationUpdateInfo(KmlWriter.fromLocation(location));
    build.state = NavigationState.RouteEndReached;
    build.setDistanceLeft(0.0);
    this.traveledDistance = route.routeDistance;
    return build;
    }
    // snapped is null only when the route has no current point. It is stored as the route's
    // currentPosition.
    AGeoPoint snapped = this.snapToRoute(latitude, longitude);
    route.currentPosition = snapped;
    final double length = route.routeDistance;
    if (this.routeStarted && !this.routeEnded) {
    final NavigationState offRoute3 = NavigationState.OffRoute;
    if (snapped != null) {
    float near;
    // The smoothed value switches the state to OnRoute above 0.7 and to OffRoute below 0.3.
    // Between those limits the previous state is kept.
    if (this.distanceCalculator.distanceBetween(latitude, longitude, snapped.latitude, snapped.longitude) <= this.offRouteThreshold) near = 1.0f; else near = 0.0f;
    final float filtered = this.smoother.smooth(near);
    if (filtered > 0.7f) {
    this.navigationState = NavigationState.OnRoute;
    }
    else if (filtered < 0.3f) {
    this.navigationState = offRoute3;
    }}
    // Rejoin search: the first segment from the current index onward whose cross-track distance is
    // at most 2.5 makes its end point current and its start point passed.
    if (this.navigationState == offRoute3 && this.checkState.ordinal() == 1) {
    final ElevationCallback nearestFinder2 = this.nearestFinder;
    final double latitude2 = location.getLatitude();
    final double longitude2 = location.getLongitude();
    final AGeoPoint point = (AGeoPoint) nearestFinder2.scratchPoint;
    point.latitude = latitude2;
    point.longitude = longitude2;
    final List points2 = route.points;
    // Checks segments from each index to the next, starting at the current index (at least 0) and
    // ending at the last point.
    int a2 = Integer.max(0, route.getCurrentIndex());
    final int b3 = points2.size() - 1;
    // first following segment that lies close to the current position
    RouteSegment segment = null;
    while (a2 < b3) {
    final RoutePoint start = (RoutePoint) points2.get(a2);
    a2++;
    final RoutePoint end = (RoutePoint) points2.get(a2);
    final double dist = AreaCalculator.crossTrackDistance(point, start, end);
    // !(dist <= 2.5) also skips NaN distances, since every comparison with NaN is false.
    if (!(dist <= 2.5)) {
    continue;
    }
    segment = new RouteSegment(start, end, dist);
    break;
    }
    if (segment != null) {
        final RoutePoint current = segment.end;
        this.navigationState = NavigationState.OnRoute;
    route.setCurrent(current);
    route.markPassed(segment.start);
    // Snaps again against the new current point, so the reported position and distance use the
    // rejoined segment.
    snapped = this.snapToRoute(latitude, longitude);
    route.currentPosition = snapped;
    final int logLevel = Constants.LOG_TAG;
    }
    }}
    final RoutePoint currentPoint2 = route.currentPoint;
    AGeoPoint point2;
    // Without a snap, the raw fix is used to measure the distance to the current point.
    if (snapped == null) point2 = new AGeoPoint(latitude, longitude); else point2 = snapped;
    final AGeoPoint location2 = new AGeoPoint(currentPoint2.latitude, currentPoint2.longitude);
    final double distanceToCurrent = this.distanceCalculator.distanceBetween(point2, location2);
    final double remaining;
    if (this.routeEnded) {
    remaining = 0.0;
    }
    else {
    // The current point's speed field is subtracted from the route length, so it acts as the
    // distance along the route up to that point. For example, a length of 1000, a current point at
    // 600 and a fix 40 away give 440 remaining and 560 traveled.
    remaining = length - currentPoint2.speed + distanceToCurrent;
    }
    this.traveledDistance = length - remaining;
    final NavigationUpdateInfo navigationUpdateInfo2 = new NavigationUpdateInfo(KmlWriter.fromLocation(location));
    navigationUpdateInfo2.state = this.navigationState;
    navigationUpdateInfo2.changed = changed;
    navigationUpdateInfo2.snappedPoint = snapped;
    navigationUpdateInfo2.setDistanceLeft(remaining);
    // Instructions are built and announced only while on route and only for routes with stops.
    if (this.navigationState == NavigationState.OnRoute && this.hasStops) {
    final CacheEditor instructionState = this.instructionState;
    final RouteStep entry = (RouteStep) instructionState.entry;
    Double stepDistance;
    if (entry != null) {
    // Distance to the instruction point is its speed value minus the distance traveled, for
    // example 800 - 560 = 240. It is null when there is no entry.
    stepDistance = entry.point.speed - this.traveledDistance;
    }
    else {
    stepDistance = null;
    }
    final int logLevel = Constants.LOG_TAG;
    if (stepDistance != null) {
    final double distance2 = stepDistance;
    final RouteStep entry2 = (RouteStep) instructionState.entry;
    DisplayedInstruction shown;
    if (entry2 != null) {
    final RouteInstruction instruction4 = entry2.instruction;
    // Instructions whose point is visited, or that are farther than 150, show nothing. Within 150,
    // the display form is built once per entry, and its distance text is refreshed on each update.
    if (entry2.point.visited) {
    shown = null;
    }
    else if (distance2 <= 150.0) {
    if ((DisplayedInstruction) instructionState.written == null) {
    final DisplayedInstruction displayedInstruction2 = new DisplayedInstruction(instruction4.getSign());
    displayedInstruction2.text = instruction4.getText();
    displayedInstruction2.exitNumber = instruction4.getExitNumber();
    displayedInstruction2.turnAngle = instruction4.getTurnAngle();
    instructionState.written = displayedInstruction2;
    }
    final DisplayedInstruction written = (DisplayedInstruction) instructionState.written;
    if (written != null) {
    final DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
    final DistanceValue distValue = (DistanceValue) instructionState.owner;
    final NumberFormat plainFormat = DistanceFormatter.plainFormat;
    final NumberFormat localFormat = DistanceFormatter.localFormat;
    final UnitSetting unitSetting = DistanceFormatter.unitSetting;
    // Every update starts from the default unit setting, and a missing unit is picked from the
    // distance.
    unitSetting.copyFrom(DistanceFormatter.defaultSetting);
    if ((DistanceUnit) unitSetting.unit == null) unitSetting.unit = DistanceFormatter.pickUnit(distance2, unitSetting.value);
    final int distUnit = unitSetting.value;
    // A setting value of 2 formats in miles, yards or feet, and 3 formats in nautical miles. Any
    // other value uses kilometers when the picked unit's mapped index is 3, and whole meters
    // otherwise.
    if (distUnit != 2) {
    if (distUnit != 3) {
    final DistanceUnit unitx = (DistanceUnit) unitSetting.unit;
    if ((unitx == null ? -1 : DistanceUnitMapping.unitIndexes[unitx.ordinal()]) == 3) {
        final double distance3 = distance2 / 1000.0;
        String format3;
        if (unitSetting.enabled) format3 = localFormat.format(distance3); else format3 = plainFormat.format(distance3);
        distValue.put(DistanceUnit.KM, format3);
    }
    else {
    distValue.put(DistanceUnit.M, DistanceFormatter.wholeFormat.format(DistanceFormatter.convert(distance2)));
    }
    }
    else {
        // For example, 926 becomes 0.5 nautical miles.
        final double nautical = distance2 * 0.0005399568034557236;
        if (unitSetting.enabled) {
        distValue.put(DistanceUnit.NAUTICAL_MILE, localFormat.format(nautical));
    }
    else {
        distValue.put(DistanceUnit.NAUTICAL_MILE, plainFormat.format(nautical));
    }
    }
    }
    else {
        // For example, 3218.688 gives 2 miles. A mapped index of 1 uses feet, 2 uses yards and
        // anything else uses miles.
        final double miles = distance2 / 1609.344;
        final DistanceUnit unitx2 = (DistanceUnit) unitSetting.unit;
        int distUnit2;
        if (unitx2 == null) {
            distUnit2 = -1;
        }
        else {
            distUnit2 = DistanceUnitMapping.unitIndexes[unitx2.ordinal()];
        }
        if (distUnit2 != 1) {
            if (distUnit2 != 2) {
                String format7;
                if (unitSetting.enabled) {
                    format7 = localFormat.format(miles);
                }
                else {
                    format7 = plainFormat.format(miles);
                }
                distValue.put(DistanceUnit.MILE, format7);
            }
            else {
            // Divides by the yard length so that, for example, 91.4398416 becomes 100 yards before
            // conversion.
            final String yards = localFormat.format(DistanceFormatter.convert(distance2 / 0.914398416));
            distValue.put(DistanceUnit.YARD, yards);
            }
        }
        else {
        final String feet = localFormat.format(DistanceFormatter.convert(distance2 / 0.3048));
        distValue.put(DistanceUnit.FOOT, feet);
        }
    }
    // The short text is stored on the cached instruction, so it is kept until
    // updateCurrentInstruction clears written.
    written.distanceText = distValue.format(context, FormatStyle2.SHORT);
    }
    shown = (DisplayedInstruction) instructionState.written;
    }
    else {
    shown = null;
    }
    }
    else {
    shown = null;
    }
    // update marks the instruction pending even when it is null, which means nothing should be
    // shown.
    navigationUpdateInfo2.update(shown);
    final double spokenDistance = stepDistance;
    final RouteStep entry3 = (RouteStep) instructionState.entry;
    String text;
    if (entry3 != null) {
        final RouteInstruction connSwitch = entry3.instruction;
        // Announces at most once per instruction point. closed is set within 30 and is cleared
        // only when updateCurrentInstruction switches to a different point. The instruction's own
        // text is used when it is not blank; otherwise the arrival string for Finish or the "now"
        // string with the maneuver description.
        if (!entry3.point.visited && !instructionState.closed && spokenDistance <= 30.0) {
    instructionState.closed = true;
        text = connSwitch.getText();
        if (text == null || StringsKt.isBlank(text)) {
    final Maneuver sign = connSwitch.getSign();
    if (sign == Maneuver.Finish) {
    spokenText = context.getString(R.string.nav_arrived_at_destination);
    }
    else {
    final String description = sign.describe(context);
        if (description != null) {
    spokenText = context.getString(R.string.nav_tts_now_instruction_0, description);
    }
    }
        text = spokenText;
        }
        }
        else {
        text = spokenText;
        }
        }
        else {
        text = spokenText;
        }
    // The announcement is null when nothing is due or no text could be formed.
    navigationUpdateInfo2.setAnnouncement(text);
    }}
    return navigationUpdateInfo2;
    }

    /**
     * Makes the first point from the current one onward that carries an instruction the new entry,
     * and clears its cached display. closed is reset only when the entry's point changes, so an
     * already announced instruction is not spoken again. The method does nothing without stops,
     * when the current point is not in the list, or when no later point has an instruction.
     */
    public final void updateCurrentInstruction() {
    final RouteStep routeStep;
    if (!this.hasStops) {
        routeStep = null;
    }
    else {
    final Route route = this.route;
    final List points = route.points;
    final int idx = points.indexOf(route.currentPoint);
    RouteStep routeStep2 = null;
    if (idx != -1) {
    final int size = points.size();
    for (int i = idx; i < size; ++i) {
    final RoutePoint next = (RoutePoint) points.get(i);
    final RouteInstruction instruction = next.instruction;
    if (instruction != null) {
    routeStep2 = new RouteStep(next, instruction);
    break;
    }
    }
    }
    routeStep = routeStep2;
    }
    if (routeStep != null) {
    final CacheEditor instructionState = this.instructionState;
    instructionState.written = null;
    final RouteStep routeStep3 = (RouteStep) instructionState.entry;
    if (routeStep3 == null || !routeStep3.point.equals(routeStep.point)) instructionState.closed = false;
    instructionState.entry = routeStep;
    final int logLevel = Constants.LOG_TAG;
    routeStep.toString();
    }
    }
}
