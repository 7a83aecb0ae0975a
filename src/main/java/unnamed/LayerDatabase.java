/*
 * Keeps map layer definitions in the SQLite "layers" table and turns its rows into live
 * TiledMapLayer objects. queryLayers maps each row to a LayerInfo2, findLayer resolves a LayerId
 * by row id and then by uuid, and createLayer chooses init parameters from the runtime type of the
 * instantiated layer class. loadLayer joins these steps and keeps an id-keyed cache under its own
 * lock. The constructor opens the database writable, may migrate layers based on the newest
 * layers_meta version, and registers a connectivity receiver. Layer callbacks record layers
 * waiting for a network retry and are forwarded to listener.
 */
package unnamed;

import com.miberen.mapapp.MBTilesTileCacheInfoBase;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miberen.mapapp.BoundedTiledMapLayer;
import com.miberen.mapapp.CustomWMSTiledMapLayer;
import com.miberen.mapapp.GermanyMapAppSpecifics;
import com.miberen.mapapp.LocalRenderedTiledMapLayer;
import com.miberen.mapapp.OfflineArchiveTileCacheInfo;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.layers.CustomWMTSTiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.BBox84;


import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class LayerDatabase implements LayerProvider, TiledMapLayerListener {

    /**
     * Static holder whose creator is LayerDatabaseCreator; getInstance delegates to it and casts
     * the returned object to LayerDatabase.
     */
    public static final PrefUtils2 holder;
    /**
     * Receives forwarded layer callbacks; when null, callbacks only update retryLayers.
     */
    public BaseMapActivity listener;
    public final Context context;
    /**
     * Opened writable once in the constructor; every query, insert, update and delete below goes
     * through this handle.
     */
    public final SQLiteDatabase database;
    /**
     * Keyed by the layers table _id. It is read and written only inside synchronized (layerCache)
     * in loadLayer.
     */
    public final HashMap<Long, TiledMapLayer> layerCache;
    /**
     * Holds layers whose overlay reported ERR_NO_NETWORK_RETRY; a later onLayerChanged for the
     * same layer removes it.
     */
    public final HashSet<TiledMapLayer> retryLayers;
    public MultiModeReceiver connectivityReceiver;

    /**
     * Projection used by queryLayers, which reads each value by name with getColumnIndexOrThrow,
     * so any column read there must be listed here or the lookup throws.
     */
    public static final String[] LAYER_COLUMNS = new String[]{
            "_id",
            "uuid",
            "label",
            "desc",
            "class",
            "category",
            "user_defined",
            "overlay",
            "opacity",
            "hidden",
            "favorite",
            "state",
            "cache_intern",
            "bulkdownload",
            "lc_name",
            "burl",
            "min_zoom",
            "max_zoom",
            "crs",
            "img_ext",
            "bbox",
            "vctrmap_src_fpath",
            "renderConfigJSON",
            "extra"
    };

    static {
        // Runs once when the class is initialised, so the creator is set before the first
        // getInstance call.
        PrefUtils2 instanceHolder = new PrefUtils2();
        instanceHolder.creator = LayerDatabaseCreator.INSTANCE;
        holder = instanceHolder;
    }

    public static LayerDatabase getInstance(@NonNull Context ctx) {
        return (LayerDatabase) holder.getInstance(ctx);
    }

    /**
     * Goes through loadLayer, so a cached instance may answer. The result is null when the layer
     * cannot be loaded or has no local cache name; a name of "osm" gives "tilecache/osm".
     */
    @Override
    public final String getCachePath(@NonNull Context ctx, @NonNull ILayerManager.LayerId layerId, ErrorCollector errorCollector) {
        TiledMapLayer layer = loadLayer(ctx, layerId, errorCollector);
        return layer != null && layer.getLocalCacheName() != null ? "tilecache/" + layer.getLocalCacheName() : null;
    }

    /**
     * Stores the application context, not ctx, so the database helper and the receiver
     * registration use the application-wide context.
     */
    public LayerDatabase(@NonNull Context ctx) {
        layerCache = new HashMap<>();
        retryLayers = new HashSet<>();
        context = ctx.getApplicationContext();
        database = new LayerDbHelper(context).getWritableDatabase();
        try {

            // The newest layers_meta row gives the stored version; migration runs only when the
            // app's version code is higher, e.g. stored 40 and code 42 migrates 40 to 42. With no
            // meta row no migration runs. An SQLException here is swallowed, so construction
            // continues on unmigrated data.
            LayerMeta2 meta2 = readLayerMeta();
            if (meta2 != null) {
                MapLayerDbHelper mapLayerDbHelper = ServiceLocator.getAppSpecifics(ctx);
                // The cast requires the app specifics to be a GermanyMapAppSpecifics; any other
                // type throws ClassCastException, which the SQLException handler does not catch.
                int migrationVc = ((GermanyMapAppSpecifics) mapLayerDbHelper).getVersionCode();
                if (migrationVc > meta2.version) {
                    mapLayerDbHelper.migrateLayers(context, database, meta2.version, migrationVc);
                }
            }


        } catch (SQLException e) {
            // ignored
        }
        // Registered for connectivity broadcasts after the database is ready, so the receiver only
        // ever sees a fully built object.
        connectivityReceiver = new MultiModeReceiver(this, 2);
        context.registerReceiver(connectivityReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * A null id leaves the list untouched; otherwise at most the first entry with that id is
     * removed, after the loop so the list is not changed while iterating.
     */
    public static void removeLayerById(ArrayList<LayerInfo2> layers, Long id) {
        if (id != null) {
            LayerInfo2 toRemove = null;
            for (LayerInfo2 checked : layers) {
                if (checked.id == id) {
                    toRemove = checked;
                    break;
                }
            }
            if (toRemove != null) {
                layers.remove(toRemove);
            }
        }
    }

    /**
     * Any change notification clears the layer's pending retry status before the listener is told.
     */
    @Override
    public final void onLayerChanged(TiledMapLayer layer, String message) {
        if (retryLayers.contains(layer)) {
            retryLayers.remove(layer);
        }
        if (listener != null) {
            listener.onLayerChanged(layer, message);
        }
    }

    /**
     * A HashSet is used, so repeated retry errors for one layer keep a single entry.
     */
    @Override
    public final void onLayerOverlayChanged(TiledMapLayer layer, ErrorCode errorCode, String msg) {
        //handle state ERR_NO_NETWORK_RETRY
        if (errorCode == ErrorCode.ERR_NO_NETWORK_RETRY) {
            retryLayers.add(layer);
        }
        if (listener != null) {
            listener.onLayerOverlayChanged(layer, errorCode, msg);
        }
    }

    /**
     * Inserts a user-defined tile cache row and reads it back through findLayer. If insert fails
     * it returns -1, findLayer skips the id lookup, the LayerId has no uuid, and the method
     * returns null.
     */
    public final LayerInfo2 addTileCacheLayer(@NonNull Context ctx, CustomTileCacheInfo ctc, boolean bulkDownloads, boolean isOverlay) {
        ContentValues cv = new ContentValues();

        cv.put("class", CustomTileCacheInfo.class.getName());
        cv.put("burl", ctc.getBaseURL());
        cv.put("user_defined", 1);
        cv.put("label", ctc.getName(ctx));
        cv.put("lc_name", ctc.getLocalCacheName());
        cv.put("img_ext", ctc.getImgFileExt());
        cv.put("min_zoom", ctc.getMinZoomLevel());
        cv.put("max_zoom", ctc.getMaxZoomLevel());

        // Tile size is fixed at 256 for these rows; createLayer also passes 256 for
        // CustomTileCacheInfo layers.
        cv.put("tilesize", 256);
        // cache_intern and bulkdownload are always written as opposites: bulk downloads give 0 and
        // 1, otherwise 1 and 0.
        cv.put("cache_intern", bulkDownloads ? 0 : 1);
        cv.put("bulkdownload", bulkDownloads ? 1 : 0);
        cv.put("overlay", isOverlay ? 1 : 0);
        cv.put("offline", 1);
        cv.put("category", "Tileserver");
        // A fresh random uuid gives the row an identity besides _id, which deleteLayer and
        // updateLayer can match on.
        cv.put("uuid", UUID.randomUUID().toString());

        // extra holds JSON read back by createLayer's CustomTileCacheInfo branch: urlScheme
        // always, urlSuffix only when set, e.g. a null suffix yields just {"urlScheme":...}.
        UrlBuilder ub = ctc.urlBuilder;
        JSONObject jRoot = new JSONObject();
        try {
            String suffix = ub.suffix;
            if (suffix != null) {
                jRoot.put("urlSuffix", suffix);
            }
            jRoot.put("urlScheme", ub.getScheme());
        } catch (JSONException e) {
            // The JSONException is passed on unchanged as an unchecked throw rather than wrapped.
            throw sneakyThrow(e);
        }

        cv.put("extra", jRoot.toString());

        long id = database.insert("layers", "_id", cv);

        return findLayer(new ILayerManager.LayerId(id, null));
    }

    /**
     * Creates the appropriate {@link TiledMapLayer} instance.
     *
     * @param appCtx    the context.
     * @param layerInfo Layer info.
     */
    @Nullable
    public final TiledMapLayer createLayer(@NonNull Context appCtx, @NonNull LayerInfo2 layerInfo, ErrorCollector errorCollector) {
        final String layerLabel = layerInfo.label;
        final Context applicationContext = appCtx.getApplicationContext();
        final String layerClassnameToCreate = layerInfo.className;
        TiledMapLayer layer;

        // A null or blank class name means the row cannot be instantiated, so null is returned
        // before any reflection.
        if ((layerClassnameToCreate == null) || StringsKt.isBlank(layerClassnameToCreate)) {
            return null;
        }

        try {
            MapLayerDbHelper mapLayerDbHelper = ServiceLocator.getAppSpecifics(applicationContext);
            // Loads the class named in the row's "class" column. A missing class, a failed
            // instantiation or any init exception is caught below and turns into a null result.
            Class<?> layerClass = Class.forName(layerClassnameToCreate);
            layer = MapLayerDbHelper.instantiateLayer(layerClass);
            layer.setId(layerInfo.id);
            layer.setStoredUuid(layerInfo.uuid);
            // An already initialised instance skips every parameter branch; only type, opacity,
            // the bounds tile and postInit are still applied.
            if (!layer.isInitialized()) {
                // The instanceof checks run top to bottom, so a class matching several of these
                // types takes the first matching branch.
                if (layer instanceof CustomWMSTiledMapLayer) {
                    String params = layerInfo.extra;
                    if (params == null) {
                        throw new IllegalStateException("No extra defined !");
                    }
                    // A null extra or one that does not parse to WMS parameters throws
                    // IllegalStateException, which ends in a null result.
                    WmsLayerParams wmsRequest = AdsState.parseLayerParams(params);
                    if (wmsRequest == null) {
                        throw new IllegalStateException("No extra defined !");
                    }
                    WmsLayerConfig wmsLayerConfig = new WmsLayerConfig(wmsRequest, layerLabel, layerInfo.localCacheName,
                            layerInfo.imgExt, layerInfo.minZoom, layerInfo.maxZoom, layerInfo.tileSize, layerInfo.overlay);
                    ((CustomWMSTiledMapLayer) layer).init(applicationContext, wmsLayerConfig, errorCollector);
                } else if (layer instanceof CustomWMTSTiledMapLayer) {
                    String params = layerInfo.extra;
                    if (params == null) {
                        throw new IllegalStateException("No extra defined !");
                    }
                    // The WMTS extra must parse as JSON; a null result is turned into an exception
                    // and the method returns null.
                    WmtsExtra wmtsExtra = Wmts_utilsKt.parseWmtsExtra(params);
                    if (wmtsExtra == null) {
                        throw new IllegalStateException("Extra could not be created from json !");
                    }
                    WmtsLayerParams wmtsLayerParams = new WmtsLayerParams(wmtsExtra, layerLabel,
                            layerInfo.localCacheName, layerInfo.imgExt, layerInfo.minZoom, layerInfo.maxZoom, layerInfo.tileSize, layerInfo.overlay);
                    ((CustomWMTSTiledMapLayer) layer).init(applicationContext, wmtsLayerParams, errorCollector);
                } else if (layer instanceof CustomTileCacheInfo) {
                    // extra must be JSON with a urlScheme key, as written by addTileCacheLayer; a
                    // null or malformed extra or a missing key throws and the method returns null.
                    String params = layerInfo.extra;
                    JSONObject jRoot = new JSONObject(params);
                    String urlScheme = jRoot.getString("urlScheme");
                    String urlSuffix = null;
                    if (jRoot.has("urlSuffix")) {
                        urlSuffix = jRoot.getString("urlSuffix");
                    }
                    // Unlike the WMS, WMTS and local-render branches, tile size here is fixed at
                    // 256 rather than taken from layerInfo.tileSize.
                    TileCacheParams tileCacheParams = new TileCacheParams(urlScheme, layerInfo.baseUrl,
                            urlSuffix, layerLabel, layerInfo.localCacheName, layerInfo.imgExt, layerInfo.bbox,
                            layerInfo.minZoom, layerInfo.maxZoom, 256, layerInfo.bulkDownload, layerInfo.overlay);

                    ((CustomTileCacheInfo) layer).init(applicationContext, tileCacheParams, errorCollector);
                } else if (layer instanceof ConfigurableTiledLayer) {
                    // Configurable layers get an empty base URL and a fixed 256 tile size; the
                    // row's burl is not passed.
                    DefaultLayerParams params = new DefaultLayerParams("",
                            layerLabel, layerInfo.localCacheName, layerInfo.imgExt, layerInfo.minZoom, layerInfo.maxZoom,
                            256, layerInfo.bulkDownload, layerInfo.overlay);
                    ((ConfigurableTiledLayer) layer).init(applicationContext, params, errorCollector);
                } else if (layer instanceof LocalRenderedTiledMapLayer) {
                    File renderDir = AdsState.getRenderDir(applicationContext);
                    LocalRenderParams params = new LocalRenderParams(
                            (Application) applicationContext.getApplicationContext(),
                            layerInfo.vectorSourcePath,
                            layerLabel,
                            renderDir,
                            layerInfo.localCacheName,
                            layerInfo.imgExt, layerInfo.bbox,
                            layerInfo.minZoom,
                            layerInfo.maxZoom,
                            layerInfo.tileSize,
                            layerInfo.renderConfigJson,
                            layerInfo.extra
                    );
                    mapLayerDbHelper.getMapLayerStore(applicationContext);
                    ((LocalRenderedTiledMapLayer) layer).init(applicationContext, params, errorCollector);
                } else if (layer instanceof OfflineArchiveTileCacheInfo || layer instanceof MBTilesTileCacheInfoBase) {
                    // Archive and MBTiles layers fall back to BBox84.WORLD when the row's bbox is
                    // missing or failed to parse.
                    BoxedRequest params = new BoxedRequest(
                            layerInfo.vectorSourcePath,
                            layerInfo.bbox != null ? layerInfo.bbox : BBox84.WORLD,
                            layerLabel,
                            layerInfo.imgExt,
                            layerInfo.minZoom,
                            layerInfo.maxZoom,
                            layerInfo.tileSize
                    );
                    layer.init(applicationContext, params, errorCollector);
                } else {
                    // Any other layer class ends up here. A null burl becomes "", and bulk
                    // download is the inverse of cacheIntern, so cache_intern 1 gives false.
                    DefaultLayerParams params = new DefaultLayerParams((layerInfo.baseUrl != null ? layerInfo.baseUrl : ""), layerLabel,
                            layerInfo.localCacheName, layerInfo.imgExt, layerInfo.minZoom, layerInfo.maxZoom,
                            256, !layerInfo.cacheIntern, layerInfo.overlay);
                    layer.init(applicationContext, params, errorCollector);
                }
            }
            // Type is set after init; opacity is applied only to non-base layers, so a BaseLayer
            // keeps whatever opacity init left.
            layer.setType(layerInfo.type);
            if (layerInfo.type != LayerType.BaseLayer) {
                layer.setOpacity(layerInfo.opacity);
            }
            // Bounded layers prepare their out-of-bounds tile with the stored application context,
            // not appCtx.
            if (layer instanceof BoundedTiledMapLayer) {
                ((BoundedTiledMapLayer) layer).initOfBoundsTile(context);
            }
            // Passes this object, the TiledMapLayerListener whose callbacks maintain retryLayers
            // and forward to listener.
            layer.postInit(context, this);
            return layer;
        } catch (Exception e) {
            // layer could not be created
        }

        return null;
    }

    /**
     * Writes favorite as 1 or 0 through updateLayer, so the row is matched by id or uuid the same
     * way.
     */
    public final void setFavorite(@NonNull ILayerManager.LayerId layerId, boolean favorite) {
        ContentValues cv = new ContentValues();
        cv.put("favorite", favorite ? 1 : 0);
        updateLayer(layerId, cv);
    }

    /**
     * With a uuid only the uuid is matched and longId is ignored; without one the row is deleted
     * by _id.
     */
    public final void deleteLayer(@NonNull ILayerManager.LayerId layerId) {
        if (layerId.uuid != null) {
            database.delete("layers", "uuid=?",
                    new String[]{layerId.uuid.toString()});
        } else {
            database.delete("layers", "_id=?",
                    new String[]{String.valueOf(layerId.longId)});
        }
    }

    /**
     * Each row becomes one LayerInfo2, in the cursor's order. The cursor is closed on both paths:
     * closeFinally on an exception before rethrowing, close after a normal pass.
     */
    public final ArrayList<LayerInfo2> queryLayers(String selection, String[] selectionArgs, String orderBy) {
        ArrayList<LayerInfo2> layers = new ArrayList<>();
        Cursor c = database.query("layers", LAYER_COLUMNS, selection, selectionArgs, null, null, orderBy);
        try {
            if (c.moveToFirst()) {
                do {
                    long id = c.getLong(c.getColumnIndexOrThrow("_id"));
                    String label = c.getString(c.getColumnIndexOrThrow("label"));
                    String className = c.getString(c.getColumnIndexOrThrow("class"));
                    // A null label throws NullPointerException, which aborts the whole query
                    // rather than skipping the row.
                    LayerInfo2 layerInfo = new LayerInfo2(Objects.requireNonNull(label), className, id);
                    layerInfo.uuid = c.getString(c.getColumnIndexOrThrow("uuid"));
                    layerInfo.description = c.getString(c.getColumnIndexOrThrow("desc"));
                    layerInfo.userDefined = c.getInt(c.getColumnIndexOrThrow("user_defined")) > 0;
                    int overlay = c.getInt(c.getColumnIndexOrThrow("overlay"));
                    layerInfo.overlay = overlay > 0;
                    layerInfo.favorite = c.getInt(c.getColumnIndexOrThrow("favorite")) > 0;
                    // The stored state id must be a key of LayerState.byId, otherwise
                    // requireNonNull throws and the query fails.
                    layerInfo.state = Objects.requireNonNull(LayerState.byId.get(c.getInt(c.getColumnIndexOrThrow("state"))));
                    // The overlay column doubles as an index into LayerType.all: overlay 2 picks
                    // the third entry, and a value past the end throws
                    // ArrayIndexOutOfBoundsException.
                    LayerType[] availableTypes = LayerType.all.toArray(new LayerType[0]);
                    layerInfo.type = Objects.requireNonNull(availableTypes[overlay]);
                    // Opacity is read only for overlays (overlay 1 or 2) or BaseLayerAndOverlay
                    // types; other layers keep LayerInfo2's default.
                    if (layerInfo.overlay || layerInfo.type == LayerType.BaseLayerAndOverlay) {
                        layerInfo.opacity = c.getInt(c.getColumnIndexOrThrow("opacity"));
                    }
                    layerInfo.hidden = c.getInt(c.getColumnIndexOrThrow("hidden")) > 0;
                    layerInfo.cacheIntern = c.getInt(c.getColumnIndexOrThrow("cache_intern")) > 0;
                    layerInfo.bulkDownload = c.getInt(c.getColumnIndexOrThrow("bulkdownload")) > 0;
                    layerInfo.localCacheName = c.getString(c.getColumnIndexOrThrow("lc_name"));
                    layerInfo.baseUrl = c.getString(c.getColumnIndexOrThrow("burl"));
                    layerInfo.minZoom = c.getInt(c.getColumnIndexOrThrow("min_zoom"));
                    layerInfo.maxZoom = c.getInt(c.getColumnIndexOrThrow("max_zoom"));
                    // crs is read as text and parsed in base 10; "4326" gives 4326, while null or
                    // non-numeric text such as "abc" falls back to 3857.
                    String ts = c.getString(c.getColumnIndexOrThrow("crs"));
                    Integer parsedCrs = (ts != null) ? StringsKt.toIntOrNull(ts, 10) : null;
                    layerInfo.crs = (parsedCrs != null) ? parsedCrs : 3857;
                    layerInfo.imgExt = c.getString(c.getColumnIndexOrThrow("img_ext"));
                    layerInfo.category = c.getString(c.getColumnIndexOrThrow("category"));
                    layerInfo.vectorSourcePath = c.getString(c.getColumnIndexOrThrow("vctrmap_src_fpath"));

                    // An unparseable bbox leaves bbox unset instead of failing the row, which
                    // createLayer's archive branch then replaces with the world box.
                    String unparsedBbox = c.getString(c.getColumnIndexOrThrow("bbox"));
                    if (unparsedBbox != null) {
                        try {
                            layerInfo.bbox = BoundingBoxKt.parseBBox(unparsedBbox);
                        } catch (Exception e) {
                            // invalid bbox string, leave bbox unset
                        }
                    }

                    layerInfo.renderConfigJson = c.getString(c.getColumnIndexOrThrow("renderConfigJSON"));
                    layerInfo.extra = c.getString(c.getColumnIndexOrThrow("extra"));

                    layers.add(layerInfo);
                } while (c.moveToNext());

            }
        } catch (Throwable e) {
            CloseableKt.closeFinally(c, e);
            throw e;
        }
        c.close();
        return layers;
    }

    /**
     * Get the selectable layers.
     *
     * @param includeCacheIntern include layers with an internal cache?
     * @param excludeSelected    query the user-defined overlays and the layers with overlay type 2 instead of the predefined overlays?
     * @param excludeLayerWithId id of a layer to leave out of the result, may be null.
     * @return list of selectable layers.
     */
    public final ArrayList<LayerInfo2> getSelectableLayers(boolean includeCacheIntern, boolean excludeSelected, Long excludeLayerWithId) {
        // This path joins two queries: user-defined overlays (overlay 1), then every visible
        // overlay-2 layer, with the excluded id removed from each part. Hidden is tested with
        // hidden=0 here but hidden!=1 below.
        if (excludeSelected) {
            if (includeCacheIntern) {
                ArrayList<LayerInfo2> localQueryResult = new ArrayList<>();
                localQueryResult.addAll(queryLayers("overlay=? AND " +
                                "hidden=? AND " +
                                "user_defined=?",
                        new String[]{"1", "0", "1"}, "_id ASC"));

                // Removal happens per part because the excluded id may appear in either query.
                removeLayerById(localQueryResult, excludeLayerWithId);
                ArrayList<LayerInfo2> bgLayers = queryLayers("overlay=? AND " +
                                "hidden=?",
                        new String[]{"2", "0"}, "_id ASC");
                removeLayerById(bgLayers, excludeLayerWithId);
                // Overlay-2 layers come after the user-defined overlays, so the result is grouped
                // by query and sorted by _id inside each group.
                localQueryResult.addAll(bgLayers);

                return localQueryResult;
            } else {
                ArrayList<LayerInfo2> localQueryResult = new ArrayList<>();
                // Same as above but keeps only rows with cache_intern=0 in both parts.
                localQueryResult.addAll(queryLayers("overlay=? AND " +
                                "hidden=? AND " +
                                "cache_intern=? AND " +
                                "user_defined=?",
                        new String[]{"1", "0", "0", "1"}, "_id ASC"));
                removeLayerById(localQueryResult, excludeLayerWithId);
                ArrayList<LayerInfo2> bgLayers = queryLayers("overlay=? AND " +
                                "hidden=? AND " +
                                "cache_intern=?",
                        new String[]{"2", "0", "0"}, "_id ASC");
                removeLayerById(bgLayers, excludeLayerWithId);
                localQueryResult.addAll(bgLayers);

                return localQueryResult;
            }
        }
        // Predefined overlays only (user_defined 0); excludeLayerWithId is not applied on this
        // path.
        if (includeCacheIntern) {
            return queryLayers("overlay=? AND " +
                            "hidden!=? AND " +
                            "user_defined=?",
                    new String[]{"1", "1", "0"}, "_id ASC");
        }
        // Without internal-cache layers, rows with cache_intern 1 are left out.
        return queryLayers("overlay=? AND " +
                        "hidden!=? AND " +
                        "cache_intern!=? AND " +
                        "user_defined=?",
                new String[]{"1", "1", "1", "0"}, "_id ASC");
    }

    /**
     * Returns visible layers with overlay 0 or 2 whose user_defined matches userDefined.
     * cacheIntern true applies no cache filter; false drops rows with cache_intern 1.
     */
    public final ArrayList<LayerInfo2> getUserOverlays(boolean cacheIntern, boolean userDefined) {
        String userDefinedS = userDefined ? "1" : "0";
        if (cacheIntern) {
            return queryLayers("(overlay=? OR " +
                            "overlay=?) AND " +
                            "hidden!=? AND " +
                            "user_defined=?",
                    new String[]{"0", "2", "1", userDefinedS}, "_id ASC");
        }
        return queryLayers("(overlay=? OR " +
                        "overlay=?) AND " +
                        "hidden!=? AND " +
                        "cache_intern!=? AND " +
                        "user_defined=?",
                new String[]{"0", "2", "1", "1", userDefinedS}, "_id ASC");
    }

    /**
     * Loads a layer by UUID.
     *
     * @param appCtx        the context.
     * @param uuid          UUID as String.
     * @param errorCollector error collector on errors.
     * @return TiledMapLayer or null if the instantiation failed or no layer was found.
     */
    @Nullable
    public final TiledMapLayer loadLayerByUuid(@NonNull Context appCtx, @NonNull String uuid,
                                               ErrorCollector errorCollector) {

        // Unlike loadLayer this never reads or fills layerCache, so each call builds new
        // instances.
        TiledMapLayer result = null;

        List<LayerInfo2> layerInfos = queryLayers("uuid=?",
                new String[]{uuid}, "_id ASC");
        // With duplicate uuids the _id ordering makes the lowest row id win.
        LayerInfo2 layerInfoToCreate = !layerInfos.isEmpty() ? CollectionsKt.first(layerInfos) : null;
        if (layerInfoToCreate != null) {
            result = createLayer(appCtx, layerInfoToCreate, errorCollector);
            // A supplemental overlay is attached only to non-overlay layers and only when exactly
            // one row has that class; zero or several matches attach nothing. createLayer may
            // return null, and that null is passed to the setter.
            if (result != null && !result.isTiledOverlay()) {
                String supplementalTOlay = result.getSupplementalTiledOverlayClassName();
                if (supplementalTOlay != null) {
                    List<LayerInfo2> overlayLays = queryLayers("class=?",
                            new String[]{supplementalTOlay}, "_id ASC");
                    LayerInfo2 tOay = null;
                    if (overlayLays.size() == 1) {
                        tOay = CollectionsKt.first(overlayLays);
                    }
                    if (tOay != null) {
                        result.setSupplementalTiledOverlay(createLayer(appCtx, tOay, errorCollector));
                    }
                }
            }
        }

        return result;
    }

    /**
     * A longId of -1 means no numeric id. A numeric id that matches no row still falls through to
     * the uuid lookup. For LayerId(7, null) with no row 7 the result is null.
     */
    public final LayerInfo2 findLayer(ILayerManager.LayerId layerInfoId) {
        if (layerInfoId.longId != -1L) {
            List<LayerInfo2> layerInfos = queryLayers("_id=?",
                    new String[]{String.valueOf(layerInfoId.longId)}, "_id ASC");
            if (!layerInfos.isEmpty()) {
                return CollectionsKt.first(layerInfos);
            }
        }
        String uuid = null;
        if (layerInfoId.uuid != null) {
            uuid = layerInfoId.uuid.toString();
        }
        if (uuid != null) {
            List<LayerInfo2> layerInfos = queryLayers("uuid=?",
                    new String[]{String.valueOf(uuid)}, "_id ASC");
            if (!layerInfos.isEmpty()) {
                return CollectionsKt.first(layerInfos);
            }
        }
        return null;
    }

    /**
     * A missing collector is replaced by a fresh one so the hasErrors check below can always run.
     */
    public final TiledMapLayer loadLayer(@NonNull Context appCtx, @NonNull ILayerManager.LayerId layerId, ErrorCollector errorCollector) {
        TiledMapLayer layer;
        if (errorCollector == null) {
            errorCollector = new ErrorCollector();
        }

        long tLayerId = layerId.longId;

        // Lookup, creation and cache insert all run under the same lock, so concurrent loads of
        // one id build it at most once when it is cacheable.
        synchronized (layerCache) {
            // Id -1 always bypasses the cache and is never stored in it.
            if (tLayerId == -1L || !layerCache.containsKey(tLayerId)) {
                LayerInfo2 layerInfo = findLayer(layerId);
                if (layerInfo != null) {
                    layer = createLayer(appCtx, layerInfo, errorCollector);
                    //handle possible supplemental tiled overlay layer
                    if (layer != null && !layer.isTiledOverlay()) {
                        String supplementalTOlay = layer.getSupplementalTiledOverlayClassName();
                        if (supplementalTOlay != null) {
                            List<LayerInfo2> overlayLays = queryLayers("class=?",
                                    new String[]{supplementalTOlay}, "_id ASC");
                            LayerInfo2 tOay = null;
                            if (overlayLays.size() == 1) {
                                tOay = CollectionsKt.first(overlayLays);
                            }
                            if (tOay != null) {
                                layer.setSupplementalTiledOverlay(createLayer(appCtx, tOay, errorCollector));
                            }
                        }
                    }
                    //add to cache?
                    if (layer != null && !layer.isRendered()) {
                        if (!(layer instanceof OfflineArchiveTileCacheInfo)
                                && !errorCollector.hasErrors()
                                && tLayerId != -1L) {
                            layerCache.put(tLayerId, layer);
                        }
                    }
                } else {
                    layer = null;
                }
            } else {
                // A cache hit returns the shared instance and adds nothing to the collector.
                layer = layerCache.get(tLayerId);
            }
        }
        return layer;
    }

    /**
     * Returns the requested layer when it loads without collector errors; otherwise the first
     * visible base layer (overlay 0) by _id whose id differs from the failed one. Exceptions from
     * the first load are swallowed.
     */
    @Nullable
    public final TiledMapLayer getLayerOrFallback(@NonNull Context appCtx, @NonNull ILayerManager.LayerId layerId, ErrorCollector errorCollector) {
        TiledMapLayer layer = null;
        try {
            layer = loadLayer(appCtx, layerId, errorCollector);
            if ((layer != null) && (errorCollector == null || !errorCollector.hasErrors())) {
                return layer;
            }
        } catch (Exception e) {
            // fall back to another base layer
        }

        ArrayList<LayerInfo2> tArr = queryLayers("overlay=? AND " +
                        "hidden!=?",
                new String[]{"0", "1"}, "_id ASC");
        for (LayerInfo2 l : tArr) {
            long lid = Objects.requireNonNull(l).id;
            // The id to skip is the loaded layer's id, or the requested longId when loading gave
            // null. Requesting 5 with base rows 3, 5 and 8 returns 3; requesting 3 returns 5.
            if (lid != (layer != null ? layer.getId() : layerId.longId)) {
                // The same collector is reused, so errors from the first attempt remain and
                // loadLayer will not cache this fallback. Its own errors are not checked here.
                return loadLayer(appCtx, new ILayerManager.LayerId(lid, null), errorCollector);
            }
        }

        return null;
    }

    /**
     * With a uuid, any row matching either the _id or the uuid is updated; without a uuid only the
     * _id is matched.
     */
    public final void updateLayer(@NonNull ILayerManager.LayerId layerId, ContentValues cv) {
        if (layerId.uuid != null) {
            database.update("layers", cv, "_id=? OR " +
                            "uuid=?",
                    new String[]{String.valueOf(layerId.longId), layerId.uuid.toString()});
        } else {
            database.update("layers", cv, "_id=?",
                    new String[]{String.valueOf(layerId.longId)});
        }
    }


    /**
     * Reads the row holding the highest version; if several share it, the first one returned is
     * used. An empty table gives null, and the constructor then skips migration.
     */
    public final LayerMeta2 readLayerMeta() {
        LayerMeta2 result = null;

        String[] projection = new String[]{
                "_id",
                "version",
                "time"
        };
        // The subquery keeps only rows with the maximum version, so no ordering is needed.
        Cursor c = database.query("layers_meta", projection,
                "version=(select max(version) from layers_meta)",
                null, null, null, null);
        try {
            if (c.moveToFirst()) {
                c.getLong(c.getColumnIndexOrThrow("_id"));
                int version = c.getInt(c.getColumnIndexOrThrow("version"));
                long time = c.getLong(c.getColumnIndexOrThrow("time"));
                result = new LayerMeta2(version, time);
            }
        } catch (Throwable e) {
            // Closes the cursor while keeping the original exception, then rethrows it; the normal
            // path closes it below.
            CloseableKt.closeFinally(c, e);
            throw e;
        }
        c.close();
        return result;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the checked exception passes through
        // unchanged. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(e), though the method never returns.
        throw (T) thrown;
    }


}
