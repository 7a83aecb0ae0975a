/*
 * SAX handler that turns a GPX route document into a RouteAlternative. Each trkpt collects its
 * coordinates and ele altitude. Each rtept collects a SizedLabel from its time, offset and turn
 * children. characters accumulates text into textBuffer, and startElement clears it so that
 * endElement parses just that element's text. When the closing gpx element arrives, the collected
 * lists become a route summary, one instruction per waypoint, a bounding box and the route points,
 * all stored in result. Malformed numbers or missing coordinates propagate a runtime exception out
 * of the callback.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.RouteInstruction;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class GpxRouteHandler extends DefaultHandler {
    /**
     * When null, the route points become the first and last track points, or none when there are
     * no track points.
     */
    public final List<AGeoPoint> fallbackPoints;
    /**
     * True from a rtept start tag to its end tag. time, offset, turn and turn-angle are read only
     * while it is set, so time values inside track points are ignored.
     */
    public boolean inRoutePoint;
    /**
     * Set when a trkpt starts; ele altitudes are applied only once it is set.
     */
    public boolean inTrackPoint;
    public final StringBuilder textBuffer;
    /**
     * Completed route points in document order; each one becomes one instruction.
     */
    public final ArrayList<SizedLabel> waypoints;
    public final ArrayList<AGeoPoint> trackPoints;
    /**
     * Route point being filled; null outside rtept, and also inside a rtept that had no
     * attributes.
     */
    public SizedLabel currentWaypoint;
    public AGeoPoint currentTrackPoint;
    /**
     * Null until the closing gpx element builds it.
     */
    public RouteAlternative result;

    public GpxRouteHandler(List<AGeoPoint> fallbackPoints) {
        this.fallbackPoints = fallbackPoints;
        StringBuilder sb = new StringBuilder();
        this.textBuffer = sb;
        ArrayList<SizedLabel> waypoints = new ArrayList<>();
        this.waypoints = waypoints;
        ArrayList<AGeoPoint> trackPoints = new ArrayList<>();
        this.trackPoints = trackPoints;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        String name = localName == null ? qName : localName;
        if (name == null) {
            return;
        }
        // The hash selects a case and equals confirms it, since different names can share a hash;
        // unlisted names have no effect.
        switch (name.hashCode()) {
            case -1019779949:
                if (name.equals("offset")) {
                    // Clearing at the element's start drops whitespace and text seen since the
                    // previous element, so the end tag parses only this element's content.
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case -1005192317:
                if (name.equals("turn-angle")) {
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case 100510:
                if (name.equals("ele")) {
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case 3079825:
                if (name.equals("desc")) {
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case 3560141:
                if (name.equals("time")) {
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case 3571837:
                if (name.equals("turn")) {
                    StringsKt.clear(this.textBuffer);
                    return;
                }
                break;
            case 108837799:
                if (name.equals("rtept")) {
                    // Without attributes no SizedLabel is created, so this route point's children
                    // are skipped and nothing is added at its end.
                    if (attributes != null) {
                        // coordinates are validated but route points take their position from the track
                        Double.parseDouble(attributes.getValue("lat"));
                        Double.parseDouble(attributes.getValue("lon"));
                        this.currentWaypoint = new SizedLabel();
                    }
                    this.inRoutePoint = true;
                    return;
                }
                break;
            case 110631025:
                if (name.equals("trkpt")) {
                    if (attributes != null) {
                        String latText = attributes.getValue("lat");
                        double latitude = Double.parseDouble(latText);
                        String lonText = attributes.getValue("lon");
                        this.currentTrackPoint = new AGeoPoint(latitude, Double.parseDouble(lonText));
                    }
                    StringsKt.clear(this.textBuffer);
                    this.inTrackPoint = true;
                    return;
                }
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String name = localName == null ? qName : localName;
        if (name == null) {
            return;
        }
        switch (name.hashCode()) {
            case -1019779949:
                if (!name.equals("offset") || !this.inRoutePoint) {
                    return;
                }
                SizedLabel sizedLabel = this.currentWaypoint;
                if (sizedLabel != null) {
                    // offset is the track-point index where this waypoint's instruction ends.
                    sizedLabel.height = Integer.parseInt(this.textBuffer.toString());
                    return;
                }
                return;
            case -1005192317:
                if (!name.equals("turn-angle") || !this.inRoutePoint) {
                    return;
                }
                if (this.currentWaypoint == null) {
                    return;
                }
                // the turn angle is validated but not stored
                Integer.parseInt(this.textBuffer.toString());
                return;
            case 100510:
                if (!name.equals("ele") || !this.inTrackPoint) {
                    return;
                }
                break;
            case 102575:
                if (!name.equals("gpx")) {
                    return;
                }
                GpsTrackPoint routeInfo = new GpsTrackPoint((String) null);
                routeInfo.distance = GeoConstants.pathLength(this.trackPoints);
                long totalTime = 0L;
                // Summed time values times 1000 give endTime; for example, times 30 and 45 give
                // 75000.
                for (SizedLabel waypoint : this.waypoints) {
                    totalTime += (long) waypoint.width;
                }
                routeInfo.endTime = totalTime * 1000L;
                routeInfo.segmentType = SegmentType.EndSegment;
                routeInfo.typeCode = 5;
                ArrayList<RouteInstruction> instructions = new ArrayList<>();
                // Instructions are chained: each starts at the previous waypoint's offset and the
                // first starts at 0, so offsets 10 and 25 give the ranges 0 to 10 and 10 to 25.
                int startIndex = 0;
                for (SizedLabel waypoint : this.waypoints) {
                    RouteInstruction instruction = new RouteInstruction();
                    String turn = waypoint.label;
                    // A null turn leaves the instruction's default sign.
                    Maneuver turnType = turn == null ? null : RouteProfiles.parseTurnType(turn);
                    if (turnType != null) {
                        instruction.setSign(turnType);
                    }
                    // For a roundabout sign the text is parsed again. When that result is
                    // UseRoundabout and the text has more than four characters, a remainder of 2
                    // gives exit 2 and turn angle 180, while a non-numeric remainder keeps the
                    // defaults.
                    if (turn != null && instruction.getSign() == Maneuver.UseRoundabout) {
                        Maneuver roundaboutType = RouteProfiles.parseTurnType(turn);
                        instruction.setSign(roundaboutType);
                        switch (roundaboutType) {
                            case UseRoundabout:
                                // roundabout turns carry the exit number after the first four characters
                                if (turn.length() > 4) {
                                    try {
                                        instruction.setExitNumber(Integer.parseInt(turn.substring(4)));
                                        instruction.setTurnAngle(instruction.getExitNumber() * 90.0d);
                                    } catch (Exception e) {
                                        // no valid exit number, keep the defaults
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // time is multiplied by 1000 for the duration, as it is for endTime.
                    instruction.setDuration(waypoint.width * 1000L);
                    instruction.setStartIndex(startIndex);
                    instruction.setEndIndex(waypoint.height);
                    instructions.add(instruction);
                    startIndex = waypoint.height;
                }
                List<AGeoPoint> routePoints = this.fallbackPoints == null
                        ? (this.trackPoints.isEmpty() ? CollectionsKt.<AGeoPoint>emptyList() : CollectionsKt.listOf(new AGeoPoint[]{CollectionsKt.first(this.trackPoints), CollectionsKt.last(this.trackPoints)}))
                        : this.fallbackPoints;
                // The bounding box covers the track points, not the route points.
                BBox84 box = BoundingBoxKt.fromPoints(this.trackPoints);
                this.result = new RouteAlternative(routeInfo, box, routePoints, this.trackPoints, instructions);
                return;
            case 113251:
                return;
            case 3079825:
                // route point descriptions are not used
                return;
            case 3560141:
                if (!name.equals("time") || !this.inRoutePoint) {
                    return;
                }
                SizedLabel sizedLabel2 = this.currentWaypoint;
                if (sizedLabel2 != null) {
                    // time must be a whole number; text such as 12.5 throws NumberFormatException.
                    sizedLabel2.width = Integer.parseInt(this.textBuffer.toString());
                    return;
                }
                return;
            case 3571837:
                if (!name.equals("turn") || !this.inRoutePoint) {
                    return;
                }
                SizedLabel sizedLabel3 = this.currentWaypoint;
                if (sizedLabel3 != null) {
                    sizedLabel3.label = this.textBuffer.toString();
                    return;
                }
                return;
            case 108837799:
                if (!name.equals("rtept")) {
                    return;
                }
                SizedLabel sizedLabel4 = this.currentWaypoint;
                if (sizedLabel4 != null) {
                    // Only route points that received a SizedLabel are kept; both the current
                    // label and the flag are reset either way.
                    this.waypoints.add(sizedLabel4);
                }
                this.currentWaypoint = null;
                this.inRoutePoint = false;
                return;
            case 110631025:
                if (!name.equals("trkpt")) {
                    return;
                }
                AGeoPoint aGeoPoint = this.currentTrackPoint;
                if (aGeoPoint != null) {
                    this.trackPoints.add(aGeoPoint);
                    return;
                }
                return;
            default:
                return;
        }
        // Reached only from the ele case while inTrackPoint is set; the text is parsed as a float
        // altitude.
        AGeoPoint aGeoPoint2 = this.currentTrackPoint;
        if (aGeoPoint2 != null) {
            aGeoPoint2.setAltitude(Float.parseFloat(this.textBuffer.toString()));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may split one element's text across several calls, so text is appended rather than
        // replaced.
        this.textBuffer.append(ch, start, length);
    }
}
