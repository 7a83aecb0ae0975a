/*
 * Static wrappers, each making one direct call to a newer Android platform API. They cover
 * building WindowInsets and setting their inset groups and display cutout, and turning off
 * navigation bar contrast enforcement. Others build font families and typefaces with custom
 * fallbacks, create a Binder with a fixed descriptor, and set a view's transition visibility.
 * Callers must only use them where the running platform offers these APIs, since none of the
 * methods checks the API level itself.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Binder;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

public abstract class WindowCompatApi {

    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static WindowInsets.Builder createWindowInsetsBuilderFrom(WindowInsets insets) {
        // The new builder starts with the values of the given insets, so later setters only
        // override single groups.
        return new WindowInsets.Builder(insets);
    }

    public static void setStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setSystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void setMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setDisplayCutout(WindowInsets.Builder builder, DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }

    public static void disableNavigationBarContrast(Window window) {
        // Passing false stops the system from enforcing a contrasting background behind the
        // navigation bar.
        window.setNavigationBarContrastEnforced(false);
    }

    public static void doNothing() {}

    public static void noOperation() {}

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static FontFamily.Builder newFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
        // The family given here comes first in the fallback order, and addCustomFallback appends
        // later ones.
        return new Typeface.CustomFallbackBuilder(family);
    }

    public static void addCustomFallback(Typeface.CustomFallbackBuilder builder,
            FontFamily family) {
        builder.addCustomFallback(family);
    }

    public static Binder createRearDisplayBinder2() {
        // Each call creates a new Binder with this descriptor; none is shared.
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }

    public static void setTransitionVisibility(int visibility, View view) {
        // The arguments come in the order visibility first, then the view.
        view.setTransitionVisibility(visibility);
    }
}
