package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miberen.germany.R;

import java.util.Locale;

/**
 * The map point menu's actions that hand the point to other apps.
 */
public final class MapPointIntents {
    private MapPointIntents() {
    }

    /**
     * Map point menu item 2 (MapPopupMenuListener 0): offers the point's coordinates as text to
     * other apps.
     */
    public static void shareCoordinates(DistanceInfo location, Context context) {
        String text = String.format(Locale.US, "%.6f, %.6f", location.latitude(), location.longitude());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }

    /**
     * Map point menu item 3: hands the point to any app that shows a geo location.
     */
    public static void showInOtherApps(DistanceInfo location, Context context) {
        double lat = location.latitude();
        double lon = location.longitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.use_with_other_apps)));
    }

    /**
     * Map point menu item 4: starts Google navigation to the point; without Google Maps the other
     * apps are offered.
     */
    public static void navigateWithGoogleMaps(DistanceInfo location, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + location.latitude() + "," + location.longitude()));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showInOtherApps(location, context);
        }
    }
}
