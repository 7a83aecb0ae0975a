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
import kotlin.reflect.KClass;

/**
 * One adapter for many callbacks: type selects what target holds and which branch each method
 * takes. Every method casts target to the class its constructor or caller stored, so a call that
 * does not belong to the instance's type fails with ClassCastException.
 */
public final class CallbackAdapter implements DefaultValueHolder, ZoomListener, LoadResultListener, TileInfoListener, ElevationProfileListener, StringSource, PointInterpolator, ny0, ResultCallback2, ListItemListener, RouteFragmentListener, OnCompleteListener {

    public final int type;
    public Object target;

    /**
     * type must match how the methods later called cast target.
     */
    public CallbackAdapter(final Object value, final int type) {
        this.type = type;
        this.target = value;
    }

    /**
     * Type 5 keeps a BitmapCacheMap built with twice the given size, e.g. 16 gives 32.
     */
    public CallbackAdapter(final int size) {
        this.type = 5;
        final int capacity = size * 2;
        this.target = new BitmapCacheMap(capacity);
    }

    /**
     * marker is never read; it only tells this overload apart. Type 23 leaves target null. Every
     * type not listed gets a StringBuilder, which appendLine, appendPrefixed and toString for type
     * 2 rely on.
     */
    public CallbackAdapter(byte marker, int cases) {
        this.type = cases;
        switch (this.type) {
            case 8:
                float[] matrixValues = new float[9];
                this.target = matrixValues;
                break;
            case 12:
                this.target = new HttpClient();
                break;
            case 16:
                this.target = new Stack<>();
                break;
            case 17:
                // With the default sizeOf, an LruCache counts entries, so it holds at most 10.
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

    public CallbackAdapter(final ElevationData data) {
        this.type = 13;
        this.target = data;
    }

    /**
     * extra is not kept.
     */
    public CallbackAdapter(final bc3 imageLoader, final i1 extra) {
        this.type = 9;
        this.target = imageLoader;
    }

    /**
     * No core threads, no thread limit and a SynchronousQueue, which holds nothing, mean every
     * task goes straight to an idle thread or a new one. Idle threads end after 60 seconds.
     */
    public CallbackAdapter(final zn4 threadFactory) {
        this.type = 26;
        final int corePoolSize = 0;
        final int maximumPoolSize = Integer.MAX_VALUE;
        final int keepAliveTime = 60;
        final TimeUnit seconds = TimeUnit.SECONDS;
        final SynchronousQueue<Runnable> workQueue = new SynchronousQueue<Runnable>();
        this.target = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, seconds, workQueue, threadFactory);
    }

    private final void reset() {
    }

    private final void release() {
    }

    public CallbackAdapter(final Context context, final int type) {
        this.type = type;
        switch (this.type) {
            case 10: {
                final StringBuilder keyBuilder = go4.a;
                // If the directory cannot be created, StatFs may throw IllegalArgumentException,
                // and the catch leaves the 5 MB default.
                final File file = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
                if (!file.exists()) {
                    file.mkdirs();
                }
                long cacheSize = 5242880L;
                long available;
                try {
                    final StatFs statFs = new StatFs(file.getAbsolutePath());
                    // This is the whole volume size, not free space, divided by 50. Example: a 1
                    // GiB volume gives 21474836 bytes, which lies inside the limits and is kept. A
                    // 100 MB volume gives 2 MB, which is raised to 5 MB.
                    available = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
                    cacheSize = available;
                }
                catch (IllegalArgumentException ex) {}
                // between 5 MB and 50 MB, about 2% of the volume
                final long max = Math.max(Math.min(cacheSize, 52428800L), 5242880L);
                final dw2 builder = new dw2();
                builder.k = new uz(max, file);
                final ew2 client = new ew2(builder);
                this.target = client;
                return;
            }
            default: {
                final StringBuilder keyBuilder = go4.a;
                final ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
                // a seventh of the available heap
                final long cacheBytes = (((context.getApplicationInfo().flags & 0x100000) == 0x0) ? ((long)activityManager.getMemoryClass()) : ((long)activityManager.getLargeMemoryClass())) * 1024L * 1024L / 7L;
                this.target = new ud2((int)cacheBytes);
                return;
            }
        }
    }

    /**
     * x maps longitude linearly onto a map mapSize pixels wide, relative to the tile origin.
     * Example: longitude 0 with mapSize 1024 gives 512 minus origin.a. The stroke is added before
     * the fill, with the same centre and rotation.
     */
    public static void drawPointMarker(final l93 waypoint, final float rotation, final ue fill, final ue stroke, final int bboxPadding, final x23 sortKey) {
        final m62 position = sortKey.b;
        final m74 tile = ((yg3)waypoint.a).a;
        final long mapSize = tile.a;
        final w23 origin = tile.f();
        final double x = (position.b + 180.0) / 360.0 * mapSize - origin.a;
        final double y = ao2.b(position.a, mapSize) - origin.b;
        final w23 center = new w23(x, y);
        waypoint.b(bboxPadding, new os3(new l60(center, rotation), stroke));
        waypoint.b(bboxPadding, new os3(new l60(center, rotation), fill));
    }

    /**
     * Uses only the first feature and returns null when features is empty. Throws JSONException
     * when features, or the first feature's properties, is absent.
     */
    public String formatAddress(final JSONObject jsonObject) throws JSONException {
        final JSONArray jsonArray = jsonObject.getJSONArray("features");
        String address;
        if (jsonArray.length() > 0) {
            final JSONObject properties = jsonArray.getJSONObject(0).getJSONObject("properties");
            final String street = KmlWriter.joinValues(" ", properties, new String[]{"street", "housenumber"});
            address = KmlWriter.joinValues(", ", properties, new String[]{"district", "city", "country"});
            // Street and house number go in front only when jz3.o0 is false for them, e.g. "Main
            // St 5" and "Mitte, Springfield" give "Main St 5, Mitte, Springfield".
            if (!jz3.o0(street)) {
                final StringBuilder sb = new StringBuilder();
                sb.append(street);
                sb.append(", ");
                sb.append(address);
                address = sb.toString();
            }
        }
        else {
            address = null;
        }
        return address;
    }

    /**
     * Builds the memory-cache key, or returns null when the cache is DISABLED or no keyer yields a
     * key. Keyers are tried in list order. Entries whose b rejects data are skipped, and the first
     * non-null candidate wins.
     */
    public vn2 computeCacheKey(final ck1 imageLoader, final Object data, final dx2 coroutineElement, final DialogUtils dialogUtils) {
        final h00 memoryCacheConfig = imageLoader.i;
        final Map extras = imageLoader.d;
        if (memoryCacheConfig == h00.DISABLED) {
            return null;
        }
        String key = null;

        final List keyers = ((bc3)this.target).d.c;
        for (final Object element : keyers) {
            final Pair entry = (Pair)element;
            final df keyer = (df)entry.getFirst();
            if (!((KClass)entry.getSecond()).isInstance(data)) {
                continue;
            }

            String candidate;
            switch (keyer.a) {
                case 0: {
                    final en4 uri = (en4)data;
                    // Resource URIs add the uiMode bits selected by 0x30, so resources loaded
                    // under different values of those bits get different keys.
                    if (wn1.f(uri.c, "android.resource")) {
                        final Configuration configuration = coroutineElement.a.getResources().getConfiguration();
                        final StringBuilder sb = new StringBuilder();
                        sb.append(uri);
                        sb.append(':');
                        sb.append(configuration.uiMode & 0x30);
                        candidate = sb.toString();
                        break;
                    }
                    candidate = null;
                    break;
                }
                case 1: {
                    final en4 uri = (en4)data;
                    final String scheme = uri.c;
                    if ((scheme == null || scheme.equals("file")) && uri.e != null) {
                        // File URIs under android_asset, or with the nk4.C option off, get no key
                        // from this keyer. Other files add their last-modified value, so a
                        // rewritten file gets a new key.
                        if ((wn1.f(uri.c, "file") && wn1.f(s80.y0(xw2.r(uri)), "android_asset")) || !(Boolean)nk4.C(coroutineElement, ek1.c)) {
                            candidate = null;
                            break;
                        }
                        final String path = xw2.q(uri);
                        if (path != null) {
                            final y01 fileSystem = coroutineElement.f;
                            final Long lastModified = fileSystem.s(gj1.n(path)).f;
                            final StringBuilder sb2 = new StringBuilder();
                            sb2.append(uri);
                            sb2.append('-');
                            sb2.append(lastModified);
                            candidate = sb2.toString();
                            break;
                        }
                        candidate = null;
                        break;
                    }
                    else {
                        candidate = null;
                        break;
                    }
                }
                default: {
                    candidate = ((en4)data).a;
                    break;
                }
            }

            key = candidate;
            if (candidate != null) {
                break;
            }
        }
        if (key == null) {
            return null;
        }
        // When the list is not empty, the request size goes into a copy of extras under
        // "coil#size", leaving the loader's own map untouched. getCachedValue compares against
        // that entry.
        if (!((List)nk4.B(imageLoader, ek1.a)).isEmpty()) {
            final Map sizedExtras = new LinkedHashMap(extras);
            sizedExtras.put("coil#size", coroutineElement.b.toString());
            return new vn2(key, sizedExtras);
        }
        return new vn2(key, extras);
    }

    /**
     * Locks the map itself, the same monitor recycleAll uses. The replaced entry is neither
     * returned nor recycled.
     */
    public void putCacheEntry(final String key, final CachedBitmap entry) {
        final BitmapCacheMap cache = (BitmapCacheMap)this.target;
        synchronized (cache) {
            final CachedBitmap previous = (CachedBitmap)cache.put(key, entry);
        }
    }

    /**
     * Places the bitmap of bitmapDecoder along the first ring of label, only when the renderer
     * flag c is set. position is the distance from the start of the current segment. A symbol is
     * placed only if position plus three quarters of its width is shorter than the segment. After
     * each symbol, position moves on by the width plus padding, and with repeat false only the
     * first symbol is placed.
     */
    public void drawPathSymbols(final l93 waypoint, final int bboxPadding, final int offset, final cf bitmapDecoder, final float rotation, final ce3 bounds, final boolean repeat, final float padding, final float startOffset, final int rotationSpec, final e33 label) {
        if (((oj0)this.target).c) {
            final w23[][] projectedRings = label.c();
            int position = (int)startOffset;
            w23[] array;
            if (rotation == 0.0f) {
                array = projectedRings[0];
            }
            else {
                array = zg3.a(projectedRings[0], rotation);
            }
            final w23 first = array[0];
            double prevX = first.a;
            double prevY = first.b;
            int index = 1;
            while (index < array.length) {
                final w23 point = array[index];
                final double x = point.a;
                final double y = point.b;
                double angle;
                // Case 3 follows the segment direction and case 2 the opposite. Cases 0 and 1
                // choose by whether the segment runs left or right, so the symbol keeps one
                // orientation whichever way the line was drawn. Case 5 is a fixed half turn, and
                // anything else is zero.
                switch (r22.D(rotationSpec)) {
                    default: {
                        angle = 0.0;
                        break;
                    }
                    case 5: {
                        angle = Math.PI;
                        break;
                    }
                    case 3: {
                        angle = Math.atan2(y - prevY, x - prevX);
                        break;
                    }
                    case 2: {
                        angle = Math.atan2(prevY - y, prevX - x);
                        break;
                    }
                    case 1: {
                        double atan2;
                        if (x <= prevX) {
                            atan2 = Math.atan2(y - prevY, x - prevX);
                        }
                        else {
                            atan2 = Math.atan2(prevY - y, prevX - x);
                        }
                        angle = atan2;
                        break;
                    }
                    case 0: {
                        double atan3;
                        if (x <= prevX) {
                            atan3 = Math.atan2(prevY - y, prevX - x);
                        }
                        else {
                            atan3 = Math.atan2(y - prevY, x - prevX);
                        }
                        angle = atan3;
                        break;
                    }
                }
                final float theta = (float)angle;
                final double dx = x - prevX;
                final double dy = y - prevY;
                // A zero-length segment places nothing, since the fit test fails for any
                // non-negative position.
                final double length = Math.sqrt(dy * dy + dx * dx);
                final double stepX = dx / length;
                final double stepY = dy / length;
                while (true) {
                    final double pos = position;
                    if (bitmapDecoder.b.getWidth() * 0.75 + pos < length) {
                        final w23 symbolPoint = new w23(pos * stepX + prevX, pos * stepY + prevY);
                        waypoint.a(new i24(symbolPoint, bboxPadding, offset, bounds, bitmapDecoder, theta, false));
                        position = (int)(bitmapDecoder.b.getWidth() + padding + position);
                        if (!repeat) {
                            return;
                        }
                    }
                    else {
                        // carry the remaining distance over to the next segment
                        position = (int)(pos - length);
                        // Example: width 20, position 90, segment length 100. 15 + 90 is not below
                        // 100, so the carry is -10 and the next segment starts at 0.
                        if (position < 0) {
                            position = 0;
                        }
                        ++index;
                        prevY = y;
                        prevX = x;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Places text repeatedly along the first ring of label. Nothing happens when the renderer flag
     * c is off, when there are no rings, or when fewer than two points remain after rotation.
     * Labels start at startOffset and repeat every text width plus repeatGap while the whole text
     * fits before the path end.
     */
    public void drawTextOnPath(final l93 waypoint, final int bboxPadding, final int offset, final String text, final float rotation, final ue fill, final ue stroke, final float repeatGap, float startOffset, final int rotationSpec, final e33 label) {
        final oj0 renderer = (oj0)this.target;
        if (!renderer.c) {
            return;
        }
        final xd bitmapPool = renderer.a;
        final w23[][] projectedRings = label.c();
        if (projectedRings.length == 0) {
            return;
        }
        final w23[] projectedExterior = projectedRings[0];
        w23[] array;
        if (rotation == 0.0f) {
            array = projectedExterior;
        }
        else {
            array = zg3.a(projectedExterior, rotation);
        }
        if (array.length < 2) {
            return;
        }
        final ArrayList<fa2> listPtPtLines = new ArrayList<fa2>();
        for (int i = 1; i < array.length; ++i) {
            final w23 start = array[i - 1];
            final w23 end = array[i];
            final fa2 segment = new fa2(start, end);
            listPtPtLines.add(segment);
        }
        // Width and bounds come from the stroke paint when there is one, else from the fill paint.
        // getTextBounds writes into that holder's Rect.
        final int textWidth = (int)((stroke == null) ? fill.a : stroke.a).measureText(text);
        final Paint paint = (stroke == null) ? fill.a : stroke.a;
        final int length = text.length();
        final Rect rect = (stroke == null) ? fill.d : stroke.d;
        paint.getTextBounds(text, 0, length, rect);
        final int height = rect.height();
        double totalLength = 0.0;
        for (int count = listPtPtLines.size(), i = 0; i < count; ++i) {
            final fa2 line = listPtPtLines.get(i);
            final w23 from = line.a;
            final w23 to = line.b;
            totalLength += Math.hypot(from.a - to.a, from.b - to.b);
        }

        while (true) {
            final float width = textWidth;
            double end = startOffset + width;
            if (!(end < totalLength)) {
                return;
            }
            double start = startOffset;
            // cut the part of the path between start and end
            final ga2 lineString = new ga2();
            final ArrayList segments = lineString.a;
            for (int i = 0; i < listPtPtLines.size(); ++i) {
                final fa2 line = listPtPtLines.get(i);
                final double lineLength = Math.hypot(line.a.a - line.b.a, line.a.b - line.b.b);
                // start and end are measured from the current line's start. Both are reduced by
                // each line's length, including lines skipped entirely. A negative start means the
                // cut began on an earlier line, so cutStart stays null.
                if (!(lineLength < start)) {
                    final w23 cutStart = (start >= 0.0) ? line.a(start) : null;
                    w23 cutEnd = null;
                    if (end < lineLength) {
                        cutEnd = line.a(end);
                    }
                    if (cutStart != null && cutEnd == null) {
                        segments.add(new fa2(cutStart, line.b));
                    }
                    else if (cutStart == null && cutEnd == null) {
                        segments.add(line);
                    }
                    else if (cutStart == null && cutEnd != null) {
                        segments.add(new fa2(line.a, cutEnd));
                    }
                    else if (cutStart != null && cutEnd != null) {
                        segments.add(new fa2(cutStart, cutEnd));
                    }
                    if (cutEnd != null) {
                        break;
                    }
                }
                start = start - lineLength;
                end = end - lineLength;
            }
            // skip labels on parts that bend more than 45 degrees
            boolean takeLabel = true;
            for (int i = 1; i < segments.size(); ++i) {
                final fa2 previous = (fa2)segments.get(i - 1);
                final fa2 current = (fa2)segments.get(i);
                final double atan2 = Math.atan2(previous.a.b - previous.b.b, previous.a.a - previous.b.a);
                // The heading difference is brought into (-180, 180). Example: 170 and -170
                // degrees differ by 340, which becomes -20 and passes the 45 degree limit.
                double degrees = Math.toDegrees(atan2 - Math.atan2(current.a.b - current.b.b, current.a.a - current.b.a));
                if (degrees <= -180.0) {
                    degrees += 360.0;
                }
                if (degrees >= 180.0) {
                    degrees -= 360.0;
                }
                if (Math.abs(degrees) > 45.0) {
                    takeLabel = false;
                    break;
                }
            }
            if (takeLabel) {
                waypoint.a(new ys4(bitmapPool, lineString, bboxPadding, offset, text, fill, stroke, height, rotationSpec));
            }
            // The offset advances whether or not the label was taken. The loop ends only once a
            // label no longer fits before totalLength.
            startOffset = repeatGap + width + startOffset;
        }
    }

    /**
     * Returns null on any failure, whether in the request or in parsing. Longitude comes before
     * latitude in the query. StringBuilder.append(double) ignores the locale, so the decimal
     * separator is always a point.
     */
    @Override
    public String reverseGeocode(final double lat, final double lon) {
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("https://photon.komoot.io/reverse?lon=");
            sb.append(lon);
            sb.append("&lat=");
            sb.append(lat);
            final String response = HttpClient.fetch((HttpClient)this.target, sb.toString(), 2500, 8).body;
            if (response == null) {
                return null;
            }
            try {
                return this.formatAddress(new JSONObject(response));
            }
            catch (Exception ex) {
                int logLevel = Constants.logLevel;
            }
            return null;
        }
        catch (Exception ex2) {
            int logLevel = Constants.logLevel;
        }
        return null;
    }

    @Override
    public void onChanged() {
        switch (this.type) {
            default: {
            }
        }
    }

    /**
     * Zooms in on the fragment in target: SpecifyBboxOnMapFragment for type 24,
     * TileMapPreviewFragment otherwise. Controls update only when zoomIn reports a change. A null
     * mapView ends in a NullPointerException from throw null after wn1.R0.
     */
    @Override
    public void updateZoom() {
        switch (this.type) {
            case 24: {
                final SpecifyBboxOnMapFragment fragment = (SpecifyBboxOnMapFragment)this.target;
                final ScreenTileMapView2 mapView = fragment.mapView;
                if (mapView == null) {
                    wn1.R0("mapView");
                    throw null;
                }
                if (mapView.zoomIn(null)) {
                    final ScreenTileMapView2 mapView2 = fragment.mapView;
                    if (mapView2 == null) {
                        wn1.R0("mapView");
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
                    wn1.R0("mapView");
                    throw null;
                }
                if (mapView4.zoomIn(null)) {
                    final ScreenTileMapView2 mapView5 = fragment.mapView;
                    if (mapView5 == null) {
                        wn1.R0("mapView");
                        throw null;
                    }
                    final int zoomLevel = mapView5.getZoomLevel();
                    TileMapPreviewFragment.updateZoomControls(fragment, zoomLevel);
                    final ScreenTileMapView2 mapView6 = fragment.mapView;
                    if (mapView6 == null) {
                        wn1.R0("mapView");
                        throw null;
                    }
                    final int zoomLevel2 = mapView6.getZoomLevel();
                    final FragmentActivity activity = fragment.getActivity();
                    // Only CacheCoverageActivity gets the zoom warning.
                    if (activity != null && activity instanceof CacheCoverageActivity) {
                        ((CacheCoverageActivity)activity).updateZoomWarning(zoomLevel2);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void c(final KClass key, final KClass otherKey, final v12 value) {
        ((rd2)this.target).g(key, otherKey, value, true);
    }

    /**
     * Does nothing until mapRenderer is set. lastUpdate is stamped and the source reapplied before
     * the chained listener hears of the change.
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
     * Type 4 handles the start activity and every other type the restore activity.
     */
    @Override
    public void onLoadResult(final i1 result) {
        final int type = this.type;
        if (type == 4) {
            final MapAppStartActivity2 activity = (MapAppStartActivity2)this.target;
            // A finishing activity gets neither the map nor the dialog.
            if (activity.isFinishing()) {
                return;
            }
            final ResultStatus status = (ResultStatus)result.b;
            final int logLevel = Constants.logLevel;
            // Any status other than ERROR continues to the map. For ERROR, result.c carries the
            // message shown.
            if (status != ResultStatus.ERROR) {
                activity.startMapActivity();
                return;
            }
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
            final int ordinal = ((ResultStatus)result.b).ordinal();
            // Ordinals 0 and 1 restore from the intent's data URI, if any. Ordinal 2 posts
            // RestoreRunnable with 0, and any other ordinal goes to
            // SwitchFactory.throwUnsupported.
            if (ordinal == 0 || ordinal == 1) {
                final Application application = activity.getApplication();
                boolean available;
                // xw2.d is set only after a passed check. So a failed check is repeated on the
                // next call, while a passed one is never repeated.
                if (xw2.d) {
                    available = true;
                }
                else {
                    final Context applicationContext = application.getApplicationContext();
                    final CacheRepository check = ServiceLocator.from(applicationContext).createLayerFactory(application);
                    available = check.isUnlocked(applicationContext);
                    if (available) {
                        xw2.d = true;
                    }
                }
                if (available) {
                    if (activity.getIntent() != null) {
                        final Uri data = activity.getIntent().getData();
                        if (data != null) {
                            activity.restoreFrom(data);
                        }
                    }
                }
                else {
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
     * Same as updateZoom, but zooms out.
     */
    @Override
    public void updateZoomIfVisible() {
        switch (this.type) {
            case 24: {
                final SpecifyBboxOnMapFragment fragment = (SpecifyBboxOnMapFragment)this.target;
                final ScreenTileMapView2 mapView = fragment.mapView;
                if (mapView == null) {
                    wn1.R0("mapView");
                    throw null;
                }
                if (mapView.zoomOut()) {
                    final ScreenTileMapView2 mapView2 = fragment.mapView;
                    if (mapView2 == null) {
                        wn1.R0("mapView");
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
                    wn1.R0("mapView");
                    throw null;
                }
                if (mapView4.zoomOut()) {
                    final ScreenTileMapView2 mapView5 = fragment.mapView;
                    if (mapView5 == null) {
                        wn1.R0("mapView");
                        throw null;
                    }
                    final int zoomLevel = mapView5.getZoomLevel();
                    TileMapPreviewFragment.updateZoomControls(fragment, zoomLevel);
                    final ScreenTileMapView2 mapView6 = fragment.mapView;
                    if (mapView6 == null) {
                        wn1.R0("mapView");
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
     * enabled is ignored. Instructions are hidden only when the fragment under that tag is a
     * CalcRouteOnMapFragment.
     */
    @Override
    public void refreshRouteFragment(final boolean enabled) {
        final RouteOptionsFragment fragment = (RouteOptionsFragment)this.target;
        final FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
        final Fragment frag = parentFragmentManager.findFragmentByTag("frag_calc_route_on_map");
        if (frag != null && frag instanceof CalcRouteOnMapFragment) {
            final CalcRouteOnMapFragment calcRouteOnMapFragment = (CalcRouteOnMapFragment)frag;
            calcRouteOnMapFragment.hideInstructions();
        }
    }

    @Override
    public void i(final KClass key, final v12 value) {
        ((rd2)this.target).h(key, new cf0(value), true);
    }

    @Override
    public void onDetach() {
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    @Override
    public void j(final KClass key, final Function1 provider) {
        ((rd2)this.target).f(key, provider, true);
    }

    @Override
    public void k(final KClass key, final Function1 provider) {
        ((rd2)this.target).h(key, new df0(provider), true);
    }

    @Override
    public void l(final KClass key, final Function1 provider) {
        ((rd2)this.target).e(key, provider, true);
    }

    /**
     * startOffset counts files and endOffset sums their bytes. File.length() gives 0 for a missing
     * file.
     */
    @Override
    public void addFileSize(final File file) {
        final FileRecord record = (FileRecord)this.target;
        ++record.startOffset;
        record.endOffset += (int)file.length();
    }

    /**
     * Only distance is used.
     */
    @Override
    public double computeDistance(final AGeoPoint aGeoPoint, final GeoPointCoords geoPointCoords, final GeoPointCoords geoPointCoords2, final double offset, final double distance) {
        return ((ElevationData)this.target).valueAt(distance);
    }

    /**
     * Resumes continuation from the Task. An exception is checked first and passed on wrapped in
     * mi3. A cancelled task without one goes to e(null) instead of resumeWith. Otherwise the
     * result is passed as is.
     */
    @Override
    public void onComplete(final Task task) {
        final s20 continuation = (s20)this.target;
        final Exception exception = task.getException();
        Object result;
        if (exception == null) {
            if (task.isCanceled()) {
                continuation.e(null);
                return;
            }
            result = task.getResult();
        }
        else {
            result = new mi3(exception);
        }
        continuation.resumeWith(result);
    }

    public void appendLine(final String line) {
        ((StringBuilder)this.target).append(line).append("\n");
    }

    /**
     * Example: count 3 and text "x" append "#,#,# x\n". Count 0 appends " x\n".
     */
    public void appendPrefixed(final int count, final String text) {
        final StringBuilder output = (StringBuilder)this.target;
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; ++i) {
            builder.append("#");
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
     * Folders open in place, and an id with no item is ignored. Routes pass a one-element array
     * under "routeIds"; tracks pass a single long under "trackId".
     */
    @Override
    public void onItemClicked(final long id) {
        switch (this.type) {
            case 20: {
                final RouteListActivity activity = (RouteListActivity)this.target;
                final BaseListItem item = (RouteListItem)activity.getListAdapter().getItem(id);
                if (item != null) {
                    if (item.isFolder) {
                        activity.getListAdapter().openFolder(item);
                    }
                    else {
                        final Intent intent = new Intent(activity, P2PRouteDetailsFragmentActivity.class);
                        intent.putExtra("routeIds", new long[]{item.id});
                        activity.startActivity(intent);
                    }
                }
                return;
            }
            default: {
                final TrackListActivity activity = (TrackListActivity)this.target;
                final BaseListItem item = (TrackListItem)activity.getListAdapter().getItem(id);
                if (item != null) {
                    if (item.isFolder) {
                        activity.getListAdapter().openFolder(item);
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
     * Holds the same monitor as putCacheEntry. Every live bitmap is recycled before the map is
     * cleared, so bitmaps handed out earlier must not be drawn afterwards. System.gc() is only a
     * request to the VM.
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
     * Type 0 lists the registry's keys, and type 2 returns the text built so far.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                final ItemRegistry registry = (ItemRegistry)this.target;
                return registry + ": " + ((Map)DelegateAccess.getValue(registry.itemsDelegate, ItemRegistry.properties[0])).keySet();
            }
            case 2:
                return ((StringBuilder)this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * Invalidating the action mode makes it prepare its menu again for the new selection.
     */
    @Override
    public void onSelectionChanged(final HashSet selection, final Object item) {
        switch (this.type) {
            case 20: {
                final RouteListItem route = (RouteListItem)item;
                final RouteListActivity activity = (RouteListActivity)this.target;
                activity.getListAdapter().updateSelection(selection, route);
                final ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return;
            }
            default: {
                final TrackListItem track = (TrackListItem)item;
                final TrackListActivity activity = (TrackListActivity)this.target;
                activity.getListAdapter().updateSelection(selection, track);
                final ActionMode actionMode = activity.actionMode;
                if (actionMode != null) {
                    actionMode.invalidate();
                }
                return;
            }
        }
    }

    /**
     * Without data the scale label is left as it was.
     */
    @Override
    public void onProfileChanged(final ElevationData data) {
        if (data.hasData) {
            final ElevationProfileFragment fragment = (ElevationProfileFragment)this.target;
            final TextView tvXYScale = fragment.tvXYScale;
            if (tvXYScale == null) {
                wn1.R0("tvXYScale");
                throw null;
            }
            final ElevationProfileView elevView = fragment.elevView;
            if (elevView == null) {
                wn1.R0("elevView");
                throw null;
            }
            tvXYScale.setText(elevView.getXyScaleString());
        }
    }

    /**
     * Pushes piece onto the stack so that lengths stay ordered along the table lj3.h. A flat piece
     * (i() true) is merged with stack entries that are too short. Any other lj3 is split and its
     * halves are fed in left then right, so their order survives. Any other type ends in jx0.n.
     */
    public void balance(final iz piece) {
        if (piece.i()) {
            final int size = piece.size();
            final int[] minLengths = lj3.h;
            // binarySearch returns -(insertion point) - 1 for a missing size, and the two steps
            // below turn that into insertion point - 1. So a size between h[k] and h[k+1] yields
            // k, and an exact hit keeps its own index.
            int index = Arrays.binarySearch(minLengths, size);
            if (index < 0) {
                // step from the insertion point to the entry below it
                index++;
                index = -index - 1;
            }
            final int nextLength = minLengths[index + 1];
            final Stack stack = (Stack)this.target;
            // Anything is merged only when the stack top is shorter than the next threshold.
            // Popped entries always become the left operand, so older content stays in front of
            // newer content.
            if (!stack.isEmpty() && ((iz)stack.peek()).size() < nextLength) {
                final int currentLength = minLengths[index];
                iz merged = (iz)stack.pop();
                while (!stack.isEmpty() && ((iz)stack.peek()).size() < currentLength) {
                    final iz left = (iz)stack.pop();
                    merged = new lj3(left, merged);
                }
                lj3 rope = new lj3(merged, piece);
                while (!stack.isEmpty()) {
                    final int[] lengths = lj3.h;
                    int depth = Arrays.binarySearch(lengths, rope.b);
                    if (depth < 0) {
                        depth++;
                        depth = -depth - 1;
                    }
                    // Depth now sits one above the entry at or below the rope's length, so each
                    // step compares the stack top with the next threshold up.
                    depth++;
                    final int limit = lengths[depth];
                    if (((iz)stack.peek()).size() >= limit) {
                        break;
                    }
                    final iz left = (iz)stack.pop();
                    rope = new lj3(left, rope);
                }
                stack.push(rope);
                return;
            }
            stack.push(piece);
            return;
        }
        if (piece instanceof lj3) {
            final lj3 rope = (lj3)piece;
            this.balance(rope.c);
            this.balance(rope.d);
            return;
        }
        final String typeName = String.valueOf(piece.getClass());
        jx0.n(vp0.h(new StringBuilder(typeName.length() + 49), "Has a new type of ByteString been created? Found ", typeName));
    }

    /**
     * Returns null for a class that has no entry.
     */
    public ClassEntry getEntry(final Class key) {
        return (ClassEntry)((Map)this.target).get(key);
    }

    @Override
    public boolean isBusy() {
        switch (this.type) {
            case 24:
                return false;
            default:
                return false;
        }
    }

    /**
     * Reads a cached image for key, or returns null when memory-cache reads are off, nothing is
     * stored, or the stored image does not suit the request. The strong map is tried before the
     * weak one. A size stored under "coil#size" must match exactly; otherwise the image's
     * dimensions are checked against the requested size.
     */
    public wn2 getCachedValue(final ck1 imageLoader, final vn2 key, final ou3 size, final zm3 scale) {
        final h00 memoryCacheConfig = imageLoader.i;
        final q33 precision = imageLoader.q;
        if (!memoryCacheConfig.a) {
            return null;
        }
        final gc3 cache = ((bc3)this.target).b();
        wn2 value;
        if (cache != null) {
            synchronized (cache.c) {
                final jc3 strongEntry = (jc3)((kc3)cache.a.c).a.get(key);
                if (strongEntry != null) {
                    value = new wn2(strongEntry.a, strongEntry.b);
                }
                else {
                    value = null;
                }
                // The weak references are scanned only on a strong-cache miss. The first whose
                // referent is still alive wins, and weakCache.a() runs after every scan of an
                // existing list.
                if (value == null) {
                    final is weakCache = cache.b;
                    final ArrayList entries = (ArrayList)((LinkedHashMap)weakCache.c).get(key);
                    if (entries != null) {
                        for (int i = 0; i < entries.size(); ++i) {
                            final qc3 entry = (qc3)entries.get(i);
                            final wi1 image = (wi1)entry.a.get();
                            if (image != null) {
                                value = new wn2(image, entry.b);
                            }
                            else {
                                value = null;
                            }
                            if (value != null) {
                                break;
                            }
                        }
                        weakCache.a();
                    }
                }
                // When value.a.a() is false the key is dropped from both maps. The strong map's
                // total c is reduced by what c(key, removed) reports before a(...) is told of the
                // removal. The value already found still goes on to the checks below. Locking
                // cache.c again inside itself works because Java monitors are reentrant.
                if (value != null && !value.a.a()) {
                    synchronized (cache.c) {
                        final kc3 strongCache = (kc3)cache.a.c;
                        final Object removed = strongCache.a.remove(key);
                        if (removed != null) {
                            strongCache.c = strongCache.b() - strongCache.c(key, removed);
                            strongCache.a(key, removed, null);
                        }
                        ((LinkedHashMap)cache.b.c).remove(key);
                    }
                }
            }
        }
        else {
            value = null;
        }
        if (value == null) {
            return null;
        }
        final wi1 image = value.a;
        final es bitmapImage = (image instanceof es) ? (es)image : null;
        if (bitmapImage != null) {
            final Bitmap.Config config = bitmapImage.a.getConfig();
            // A bitmap with no config counts as ARGB_8888 here.
            if (wn1.g0(config == null ? Bitmap.Config.ARGB_8888 : config) && !(Boolean)nk4.B(imageLoader, fk1.f)) {
                return null;
            }
        }
        // A key carrying the size extra from computeCacheKey only matches a request with exactly
        // that size string.
        final String cachedSize = (String)key.b.get("coil#size");
        if (cachedSize != null) {
            if (!cachedSize.equals(size.toString())) {
                return null;
            }
        }
        else {
            final Object sampled = value.b.get("coil#is_sampled");
            final boolean isSampled = (sampled instanceof Boolean) ? (Boolean)sampled : false;
            // Without a stored size, dimensions are compared only for sampled images, or when a
            // size other than ou3.c is asked for and precision is not INEXACT.
            if (isSampled || (!wn1.f(size, ou3.c) && precision != q33.INEXACT)) {
                final int width = image.getWidth();
                final int height = image.getHeight();
                final ou3 maxSize = (image instanceof es) ? (ou3)nk4.B(imageLoader, ek1.b) : ou3.c;
                final tp0 requestedWidth = size.a;
                // A dimension that is not an rp0 counts as unbounded (Integer.MAX_VALUE). Each
                // target is the smaller of the requested and the maximum size.
                final int widthLimit = (requestedWidth instanceof rp0) ? ((rp0)requestedWidth).a : Integer.MAX_VALUE;
                final tp0 maxWidth = maxSize.a;
                final int targetWidth = Math.min(widthLimit, (maxWidth instanceof rp0) ? ((rp0)maxWidth).a : Integer.MAX_VALUE);
                final tp0 requestedHeight = size.b;
                final int heightLimit = (requestedHeight instanceof rp0) ? ((rp0)requestedHeight).a : Integer.MAX_VALUE;
                final tp0 maxHeight = maxSize.b;
                final int targetHeight = Math.min(heightLimit, (maxHeight instanceof rp0) ? ((rp0)maxHeight).a : Integer.MAX_VALUE);
                double factor = (double)targetWidth / width;
                final double heightFactor = (double)targetHeight / height;
                // If either target is unbounded, FIT is used whatever scale was passed. Ordinal 0
                // takes the larger of the two ratios and ordinal 1 the smaller. The difference is
                // measured on the dimension that ratio came from.
                final int ordinal = ((targetWidth != Integer.MAX_VALUE && targetHeight != Integer.MAX_VALUE) ? scale : zm3.FIT).ordinal();
                int difference;
                if (ordinal == 0) {
                    if (factor > heightFactor) {
                        difference = Math.abs(targetWidth - width);
                    }
                    else {
                        difference = Math.abs(targetHeight - height);
                        factor = heightFactor;
                    }
                }
                else if (ordinal == 1) {
                    if (factor < heightFactor) {
                        difference = Math.abs(targetWidth - width);
                    }
                    else {
                        difference = Math.abs(targetHeight - height);
                        factor = heightFactor;
                    }
                }
                else {
                    SwitchFactory.throwUnsupported();
                    return null;
                }
                // A difference of one pixel or less always passes. Beyond that, precision ordinal
                // 0 needs the ratio to be exactly 1, and ordinal 1 accepts only a ratio of at most
                // 1, so the cached image is at least as large as needed. Example with ordinal 1 on
                // both: target 200x200 and cached 400x300 give ratios 0.5 and 0.667. The smaller,
                // 0.5, is picked with a width difference of 200, and it passes because 0.5 <= 1.
                if (difference > 1) {
                    final int precisionOrdinal = precision.ordinal();
                    if (precisionOrdinal == 0) {
                        if (factor != 1.0) {
                            return null;
                        }
                    }
                    else if (precisionOrdinal == 1) {
                        if (!(factor <= 1.0)) {
                            return null;
                        }
                    }
                    else {
                        SwitchFactory.throwUnsupported();
                        return null;
                    }
                }
            }
        }
        return value;
    }
}
