package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers: the last known device location, the text for a compass accuracy, running ids
 * for measuring overlays, and stream copying.
 */
public class LocationProvider2 {

    /** AMAZON on Amazon devices, otherwise null. */
    public static final DeviceVendor vendor = "Amazon".equalsIgnoreCase(Build.MANUFACTURER) ? DeviceVendor.AMAZON : null;

    /** The app store this build is made for. */
    public static final StoreType storeType = StoreType.GOOGLE;

    /** The id of the next measuring overlay. */
    public static long nextId;

    /**
     * The newest last known fix of all enabled providers, or null without location permission or
     * without any fix.
     */
    public static Location getLastKnownLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        Location best = null;
        for (String provider : lm.getProviders(true)) {
            Location loc = lm.getLastKnownLocation(provider);
            if (loc != null && (best == null || loc.getTime() > best.getTime())) {
                best = loc;
            }
        }
        return best;
    }

    /** The label of a compass sensor accuracy (SensorManager.SENSOR_STATUS_*). */
    public static String getAccuracyText(Context context, int accuracy) {
        switch (accuracy) {
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return "high";
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return "medium";
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return "low";
            default:
                return "unreliable";
        }
    }

    /** Copies the whole input to the output; closes neither. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }

    /**
     * A message of the message service from its JSON object; state 1 is a message already read.
     */
    public static Message2 parseMessage(JSONObject o) throws JSONException {
        String link = o.optString("link");
        Message2 message = new Message2(o.getLong("id"), o.optInt("state") == 1 ? ReadStatus.Read : ReadStatus.Unread,
                o.optLong("time"), o.optString("title"), o.optString("content"), null, link.isEmpty() ? null : link,
                o.optInt("priority"));
        message.setLang(o.optString("lang"));
        message.setTier(o.optString("tier"));
        message.setTtl(o.optLong("ttl"));
        return message;
    }
}
