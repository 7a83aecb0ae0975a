/*
 * Reads track files from a stream and reports what it finds to a GpxParserListener, which is first
 * wrapped with the progress listener by PointsParser.reporting. parse picks a SAX handler by kind.
 * GPX and TCX are read from the stream directly, while KMZ walks the zip entries and parses only
 * the first file entry whose lowercased name ends in .kml. TcxHandler gathers element text,
 * reports one point at the end of each positioned Trackpoint, opens segments at Track or Lap, and
 * closes a path at the end of Activity or Course.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads GPX (kind 0), KMZ (kind 1: the first .kml entry of the archive) and TCX (kind 2).
 * readTimes is handed to the GPX handler: only then are point times read and checked.
 */
public final class GeoDataParser extends PointsParser {
    public final boolean readTimes;
    /**
     * Any value other than 0 or 1 takes the TCX branch, not only 2.
     */
    public final int kind;
    // TCX: every Lap starts a new segment; otherwise each Track element does
    public final boolean lapSegments;

    /**
     * lapSegments is fixed to false here, so a TCX file read through this constructor opens a new
     * segment at every Track.
     */
    public GeoDataParser(boolean readTimes, int kind) {
        this.readTimes = readTimes;
        this.kind = kind;
        this.lapSegments = false;
    }

    /**
     * Always builds a TCX parser.
     */
    public GeoDataParser(boolean readTimes, boolean lapSegments) {
        this.readTimes = readTimes;
        this.kind = 2;
        this.lapSegments = lapSegments;
    }

    @Override
    public void parse(Context context, GpxParserListener listener, InputStream in, GeoElementListener progress) throws IOException, SAXException {
        // Every branch below receives this wrapped listener, so progress is reported whichever
        // format is read.
        GpxParserListener target = PointsParser.reporting(listener, progress);
        switch (kind) {
            case 0:
                parseXml(in, new GpxParser(target, readTimes));
                break;
            case 1: {
                ZipInputStream zip = new ZipInputStream(in);
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (!entry.isDirectory() && entry.getName().toLowerCase(java.util.Locale.ROOT).endsWith(".kml")) {
                        parseXml(zip, new KmlParser.Handler(target));
                        // Only the first matching entry is parsed; any later .kml entries are
                        // ignored.
                        return;
                    }
                }
                // Reached when the entries run out without a match, an empty archive included.
                throw new IOException("no kml in kmz");
            }
            default:
                parseXml(in, new TcxHandler(target, readTimes, lapSegments));
                break;
        }
    }

    static void parseXml(InputStream in, DefaultHandler handler) throws IOException, SAXException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            // the handler closing the stream would end a zip too early
            factory.newSAXParser().parse(new java.io.FilterInputStream(in) {
                @Override
                public void close() {
                }
            }, handler);
        } catch (ParserConfigurationException e) {
            // A configuration failure is rethrown as SAXException, so callers handle only the two
            // declared exceptions.
            throw new SAXException(e);
        }
    }

    /**
     * Training Center XML: each Activity, Lap-Track or Course becomes one path.
     */
    static final class TcxHandler extends DefaultHandler {
        final GpxParserListener listener;
        final boolean readTimes;
        final boolean lapSegments;
        /**
         * Cleared at every start and end tag, so it holds only the characters since the last tag;
         * for a leaf such as LatitudeDegrees, that is its value.
         */
        final StringBuilder text = new StringBuilder();
        String name;
        boolean inPath;
        boolean segmentOpen;
        boolean inPosition;
        double lat = Double.NaN;
        double lon = Double.NaN;
        double ele;
        boolean hasEle;
        Date time;
        /**
         * Both start true and are only ever cleared, so after one point lacking a time or
         * elevation, every later path in the same document is also reported invalid.
         */
        boolean timesValid = true;
        boolean elevationsValid = true;

        TcxHandler(GpxParserListener listener, boolean readTimes, boolean lapSegments) {
            this.listener = listener;
            this.readTimes = readTimes;
            this.lapSegments = lapSegments;
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            text.setLength(0);
            switch (localName) {
                case "Activity":
                case "Course":
                    // segmentOpen is cleared so that the first Track of the new path opens a
                    // segment.
                    inPath = true;
                    name = null;
                    segmentOpen = false;
                    break;
                case "Lap":
                    if (lapSegments) {
                        segmentOpen = false;
                    }
                    break;
                case "Track":
                    // Example with lapSegments true: a Lap holding two Track elements clears the
                    // flag, the first Track opens a segment, and the second finds it open and
                    // continues it. With lapSegments false, both would open one.
                    if (!lapSegments || !segmentOpen) {
                        listener.onSegmentStart();
                        segmentOpen = true;
                    }
                    break;
                case "Trackpoint":
                    lat = Double.NaN;
                    lon = Double.NaN;
                    hasEle = false;
                    time = null;
                    break;
                case "Position":
                    inPosition = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            String value = text.toString().trim();
            try {
                switch (localName) {
                    case "Id":
                    case "Name":
                        // The first Id or Name inside a path wins; one seen outside a path is
                        // ignored.
                        if (inPath && name == null) {
                            name = value;
                        }
                        break;
                    case "Time":
                        if (readTimes) {
                            // A malformed value throws ParseException, caught below, which clears
                            // timesValid.
                            time = LocationUtils.parseDate(value);
                        }
                        break;
                    case "LatitudeDegrees":
                        lat = Double.parseDouble(value);
                        break;
                    case "LongitudeDegrees":
                        lon = Double.parseDouble(value);
                        break;
                    case "AltitudeMeters":
                        ele = Double.parseDouble(value);
                        hasEle = true;
                        break;
                    case "Position":
                        inPosition = false;
                        break;
                    case "Trackpoint":
                        // points without a position (pauses, sensor only) are skipped
                        if (!Double.isNaN(lat) && !Double.isNaN(lon)) {
                            listener.onPoint(lat, lon, hasEle, ele, time, false, 0.0, false, 0.0);
                            // When readTimes is false, time stays null and timesValid is left
                            // untouched.
                            if (readTimes && time == null) {
                                timesValid = false;
                            }
                            if (!hasEle) {
                                elevationsValid = false;
                            }
                        }
                        break;
                    case "Activity":
                    case "Course":
                        // Times count as valid only when they were read; elevations are reported
                        // either way.
                        listener.onPathEnd(name, null, null, readTimes && timesValid, elevationsValid, false, false);
                        inPath = false;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException | java.text.ParseException e) {
                if ("Time".equals(localName)) {
                    timesValid = false;
                }
            }
            // Clearing here keeps a parent's end tag, such as Trackpoint, from seeing its last
            // child's text.
            text.setLength(0);
        }
    }
}
