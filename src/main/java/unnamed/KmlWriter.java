package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.util.DisplayMetrics;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.model.AGeoPoint;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

/**
 * Base of the file exporters (waypoints, tracks, routes, shapes): export writes the items of the
 * list to the file and returns it. The static part builds XML/KML text and holds small helpers
 * that were merged into this class.
 */
public abstract class KmlWriter {

    public abstract File export(Context context, File file, List list, String name);

    /**
     * Writes the waypoints of list as KML into docFile through the delegate.
     */
    public static void writeWith(ExportDelegate delegate, Context context, File docFile, List list) throws IOException {
        delegate.write(context, docFile, list);
    }

    /**
     * Escapes the five XML special characters; null gives "".
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(ch);
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * A whole element on one line; the value is written as given.
     */
    public static String element(String tag, String value) {
        return "<" + tag + ">" + (value == null ? "" : value) + "</" + tag + ">\n";
    }

    public static String openTag(String tag) {
        return "<" + tag + ">\n";
    }

    public static String startTag(String tag) {
        return openTag(tag);
    }

    public static String openElement(String tag) {
        return openTag(tag);
    }

    /**
     * An opening tag without a line break, for content that follows on the same line.
     */
    public static String beginTag(String tag) {
        return "<" + tag + ">";
    }

    public static String closeTag(String tag) {
        return "</" + tag + ">\n";
    }

    public static String endTag(String tag) {
        return closeTag(tag);
    }

    public static String openTagWithAttribute(String tag, String attribute, String value) {
        return "<" + tag + " " + attribute + "=\"" + escape(value) + "\">\n";
    }

    public static String startTagWithAttribute(String tag, String attribute, String value) {
        return openTagWithAttribute(tag, attribute, value);
    }

    /**
     * Names and values pair by position; empty closes the element at once ("/>").
     */
    public static String openTagWithAttributes(String tag, String[] names, String[] values, boolean empty) {
        StringBuilder sb = new StringBuilder("<").append(tag);
        int count = Math.min(names.length, values.length);
        for (int i = 0; i < count; i++) {
            sb.append(' ').append(names[i]).append("=\"").append(escape(values[i])).append('"');
        }
        return sb.append(empty ? "/>\n" : ">\n").toString();
    }

    public static String startTagWithAttributes(String tag, String[] names, String[] values, boolean empty) {
        return openTagWithAttributes(tag, names, values, empty);
    }

    /**
     * The route provider the user picked (pref "routeprovider_id"), else the app's first one.
     */
    public static RouteProviderInfo resolveProviderInfo(Context context) {
        String id = PreferenceManager.getDefaultSharedPreferences(context).getString("routeprovider_id", null);
        List<RouteProviderInfo> providers = ((GermanyMapAppSpecifics) ServiceLocator.getAppSpecifics(context)).routeMediators;
        for (RouteProviderInfo info : providers) {
            if (info.id.equals(id)) {
                return info;
            }
        }
        return providers.isEmpty() ? null : providers.get(0);
    }

    /**
     * The point of a location, with its altitude when it has one.
     */
    public static AGeoPoint fromLocation(Location location) {
        return location.hasAltitude()
                ? new AGeoPoint(location.getLatitude(), location.getLongitude(), (float) location.getAltitude())
                : new AGeoPoint(location.getLatitude(), location.getLongitude());
    }

    /**
     * The non-empty values of the keys, joined with separator; "" when there are none.
     */
    public static String joinValues(String separator, JSONObject object, String[] keys) {
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            String value = object.optString(key, "").trim();
            if (!value.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * The int of the first key present; 0 when neither is.
     */
    public static int getIntOf(JSONObject object, String key, String otherKey) {
        if (object.has(key)) {
            return object.optInt(key);
        }
        return object.optInt(otherKey, 0);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * The width left for text on the canvas.
     */
    public static int availableWidth(Canvas canvas, CharSequence text) {
        return canvas.getWidth();
    }

    /**
     * Measure line: red, 3 dp, round ends.
     */
    public static Paint createLinePaint(Context context) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(3f * context.getResources().getDisplayMetrics().density);
        return paint;
    }

    /**
     * White outline drawn under the measure line, 2 dp wider.
     */
    public static Paint createLineOutlinePaint(Context context) {
        Paint paint = createLinePaint(context);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5f * context.getResources().getDisplayMetrics().density);
        return paint;
    }

    public static void throwClassCast(Object value, String className) {
        TypeIntrinsics.throwCce(value, className);
    }

    public static Object checkArity(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    public static Object checkFunctionArity(int arity, Object function) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }

    public static boolean isFunctionOfArity(int arity, Object function) {
        return TypeIntrinsics.isFunctionOfArity(function, arity);
    }

    public static List toList(Sequence sequence) {
        return SequencesKt.toList(sequence);
    }

    public static Map toMutableMap(Map map) {
        return MapsKt.toMutableMap(map);
    }

    public static Map toImmutableMap(Map map) {
        return okhttp3.internal.Util.toImmutableMap(map);
    }
}
