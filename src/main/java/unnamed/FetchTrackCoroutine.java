/*
 * Packs twelve unrelated background jobs into one suspend lambda selected by caseIndex: cached-map
 * lookup, progress posting, route elevation query, shape reparenting, cache size scan, route and
 * track renames, track loading, export and sharing. A job starts through invoke, which calls
 * create to build a fresh instance with the same caseIndex, receiver, arg and dbId bound to the
 * given completion. invoke then runs invokeSuspend on that instance with Unit. invokeSuspend
 * switches on caseIndex and casts receiver and arg to the types create uses for that index. No
 * body has a suspension point, so each job completes in a single call.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.CachedMapDetailsActivity;
import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.manager.ILayerManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class FetchTrackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Job selector: 0 to 10 have their own branch in each switch, while 11 and any other value
     * take the default branch, which renames a track through updateTrack.
     */
    public final int caseIndex;
    /**
     * Second input, whose type depends on caseIndex: for example a Context for 0 and 10, a long[]
     * of shape ids for 3, and a String[] of name and description for 5.
     */
    public final Object arg;
    /**
     * Object the job acts on, for example the activity for 0, a RouteDatabase for 2 and an
     * ExportFormat for 10; every branch casts it again.
     */
    public final Object receiver;
    /**
     * Row id the job works on; in case 1 it carries the total for the progress text instead.
     */
    public final long dbId;

    /**
     * Every branch rethrows a failed incoming result through ResultKt.throwOnFailure before doing
     * its work. Each branch then returns its value directly and never a suspension marker.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int caseIndex = this.caseIndex;
        switch (caseIndex) {
            case 0: {
                ResultKt.throwOnFailure(result);
                CachedMapDetailsActivity cachedMapHolder = (CachedMapDetailsActivity) this.receiver;
                Context context = (Context) this.arg;
                // getClass() acts as a null check: a null Context throws NullPointerException
                // before any lookup.
                context.getClass();
                // Looks up the cached-map record for dbId. When a record is found, the layer is
                // resolved from its long id and UUID together and stored on the activity as a side
                // effect.
                BulkDownloadManager.CachedMapInfo cachedMapInfo = BulkDownloadManager.getInstance(context).getCachedMapInfo(this.dbId);
                // A null info is still returned; layerInfo is then left untouched.
                if (cachedMapInfo != null) {
                    cachedMapHolder.layerInfo = LayerDatabase.getInstance(context).findLayer(LayerIdCreator.create(cachedMapInfo.layerLongId, cachedMapInfo.layerUuid));
                }
                return cachedMapInfo;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                TileSource tileSource = (TileSource) this.receiver;
                ElevationStats elevationStats = (ElevationStats) this.arg;
                int current = elevationStats.count;
                // The narrowing cast keeps only the low 32 bits of dbId. Example: count 7 and dbId
                // 20 post ProgressInfo(7, 20, "7 / 20", false).
                int total = (int) this.dbId;
                tileSource.progress.setValue(new ProgressInfo(current, total, current + " / " + total, false));
                return Unit.INSTANCE;
            }
            case 2: {
                DatabaseHolder databaseHolder = (DatabaseHolder) this.arg;
                ResultKt.throwOnFailure(result);
                RouteDatabase routeDatabase = (RouteDatabase) this.receiver;
                long routeId = this.dbId;
                ArrayList list = routeDatabase.getContour(routeId);
                ArrayList waypoints = routeDatabase.getRoutePoints(routeId);
                // The route's contour is preferred. Its points are used only when getContour
                // returns null (no contour stored).
                boolean fromWaypoints = true;
                if (list != null) {
                    fromWaypoints = false;
                } else {
                    list = waypoints;
                }

                MergeableResult mergeableResult;
                // A contour that exists but is empty is not replaced by the route points. It
                // yields the "no route points !" result without sending any request.
                if (list.isEmpty()) {
                    mergeableResult = new MergeableResult("no route points !");
                } else {
                    Analytics analytics = Analytics.instance;
                    Context context = databaseHolder.context;
                    context.getClass();
                    // Stays null when postRequest throws, because the catch swallows the
                    // exception, or when it returns null. Either way the job ends with the "No
                    // elevation result" result.
                    String response = null;
                    try {
                        // The buildBody argument is 90.0 for route points and 0.0 for a contour. The
                        // elevation server's address is hidden (null), so postRequest fails.
                        response = Analytics.postRequest(context, Analytics.getServiceUrl(context, "elevation"), Analytics.buildBody(list, fromWaypoints ? 90.0 : 0.0, 4), "application/json");
                    } catch (Exception e) {
                        int logLevel = Constants.logLevel;
                    }
                    // Only a non-null response is parsed, with the fixed arguments 2 and -1 and
                    // this route's dbId.
                    mergeableResult = response != null ? databaseHolder.parseElevationResult(2, -1, response, this.dbId) : new MergeableResult("No elevation result");
                }

                return mergeableResult;
            }
            // Reparents shapes: every id in the long[] arg gets parentId = dbId in the shapes
            // table. Example: arg {4, 9} with dbId 2 sets parentId 2 on rows 4 and 9. An empty
            // array commits an empty transaction, and without an activeJob nothing is written.
            case 3: {
                ResultKt.throwOnFailure(result);
                ShapeDatabase shapeDatabase = ((ShapeDetailsViewModel) this.receiver).activeJob;
                if (shapeDatabase != null) {
                    long[] shapeIds = (long[]) this.arg;
                    shapeIds.getClass();
                    SQLiteDatabase database = shapeDatabase.database;
                    // All updates share one transaction. If any update throws,
                    // setTransactionSuccessful is skipped and endTransaction in the finally block
                    // rolls every row back.
                    database.beginTransaction();
                    try {
                        for (long shapeId : shapeIds) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("parentId", Long.valueOf(this.dbId));
                            database.update("shapes", contentValues, "_id=?", new String[]{String.valueOf(shapeId)});
                        }
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                }
                return Unit.INSTANCE;
            }
            // Recomputes the on-disk cache size of one layer. The layer id built from the
            // LayerInfo2 gives a cache path, and AdsState.getCacheFile turns that path into a
            // File. Only an existing file is walked, with a FileSizeVisitor that holds the entry
            // and dbId.
            case 4: {
                ResultKt.throwOnFailure(result);
                CacheListViewModel cacheListViewModel = (CacheListViewModel) this.receiver;
                LayerInfoAndCacheDataSize layerInfoAndCacheDataSize = (LayerInfoAndCacheDataSize) this.arg;
                LayerInfo2 layerInfo = layerInfoAndCacheDataSize.getLayerInfo();

                Context applicationContext = cacheListViewModel.getApplication().getApplicationContext();
                LayerProvider repository = MapLayerDbHelper.getAppComponent(applicationContext);

                applicationContext.getClass();
                ILayerManager.LayerId.CREATOR.getClass();
                ILayerManager.LayerId layerId = LayerIdCreator.fromLayerInfo(layerInfo);
                File file = AdsState.getCacheFile(applicationContext, repository.getCachePath(applicationContext, layerId, null));
                if (file != null && file.exists()) {
                    DialogUtils.walkFiles(file, new FileSizeVisitor(layerInfoAndCacheDataSize, this.dbId));
                }
                // Runs whether or not a file was found, so the entry leaves the downloading state
                // even for a layer with no cache.
                layerInfoAndCacheDataSize.isDownloading.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            // Renames a route: values[0] becomes name and values[1] becomes desc. arg therefore
            // needs at least two elements, or an ArrayIndexOutOfBoundsException is thrown.
            case 5: {
                ResultKt.throwOnFailure(result);
                ContentValues contentValues = new ContentValues();
                String[] values = (String[]) this.arg;
                contentValues.put("name", values[0]);
                contentValues.put("desc", values[1]);
                RouteDatabase routeDatabase2 = ((RouteListFragment) this.receiver).routeManager;
                // A missing routeManager ends in Intrinsics.throwUninitializedPropertyAccessException and a thrown exception, never in an
                // update.
                if (routeDatabase2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("routeMan");
                    throw null;
                }
                // Returns whatever updateRouteValues reports for this route id and the two
                // columns.
                return routeDatabase2.updateRouteValues(this.dbId, contentValues);
            }
            // Same update as case 5, but it writes only the name column, through the fragment's
            // routeManager.
            case 6: {
                ResultKt.throwOnFailure(result);
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("name", (String) this.arg);
                return ((RouteDetailsFragment) this.receiver).routeManager.updateRouteValues(this.dbId, contentValues2);
            }
            // Loads the track and the record for the fragment's current segmentIndex, both keyed
            // by dbId, and returns them as a Pair in that order.
            case 7: {
                ResultKt.throwOnFailure(result);
                long trackId = this.dbId;
                ExportHolder exportHolder = (ExportHolder) this.receiver;
                Track track = exportHolder.getTrack(trackId);
                DownloadRequest segment = exportHolder.findRecord(((TrackDetailsFragment) this.arg).segmentIndex, trackId);
                return new Pair(track, segment);
            }
            // Renames a track with a direct update on the tracks table, keyed by _id.
            case 8: {
                ResultKt.throwOnFailure(result);
                ContentValues contentValues3 = new ContentValues();
                String name = (String) this.arg;
                contentValues3.put("name", name);
                ExportHolder exportHolder = ((TrackListViewModel) this.receiver).getTrackManager();
                exportHolder.getClass();
                // update returns the changed row count, so true means at least one row matched
                // this id. Listeners are notified only then, with a one-element id array, and the
                // Boolean becomes the job's result.
                boolean updated = exportHolder.database.update("tracks", contentValues3, "_id=?", new String[]{String.valueOf(this.dbId)}) > 0;
                if (updated) {
                    exportHolder.notifyTracksChanged(new long[]{this.dbId});
                }
                return updated;
            }
            case 9: {
                ResultKt.throwOnFailure(result);
                try {
                    // exportTrack may throw an IOException it does not declare
                    if (false) {
                        throw (IOException) null;
                    }
                    return TrackExportsKt.exportTrack((ExportHolder) this.receiver, (FragmentActivity) this.arg, this.dbId);
                } catch (IOException e2) {
                    int logLevel = Constants.logLevel;
                    return null;
                }
            }
            // Exports the single track dbId in the given format into the app cache directory. It
            // then shares the resulting file under a title of the form "<app name>/<tracks>",
            // built from string resources.
            case 10: {
                ResultKt.throwOnFailure(result);
                Context context = (Context) this.arg;
                context.getClass();
                ExportHolder exportHolder = ExportHolder.getInstance(context);
                ExportFormat exportFormat = (ExportFormat) this.receiver;
                File cacheDir = context.getCacheDir();
                cacheDir.getClass();
                File file = TrackExportsKt.exportTracks(exportHolder, context, exportFormat, cacheDir, null, new long[]{this.dbId});
                return DialogUtils.shareFile(context, context.getString(R.string.app_name) + "/" + context.getString(R.string.tracks), file);
            }
            // Reached for caseIndex 11 and any unlisted value: renames the track through
            // updateTrack, whose return value is the job's result.
            default: {
                ResultKt.throwOnFailure(result);
                ContentValues contentValues4 = new ContentValues();
                String contentValuesArg = (String) this.arg;
                contentValues4.put("name", contentValuesArg);
                return ((TrackListViewModel) this.receiver).getTrackManager().updateTrack(this.dbId, contentValues4);
            }
        }
    }

    /**
     * Entry point for a launch: scopeArg and completionArg are cast, create builds a fresh
     * instance for the completion, and invokeSuspend runs it with Unit. Cases 1, 3 and 4 return
     * Unit themselves; their bodies also return Unit, so the result is the same.
     */
    @Override
    public final Object invoke(Object scopeArg, Object completionArg) {
        int caseIndex = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation completion = (Continuation) completionArg;
        switch (caseIndex) {
            case 0:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 1:
                ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 2:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 3:
                ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 4:
                ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
                return unit;
            case 5:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 6:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 7:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 8:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 9:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            case 10:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
            default:
                return ((FetchTrackCoroutine)
                        create(scope, completion)).invokeSuspend(unit);
        }
    }

    /**
     * Copies this job's caseIndex, receiver, arg and dbId into a new instance tied to completion;
     * the value argument is ignored. Case 10 uses the dedicated constructor, which fixes caseIndex
     * at 10, and the default branch always produces index 11.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        int caseIndex = this.caseIndex;
        Object argObj = this.arg;
        Object receiverObj = this.receiver;
        switch (caseIndex) {
            case 0:
                return new FetchTrackCoroutine(
                        (CachedMapDetailsActivity) receiverObj, (Context) argObj, dbId, completion, 0);
            case 1:
                return new FetchTrackCoroutine(
                        (TileSource) receiverObj, (ElevationStats) argObj, dbId, completion, 1);
            case 2:
                return new FetchTrackCoroutine(
                        (RouteDatabase) receiverObj, (DatabaseHolder) argObj, dbId, completion, 2);
            case 3:
                return new FetchTrackCoroutine(
                        (ShapeDetailsViewModel) receiverObj, (long[]) argObj, dbId, completion, 3);
            case 4:
                return new FetchTrackCoroutine(
                        (CacheListViewModel) receiverObj, (LayerInfoAndCacheDataSize) argObj, dbId, completion, 4);
            case 5:
                return new FetchTrackCoroutine(
                        (RouteListFragment) receiverObj, (String[]) argObj, dbId, completion, 5);
            case 6:
                return new FetchTrackCoroutine(
                        (RouteDetailsFragment) receiverObj, (String) argObj, dbId, completion, 6);
            case 7:
                return new FetchTrackCoroutine(
                        (ExportHolder) receiverObj, (TrackDetailsFragment) argObj, dbId, completion, 7);
            case 8:
                return new FetchTrackCoroutine(
                        (TrackListViewModel) receiverObj, (String) argObj, dbId, completion, 8);
            case 9:
                return new FetchTrackCoroutine(
                        (ExportHolder) receiverObj, (FragmentActivity) argObj, dbId, completion, 9);
            case 10:
                return new FetchTrackCoroutine(
                        (Context) argObj, (ExportFormat) receiverObj, dbId, completion);
            default:
                return new FetchTrackCoroutine(
                        (TrackListViewModel) receiverObj, (String) argObj, dbId, completion, 11);
        }
    }

    /**
     * The arity 2 passed to SuspendLambda matches the two-argument (scope, completion) call made
     * by invoke.
     */
    public FetchTrackCoroutine(Object receiver, Object arg, long id, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.arg = arg;
        this.dbId = id;
    }

    /**
     * Fixes caseIndex at 10 and swaps positions: the Context is stored as arg and the ExportFormat
     * as receiver, matching case 10's casts.
     */
    public FetchTrackCoroutine(Context context, ExportFormat exportFormat, long id, Continuation completion) {
        super(2, completion);
        this.caseIndex = 10;
        this.receiver = exportFormat;
        this.arg = context;
        this.dbId = id;
    }

    /**
     * Sets the same fields as the first constructor and differs only in taking the id before arg.
     */
    public FetchTrackCoroutine(Object receiver, long id, Object arg, Continuation completion, int caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.dbId = id;
        this.arg = arg;
    }
}
