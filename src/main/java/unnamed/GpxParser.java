/*
 * Reads a GPX document as SAX events and reports tracks, routes and waypoints to a listener.
 * startElement marks which text element is open and clears the shared text buffer, characters
 * appends to the buffer only while such a mark is set, and endElement stores the trimmed text in a
 * field. At the end of a point, path or waypoint, endElement instead passes the collected fields
 * to the listener. Per-point fields are reset after each point, while the three validity flags
 * start true and only ever turn false, so they cover everything parsed since construction.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.WayPoint;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class GpxParser extends DefaultHandler {
    /**
     * One buffer serves every text element; it is cleared when one of the read elements starts and
     * holds the raw, untrimmed text until that element's end tag.
     */
    public final StringBuilder text;
    /**
     * Set at the start of each trkpt and rtept and never cleared; waypoints read lat and lon
     * instead.
     */
    public AGeoPoint currentPoint;
    /**
     * Hold the coordinates from the last element that had both lat and lon attributes; an element
     * missing either one keeps the previous values.
     */
    public double lat;
    public double lon;
    /**
     * Elevation and speed count only while their has flags are true; those flags are cleared after
     * each emitted point and at each waypoint start.
     */
    public float ele;
    public boolean hasEle;
    public float speed;
    public boolean hasSpeed;
    public boolean inName;
    public boolean inDesc;
    public boolean inType;
    private boolean inSym;
    public final GpxParserListener listener;
    public String name;
    public String description;
    /**
     * Counts trk starts, as wptIndex counts wpt starts; both are incremented before the element's
     * content is read, so the first of each is 1.
     */
    public int trkIndex;
    public int wptIndex;
    public String symbol;
    public String type;
    public Date time;
    /**
     * Stay true only while every track point so far had what was expected: a parsed time when
     * timeEnabled, an elevation and a speed; a failed parse also clears them, and nothing sets
     * them back.
     */
    public boolean dataValid;
    public boolean inEle;
    public boolean inTime;
    public boolean inSpeed;
    /**
     * When false, time elements are not parsed, so points carry no time and dataValid is not
     * affected by missing times.
     */
    public final boolean timeEnabled;
    public boolean elevationValid;
    public boolean speedValid;

    public GpxParser(GpxParserListener gpxParserListener, boolean timeEnabled) {
        this.listener = gpxParserListener;
        this.timeEnabled = timeEnabled;
        this.text = new StringBuilder();

        boolean b = true;
        dataValid = b;
        elevationValid = b;
        speedValid = b;
    }

    /**
     * Changes lat and lon only when both attributes are present; a value that Double.parseDouble
     * cannot read throws NumberFormatException out of startElement, unlike the caught failures for
     * ele and speed.
     */
    public final void parseLatLon(Attributes attributes) {
        String latText = attributes.getValue("lat");
        String lonText = attributes.getValue("lon");

        if (latText != null && lonText != null) {
            this.lat = Double.parseDouble(latText);
            this.lon = Double.parseDouble(lonText);
        }
    }

    @Override
    public final void characters(char[] chars, int start, int length) {
        // only collect text inside elements whose content is read
        if (this.inName || (this.inDesc) || (this.inEle) || (this.inTime) || (this.inSpeed) || (this.inType) || (this.inSym)) {
            this.text.append(chars, start, length);
        }
    }

    @Override
    public final void endElement(String namespaceURI, String tag, String name) throws SAXException {
        super.endElement(namespaceURI, tag, name);
        // Only metadata is matched ignoring case; every other tag must match exactly.
        boolean isMetadata = tag.equalsIgnoreCase("metadata");
        GpxParserListener target = this.listener;

        if (isMetadata) {
            // The name passed is whichever name was read last, if any.
            String metadataName = this.name;
            if (metadataName != null) {
                target.onMetadataName(metadataName);
            }

        } else if (tag.equals("name")) {
            StringBuilder builder = this.text;
            this.name = StringsKt.trim(builder.toString()).toString();
            this.inName = false;

        } else if (tag.equals("desc")) {
            String descText = this.text.toString();
            this.description = StringsKt.trim(descText).toString();
            this.inDesc = false;

        } else if (tag.equals("sym")) {
            String symText = this.text.toString();
            this.symbol = StringsKt.trim(symText).toString();
            this.inSym = false;

        } else if (tag.equals("type")) {
            String typeText = this.text.toString();
            this.type = StringsKt.trim(typeText).toString();
            this.inType = false;

        } else if (tag.equals("ele")) {
            StringBuilder builder2 = this.text;
            String strEle = null;

            // A value such as " 12.5 " is trimmed to 12.5; unreadable text clears elevationValid
            // and leaves ele and hasEle as they were.
            try {
                strEle = StringsKt.trim(builder2.toString()).toString();
                float ele = Float.parseFloat(strEle);
                this.ele = ele;
                this.hasEle = true;
            } catch (NumberFormatException e) {
                this.elevationValid = false;
            }
            this.inEle = false;

        } else {
            boolean isTime = "time".equals(tag);
            boolean timeEnabled = this.timeEnabled;

            if (isTime && timeEnabled) {
                StringBuilder builderTime = this.text;
                try {
                    String timeText = builderTime.toString();
                    // The time text goes to LocationUtils.parseDate without trimming; a
                    // ParseException clears dataValid and keeps the previous time.
                    this.time = LocationUtils.parseDate(timeText);
                } catch (ParseException e2) {
                    this.dataValid = false;
                }
                this.inTime = false;

            } else if ("speed".equals(tag)) {
                StringBuilder speedBuilder2 = this.text;
                String speedText = null;

                try {
                    speedText = StringsKt.trim(speedBuilder2.toString()).toString();
                    float speed = Float.parseFloat(speedText);
                    this.speed = speed;
                    this.hasSpeed = true;
                } catch (NumberFormatException e3) {
                    this.speedValid = false;
                }
                this.inSpeed = false;

            } else if (tag.equals("trk")) {
                String trkName = this.name;

                // An unnamed track is labelled by its index, except the first, which is reported
                // with a null name; for example, the third unnamed track becomes "3".
                if (trkName == null) {
                    int trkIndex = this.trkIndex;
                    if (trkIndex != 1) {
                        String sTrkIndex = Integer.toString(trkIndex);

                        trkName = sTrkIndex;
                    }
                }

                String trkName2 = trkName;
                String desc = this.description;
                String trkType = this.type;
                boolean dataValid = this.dataValid;
                boolean elValid = this.elevationValid;
                boolean isSpeedValid = this.speedValid;
                // Tracks never report accuracy, so this flag is always false.
                boolean accuraciesValid = false;

                target.onPathEnd(trkName2, desc, trkType, dataValid, elValid, isSpeedValid, accuraciesValid);

            } else if (!tag.equalsIgnoreCase("trkseg")) {
                String uriTrkpt = "trkpt";
                AGeoPoint trkPt;

                if (uriTrkpt.equals(tag) && (trkPt = this.currentPoint) != null) {

                    double trkPtLat = trkPt.latitude;
                    double trkPtLon = trkPt.longitude;
                    boolean hasEle = this.hasEle;
                    double ele = this.ele;
                    Date date = this.time;
                    boolean hasSpeed = this.hasSpeed;
                    double spead = this.speed;

                    // Track points are reported without accuracy, and the time passed is the last
                    // one parsed since the previous point.
                    target.onPoint(trkPtLat, trkPtLon, hasEle, ele, date, hasSpeed, spead, false, 0.0);

                    // The validity checks read this point's fields before the resets below, which
                    // prepare those fields for the next point.
                    if (this.timeEnabled && (this.time) == null) {
                        this.dataValid = false;
                    }
                    this.time = null;

                    if (!this.hasEle) {
                        this.elevationValid = false;
                    }

                    if (!this.hasSpeed) {
                        this.speedValid = false;
                    }
                    this.hasEle = false;
                    this.hasSpeed = false;

                } else {
                    String uri4 = "rte";

                    if (uri4.equals(tag)) {
                        String rteName = this.name;
                        String rteDesc = this.description;
                        String rteType = this.type;

                        // Routes carry no validity, so all four flags are false, and an unnamed
                        // route is reported with a null name rather than an index.
                        target.onPathEnd(rteName, rteDesc, rteType, false, false, false, false);

                    } else {
                        String uri5 = "rtept";

                        // Route points pass no time or speed, and only hasEle is reset afterwards.
                        if (uri5.equals(tag) && (this.currentPoint) != null) {

                            double pointLat = this.currentPoint.latitude;
                            double pointLon = this.currentPoint.longitude;
                            boolean hasEle = this.hasEle;
                            double ele = this.ele;
                            Date date = null;
                            boolean hasSpead = false;
                            double spead = 0.0;
                            boolean hasAccuracy = false;
                            double accuracy = 0.0;

                            target.onPoint(pointLat, pointLon, hasEle, ele, date, hasSpead, spead, hasAccuracy, accuracy);
                            this.hasEle = false;

                        } else {
                            String uri6 = "wpt";

                            if (uri6.equals(tag)) {
                                String wpName = this.name;
                                // Unlike tracks, every unnamed waypoint gets its index, so the
                                // first one is named "1".
                                if (wpName == null) {
                                    String wptIndex1 = Integer.toString(this.wptIndex);

                                    wpName = wptIndex1;
                                }
                                String wpName2 = wpName;

                                double latWpt = this.lat;
                                double lonWpt = this.lon;

                                Date wpTime = this.time;
                                // -1 marks a waypoint without a parsed time.
                                long timeD = -1;
                                if (wpTime != null) {
                                    timeD = this.time.getTime();
                                }

                                WayPoint wp = new WayPoint(latWpt, lonWpt, timeD, wpName2);
                                String wpDescr = this.description;

                                if (wpDescr != null) {
                                    wp.description = wpDescr;
                                }
                                float wpEle;

                                if (this.hasEle) {
                                    wpEle = this.ele;
                                    wp.setAltitude(wpEle);
                                }
                                String wpSym = this.symbol;

                                if (wpSym != null) {
                                    // map the symbol name to a waypoint category
                                    String wpSym1 = wpSym.toLowerCase(Locale.ROOT);
                                    // The symbol is lowercased with Locale.ROOT and trimmed, then
                                    // compared with each style key in order; the first match sets
                                    // the category, and no match leaves the category unchanged.
                                    String symKey = StringsKt.trim(wpSym1).toString();
                                    Iterator<?> iterator1 = TrackStyleType.all.iterator();
                                    TrackStyleType styleType = null;

                                    while (iterator1.hasNext()) {
                                        TrackStyleType typeStyle = (TrackStyleType) iterator1.next();

                                        if (Intrinsics.areEqual(typeStyle.key, symKey)) {
                                            styleType = typeStyle;
                                            break;
                                        }
                                    }
                                    if (styleType != null) {
                                        wp.category = styleType.id;
                                    }
                                }
                                target.onWayPoint(wp);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void startElement(String namespaceURI, String localName, String name, Attributes attributes) throws SAXException {
        super.startElement(namespaceURI, localName, name, attributes);
        // The switch compares hash codes first and then confirms with equals, so a different tag
        // with the same hash returns without changing any state.
        int hashCode = localName.hashCode();
        StringBuilder builder = this.text;

        switch (hashCode) {
            case -865403000:
                if (!localName.equals("trkseg")) {
                    return;
                }
                // A trkseg start only notifies the listener; its end is ignored.
                this.listener.onSegmentStart();
                break;
            case 100510:
                if (!localName.equals("ele")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inEle = true;
                break;
            case 113251:
                if (!localName.equals("rte")) {
                    return;
                }
                // The name, description and type are cleared so a route does not inherit the
                // previous element's values.
                this.name = null;
                this.description = null;
                this.type = null;
                return;
            case 114375:
                if (!localName.equals("sym")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inSym = true;
                break;
            case 115117:
                if (!localName.equals("trk")) {
                    return;
                }
                // A new track clears name and description but not type, so a track without its own
                // type reports the type read before it.
                this.trkIndex++;
                this.name = null;
                this.description = null;
                break;
            case 117947:
                if (!localName.equals("wpt")) {
                    return;
                }
                // A waypoint resets its per-point fields here because its end reads them directly;
                // time is cleared even when timeEnabled is false.
                this.wptIndex++;
                this.name = null;
                this.description = null;

                // This sets lat and lon but not currentPoint, and clears hasEle, hasSpeed, time and
                // symbol for this waypoint.
                parseLatLon(attributes);
                this.hasSpeed = false;
                this.hasEle = false;
                this.time = null;
                this.symbol = null;

                break;
            case 3079825:
                if (!localName.equals("desc")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inDesc = true;
                break;
            case 3373707:
                if (!localName.equals("name")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inName = true;
                break;
            case 3560141:
                if (!localName.equals("time")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inTime = true;
                break;
            case 3575610:
                if (!localName.equals("type")) {
                    return;
                }
                StringsKt.clear(builder);
                this.inType = true;
                break;
            case 108837799:
                if (!localName.equals("rtept")) {
                    return;
                }

                parseLatLon(attributes);
                // A route point gets its position at the start tag and is reported at its end tag.
                AGeoPoint point = new AGeoPoint(this.lat, this.lon);
                this.currentPoint = point;
                break;
            case 109641799:
                if (!localName.equals("speed")) {
                    return;
                }
                StringsKt.clear(builder);

                this.inSpeed = true;

                break;
            case 110631025:
                if (!localName.equals("trkpt")) {
                    return;
                }

                parseLatLon(attributes);
                this.currentPoint = new AGeoPoint(this.lat, this.lon);
                break;
            // Tags outside the switch, such as gpx or metadata, leave the state untouched.
            default:
                return;
        }
    }
}
