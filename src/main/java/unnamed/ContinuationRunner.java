package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import com.miberen.germany.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Static state and helpers of the app that callers reach through one holder: the photo last
 * copied for a waypoint, the cached drawer bitmap and the messages switch of the drawer.
 */
public final class ContinuationRunner {
    /** The file the last picked photo was copied to. */
    public static File photoFile;

    /** The content uri last made by getContentUri. */
    public static Uri photoUri;

    /** The bitmap (a BitmapDrawable) shown by the drawer row; null or cleared shows none. */
    public static Reference cachedBitmapRef;

    /** Whether the drawer lists the messages row. */
    public static boolean showMessages;

    private ContinuationRunner() {
    }

    /**
     * Copies the stream into dest and closes it. The source's EXIF orientation is kept on the copy.
     */
    public static void copyWithExif(ExifInterface exif, InputStream in, File dest) throws IOException {
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        String orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        if (orientation != null) {
            ExifInterface copy = new ExifInterface(dest);
            if (!orientation.equals(copy.getAttribute(ExifInterface.TAG_ORIENTATION))) {
                copy.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                copy.saveAttributes();
            }
        }
    }

    /**
     * The file provider's uri of file; it is kept in photoUri.
     */
    public static Uri getContentUri(Context context, File file) {
        String authority = context.getString(R.string.targetPackage) + ".SharedFilesProvider";
        photoUri = FileProvider.getUriForFile(context, authority, file);
        return photoUri;
    }

    /**
     * Writes the description element of a route's KML placemark: the route's own description when
     * it has one, then its length in the user's units and, when known, its travel time, one per
     * line.
     */
    public static void writeDescription(Context context, FileWriter writer, GpsTrackPoint route) throws IOException {
        StringBuilder text = new StringBuilder();
        String description = route.description;
        if (description != null && !StringsKt.isBlank(description)) {
            text.append(description).append('\n');
        }
        text.append(DistanceFormatter.formatDistance(route.distance, false, null).format(context, FormatStyle2.NORMAL));
        // A route keeps its travel time in milliseconds in endTime; 0 means none is known.
        if (route.endTime > 0L) {
            text.append('\n').append(DistanceFormatter.formatDuration(route.endTime));
        }
        writer.write(KmlWriter.element("description", KmlWriter.escape(text.toString())));
    }

    /**
     * The line style "track" the placemarks refer to (#track), 4 wide like KmlHelper.trackStyle.
     * With argb the color is an Android ARGB int and is written in KML's aabbggrr order; without,
     * it is taken as aabbggrr already.
     */
    public static String lineStyle(int color, boolean argb) {
        int kmlColor = argb
                ? (color & 0xFF00FF00) | ((color & 0xFF) << 16) | ((color >> 16) & 0xFF)
                : color;
        return "<Style id=\"track\">\n<LineStyle>\n<color>" + String.format(Locale.US, "%08x", kmlColor)
                + "</color>\n<width>4</width>\n</LineStyle>\n</Style>\n";
    }
}
