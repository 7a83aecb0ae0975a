/*
 * Packs many small callback and helper roles into one object: the integer type picks the role, and
 * the single untyped target field holds that role's state. Each constructor sets type and fills
 * target with what the role needs, such as a bitmap cache map, a float array, an HTTP client, an
 * LRU cache, a linked set, a string builder, elevation data or a caller-given activity or
 * fragment. Each method casts target to the class it expects, so a method only works on an
 * instance built for its role. Some methods branch on type again: 24 versus the rest for map zoom,
 * 4 versus the rest for load results, and 20 versus the rest for list clicks and selection.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.StatFs;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.collection.LruCache;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.miberen.germany.R;
import com.miberen.mapapp.CacheCoverageActivity;
import com.miberen.mapapp.MapAppStartActivity2;
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity;
import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TrackDetailsFragmentActivity;
import com.miberen.mapapp.backup.RestoreActivity;
import com.miberen.mapapp.lists.RouteListActivity;
import com.miberen.mapapp.lists.TrackListActivity;
import com.miberen.mapapp.mapsforge.MapsforgeTileCacheInfo;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;

public final class CallbackAdapter implements DefaultValueHolder, ZoomListener, LoadResultListener, TileInfoListener, ElevationProfileListener, StringSource, PointInterpolator, ResultCallback2, RouteFragmentListener {

    /**
     * Fixed at construction and read by every method that switches on it, so a role can never
     * change after creation.
     */
    public final int type;
    /**
     * Role-specific state; its runtime class must match whatever the called method casts it to, or
     * that method throws.
     */
    public Object target;

    /**
     * Takes any caller-provided object under any type and allocates nothing, so the caller must
     * pair the object's class with a type whose methods cast to it.
     */
    public CallbackAdapter(final Object value, final int type) {
        this.type = type;
        this.target = value;
    }

    /**
     * Always type 5; the cache map is built with twice the requested size, so a size of 50 passes
     * 100.
     */
    public CallbackAdapter(final int size) {
        this.type = 5;
        final int capacity = size * 2;
        this.target = new BitmapCacheMap(capacity);
    }

    /**
     * The marker byte is never read and only tells this overload apart from the (Object, int) one;
     * cases becomes the type and decides what target holds. Types not listed, including 2 used by
     * toString, get a StringBuilder, while type 23 leaves target null.
     */
    public CallbackAdapter(byte marker, int cases) {
        this.type = cases;
        switch (this.type) {
            case 8:
                // Nine slots, enough for the values of a 3x3 matrix.
                float[] matrixValues = new float[9];
                this.target = matrixValues;
                break;
            case 12:
                this.target = new HttpClient();
                break;
            case 17:
                // With the default entry size of one, this cache keeps at most 10 entries before
                // evicting the least recently used.
                this.target = new LruCache<>(10);
                break;
            case 18:
                this.target = new LinkedHashSet<>();
                break;
            case 23:
                break;
            default:
                this.target = new StringBuilder();
                break;
        }
    }

    /**
     * Always type 13, so interpolate can read elevations from this data.
     */
    public CallbackAdapter(final ElevationData data) {
        this.type = 13;
        this.target = data;
    }

    private final void reset() {
    }

    private final void release() {
    }

    /**
     * Reads only the first entry of the features array; a missing features or properties key
     * throws JSONException rather than returning null. Street and house number are joined with a
     * space, and district, city and country with a comma and a space, both by
     * KmlWriter.joinValues.
     */
    public String formatAddress(final JSONObject jsonObject) throws JSONException {
        final JSONArray jsonArray = jsonObject.getJSONArray("features");
        String address;
        if (jsonArray.length() > 0) {
            final JSONObject properties = jsonArray.getJSONObject(0).getJSONObject("properties");
            final String street = KmlWriter.joinValues(" ", properties, new String[]{"street", "housenumber"});
            address = KmlWriter.joinValues(", ", properties, new String[]{"district", "city", "country"});
            // Street and house number go in front only when they are not blank, e.g. "Main
            // St 5" and "Mitte, Springfield" give "Main St 5, Mitte, Springfield".
            if (!StringsKt.isBlank(street)) {
                final StringBuilder sb = new StringBuilder();
                sb.append(street);
                sb.append(", ");
                sb.append(address);
                address = sb.toString();
            }
        }
        else {
            // An empty features array yields null rather than an empty string.
            address = null;
        }
        return address;
    }

    /**
     * Locks on the map itself, the same lock recycleAll takes, so a put never interleaves with a
     * recycle-and-clear pass.
     */
    public void putCacheEntry(final String key, final CachedBitmap entry) {
        final BitmapCacheMap cache = (BitmapCacheMap)this.target;
        synchronized (cache) {
            final CachedBitmap previous = cache.put(key, entry);
        }
    }

    /**
     * Needs the HttpClient built for type 12. It queries a public reverse-geocoding service,
     * passing 2500 to fetch, and turns the reply into one line through formatAddress. A null body,
     * a request failure or a parse failure all return null, so callers must treat null as meaning
     * no address.
     */
    @Override
    public String reverseGeocode(final double lat, final double lon) {
        try {
            final StringBuilder sb = new StringBuilder();
            // The query puts longitude before latitude, even though the method takes lat before
            // lon.
            sb.append("https://photon.komoot.io/reverse?lon=");
            sb.append(lon);
            sb.append("&lat=");
            sb.append(lat);
            final String response = ((HttpClient)this.target).fetch(sb.toString(), 2500).body;
            if (response == null) {
                return null;
            }
            try {
                return this.formatAddress(new JSONObject(response));
            }
            catch (Exception ex) {
                // A parse failure is caught here, so the method goes on to return null instead of
                // throwing.
                int logLevel = Constants.logLevel;
            }
            return null;
        }
        catch (Exception ex2) {
            int logLevel = Constants.logLevel;
        }
        return null;
    }

    public void onChanged() {
        switch (this.type) {
            default: {
            }
        }
    }

    /**
     * Zooms in on the fragment in target: SpecifyBboxOnMapFragment for type 24,
     * TileMapPreviewFragment otherwise. Controls update only when zoomIn reports a change. A null
     * mapView ends in a NullPointerException from throw null after Intrinsics.throwUninitializedPropertyAccessException.
     */
    @Override
    public void updateZoom() {
        switch (this.type) {
            case 24: {
                final SpecifyBboxOnMapFragment fragment = (SpecifyBboxOnMapFragment)this.target;
                final ScreenTileMapView2 mapView = fragment.mapView;
                if (mapView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
                if (mapView.zoomIn(null)) {
                    final ScreenTileMapView2 mapView2 = fragment.mapView;
                    if (mapView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    SpecifyBboxOnMapFragment.updateZoomControls(fragment, mapView2.getZoomLevel());
                }
                return;
            }
            default: {
                final TileMapPreviewFragment fragment = (TileMapPreviewFragment)this.target;
                final ScreenTileMapView2 mapView4 = fragment.mapView;
                if (mapView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
                if (mapView4.zoomIn(null)) {
                    final ScreenTileMapView2 mapView5 = fragment.mapView;
                    if (mapView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    // The zoom level is read again after the controls update and is handed on only
                    // when the host activity is a CacheCoverageActivity; other hosts get no zoom
                    // warning.
                    TileMapPreviewFragment.updateZoomControls(fragment, mapView5.getZoomLevel());
                    final ScreenTileMapView2 mapView6 = fragment.mapView;
                    if (mapView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    final int zoomLevel2 = mapView6.getZoomLevel();
                    final FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof CacheCoverageActivity) {
                        ((CacheCoverageActivity)activity).updateZoomWarning(zoomLevel2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Expects a MapsforgeTileCacheInfo target. Only when a renderer is set does it stamp
     * lastUpdate, reapply renderConfig to the renderer and then pass the same context and name to
     * the info's own listener. Without a renderer the event is dropped, and the listener is not
     * called either.
     */
    @Override
    public void onTileInfoChanged(final Context context, final String name) {
        final MapsforgeTileCacheInfo info = (MapsforgeTileCacheInfo)this.target;
        if (info.mapRenderer != null) {
            info.lastUpdate = System.currentTimeMillis();
            final OfflineTileProvider mapRenderer = info.mapRenderer;
            final MarkerDrawer renderConfig = info.renderConfig;
            mapRenderer.applySource(context, renderConfig);
            final TileInfoListener listener = info.listener;
            if (listener != null) {
                listener.onTileInfoChanged(context, name);
            }
        }
    }

    /**
     * Type 4 treats target as the start activity waiting for a load; every other type treats it as
     * RestoreActivity.
     */
    @Override
    public void onLoadResult(final i1 result) {
        final int type = this.type;
        if (type == 4) {
            final MapAppStartActivity2 activity = (MapAppStartActivity2)this.target;
            // A finishing activity must neither start the map screen nor show a dialog.
            if (activity.isFinishing()) {
                return;
            }
            final ResultStatus status = (ResultStatus)result.b;
            final int logLevel = Constants.logLevel;
            // Every status other than ERROR goes straight on to the map.
            if (status != ResultStatus.ERROR) {
                activity.startMapActivity();
                return;
            }
            // On ERROR an alert shows the result's text as msg and offers exit or continue; action
            // 5 goes into the arguments so the dialog can tell which action it belongs to.
            final AlertDialogFragment dialog = new AlertDialogFragment();
            final Bundle arguments = new Bundle();
            arguments.putString("title", activity.getString(R.string.error_occurred));
            arguments.putString("msg", (String)result.c);
            arguments.putString("bt.pos.txt", activity.getString(R.string.exit));
            arguments.putString("bt.neg.txt", activity.getString(R.string.continue_anyway));
            arguments.putInt("action", 5);
            dialog.setArguments(arguments);
            DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, true, "dialog");
        }
        else {
            final RestoreActivity activity = (RestoreActivity)this.target;
            // Ordinals 0 and 1 go on to the unlock check, 2 runs RestoreRunnable variant 0, and
            // any other value goes to SwitchFactory.throwUnsupported.
            final int ordinal = ((ResultStatus)result.b).ordinal();
            if (ordinal == 0 || ordinal == 1) {
                final Application application = activity.getApplication();
                boolean available;
                // A static flag on xw2 skips the check once it is set. The flag is set the first
                // time isUnlocked returns true, so later results no longer create a repository.
                if (xw2.d) {
                    available = true;
                }
                else {
                    final Context applicationContext = application.getApplicationContext();
                    final CacheRepository check = ServiceLocator.getAppSpecifics(applicationContext).createLayerFactory(application);
                    available = check.isUnlocked(applicationContext);
                    if (available) {
                        xw2.d = true;
                    }
                }
                if (available) {
                    // The backup loads only when the launching intent carries a data Uri;
                    // otherwise nothing happens.
                    if (activity.getIntent() != null) {
                        final Uri data = activity.getIntent().getData();
                        if (data != null) {
                            activity.loadBackupFile(data);
                        }
                    }
                }
                else {
                    // When not unlocked, RestoreRunnable variant 1 is posted to the UI thread
                    // because this callback may arrive off it.
                    activity.runOnUiThread(new RestoreRunnable(activity, 1));
                }
            }
            else if (ordinal != 2) {
                SwitchFactory.throwUnsupported();
            }
            else {
                activity.runOnUiThread(new RestoreRunnable(activity, 0));
            }
        }
    }

    /**
     * Works like updateZoom but zooms out: the same type 24 split, the same uninitialized-mapView
     * exception, and the same CacheCoverageActivity warning update, all only when zoomOut reports
     * a change.
     */
    @Override
    public void updateZoomIfVisible() {
        switch (this.type) {
            case 24: {
                final SpecifyBboxOnMapFragment fragment = (SpecifyBboxOnMapFragment)this.target;
                final ScreenTileMapView2 mapView = fragment.mapView;
                if (mapView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
                if (mapView.zoomOut()) {
                    final ScreenTileMapView2 mapView2 = fragment.mapView;
                    if (mapView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    SpecifyBboxOnMapFragment.updateZoomControls(fragment, mapView2.getZoomLevel());
                }
                return;
            }
            default: {
                final TileMapPreviewFragment fragment = (TileMapPreviewFragment)this.target;
                final ScreenTileMapView2 mapView4 = fragment.mapView;
                if (mapView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapView");
                    throw null;
                }
                if (mapView4.zoomOut()) {
                    final ScreenTileMapView2 mapView5 = fragment.mapView;
                    if (mapView5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    TileMapPreviewFragment.updateZoomControls(fragment, mapView5.getZoomLevel());
                    final ScreenTileMapView2 mapView6 = fragment.mapView;
                    if (mapView6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mapView");
                        throw null;
                    }
                    final int zoomLevel2 = mapView6.getZoomLevel();
                    final FragmentActivity activity = fragment.getActivity();
                    if (activity != null && activity instanceof CacheCoverageActivity) {
                        ((CacheCoverageActivity)activity).updateZoomWarning(zoomLevel2);
                    }
                }
                return;
            }
        }
    }

    /**
     * Expects a Fragment target and looks up the route-calculation fragment by its tag in the
     * parent fragment manager. If the tag is absent or names a different class, nothing happens.
     */
    @Override
    public void refreshRouteFragment(final boolean enabled) {
        final Fragment fragment = (Fragment)this.target;
        final FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        final Fragment frag = parentFragmentManager.findFragmentByTag("frag_calc_route_on_map");
        if (frag != null && frag instanceof CalcRouteOnMapFragment) {
            ((CalcRouteOnMapFragment)frag).hideInstructions();
        }
    }

    public void onDetach() {
    }

    public boolean isCancelled() {
        return false;
    }

    /**
     * Adds to the FileRecord target: each call raises startOffset by one and endOffset by the
     * file's length, so files of 100 and 300 bytes give 2 and 400. A nonexistent file adds 0
     * bytes, since File.length returns 0 for it, but still counts once.
     */
    public void addFileSize(final File file) {
        final FileRecord record = (FileRecord)this.target;
        ++record.startOffset;
        record.endOffset += file.length();
    }

    /**
     * The point, both coordinate arguments and offset are not used; the result comes only from
     * valueAt(distance) on the type 13 elevation data.
     */
    @Override
    public double interpolate(final AGeoPoint aGeoPoint, final DistanceInfo geoPointCoords, final DistanceInfo geoPointCoords2, final double offset, final double distance) {
        return ((ElevationData)this.target).valueAt(distance);
    }

    /**
     * Every call ends with a newline, so the lines build up in call order.
     */
    public void appendLine(final String line) {
        ((StringBuilder)this.target).append(line).append("\n");
    }

    /**
     * Writes count hash marks separated by commas, then a space, the text and a newline, so count
     * 3 with text x gives "#,#,# x". A count of zero or less writes no marks, and the line then
     * starts with a space.
     */
    public void appendPrefixed(final int count, final String text) {
        final StringBuilder output = (StringBuilder)this.target;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            builder.append("#");
            // The comma goes only between marks, never after the last one.
            if (i < count - 1) {
                builder.append(",");
            }
        }
        output.append(builder.toString()).append(" ").append(text).append("\n");
    }

    @Override
    public void onItemChanged(final ListItem item) {
    }

    /**
     * Type 20 looks up routes in RouteListActivity; other types look up tracks in
     * TrackListActivity. An unknown id does nothing, a group item is selected in the view model,
     * and any other item opens its details screen.
     */
    @Override
    public void onItemClicked(final long id) {
        switch (this.type) {
            case 20: {
                final RouteListActivity activity = (RouteListActivity)this.target;
                final ListItem item = (GpsTrackPoint)activity.getViewModel().findItem(id);
                if (item != null) {
                    if (item.isGroup) {
                        activity.getViewModel().select(item);
                    }
                    else {
                        final Intent intent = new Intent(activity, P2PRouteDetailsFragmentActivity.class);
                        // Route details take an array of ids, here with one element, while track
                        // details take a single trackId.
                        intent.putExtra("routeIds", new long[]{item.id});
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            default: {
                final TrackListActivity activity = (TrackListActivity)this.target;
                final ListItem item = (Track)activity.getViewModel().findItem(id);
                if (item != null) {
                    if (item.isGroup) {
                        activity.getViewModel().select(item);
                    }
                    else {
                        final Intent intent = new Intent(activity, TrackDetailsFragmentActivity.class);
                        intent.putExtra("trackId", item.id);
                        activity.startActivity(intent);
                    }
                }
                return;
            }
        }
    }

    /**
     * Recycles each cached bitmap that is non-null and not already recycled, then empties the map
     * and asks for garbage collection. All of this runs under the lock putCacheEntry shares, so no
     * entry can be added halfway through.
     */
    public void recycleAll() {
        final BitmapCacheMap cache = (BitmapCacheMap)this.target;
        synchronized (cache) {
            final Collection values = cache.values();
            for (final Object value : values) {
                final Bitmap bitmap = ((CachedBitmap)value).bitmap;
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            cache.clear();
            System.gc();
        }
    }

    /**
     * Type 2 returns the text built so far.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 2:
                return ((StringBuilder)this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Hands the new selection to the list's view model, then invalidates the action mode if one is
     * showing so that its menu is prepared again. Type 20 treats the item as a route point, and
     * other types treat it as a Track.
     */
    @Override
    public void onSelectionChanged(final HashSet selection, final Object item) {
        switch (this.type) {
            case 20: {
                final GpsTrackPoint route = (GpsTrackPoint)item;
                final RouteListActivity activity = (RouteListActivity)this.target;
                activity.getViewModel().updateSelection(selection, route);
                final ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return;
            }
            default: {
                final Track track = (Track)item;
                final TrackListActivity activity = (TrackListActivity)this.target;
                activity.getViewModel().updateSelection(selection, track);
                final ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return;
            }
        }
    }

    /**
     * Updates the scale label only when the data has values, copying the scale string from the
     * elevation view. Both views must already be set, or an uninitialized-property exception is
     * thrown.
     */
    @Override
    public void onData(final ElevationData data) {
        if (data.hasData) {
            final RouteDetailsFragment fragment = (RouteDetailsFragment)this.target;
            final TextView tvXYScale = fragment.tvXyScale;
            if (tvXYScale == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvXYScale");
                throw null;
            }
            final ElevationProfileView elevView = fragment.elevView;
            if (elevView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("elevView");
                throw null;
            }
            tvXYScale.setText(elevView.getXyScaleString());
        }
    }

    public boolean isBusy() {
        switch (this.type) {
            case 24:
                return false;
            default:
                return false;
        }
    }
}
