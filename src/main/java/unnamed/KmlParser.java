/*
 * Parses a KML stream with a SAX handler and turns placemarks into listener calls. Each LineString
 * or Track inside a Placemark opens a segment and sends its points to onPoint, and the closing
 * Placemark ends the path. A Placemark with only a Point becomes one waypoint. The handler keeps
 * the current placemark's state in fields that are reset at each Placemark start, and it reports
 * the first name outside any placemark as the data's name.
 */
package unnamed;

import android.content.Context;

import com.miberen.mapapp.model.WayPoint;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads KML: a Placemark with a Point becomes a waypoint, one with LineStrings or gx:Tracks a path
 * (each line one segment). The first name of the Document names the data.
 */
public final class KmlParser extends PointsParser {

    @Override
    public void parse(Context context, GpxParserListener listener, InputStream in, GeoElementListener progress) throws IOException, SAXException {
        // The handler reports to what PointsParser.reporting returns for the listener and
        // progress, not to listener directly.
        GeoDataParser.parseXml(in, new Handler(PointsParser.reporting(listener, progress)));
    }

    static final class Handler extends DefaultHandler {
        final GpxParserListener listener;
        /**
         * Every start and end tag clears this buffer, so an end tag sees only the text directly
         * before it.
         */
        final StringBuilder text = new StringBuilder();
        int depth;
        /**
         * -1 means outside a Placemark. Otherwise this holds the open Placemark's depth, which is
         * at least 1 because the root counts as depth 1.
         */
        int placemarkDepth = -1;
        boolean documentNamed;
        String name;
        String description;
        String when;
        boolean inLine;
        boolean inPoint;
        boolean inGxTrack;
        int segments;
        double[] point;
        final ArrayList<String> gxWhens = new ArrayList<>();
        final ArrayList<String> gxCoords = new ArrayList<>();
        /**
         * Both start true for each placemark. Any point without a parsable time or without an
         * altitude clears them, and both go to onPathEnd.
         */
        boolean timesValid;
        boolean elevationsValid;

        Handler(GpxParserListener listener) {
            this.listener = listener;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            depth++;
            text.setLength(0);
            switch (localName) {
                case "Placemark":
                    placemarkDepth = depth;
                    name = null;
                    description = null;
                    when = null;
                    point = null;
                    segments = 0;
                    timesValid = true;
                    elevationsValid = true;
                    break;
                case "LineString":
                    // A LineString or Track outside a Placemark leaves its flag false, so its
                    // coordinates never reach the listener. onSegmentStart comes before any point
                    // of the segment.
                    if (placemarkDepth > 0) {
                        inLine = true;
                        segments++;
                        listener.onSegmentStart();
                    }
                    break;
                case "Track":
                    if (placemarkDepth > 0) {
                        inGxTrack = true;
                        gxWhens.clear();
                        gxCoords.clear();
                        segments++;
                        listener.onSegmentStart();
                    }
                    break;
                case "Point":
                    inPoint = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            String value = text.toString().trim();
            text.setLength(0);
            switch (localName) {
                case "name":
                    // depth drops only at the end of endElement, so here it is the element's own
                    // depth. With a Placemark at depth 3, only a name at depth 4, a direct child,
                    // names it.
                    if (placemarkDepth > 0 && depth == placemarkDepth + 1) {
                        name = value;
                    } else if (placemarkDepth < 0 && !documentNamed) {
                        documentNamed = true;
                        listener.onMetadataName(value);
                    }
                    break;
                case "description":
                    if (placemarkDepth > 0 && depth == placemarkDepth + 1) {
                        description = value;
                    }
                    break;
                case "when":
                    // Inside a Track each when is kept in order, to pair with the coord at the
                    // same index. Elsewhere in a placemark the last when becomes the waypoint
                    // time.
                    if (inGxTrack) {
                        gxWhens.add(value);
                    } else if (placemarkDepth > 0) {
                        when = value;
                    }
                    break;
                case "coord":
                    if (inGxTrack) {
                        gxCoords.add(value);
                    }
                    break;
                case "coordinates":
                    if (inLine) {
                        // The value was trimmed, so splitting on whitespace gives one comma tuple
                        // per entry. A tuple that does not parse is skipped and the rest of the
                        // line is kept.
                        for (String tuple : value.split("\\s+")) {
                            double[] c = parseTuple(tuple, ",");
                            if (c != null) {
                                point(c, null);
                            }
                        }
                    } else if (inPoint) {
                        point = parseTuple(value, ",");
                    }
                    break;
                case "LineString":
                    inLine = false;
                    break;
                case "Point":
                    inPoint = false;
                    break;
                case "Track":
                    if (inGxTrack) {
                        // The points are sent when the Track closes. With 3 coords and 2 whens,
                        // the third point gets no time, and that clears timesValid.
                        for (int i = 0; i < gxCoords.size(); i++) {
                            double[] c = parseTuple(gxCoords.get(i), " ");
                            if (c != null) {
                                point(c, i < gxWhens.size() ? gxWhens.get(i) : null);
                            }
                        }
                        inGxTrack = false;
                    }
                    break;
                case "Placemark":
                    // A placemark with any line or track becomes a path even if it also had a
                    // Point, so a waypoint needs a Point and no segments.
                    if (segments > 0) {
                        listener.onPathEnd(name, description, null, timesValid, elevationsValid, false, false);
                    } else if (point != null) {
                        long time = -1L;
                        if (when != null) {
                            try {
                                // An unparsable when leaves the time at -1, the same as having no
                                // when.
                                time = LocationUtils.parseDate(when).getTime();
                            } catch (ParseException e) {
                                time = -1L;
                            }
                        }
                        // KML tuples give longitude first, so index 1, the latitude, is passed
                        // before index 0.
                        WayPoint wayPoint = new WayPoint(point[1], point[0], time, name != null ? name : "");
                        if (description != null) {
                            wayPoint.description = description;
                        }
                        if (point.length > 2) {
                            wayPoint.setAltitude((float) point[2]);
                        }
                        listener.onWayPoint(wayPoint);
                    }
                    placemarkDepth = -1;
                    break;
                default:
                    break;
            }
            depth--;
        }

        void point(double[] c, String whenText) {
            Date time = null;
            if (whenText != null) {
                try {
                    time = LocationUtils.parseDate(whenText);
                } catch (ParseException e) {
                    time = null;
                }
            }
            if (time == null) {
                timesValid = false;
            }
            if (c.length < 3) {
                elevationsValid = false;
            }
            // The same swap as for waypoints applies. Without an altitude, 0.0 is passed and the
            // flag before it is false.
            listener.onPoint(c[1], c[0], c.length > 2, c.length > 2 ? c[2] : 0.0, time, false, 0.0, false, 0.0);
        }

        /**
         * lon, lat and an optional altitude; null when the tuple is not two or three numbers.
         */
        static double[] parseTuple(String tuple, String separator) {
            String[] parts = tuple.trim().split(separator);
            // With separator ",", "8.5,47.3" gives [8.5, 47.3] and "8.5,47.3,400" adds the
            // altitude. Four parts or a part that is not a number give null.
            if (parts.length < 2 || parts.length > 3) {
                return null;
            }
            try {
                double[] c = new double[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    c[i] = Double.parseDouble(parts[i].trim());
                }
                return c;
            } catch (NumberFormatException e) {
                return null;
            }
        }
    }
}
