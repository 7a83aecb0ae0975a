package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.miberen.germany.R;

/**
 * Holds one shared instance made by its creator on first use (the style defaults, the layer
 * database, the search catalogs) and reads the style preferences of the map overlays.
 */
public class PrefUtils2 extends SingletonHolder<Object, Context> {

    /**
     * The *_line_width_int keys store 0 to 100: the position between the minimum and maximum
     * width. Without a stored value the position of the default width is used.
     */
    private static float lineWidth(Context ctx, SharedPreferences sp, String key, int minRes, int maxRes) {
        Resources res = ctx.getResources();
        float min = res.getDimension(minRes);
        float max = res.getDimension(maxRes);
        Object def = StyleDefaults.getInstance(ctx).defaults.get(key);
        int pos = sp.getInt(key, ((Number) def).intValue());
        return min + (max - min) * pos / 100f;
    }

    /**
     * Whether the online POI searches (Overpass queries for catalog terms and keywords) may run.
     * They have no switch of their own: the callers' checks (the overpass_keyword_search resource,
     * an active network) decide.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static float getTrackWidth(Context ctx, SharedPreferences sp) {
        return lineWidth(ctx, sp, "pref_track_style_line_width_int", R.dimen.track_line_width_min, R.dimen.track_line_width_max);
    }

    public static float getLiveTrackWidth(Context ctx, SharedPreferences sp) {
        return lineWidth(ctx, sp, "pref_live_track_style_line_width_int", R.dimen.live_track_line_width_min, R.dimen.live_track_line_width_max);
    }

    public static float getRouteWidth(Context ctx, SharedPreferences sp) {
        return lineWidth(ctx, sp, "pref_route_style_line_width_int", R.dimen.route_line_width_min, R.dimen.route_line_width_max);
    }

    public static float getNavRouteWidth(Context ctx, SharedPreferences sp) {
        return lineWidth(ctx, sp, "pref_route_nav_style_line_width_int", R.dimen.navroute_line_width_min, R.dimen.navroute_line_width_max);
    }

    public static float getLocationWidth(Context ctx, SharedPreferences sp) {
        return lineWidth(ctx, sp, "pref_loc_overlay_style_line_width_int", R.dimen.locoverlay_scale_min, R.dimen.locoverlay_scale_max);
    }

    public static int getROLineColor(Context ctx, SharedPreferences sp) {
        String key = "pref_route_nav_style_color";
        return sp.getInt(key, ((Number) StyleDefaults.getInstance(ctx).defaults.get(key)).intValue());
    }

    /**
     * wp.size_100 stores the waypoint icon size in percent (50 to 300).
     */
    public static float getIconScale(SharedPreferences sp) {
        return sp.getInt("wp.size_100", 100) / 100f;
    }

    /**
     * list_gridoverlay_labelsize stores small, normal or large.
     */
    public static float getGridLabelSize(Context ctx, SharedPreferences sp) {
        String size = sp.getString("list_gridoverlay_labelsize", "normal");
        int dimen = "small".equals(size) ? R.dimen.sp10 : "large".equals(size) ? R.dimen.sp14 : R.dimen.sp12;
        return ctx.getResources().getDimension(dimen);
    }

    /**
     * pref_gridoverlay_line_width stores the grid line width in dp (1 to 10).
     */
    public static float getGridLineWidth(Context ctx, SharedPreferences sp) {
        return sp.getInt("pref_gridoverlay_line_width", 2) * ctx.getResources().getDisplayMetrics().density;
    }
}
