/*
 * Holds default values for map line-style preferences, read from app dimensions and colors once
 * per construction, and hands them out through a PrefUtils2 holder. getRouteStyleColor reads a
 * stored color and falls back to the map's default. putDefault writes a key's default into a
 * preferences editor, choosing the editor method by the default's runtime type. Widths come from
 * GeoJsonUtils.lineWidthDefault over a default, a minimum and a maximum dimension, colors are
 * resolved ints, and one flag is a Boolean.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.miberen.germany.R;

import java.util.HashMap;

public final class StyleDefaults {
    public static final PrefUtils2 INSTANCE;
    /**
     * Keys are preference names. Values are Integer, Float, Boolean or whatever lineWidthDefault
     * returns, and putDefault depends on those runtime types.
     */
    public final HashMap defaults;

    static {
        // INSTANCE creates the shared StyleDefaults on first use.
        PrefUtils2 holder = new PrefUtils2();
        // StyleDefaults::new fits a creator that takes a Context, which is what the holder is
        // given through getInstance.
        holder.creator = StyleDefaults::new;
        INSTANCE = holder;
    }

    public static StyleDefaults getInstance(Context ctx) {
        // The holder's result is typed as Object, so it is cast back here.
        return (StyleDefaults) INSTANCE.getInstance(ctx);
    }

    public StyleDefaults(Context ctx) {
        Resources resources = ctx.getResources();
        HashMap hashMap = new HashMap();
        this.defaults = hashMap;
        // getDimension returns pixel values scaled for the current display, so each width default
        // depends on the device.
        float defaultScale = resources.getDimension(R.dimen.locoverlay_scale_default);
        float minScale = resources.getDimension(R.dimen.locoverlay_scale_min);
        float maxScale = resources.getDimension(R.dimen.locoverlay_scale_max);
        hashMap.put("pref_loc_overlay_style_line_width_int", GeoJsonUtils.lineWidthDefault(defaultScale, minScale, maxScale));
        hashMap.put("pref_loc_overlay_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.mc_red1)));
        hashMap.put("pref_live_track_style_line_width_int", GeoJsonUtils.lineWidthDefault(resources.getDimension(R.dimen.live_track_line_width_default), resources.getDimension(R.dimen.live_track_line_width_min), resources.getDimension(R.dimen.live_track_line_width_max)));
        hashMap.put("pref_live_track_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.default_color_track_live)));
        hashMap.put("pref_live_track_style_type_bc", Boolean.FALSE);
        hashMap.put("pref_track_style_line_width_int", GeoJsonUtils.lineWidthDefault(resources.getDimension(R.dimen.track_line_width_default), resources.getDimension(R.dimen.track_line_width_min), resources.getDimension(R.dimen.track_line_width_max)));
        hashMap.put("pref_track_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.default_color_track)));
        hashMap.put("pref_route_style_line_width_int", GeoJsonUtils.lineWidthDefault(resources.getDimension(R.dimen.route_line_width_default), resources.getDimension(R.dimen.route_line_width_min), resources.getDimension(R.dimen.route_line_width_max)));
        hashMap.put("pref_route_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.route_green)));
        // Unlike the other widths, the route-edit width is stored as a plain Float dimension, so
        // putDefault writes it with putFloat.
        hashMap.put("pref_route_edit_style_width", Float.valueOf(resources.getDimension(R.dimen.dp4)));
        hashMap.put("pref_route_edit_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.mc_green1)));
        hashMap.put("pref_route_nav_style_line_width_int", GeoJsonUtils.lineWidthDefault(resources.getDimension(R.dimen.navroute_line_width_default), resources.getDimension(R.dimen.navroute_line_width_min), resources.getDimension(R.dimen.navroute_line_width_max)));
        hashMap.put("pref_route_nav_style_color", Integer.valueOf(ContextCompat.getColor(ctx, R.color.route_path)));
    }

    public final int getRouteStyleColor(SharedPreferences shPrefs) {
        String key = "pref_route_style_color";
        Object value = this.defaults.get("pref_route_style_color");
        // A missing key, or a default that is not an Integer, goes to ThrowHelpers with a message
        // naming the key. 0 is returned only if that helper returns.
        if (value != null) {
            try {
                // A stored preference wins, and the resource color is only the fallback. A stored
                // value of another type makes getInt throw ClassCastException, which lands in the
                // same catch.
                return shPrefs.getInt("pref_route_style_color", (Integer) value);
            } catch (ClassCastException e) {
                ThrowHelpers.throwIllegalStateMessage("Default value type not fitting for key ".concat(key));
                return 0;
            }
        }
        ThrowHelpers.throwIllegalStateMessage("No default value for ".concat(key));
        return 0;
    }

    /**
     * Only stages the value in the editor. It is stored once the caller commits or applies the
     * editor.
     */
    public final void putDefault(SharedPreferences.Editor editor, String key) {
        Object val = this.defaults.get(key);
        if (val == null) {
            new IllegalArgumentException("val(" + key + ") must not be null!");
            int logTag = Constants.logLevel;
        } else if (val instanceof Float) {
            editor.putFloat(key, ((Number) val).floatValue());
        } else if (val instanceof Integer) {
            editor.putInt(key, ((Number) val).intValue());
        } else if (val instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) val).booleanValue());
        } else {
            new IllegalArgumentException("unsupported type val(" + key + ")!");
            int logTag = Constants.logLevel;
        }
    }
}
