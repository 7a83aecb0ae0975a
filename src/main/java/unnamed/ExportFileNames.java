package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;

import java.io.BufferedReader;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

/**
 * File names and types of exports and imports, sharing a file, and small string helpers.
 */
public final class ExportFileNames {

    private ExportFileNames() {
    }

    /**
     * The file extension of a format, without the dot.
     */
    public static String extension(ExportFormat format) {
        switch (format) {
            case GPX:
                return "gpx";
            case KML:
                return "kml";
            case KMZ:
                return "kmz";
            case TCX:
                return "tcx";
            case TEXT:
                return "txt";
            case CSV:
                return "csv";
            case JSON:
                return "json";
            case GEOJSON:
                return "geojson";
            case MIBEREN_WAYPOINT:
                return "atlwp";
            case PDF:
                return "pdf";
            default:
                return "html";
        }
    }

    /**
     * baseName with the format's extension; characters not allowed in file names become "_".
     */
    public static String buildName(String baseName, ExportFormat format) {
        String name = baseName == null || baseName.trim().isEmpty() ? "export" : baseName.trim();
        name = name.replaceAll("[\\\\/:*?\"<>|\\n\\r\\t]", "_");
        return name + "." + extension(format);
    }

    public static String buildFileName(String baseName, ExportFormat format) {
        return buildName(baseName, format);
    }

    /**
     * The suggested name of an export: the singular label for one item, "count plural" for more.
     */
    public static String buildName(String singular, String plural, List<?> items) {
        int count = items == null ? 0 : items.size();
        return count == 1 ? singular : count + " " + plural;
    }

    /**
     * The format of a file from the extension of its name, or when that is unknown, from its
     * first bytes; null when neither tells.
     */
    public static ExportFormat detectFormat(Context context, Uri uri) {
        String name = displayName(context, uri);
        if (name != null) {
            String lower = name.toLowerCase(Locale.ROOT);
            for (ExportFormat format : new ExportFormat[]{ExportFormat.GPX, ExportFormat.KML, ExportFormat.KMZ, ExportFormat.TCX, ExportFormat.CSV, ExportFormat.GEOJSON, ExportFormat.MIBEREN_WAYPOINT}) {
                if (lower.endsWith("." + extension(format))) {
                    return format;
                }
            }
            if (lower.endsWith(".json")) {
                return ExportFormat.GEOJSON;
            }
        }
        byte[] head = new byte[256];
        int n;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            n = in.read(head);
        } catch (Exception e) {
            return null;
        }
        if (n <= 0) {
            return null;
        }
        String text = new String(head, 0, n, java.nio.charset.StandardCharsets.UTF_8).trim();
        if (text.startsWith("PK")) {
            return ExportFormat.KMZ;
        }
        if (text.contains("<gpx")) {
            return ExportFormat.GPX;
        }
        if (text.contains("<kml")) {
            return ExportFormat.KML;
        }
        if (text.contains("<TrainingCenterDatabase")) {
            return ExportFormat.TCX;
        }
        if (text.startsWith("{")) {
            return ExportFormat.GEOJSON;
        }
        if (text.startsWith("[")) {
            return ExportFormat.MIBEREN_WAYPOINT;
        }
        return null;
    }

    /**
     * The provider's display name of the uri, else its last path segment.
     */
    public static String displayName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null) {
                    return name;
                }
            }
        } catch (Exception e) {
            // falls back to the path
        }
        return uri.getLastPathSegment();
    }

    /**
     * Offers the uri to other apps through the chooser.
     */
    public static void shareFile(Activity activity, Uri uri, String title, String subject, String text, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static String resString(Context context, int resId) {
        return context.getString(resId);
    }

    public static String resStringWith(Context context, int resId, String separator, String text) {
        return context.getString(resId) + separator + text;
    }

    /**
     * A menu label that opens a further step: the string followed by the ellipsis.
     */
    public static String withEllipsis(Context context, int resId, String ellipsis) {
        return context.getString(resId) + ellipsis;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    /**
     * The point of a location, labelled with name.
     */
    public static AGeoPoint pointFromLocation(Location location, String name) {
        AGeoPoint point = KmlWriter.fromLocation(location);
        point.putExtra("label", name);
        return point;
    }

    public static AGeoPoint toNamedPoint(Location location, String name) {
        return pointFromLocation(location, name);
    }

    public static Sequence lineSequence(BufferedReader reader) {
        return TextStreamsKt.lineSequence(reader);
    }

    /**
     * Whether the download of a cached map can be restarted at once: only while no task runs.
     * Otherwise the user is told first, and the answer comes back under requestCode with the
     * map's id as "_id".
     */
    public static boolean restartDownload(FragmentActivity activity, long id, int requestCode) {
        if (!TaskObserver.isTaskRunning()) {
            return true;
        }
        final ActionDialogFragment dialog = new ActionDialogFragment();
        final Bundle args = new Bundle();
        args.putInt("action", requestCode);
        args.putString("msg", activity.getString(R.string.another_task_running));
        args.putParcelable("returnData", new Intent().putExtra("_id", id));
        dialog.setArguments(args);
        DialogUtils.showDialog(activity, dialog, "dialog");
        return false;
    }
}
