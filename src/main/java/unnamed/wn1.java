package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.miberen.germany.R;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that the app calls under this name: the Kotlin null and equality checks.
 */
public final class wn1 {
    private wn1() {
    }

    public static void R0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean f(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int s(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int t(long first, long second) {
        return Intrinsics.compare(first, second);
    }

    /**
     * Map point menu item 2 (MapPopupMenuListener 0): offers the point's coordinates as text to
     * other apps.
     */
    public static void G(DistanceInfo location, Context context) {
        String text = String.format(Locale.US, "%.6f, %.6f", location.latitude(), location.longitude());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
    }

    /**
     * Map point menu item 3: hands the point to any app that shows a geo location.
     */
    public static void M0(DistanceInfo location, Context context) {
        double lat = location.latitude();
        double lon = location.longitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + lat + "," + lon + "?q=" + lat + "," + lon));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.use_with_other_apps)));
    }

    /**
     * Map point menu item 4: starts Google navigation to the point; without Google Maps the other
     * apps are offered.
     */
    public static void L0(DistanceInfo location, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + location.latitude() + "," + location.longitude()));
        intent.setPackage("com.google.android.apps.maps");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            M0(location, context);
        }
    }
}
