/*
 * Converts coordinates between WGS84 longitude/latitude and a fixed set of systems, using proj4j
 * with proj4 definition strings keyed by EPSG code. getProj4Definition supplies the string and
 * createTransform turns it into a transform in either direction. getCachedTransform keeps built
 * transforms per instance. transform runs one point through scratch coordinates on the shared
 * instance from getInstance. Static helpers read parameters such as the datum or projection type
 * out of the same strings.
 */
package unnamed;

import android.content.Context;

import com.miberen.germany.R;

import java.util.HashMap;

import org.osgeo.proj4j.CRSFactory;
import org.osgeo.proj4j.CoordinateReferenceSystem;
import org.osgeo.proj4j.CoordinateTransform;
import org.osgeo.proj4j.CoordinateTransformFactory;
import org.osgeo.proj4j.ProjCoordinate;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public class Proj4Converter {

    public static final CoordinateTransformFactory transformFactory = new CoordinateTransformFactory();

    /**
     * Built with the no-argument constructor on the first getInstance call. Kotlin lazy
     * synchronizes that first build by default.
     */
    public static final Lazy crsCache = LazyKt.lazy(Proj4Converter::new);

    public static final CRSFactory crsFactory = new CRSFactory();

    /**
     * Only successful builds are stored, so a definition that fails to parse is rebuilt, and fails
     * again, on every lookup.
     */
    public final HashMap<Integer, CoordinateTransform> transformCache = new HashMap<>();

    /**
     * Scratch coordinates reused by every transform call on this instance. Each call writes
     * srcCoord, transforms into dstCoord and copies both values out before returning.
     */
    public final ProjCoordinate srcCoord = new ProjCoordinate();

    public final ProjCoordinate dstCoord = new ProjCoordinate();

    /**
     * The one shared converter.
     */
    public static Proj4Converter getInstance() {
        return (Proj4Converter) crsCache.getValue();
    }

    // Plain names (no "+" and no "=") are looked up by name, everything else is parsed as proj4 parameters.
    public static CoordinateReferenceSystem createCrs(String definition) {
        // For example, "+proj=utm +zone=32" contains both characters and is parsed under the label
        // Anon.
        return StringsKt.indexOf(definition, "+", 0, false) < 0 && StringsKt.indexOf(definition, "=", 0, false) < 0 ? crsFactory.createFromName(definition) : crsFactory.createFromParameters("Anon", definition);
    }

    /**
     * Returns 84, 27 or 83 for a WGS84, NAD27 or NAD83 datum, compared case-insensitively. It
     * returns 0 when there is no definition, no +datum parameter or a different datum.
     */
    public static int datumCodeOf(int epsg) {
        String proj4Definition = getProj4Definition(epsg);
        int datumCode = 0;
        if (proj4Definition == null) {
            return 0;
        }
        int datumIndex = StringsKt.indexOf(proj4Definition, "+datum=", 0, false);
        if (datumIndex != -1) {
            int spaceIndex = StringsKt.indexOf(proj4Definition, ' ', datumIndex + 1, false);
            // The value starts 7 characters after the match (the length of "+datum=") and ends at
            // the next space. For example, 4269 reads "NAD83" and gives 83.
            String datum = StringsKt.trim((CharSequence) (spaceIndex == -1 ? proj4Definition.substring(datumIndex + 7) : proj4Definition.substring(datumIndex + 7, spaceIndex))).toString();
            if ("wgs84".equalsIgnoreCase(datum)) {
                datumCode = 84;
            } else if ("nad27".equalsIgnoreCase(datum)) {
                datumCode = 27;
            } else if ("nad83".equalsIgnoreCase(datum)) {
                datumCode = 83;
            }
        }
        return datumCode;
    }

    /**
     * Codes without a case fall to the unknown string. These include 4647 and the generated
     * 326xx/327xx UTM codes, even though definitions exist for them.
     */
    public static String getEpsgDescription(Context context, int epsg) {
        switch (epsg) {
            case 3395:
                String string = context.getString(R.string.pt_epsg3395);
                return string;
            case 3857:
                return "3857";
            case 2193:
                return context.getString(R.string.pt_epsg2193);
            case 2180:
                return context.getString(R.string.pt_epsg2180);
            case 2263:
                return context.getString(R.string.pt_epsg2263);
            case 3006:
                return context.getString(R.string.pt_epsg3006);
            case 3347:
                return context.getString(R.string.pt_epsg3347);
            case 3348:
                return context.getString(R.string.pt_epsg3348);
            case 3978:
                return context.getString(R.string.pt_epsg3978);
            case 4267:
                return "EPSG:4267";
            case 4269:
                return "EPSG:4269";
            case 4283:
                return "EPSG:4283";
            case 4326:
                return context.getString(R.string.pt_epsg4326);
            case 25830:
                return context.getString(R.string.pt_epsg25830);
            case 25831:
                return context.getString(R.string.pt_epsg25831);
            case 25832:
                return context.getString(R.string.pt_epsg25832);
            case 25833:
                return context.getString(R.string.pt_epsg25833);
            case 27700:
                return "OS National Grid Reference";
            case 28992:
                return "Amersfoort / RD New";
            case 32118:
                return context.getString(R.string.pt_epsg32118);
            case 100000:
                return context.getString(R.string.pt_us_cconic);
        }
        return context.getString(R.string.unknown);
    }

    public static String getProj4Definition(int epsg) {
        // A null result marks an unsupported code. datumCodeOf then gives 0 and getCachedTransform
        // gives null, while transform and isGeographic hand off to ThrowHelpers.
        switch (epsg) {
            case 2193:
                return "+proj=tmerc +lat_0=0 +lon_0=173 +k=0.9996 +x_0=1600000 +y_0=10000000 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 2180:
                return "+proj=tmerc +lat_0=0 +lon_0=19 +k=0.9993 +x_0=500000 +y_0=-5300000 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 2263:
                return "+proj=lcc +lat_1=41.03333333333333 +lat_2=40.66666666666666 +lat_0=40.16666666666666 +lon_0=-74 +x_0=300000.0000000001 +y_0=0 +ellps=GRS80 +datum=NAD83 +to_meter=0.3048006096012192 +no_defs";
            case 3006:
            // Both codes share the zone 33 definition, so they project identically here.
            case 25833:
                return "+proj=utm +zone=33 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 3347:
                return "+proj=lcc +lat_1=49 +lat_2=77 +lat_0=63.390675 +lon_0=-91.86666666666666 +x_0=6200000 +y_0=3000000 +ellps=GRS80 +datum=NAD83 +units=m +no_defs";
            case 3348:
                return "+proj=lcc +lat_1=49 +lat_2=77 +lat_0=63.390675 +lon_0=-91.86666666666666 +x_0=6200000 +y_0=3000000 +ellps=GRS80 +units=m +no_defs";
            case 3395:
                return "+proj=merc +lon_0=0 +k=1 +x_0=0 +y_0=0 +datum=WGS84 +units=m +no_defs";
            case 3857:
                return "+proj=merc +a=6378137 +b=6378137 +lat_ts=0.0 +lon_0=0.0 +x_0=0.0 +y_0=0 +k=1.0 +units=m +nadgrids=@null +wktext  +no_defs";
            case 3978:
                return "+proj=lcc +lat_1=49 +lat_2=77 +lat_0=49 +lon_0=-95 +x_0=0 +y_0=0 +datum=NAD83 +units=m +no_defs";
            case 4267:
                return "+proj=longlat +datum=NAD27 +no_defs";
            case 4269:
                return "+proj=longlat +datum=NAD83 +no_defs";
            case 4283:
                return "+proj=longlat +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +no_defs";
            case 4326:
                return "+proj=longlat +ellps=WGS84 +datum=WGS84 +no_defs";
            case 4647:
                return "+proj=tmerc +lat_0=0 +lon_0=9 +k=0.9996 +x_0=32500000 +y_0=0 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 25830:
                return "+proj=utm +zone=30 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 25831:
                return "+proj=utm +zone=31 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 25832:
                return "+proj=utm +zone=32 +ellps=GRS80 +towgs84=0,0,0,0,0,0,0 +units=m +no_defs";
            case 27700:
                return "+proj=tmerc +lat_0=49 +lon_0=-2 +k=0.9996012717 +x_0=400000 +y_0=-100000 +datum=OSGB36 +units=m +no_defs";
            case 28992:
                return "+proj=sterea +lat_0=52.15616055555555 +lon_0=5.38763888888889 +k=0.9999079 +x_0=155000 +y_0=463000 +ellps=bessel +towgs84=565.417,50.3319,465.552,-0.398957,0.343988,-1.8774,4.0725 +units=m +no_defs";
            case 32118:
                return "+proj=lcc +lat_1=41.03333333333333 +lat_2=40.66666666666666 +lat_0=40.16666666666666 +lon_0=-74 +x_0=300000 +y_0=0 +ellps=GRS80 +datum=NAD83 +units=m +no_defs";
            case 100000:
                return "+proj=lcc +lat_1=20 +lat_2=60 +lat_0=40 +lon_0=-96 +x_0=0 +y_0=0 +ellps=GRS80 +datum=NAD83 +units=m +no_defs";
            default:
                // UTM zones on WGS84, 326xx north and 327xx south, as the coordinate input builds
                // them from the zone it reads.
                if (epsg > 32600 && epsg <= 32660 || epsg > 32700 && epsg <= 32760) {
                    // For example, 32632 gives zone 32 north and 32733 gives zone 33 with +south.
                    // The lower bounds are exclusive, so 32600 and 32700 return null, while 32660
                    // gives zone 60.
                    return "+proj=utm +zone=" + (epsg % 100) + (epsg > 32700 ? " +south" : "") + " +datum=WGS84 +units=m +no_defs";
                }
                return null;
        }
    }

    /**
     * Returns the text after the first occurrence of param, up to the next space or the end. For
     * example, "+zone=" in "+proj=utm +zone=32 +south" gives "32".
     */
    public static String extractParam(String proj4, String param) {
        int index;
        if (proj4 == null || (index = StringsKt.indexOf(proj4, param, 0, false)) == -1) {
            return null;
        }
        int length = param.length() + index;
        int end = StringsKt.indexOf(proj4, ' ', length, false);
        if (end == -1) {
            return proj4.substring(length, proj4.length());
        }
        return proj4.substring(length, end);
    }

    public static boolean isGeographic(int epsg) {
        String proj4Definition = getProj4Definition(epsg);
        if (proj4Definition != null) {
            // For example, 4326 yields "longlat" and true, while 3857 yields "merc" and false.
            String extractParam = extractParam(StringsKt.trim((CharSequence) proj4Definition).toString(), "+proj=");
            return "longlat".equalsIgnoreCase(extractParam) || "latlon".equalsIgnoreCase(extractParam);
        }
        // The false below is reached only if this helper call returns.
        ThrowHelpers.throwIllegalArgumentMessage("illegal pType!");
        return false;
    }

    /**
     * Pairs a WGS84 longitude/latitude system, built on every call, with the system from proj4.
     * Forward maps WGS84 into it and inverse maps it back. Any exception yields null, and nothing
     * is cached in that case.
     */
    public final CoordinateTransform createTransform(String proj4, int cacheKey, boolean cache, boolean inverse) {
        try {
            CoordinateReferenceSystem createFromParameters = crsFactory.createFromParameters("WGS84", "+proj=longlat +ellps=WGS84 +datum=WGS84");
            CoordinateReferenceSystem createCrs = createCrs(proj4);
            CoordinateTransformFactory coordinateTransformFactory = transformFactory;
            CoordinateTransform createTransform = inverse ? coordinateTransformFactory.createTransform(createCrs, createFromParameters) : coordinateTransformFactory.createTransform(createFromParameters, createCrs);
            if (cache) {
                this.transformCache.put(Integer.valueOf(cacheKey), createTransform);
            }
            return createTransform;
        } catch (Exception e) {
            int level = Constants.logLevel;
            return null;
        }
    }

    // Inverse transforms are cached under the negated EPSG code.
    public final CoordinateTransform getCachedTransform(int epsg, boolean inverse) {
        // For example, 25832 inverse uses key -25832, so the two directions of one code never
        // overwrite each other.
        Integer key = Integer.valueOf(inverse ? -epsg : epsg);
        HashMap hashMap = this.transformCache;
        if (hashMap.containsKey(key)) {
            return (CoordinateTransform) hashMap.get(key);
        }
        String proj4Definition = getProj4Definition(epsg);
        if (proj4Definition != null) {
            return createTransform(proj4Definition, key.intValue(), true, inverse);
        }
        return null;
    }

    /**
     * Forward takes x as longitude and y as latitude in degrees and returns values in the target
     * system's units; inverse does the reverse. out needs room for two values.
     */
    public final void transform(int epsg, double x, double y, double[] out, boolean inverse, boolean useCache) {
        // These two codes are refused before any lookup, although definitions exist for both.
        if (epsg == 27700 || epsg == 4267) {
            throw new IllegalStateException("native lib proj calls not available!");
        }
        CoordinateTransform cachedTransform;
        // With useCache the transform is read from or stored into transformCache. Without it, a
        // fresh transform is built for this call only.
        if (useCache) {
            if (getProj4Definition(epsg) == null) {
                ThrowHelpers.throwIllegalStateMessage("No proj4 definition found for " + epsg);
                return;
            }
            cachedTransform = getCachedTransform(epsg, inverse);
        } else {
            String proj4Definition = getProj4Definition(epsg);
            if (proj4Definition == null) {
                ThrowHelpers.throwIllegalStateMessage("No proj4 definition found for " + epsg);
                return;
            }
            // cache is false here, so the key argument goes unused.
            cachedTransform = createTransform(proj4Definition, epsg, false, inverse);
        }
        this.srcCoord.x = x;
        this.srcCoord.y = y;
        cachedTransform.transform(this.srcCoord, this.dstCoord);
        out[0] = this.dstCoord.x;
        out[1] = this.dstCoord.y;
    }

    /**
     * Builds both systems and the transform on each call without touching transformCache. Unlike
     * createTransform, it lets parse errors propagate, and out receives longitude then latitude.
     */
    public void transformToWgs84(String srcProj4, double x, double y, double[] out) {
        CoordinateReferenceSystem createFromParameters = crsFactory.createFromParameters("WGS84", "+proj=longlat +ellps=WGS84 +datum=WGS84");
        CoordinateTransform createTransform = transformFactory.createTransform(createCrs(srcProj4), createFromParameters);
        this.srcCoord.x = x;
        this.srcCoord.y = y;
        createTransform.transform(this.srcCoord, this.dstCoord);
        out[0] = this.dstCoord.x;
        out[1] = this.dstCoord.y;
    }
}
