/*
 * Android view model holding the form state of a custom tile source: URL parts, names, zoom range,
 * and indices into the tiling-scheme and image-extension arrays loaded from resources. Four of the
 * string setters notify data-binding listeners through the change registry, and only when the
 * value really changes. It can build a tile cache info object from given settings and a sample
 * tile URL for the world's center at a zoom that fits the screen. A temporary cache file, if set,
 * is deleted when the view model is cleared.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.AndroidViewModel;

import com.miberen.germany.R;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;


import java.io.File;
import java.util.ArrayList;
import kotlin.text.StringsKt;
import kotlin.Pair;

public final class TileSourceViewModel extends AndroidViewModel implements Observable {
    public String baseUrl;
    public int zoomMin;
    public int zoomMax;
    public String tileSourceName;
    public String localCacheName;
    public String urlSuffix;
    public String name;
    public int imgExtensionIndex;
    public int jpegQuality;
    public ArrayList layers;
    public File cacheFile;
    public boolean cachable;
    public int tilingSchemeIndex;

    public final String[] tilingSchemes;
    public final String[] imgExtensions;
    public boolean loading;
    public boolean autoZoom;
    public boolean configured;
    public boolean useBing;
    public boolean overlay;
    public final PathValidator tileMath;
    public final int tileSize;
    public final PropertyChangeRegistry changeRegistry;

    public TileSourceViewModel(Application application) {

        super(application);

        Context ctx = application.getApplicationContext();

        // tilingSchemeIndex and imgExtensionIndex start at 0 and index these arrays in
        // createTileCacheInfo and toString, so they must stay within the arrays' bounds or an
        // ArrayIndexOutOfBoundsException follows.
        String[] tilingSchemes = ctx.getResources().getStringArray(R.array.tiling_schemes_list_entryvalues);
        tilingSchemes.getClass();
        this.tilingSchemes = tilingSchemes;

        String[] imgExtensions = ctx.getResources().getStringArray(R.array.img_extensions_list);
        imgExtensions.getClass();
        this.imgExtensions = imgExtensions;

        this.baseUrl = "";

        this.urlSuffix = "";

        this.zoomMax = 20;

        this.name = "";

        this.localCacheName = "";

        this.cachable = true;

        this.jpegQuality = 8;

        this.tileMath = new PathValidator();

        this.tileSize = 256;

        this.changeRegistry = new PropertyChangeRegistry();

    }

    public final void setBaseUrl(String value) {
        value.getClass();

        // Listeners hear only real changes: setting a value equal to the current one sends
        // nothing. Each setter sends its own property id, here 1, with 12, 7 and 5 for the others.
        if (!Intrinsics.areEqual(this.baseUrl, value)) {
            this.baseUrl = value;
            this.notifyChanged(1);
        }

    }

    public final void setUrlSuffix(String value) {
        value.getClass();

        if (!Intrinsics.areEqual(this.urlSuffix, value)) {
            this.urlSuffix = value;
            this.notifyChanged(12);
        }

    }

    public final void setName(String value) {
        value.getClass();

        if (!Intrinsics.areEqual(this.name, value)) {
            this.name = value;
            this.notifyChanged(7);
        }

    }

    public final void setLocalCacheName(String value) {
        value.getClass();

        if (!Intrinsics.areEqual(this.localCacheName, value)) {
            this.localCacheName = value;
            this.notifyChanged(5);
        }

    }

    public final boolean isReady() {
        // A cache name is required only when cachable is set; with cachable false and an empty
        // localCacheName the source is ready once it is configured, not loading and named.
        return !this.loading && this.configured && !StringsKt.isBlank(this.name) && (!this.cachable || !StringsKt.isBlank(this.localCacheName));
    }

    @Override
    public final void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.changeRegistry.add(callback);
    }

    @Override
    public final void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        this.changeRegistry.remove(callback);
    }

    public final void notifyChanged(int propertyId) {
        // Every registered callback receives this object and the property id; the extra argument
        // is null.
        this.changeRegistry.notifyCallbacks(this, propertyId, null);
    }

    /**
     * The Bing check reads the currently selected scheme at tilingSchemeIndex, not the
     * tilingScheme argument, so a zoomMin of 0 becomes 1 only when Bing is selected. The returned
     * pair holds the info object and the collector that was passed to its init.
     */
    public final Pair createTileCacheInfo(Context context, String name, String localCacheName, String baseUrl, String urlSuffix, String tilingScheme, String imgExtension, int zoomMin, int zoomMax, boolean cachable, boolean overlay) {
        // Bing tiling starts at zoom level 1
        if (Intrinsics.areEqual(this.tilingSchemes[this.tilingSchemeIndex], "Bing") && zoomMin < 1) {
            zoomMin = 1;
        }
        CustomTileCacheInfo info = new CustomTileCacheInfo();
        TileCacheParams params = new TileCacheParams(tilingScheme, baseUrl, urlSuffix, name, localCacheName, imgExtension, null, zoomMin, zoomMax, this.tileSize, cachable, overlay);
        ErrorCollector result = new ErrorCollector();
        info.init(context, params, result);
        return new Pair(info, result);
    }

    public final String buildTileUrl(Context ctx, TiledMapLayer layer) {
        layer.getClass();

        BBox84 box = BBox84.WORLD;
        Object windowService = ctx.getSystemService("window");
        windowService.getClass();

        Display display = ((WindowManager) windowService).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // The shorter screen side is used for both width and height, so the world box is fitted
        // into a square view.
        int minSide = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
        GeoCalculator calculator = GeoConstants.calculator;

        int zoom = GeoConstants.computeZoomLevel(box, minSide, minSide, (float) 1.0, this.zoomMax, this.tileSize);
        // The fitted zoom is never lower than the configured zoomMin.
        zoom = Math.max(zoom, this.zoomMin);
        AGeoPoint ctr = BBox84.centerOf(box);
        double longitude = ctr.longitude;
        PathValidator tileMath = this.tileMath;
        int size = this.tileSize;
        int xtile = PathValidator.tileIndex(tileMath, longitude, zoom, size);
        // The pixel row divided by the tile size gives the tile row; a pixel Y of 384 with
        // 256-pixel tiles is row 1.
        int ytile = (int) (tileMath.latToTileY(zoom, size, ctr.latitude) / size);
        return layer.getTileURLString(xtile, ytile, zoom);
    }

    @Override
    public final void onCleared() {
        // Deletes the temporary cache file, if one exists, before the base class finishes
        // clearing.
        File cacheFile = this.cacheFile;
        if (cacheFile != null && cacheFile.exists()) {
            cacheFile.delete();
        }

        super.onCleared();
    }

    public String toString() {
        String s = "BaseURL: " + baseUrl;
        s += "\n";
        s += "urlSuffix: " + urlSuffix;
        s += "\n";
        s += "tilingScheme: " + tilingSchemes[tilingSchemeIndex];
        s += "\n";
        s += "zoom: " + zoomMin + " - " + zoomMax;
        s += "\n";
        s += "Name: " + name;
        s += "\n";
        s += "LocalCacheName: " + localCacheName;
        s += "\n";
        s += "imgExtension: " + imgExtensions[imgExtensionIndex];
        s += "\n";
        s += "cachable: " + cachable;
        s += "\n";
        s += "overlay: " + overlay;
        s += "\n";
        return s;
    }
}
