/*
 * Runs many unrelated background tasks as coroutine bodies, each picked by label: recording
 * finished map downloads, planning routes, copying files and photos, checking billing purchases,
 * reading backup archives, querying layer, shape and measurement databases, and simplifying point
 * lists. The constructor stores three untyped arguments. Create copies them into a fresh instance
 * with the same label, casting each to the type that label expects. Invoke calls create and then
 * invokeSuspend with Unit, and invokeSuspend switches on the label, hands labels 24, 25, 26 and 28
 * to private helpers, and passes any throwable to sneakyThrow unchanged. Label 10 launches a new
 * label-9 instance on the main dispatcher.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;

import androidx.exifinterface.media.ExifInterface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.miberen.germany.R;
import com.miberen.mapapp.ManageLayersListFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.backup.RestoreActivity;
import com.miberen.mapapp.manager.BulkDownloadManager;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.wizard.ImportShapesActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.ResultKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.text.StringsKt;

/**
 * Twenty-eight background jobs share one class, and label picks the branch. The types in firstArg,
 * secondArg and thirdArg depend on the label, and create and invokeSuspend must cast them alike.
 */
public final class BackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create, invoke and invokeSuspend. Create turns any label outside 2 to
     * 28 into 29, and invokeSuspend's default branch runs that job.
     */
    public final int label;
    public final Object thirdArg;
    public final Object secondArg;
    public final Object firstArg;

   /**
    * Completion may be null; label 10 passes null when it builds the label-9 job it launches.
    */
   public BackgroundJob(Object first, Object second, Object third, Continuation completion, int label) {
      // Arity 2 matches Function2, which takes the coroutine scope and the continuation.
      super(2, completion);
      this.label = label;
      this.firstArg = first;
      this.secondArg = second;
      this.thirdArg = third;
   }

   /**
    * Ignores the scope value and rebuilds the job from the three stored arguments. A wrong
    * argument type therefore fails here with ClassCastException, before the body runs.
    */
   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (this.label) {
         case 2 -> {
            return new BackgroundJob((MapDownloadTask)this.firstArg, (Context)this.secondArg, (BulkDownloadManager.CachedMapInfo)this.thirdArg, completion, 2);
         }
         case 3 -> {
            return new BackgroundJob((RouteProviderViewModel)this.firstArg, (Context)this.secondArg, (PendingTileRequest)this.thirdArg, completion, 3);
         }
         case 4 -> {
            return new BackgroundJob((ArrayList)this.firstArg, (GenericGeoPointDlgFragment)this.secondArg, (Context)this.thirdArg, completion, 4);
         }
         case 5 -> {
            return new BackgroundJob((Context)this.firstArg, (Bitmap)this.secondArg, (TileSource)this.thirdArg, completion, 5);
         }
         case 6 -> {
            return new BackgroundJob((File)this.firstArg, (TrackingService)this.secondArg, (String)this.thirdArg, completion, 6);
         }
         case 7 -> {
            return new BackgroundJob((FilePickerHelper)this.firstArg, (String)this.secondArg, (InputStream)this.thirdArg, completion, 7);
         }
         case 8 -> {
            return new BackgroundJob((DownloadRequest)this.firstArg, (DelegateHolder)this.secondArg, (MapStateViewModel)this.thirdArg, completion, 8);
         }
         case 9 -> {
            return new BackgroundJob((ServiceMetadata)this.firstArg, (Context)this.secondArg, (ArrayList)this.thirdArg, completion, 9);
         }
         case 10 -> {
            return new BackgroundJob((ServiceMetadata)this.firstArg, (Set)this.secondArg, (CacheRepository)this.thirdArg, completion, 10);
         }
         case 11 -> {
            return new BackgroundJob((GeoJsonReader)this.firstArg, (ImportShapesActivity)this.secondArg, (Uri)this.thirdArg, completion, 11);
         }
         case 12 -> {
            return new BackgroundJob((Context)this.firstArg, (CacheFileSpec)this.secondArg, (Uri)this.thirdArg, completion, 12);
         }
         case 13 -> {
            return new BackgroundJob((MapViewModel2)this.firstArg, (Context)this.secondArg, (DbItemRef)this.thirdArg, completion, 13);
         }
         case 14 -> {
            return new BackgroundJob((CacheMapsViewModel)this.firstArg, (Long)this.secondArg, (Context)this.thirdArg, completion, 14);
         }
         case 15 -> {
            return new BackgroundJob((File)this.firstArg, (JPCImportMultipleShapesActivity)this.secondArg, (Uri)this.thirdArg, completion, 15);
         }
         case 16 -> {
            return new BackgroundJob((GeoJsonReader)this.firstArg, (JPCImportShapeActivity)this.secondArg, (Uri)this.thirdArg, completion, 16);
         }
         case 17 -> {
            return new BackgroundJob((DbImportViewModel)this.firstArg, (Uri)this.secondArg, (Context)this.thirdArg, completion, 17);
         }
         case 18 -> {
            return new BackgroundJob((ShapeListViewModel)this.firstArg, (Context)this.secondArg, (Ref.ObjectRef)this.thirdArg, completion, 18);
         }
         case 19 -> {
            return new BackgroundJob((ShapeListViewModel)this.firstArg, (Context)this.secondArg, (DbItemRef)this.thirdArg, completion, 19);
         }
         case 20 -> {
            return new BackgroundJob((File)this.firstArg, (LayerDetailFragment)this.secondArg, (ILayerManager.LayerId)this.thirdArg, completion, 20);
         }
         case 21 -> {
            return new BackgroundJob((ManageLayersListFragment)this.firstArg, (String)this.secondArg, (String[])this.thirdArg, completion, 21);
         }
         case 22 -> {
            return new BackgroundJob((PointBucketTree)this.firstArg, (List)this.secondArg, (PointBucketTreeListener)this.thirdArg, completion, 22);
         }
         case 23 -> {
            return new BackgroundJob((PointBucketTree)this.firstArg, (ArrayList)this.secondArg, (PointBucketTreeListener)this.thirdArg, completion, 23);
         }
         case 24 -> {
            return new BackgroundJob((Uri)this.firstArg, (Context)this.secondArg, (Ref.ObjectRef)this.thirdArg, completion, 24);
         }
         case 25 -> {
            return new BackgroundJob((Context)this.firstArg, (Uri)this.secondArg, (Ref.ObjectRef)this.thirdArg, completion, 25);
         }
         case 26 -> {
            return new BackgroundJob((ZoomPointCache)this.firstArg, (List)this.secondArg, (Function1)this.thirdArg, completion, 26);
         }
         case 27 -> {
            return new BackgroundJob((SearchRequest)this.firstArg, (String)this.secondArg, (Location)this.thirdArg, completion, 27);
         }
         case 28 -> {
            return new BackgroundJob((MeasurementItem)this.firstArg, (String)this.secondArg, (StoredMeasurementsFragment)this.thirdArg, completion, 28);
         }

         // Labels 1, 29 and every other value not listed all build a label-29 instance, which
         // expects an activity, layer info and error collector.
         default -> {
             return new BackgroundJob((BaseMapActivity)this.firstArg, (LayerInfo2)this.secondArg, (ErrorCollector)this.thirdArg, completion, 29);
         }
         }

      }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Every label builds a fresh instance through create and runs it with Unit.INSTANCE as the first
      // result. Labels 5, 9, 10, 20, 22, 23 and 26 drop what invokeSuspend returns and yield
      // Unit.INSTANCE. So label 10 still yields Unit.INSTANCE after it stops early with null.
      return switch (this.label) {
         case 2 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 3 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 4 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 5 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 6 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 7 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 8 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 9 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 10 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 11 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 12 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 13 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 14 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 15 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 16 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 17 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 18 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 19 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 20 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 21 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 22 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 23 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 24 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 25 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 26 -> {
             ((BackgroundJob) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            yield Unit.INSTANCE;
         }
         case 27 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
         case 28 -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
          // Covers label 29 and any label not listed above, matching the default branch of create.
          default -> ((BackgroundJob)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
            };
   }

   /**
    * No branch suspends, so each call finishes in one pass and returns its value directly. Every
    * branch calls throwOnFailure on the incoming result, so a failed result throws instead of
    * running the job. The value variable starts as null and is what the early exits return.
    */
   @Override
   public final Object invokeSuspend(Object result) {
    try {
      Object value = null;
      switch (this.label) {
         // Records a finished bulk download as a cached map and points the task at the stored
         // layer. A null type is treated as "bbox". The id stays -1 when there is no layer, no
         // bbox, an unknown type, or no route or track with the item id.
         case 2: {
            ResultKt.throwOnFailure(result);
            MapDownloadTask downloadTask = (MapDownloadTask)this.firstArg;
            Context context = (Context)this.secondArg;
            BulkDownloadManager.CachedMapInfo onComplete = (BulkDownloadManager.CachedMapInfo)this.thirdArg;
            BulkDownloadManager bulkManager = BulkDownloadManager.getInstance(context);
            String objType = onComplete.type;
            String type = objType == null ? "bbox" : objType;
            TiledMapLayer tempLayerOnComplete1 = BulkDownloadManager.getTiledMapLayer(context, onComplete);

            long cachedMapId = -1L;
            if (tempLayerOnComplete1 != null) {
               downloadTask.layer = tempLayerOnComplete1;
               BBox84 onComplete2 = onComplete.bbox;
               if (onComplete2 != null) {
                  ListItem bulkEntry;
                  // Each hash case is confirmed with equals, so another string with the same hash
                  // adds no entry and leaves the id at -1.
                  switch (type.hashCode()) {
                     case 3017257:
                        if (type.equals("bbox")) {
                           AGeoPoint onComplete1 = BBox84.centerOf(onComplete2);

                           String placeName;
                           // Names a bbox download after its center by reverse geocoding with the
                           // Nominatim service at zoom 18. Any failure, such as a network error, a
                           // missing body or a missing "address" object, leaves the name null.
                           try {
                              StringBuilder api = new StringBuilder(context.getString(R.string.app_name));
                              // The contact address sent with the request is the app name string
                              // followed by a fixed suffix.
                              final String email = api.append("@mapapp.example").toString();
                              final double apiUrl = onComplete1.latitude;
                              final double lon = onComplete1.longitude;
                              String requestUrl = "https://nominatim.openstreetmap.org/reverse?format=json&lat="
                                      + GeoConstants.format(apiUrl) + "&lon=" + GeoConstants.format(lon)
                                      + "&zoom=18&addressdetails=1&email=" + email;
                              String JsonString = HttpClient.get(downloadTask.context, requestUrl).body;
                              if (JsonString != null) {
                                 JSONObject address = new JSONObject(JsonString).getJSONObject("address");
                                 // Takes the first of county, state, country and continent that
                                 // the address object holds, so a center at sea may resolve only
                                 // to a country or continent.
                                 placeName = AddressUtils.firstString(address, "county", "state", "country", "continent");
                              } else {
                                 placeName = null;
                              }
                           } catch (Exception e) {
                              int logLevel = Constants.LOG_LEVEL;
                              placeName = null;
                           }

                           // Without a place name, the entry is named after the center coordinates
                           // in the user's chosen coordinate format. A bbox entry stores 0 as its
                           // item id.
                           cachedMapId = bulkManager.addCachedMap(context, "bbox",
                                   placeName == null ? CoordConverter.format(CoordConverterPrefsKt.getCoordConverter(context), onComplete1) : placeName,
                                   tempLayerOnComplete1, onComplete2, onComplete.zoomStart, onComplete.zoomEnd, onComplete.totalCount, 0L);
                        }
                        break;
                     case 108704329:
                        if (type.equals("route")) {
                           // A route that no longer exists is skipped, and no cached map is added.
                           bulkEntry = RouteDatabase.getInstance(context).getRoute(onComplete.itemId);
                           if (bulkEntry != null) {
                              cachedMapId = bulkManager.addCachedMap(context, "route", bulkEntry.name, tempLayerOnComplete1, onComplete2, onComplete.zoomStart, onComplete.zoomEnd, onComplete.totalCount, onComplete.itemId);
                           }
                        }
                        break;
                     case 110621003:
                        if (type.equals("track")) {
                           // A missing track is handled like a missing route, so the id stays -1.
                           bulkEntry = ExportHolder.holder.getInstance(context).getTrack(onComplete.itemId);
                           if (bulkEntry != null) {
                              cachedMapId = bulkManager.addCachedMap(context, "track", bulkEntry.name, tempLayerOnComplete1, onComplete2, onComplete.zoomStart, onComplete.zoomEnd, onComplete.totalCount, onComplete.itemId);
                           }
                        }
                        break;
                  }
               }
            }

            // Reads the stored record back by id and rebinds the task's layer from it, so the
            // layer matches what was saved. The record, which may be null, is the job's result.
            BulkDownloadManager.CachedMapInfo onComplete2 = bulkManager.getCachedMapInfo(cachedMapId);
            if (onComplete2 != null) {
               downloadTask.layer = BulkDownloadManager.getTiledMapLayer(context, onComplete2);
            }
            return onComplete2;
         }
         // Plans a route from the view model's start point. With an end point it asks the active
         // provider for a full two-point route. Without one it only calls prepare with the start
         // point, and the result stays null.
         case 3: {
            ResultKt.throwOnFailure(result);
            RouteProviderViewModel viewModel = (RouteProviderViewModel)this.firstArg;
            AGeoPoint endPoint = viewModel.endPoint;
            Context activityContext = (Context)this.secondArg;
            PendingTileRequest request = (PendingTileRequest)this.thirdArg;
            // A missing start point throws in both branches, even when an end point is set.
            if (endPoint != null) {
               AGeoPoint startPoint = viewModel.startPoint;
               if (startPoint == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("startPoint");
                  throw null;
               }
               // The request always has exactly two points, start first and end second.
               List points = CollectionsKt.listOf(new AGeoPoint[]{startPoint, endPoint});
               ServiceFactory2 provider = viewModel.activeProvider;
               if (provider == null) {
                  // When no provider is active, the result is a ThemeOption holding the message
                  // and no request is made.
                  value = new ThemeOption("No route provider");
               } else {
                  // The profile value comes from ArrayUtils.resolveCount, and the three detail
                  // flags come from boolean resources, so these options can differ between builds.
                  int profile = ArrayUtils.resolveCount(activityContext, provider, points);
                  boolean withInstructions = activityContext.getResources().getBoolean(R.bool.supports_route_instructions);
                  boolean withSurface = activityContext.getResources().getBoolean(R.bool.route_surface_details);
                  boolean withRoadClass = activityContext.getResources().getBoolean(R.bool.route_roadclass_details);
                  value = provider.create(activityContext.getApplicationContext(), request, points, profile, withInstructions, withSurface, withRoadClass);
               }
            } else {
               AGeoPoint startPoint = viewModel.startPoint;
               if (startPoint == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("startPoint");
                  throw null;
               }
               ServiceFactory2 provider = viewModel.activeProvider;
               if (provider == null) {
                  value = new ThemeOption("No route provider");
               } else {
                  activityContext.getResources().getBoolean(R.bool.supports_route_instructions);
                  Context applicationContext = activityContext.getApplicationContext();
                  // Prepare is given the application context so the request does not keep the
                  // activity.
                  provider.prepare(applicationContext, request, CollectionsKt.listOf(startPoint));
               }
            }
            return value;
         }
         // Fills in the formatted text of every coordinate format entry for the dialog's point,
         // then wraps the same list in an adapter.
         case 4: {
            Context context = (Context)this.thirdArg;
            ResultKt.throwOnFailure(result);
            ArrayList items = (ArrayList)this.firstArg;
            Iterator iterator = items.iterator();

            // With an empty list the loop never runs, so an unset coordFormatUtils goes unnoticed
            // and an empty adapter is returned. Otherwise the first item throws for it.
            while (iterator.hasNext()) {
               CoordFormat lf = (CoordFormat)iterator.next();
               GenericGeoPointDlgFragment holder = (GenericGeoPointDlgFragment)this.secondArg;
               TaggedHolder fu = holder.coordFormatUtils;
               if (fu == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("coordFormatUtils");
                  throw null;
               }
               // Each entry is changed in place, so the adapter shows the text written here.
               lf.formatted = fu.formatCoordinates(context, lf, holder.point.latitude, holder.point.longitude);
            }
            return new MultiTypeListAdapter(context, LayoutInflater.from(context), items, 1, false);
         }
         // Writes the bitmap as a PNG into the "shared" folder of the app's files directory and
         // stores the file on the tile source.
         case 5: {
            ResultKt.throwOnFailure(result);
            Context context = (Context)this.firstArg;
            File sharedDir = new File(context.getFilesDir(), "shared");
            if (!sharedDir.exists()) {
               sharedDir.mkdir();
            }

            // The name is fixed, so each run replaces the previous print file.
            File printFile = new File(sharedDir, "hd_print.png");
            FileOutputStream printOut = new FileOutputStream(printFile);
            try {
               ((Bitmap)this.secondArg).compress(Bitmap.CompressFormat.PNG, 100, printOut);
            } finally {
               // The stream is closed even if compress throws, and the exception still leaves the
               // job.
               printOut.close();
            }
            ((TileSource)this.thirdArg).outputFile = printFile;
            // The file is attached only after the stream is closed, so a reader of outputFile
            // never sees a half-written PNG.
            return Unit.INSTANCE;
         }
         // Copies a named asset into the given file and returns the number of bytes copied as a
         // Long.
         case 6: {
            ResultKt.throwOnFailure(result);
            FileOutputStream out = new FileOutputStream((File)this.firstArg);
            Context context = (TrackingService)this.secondArg;
            String assetName = (String)this.thirdArg;
            Long copied;
            try {
               InputStream input = context.getAssets().open(assetName);
               try {
                  // The asset stream is closed in the finally block, and then the outer handler
                  // closes the output with the error attached before rethrowing.
                  copied = ByteStreamsKt.copyTo(input, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
               } finally {
                  input.close();
               }
            } catch (Throwable e) {
               CloseableKt.closeFinally(out, e);
               throw e;
            }
            // On success the output is closed only after the input, and the byte count is
            // returned.
            out.close();
            return copied;
         }
         // Saves a picked stream under the helper's pending directory with the given name. Any
         // Exception is logged and turned into a FileResult with a null file.
         case 7: {
            ResultKt.throwOnFailure(result);
            try {
               // This job closes the caller's input stream on both success and failure, so the
               // caller must not reuse it.
               File target = new File(((FilePickerHelper)this.firstArg).pendingFile, (String)this.secondArg);
               InputStream input = (InputStream)this.thirdArg;
               try {
                  FileOutputStream out = new FileOutputStream(target);
                  try {
                     ByteStreamsKt.copyTo(input, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(out, e);
                     throw e;
                  }
                  out.close();
               } catch (Throwable e) {
                  CloseableKt.closeFinally(input, e);
                  throw e;
               }
               input.close();
               // The target file is returned only after both streams have closed.
               return new FileResult(target);
            } catch (Exception e) {
               int logLevel = Constants.LOG_LEVEL;
            }
            return new FileResult((File) null);
         }
         // Simplifies the first section of the download request with the tolerance from the
         // current settings, redraws it in red on the map overlay when one exists, and returns a
         // summary of the new request.
         case 8: {
            ResultKt.throwOnFailure(result);
            // Only the first section is used, and an empty section list makes first throw
            // NoSuchElementException.
            ArrayList points = ((TrackSection)CollectionsKt.first(((DownloadRequest)this.firstArg).sections)).points;
            DelegateHolder delegate = (DelegateHolder)this.secondArg;
            MapStateViewModel viewModel = (MapStateViewModel)this.thirdArg;
            // The new request holds one section made from the simplified points; the original
            // request is not changed.
            ArrayList simplified = delegate.simplify(points, viewModel.getSettings().getValue().tolerance);
            DownloadRequest request = new DownloadRequest();
            TrackSection section = new TrackSection();
            section.addPoints(simplified);
            request.sections.add(section);
            TrackOverlay overlay = viewModel.getController();
            if (overlay != null) {
               overlay.clear();
               overlay.setTrack(request, Color.RED, null);
            }
            return new TrackSummary(request);
         }
         // Replaces the stored purchase times with one entry per given name, all sharing the same
         // current time.
         case 9: {
            ResultKt.throwOnFailure(result);
            PurchaseCache recentLayerStore = (PurchaseCache)((ServiceMetadata)this.firstArg).cacheOrOnlineResource;
            ArrayList layerNames = (ArrayList)this.thirdArg;

            // Clearing, filling and saving all hold the map's lock, so another thread holding that
            // lock never sees a half-filled map.
            synchronized (recentLayerStore.purchaseTimes) {
               long now = System.currentTimeMillis();
               recentLayerStore.purchaseTimes.clear();
               for (String layerName : (ArrayList<String>) layerNames) {
                  recentLayerStore.purchaseTimes.put(layerName, now);
               }
               recentLayerStore.save();
            }
            return Unit.INSTANCE;
         }
         // Checks a set of billing purchases, records the checked product ids, consumes the
         // purchase tokens and then tells either the given repository or the listener's
         // repository. A key that cannot be parsed ends the job at once with a null result.
         case 10: {
            ResultKt.throwOnFailure(result);
            ServiceMetadata util = (ServiceMetadata)this.firstArg;
            Context applicationContext = ((Application)util.appOrTitle).getApplicationContext();
            int level = Constants.LOG_LEVEL;
            Set purchases = (Set)this.secondArg;
            purchases.toString();
            ArrayList verified = new ArrayList<>();
            Iterable iterable = purchases;
            for (Purchase purchase : (Iterable<Purchase>) iterable) {
               // Pending purchases skip the signature check, are indexed, and are not added to the
               // verified list.
               if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                  String base64PublicKey = util.name;
                  String signedData = purchase.getOriginalJson();
                  String signature = purchase.getSignature();
                  // A purchase with an empty signed JSON, key or signature is skipped without
                  // indexing.
                  if (!TextUtils.isEmpty(signedData) && !TextUtils.isEmpty(base64PublicKey) && !TextUtils.isEmpty(signature)) {
                     // Verify the purchase signature against the app's public key.
                     PublicKey publicKey;
                     try {
                        // A key string that is not valid Base64 throws IllegalArgumentException,
                        // which neither catch below handles, so it leaves the job through the
                        // outer handler.
                        byte[] decoded = Base64.decode(base64PublicKey, 0);
                        publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decoded));
                     } catch (NoSuchAlgorithmException ex) {
                        // The job ends right here: no later purchase is checked, nothing is
                        // consumed and no repository is told.
                        Preconditions2.wrapRuntime(ex);
                        return value;
                     } catch (InvalidKeySpecException ex) {
                        // A malformed key ends the job the same way as a missing algorithm.
                        String message = "Invalid key specification: " + ex;
                        int logLevel = Constants.LOG_LEVEL;
                        Preconditions2.failIo(message);
                        return value;
                     }
                     byte[] signatureBytes;
                     try {
                        // A signature that is not valid Base64 skips only this purchase, and the
                        // loop goes on.
                        signatureBytes = Base64.decode(signature, 0);
                     } catch (IllegalArgumentException ex) {
                        int logLevel = Constants.LOG_LEVEL;
                        continue;
                     }
                     try {
                        // Verifies the signature with SHA1withRSA over the UTF-8 bytes of the
                        // purchase JSON. A failed check or a bad key skips only this purchase.
                        Signature verifier = Signature.getInstance("SHA1withRSA");
                        verifier.initVerify(publicKey);
                        verifier.update(signedData.getBytes(Charsets.UTF_8));
                        if (!verifier.verify(signatureBytes)) {
                           int logLevel = Constants.LOG_LEVEL;
                           continue;
                        }
                     } catch (NoSuchAlgorithmException ex) {
                        Preconditions2.wrapRuntime(ex);
                        return value;
                     } catch (InvalidKeyException ex) {
                        int logLevel = Constants.LOG_LEVEL;
                        continue;
                     } catch (SignatureException ex) {
                        int logLevel = Constants.LOG_LEVEL;
                        continue;
                     }
                     // Only purchases that pass the check reach this point, and each of their
                     // product ids is added to the verified list.
                     ServiceMetadata.indexPurchase(util, purchase);
                     for (String sku : (ArrayList<String>) purchase.getProducts()) {
                        verified.add(sku);
                     }
                     continue;
                  }
                  int logLevel = Constants.LOG_LEVEL;
                  continue;
               }
               ServiceMetadata.indexPurchase(util, purchase);
               int logLevel = Constants.LOG_LEVEL;
               purchase.getProducts().toString();
            }

            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The verified ids go to a label-9 job launched on the main dispatcher, which resets
            // the stored purchase times. The job is launched and not awaited, so it may finish
            // after this one returns.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(util, applicationContext, verified, null, 9));
            // Iterates over a copy of the purchases. Each one, whatever happened in the check
            // above, has its token passed to consumeAsync, whose callback only reads the log
            // level.
            Iterator iterator = CollectionsKt.toList(iterable).iterator();
            while (true) {
               if (iterator.hasNext()) {
                  String purchaseToken = ((Purchase)iterator.next()).getPurchaseToken();
                  if (purchaseToken != null) {
                     ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
                     ((BillingClient)util.billingClientOrKeywords).consumeAsync(params, (consumeResult, consumedToken) -> { int logLevel = Constants.LOG_LEVEL; });
                     continue;
                  }
                  ThrowHelpers.throwIllegalArgumentMessage("Purchase token must be set");
                  break;
               }
               // With a repository argument, it only gets an OK result. Without one, the
               // listener's repository takes new mask bits from every purchase in the set.
               CacheRepository repository = (CacheRepository)this.thirdArg;
               if (repository != null) {
                  repository.onResult(new DelegateHolder(18, ResultStatus.OK, null));
               } else {
                  CacheRepository cacheRepository = (CacheRepository)util.listenerOrAbstract;
                  int logLevel = Constants.LOG_LEVEL;
                  purchases.size();
                  // The mask before this run is kept so the loop below can tell whether the 0x100
                  // bit is new.
                  int previousMask = cacheRepository.purchasedMask;
                  Iterator purchaseIterator = iterable.iterator();
                  while (purchaseIterator.hasNext()) {
                     for (String sku : (ArrayList<String>) ((Purchase)purchaseIterator.next()).getProducts()) {
                        int currentMask = cacheRepository.purchasedMask;
                        // ORs in the mask for each product id. For example, 0x001 with a product
                        // whose mask is 0x100 becomes 0x101.
                        cacheRepository.purchasedMask = cacheRepository.maskFor(sku) | currentMask;
                     }
                  }
                  cacheRepository.applyState(cacheRepository.state);
                  // With previousMask 0x001 and a current mask of 0x101, every listener entry is
                  // marked unlocked and posts true. If previousMask already had 0x100, no entry is
                  // told again.
                  for (CacheEntry entry : cacheRepository.listeners) {
                     int currentMask = cacheRepository.purchasedMask;
                     // Notify only when the 0x100 flag has just been gained.
                     if ((previousMask & 0x100) > 0 || (currentMask & 0x100) <= 0) {
                        continue;
                     }
                     entry.unlocked = true;
                     entry.unlockedState.postValue(Boolean.TRUE);
                  }
               }
               value = Unit.INSTANCE;
               break;
            }
            return value;
         }
         // Reads the picked document through GeoJsonReader, passing the activity for context.
         // Label 16 does the same for the single-shape import screen.
         case 11:
            ResultKt.throwOnFailure(result);
            return GeoJsonReader.readUri((GeoJsonReader)this.firstArg, (ImportShapesActivity)this.secondArg, (Uri)this.thirdArg);
         // Copies a content URI into the "cache" subfolder of the app's cache directory under the
         // spec's file name. It returns the file, or null when the provider gives no stream or the
         // copy fails.
         case 12: {
            ResultKt.throwOnFailure(result);
            Context context = (Context)this.firstArg;
            File cacheDir = context.getCacheDir();
            File cache = new File(cacheDir, "cache");
            if (!cache.exists()) {
               cache.mkdir();
            }

            // A file already there with the same name is overwritten.
            File target = new File(cache, ((CacheFileSpec)this.secondArg).fileName);
            InputStream stream;
            try {
               stream = context.getContentResolver().openInputStream((Uri)this.thirdArg);
               // A provider that returns a null stream ends the job with a null result, and no
               // file is created.
               if (stream == null) {
                  return value;
               }
            } catch (Exception e) {
               int logLevel = Constants.LOG_LEVEL;
               return value;
            }
            // Both streams are closed on success and on failure. On failure the exception is
            // logged and turned into a null result.
            try {
               try {
                  FileOutputStream out = new FileOutputStream(target);
                  try {
                     ByteStreamsKt.copyTo(stream, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(out, e);
                     throw e;
                  }
                  out.close();
               } catch (Throwable e) {
                  CloseableKt.closeFinally(stream, e);
                  throw e;
               }
               stream.close();
               return target;
            } catch (Exception e) {
               int logLevel = Constants.LOG_LEVEL;
            }
            return value;
         }
         // Loads one shape by the item's id through the view model's trackPrefs.
         case 13:
            ResultKt.throwOnFailure(result);
            return ((MapViewModel2)this.firstArg).trackPrefs.loadShape((Context)this.secondArg, ((DbItemRef)this.thirdArg).id);
         // Lists the cached maps to display, leaving out the entry whose id matches secondArg and
         // any map whose layer can no longer be found.
         case 14: {
            ResultKt.throwOnFailure(result);
            ArrayList list = new ArrayList();
            CacheMapsViewModel viewModel3 = (CacheMapsViewModel)this.firstArg;
            ArrayList cachedMaps = viewModel3.getShapeImportState().findAll((Context)this.thirdArg);
            // When findAll returns null, the result is an empty list.
            if (cachedMaps != null) {
               Long imgDownloadId = (Long)this.secondArg;
               Context context4 = (Context)this.thirdArg;
               for (BulkDownloadManager.CachedMapInfo info : (ArrayList<BulkDownloadManager.CachedMapInfo>) cachedMaps) {
                  long infoId = info.id;
                  // A null id leaves nothing out. With ids 1, 2 and 3 and secondArg 2, only
                  // entries 1 and 3 are checked.
                  if (imgDownloadId == null || infoId != imgDownloadId.longValue()) {
                     ILayerManager.LayerId minimalLayerSpec = LayerIdCreator.create(info.layerLongId, info.layerUuid);
                     // Rebuilds the layer key from the stored long id and UUID. A map whose layer
                     // was deleted drops out here.
                     LayerInfo2 layerInfo = ((LayerDatabase) viewModel3.getLayerProvider()).findLayer(minimalLayerSpec);
                     if (layerInfo != null) {
                        // Only overlay layers get a label; base layers carry null.
                        String overlayLabel = layerInfo.overlay
                                ? context4.getString(R.string.overlay)
                                : null;
                        list.add(new DisplayedCachedMapInfo(info, layerInfo, overlayLabel));
                     }
                  }
               }
            }
            return list;
         }
         // Copies a content URI into the given file and returns the byte count. The result is null
         // when the provider gives no stream.
         case 15: {
            ResultKt.throwOnFailure(result);
            // FileOutputStream creates or truncates the file before the URI is opened, so a null
            // stream still leaves an empty file.
            FileOutputStream out = new FileOutputStream((File)this.firstArg);
            Context context = (JPCImportMultipleShapesActivity)this.secondArg;
            Uri uri = (Uri)this.thirdArg;
            Long copied;
            try {
               InputStream input = context.getContentResolver().openInputStream(uri);
               if (input == null) {
                  copied = null;
               } else {
                  try {
                     copied = ByteStreamsKt.copyTo(input, out, ConstantsKt.DEFAULT_BUFFER_SIZE);
                  } catch (Throwable e) {
                     CloseableKt.closeFinally(input, e);
                     throw e;
                  }
               }
               // Closes the input here whether or not it is null, and the output is closed after
               // it.
               CloseableKt.closeFinally(input, null);
            } catch (Throwable e) {
               CloseableKt.closeFinally(out, e);
               throw e;
            }
            out.close();
            return copied;
         }
         case 16:
            ResultKt.throwOnFailure(result);
            return GeoJsonReader.readUri((GeoJsonReader)this.firstArg, (JPCImportShapeActivity)this.secondArg, (Uri)this.thirdArg);
         // Reads the backup archive at the URI without extracting it. Flags and counts go into a
         // PrintResult, and the URI is stored on the view model. Any Exception becomes an error
         // message and a null result.
         case 17: {
            Context context4 = (Context)this.thirdArg;
            ResultKt.throwOnFailure(result);
            DbImportViewModel vm = (DbImportViewModel)this.firstArg;
            Uri uri1 = (Uri)this.secondArg;
            vm.setFileUri(uri1);
            PrintResult info;
            ZipInputStream zin;
            try {
               info = new PrintResult();
               zin = new ZipInputStream(context4.getContentResolver().openInputStream(uri1));
            } catch (Exception e) {
               // Every failure here becomes an error message in resultText and a null result.
               // Nothing is thrown to the caller.
               vm.getResultText().setValue(ActivityUtils.toErrorMessage(e, context4));
               int logLevel = Constants.LOG_LEVEL;
               return value;
            }
            try {
               try {
                  while (true) {
                     // Walks every entry once, and a null entry marks the end of the archive.
                     ZipEntry zipEntry = zin.getNextEntry();
                     if (zipEntry == null) {
                        break;
                     }
                     String name = zipEntry.getName();
                     if (name != null) {
                        switch (name) {
                           // The shapes database entry is recognized but sets no flag.
                           case "shapes.db":
                              continue;
                           case "waypoints.db":
                              info.hasWaypoints = true;
                              continue;
                           case "meta.inf": {
                              // ZipInputStream reports end of stream at the entry boundary, so
                              // this reads only meta.inf. The lines are joined with no separator
                              // before parsing.
                              Sequence lines = TextStreamsKt.lineSequence(new BufferedReader(new InputStreamReader(zin)));
                              StringBuilder content = new StringBuilder();
                              for (Iterator lineIterator = lines.iterator(); lineIterator.hasNext();) {
                                 content.append((String) lineIterator.next());
                              }
                              // Missing app_name, package, version_string, version_code, timestamp
                              // or the waypoint, track and route counts throws JSONException,
                              // which ends in the error message and null.
                              JSONObject metaInf = new JSONObject(content.toString());
                              info.appName = metaInf.getString("app_name");
                              info.packageName = metaInf.getString("package");
                              info.versionString = metaInf.getString("version_string");
                              info.versionCode = metaInf.getInt("version_code");
                              info.timestamp = metaInf.getLong("timestamp");
                              // Per-database versions are optional; an archive without them gets
                              // -1.
                              info.waypointsDbVersion = getIntOrMinusOne("db_waypoints_version", metaInf);
                              info.tracksDbVersion = getIntOrMinusOne("db_tracks_version", metaInf);
                              info.routesDbVersion = getIntOrMinusOne("db_routes_version", metaInf);
                              info.measurementsDbVersion = getIntOrMinusOne("db_measurements_version", metaInf);
                              info.shapesDbVersion = getIntOrMinusOne("db_shapes_version", metaInf);
                              info.waypointCount = metaInf.getInt("count_waypoints");
                              info.trackCount = metaInf.getInt("count_tracks");
                              info.routeCount = metaInf.getInt("count_routes");
                              // Measurement and shape counts are read through
                              // AddressUtils.optCount, unlike the required counts above.
                              info.measurementCount = AddressUtils.optCount("count_measurements", metaInf);
                              info.shapeCount = AddressUtils.optCount("count_shapes", metaInf);
                              continue;
                           }
                           case "routes.db":
                              info.hasRoutes = true;
                              continue;
                           case "tracks.db":
                              info.hasTracks = true;
                              continue;
                           case "measurements.db":
                              info.hasMeasurements = true;
                              continue;
                           default:
                              break;
                        }
                     }

                     // Any name starting with "wp_photos" marks photos. Only entries that are not
                     // directories are counted, so "wp_photos/" plus "wp_photos/a.jpg" gives a
                     // count of 1.
                     if (StringsKt.startsWith(zipEntry.getName(), "wp_photos", false)) {
                        info.hasPhotos = true;
                        if (!zipEntry.isDirectory()) {
                           info.photoCount++;
                        }
                     }
                  }
               } catch (Throwable e) {
                  CloseableKt.closeFinally(zin, e);
                  throw e;
               }
               zin.close();
               return info;
            } catch (Exception e) {
               vm.getResultText().setValue(ActivityUtils.toErrorMessage(e, context4));
               int logLevel = Constants.LOG_LEVEL;
               return value;
            }
         }
         // Returns null when the lookup finds no row for the new id.
         case 18: {
            ResultKt.throwOnFailure(result);
            ShapeDatabase dbHelper = ((ShapeListViewModel) this.firstArg).repository;
            // The folder row is inserted first, and its new id is then used to load it back.
            return CollectionsKt.firstOrNull(dbHelper.findShapesByIds(new long[]{dbHelper.insertShape((Context)this.secondArg, (String)((Ref.ObjectRef)this.thirdArg).element)}));
         }
         // Loads one shape by the item's id from the list view model's repository.
         case 19:
            ResultKt.throwOnFailure(result);
            return ((ShapeListViewModel)this.firstArg).repository.loadShape((Context)this.secondArg, ((DbItemRef)this.thirdArg).id);
         // Deletes the layer's file, if one is given, and then its database record. A null file
         // only removes the record.
         case 20: {
            ResultKt.throwOnFailure(result);
            File realFile = (File)this.firstArg;
            if (realFile != null) {
                realFile.delete();
            }
            // An unset layer manager throws after the file has already been deleted, so the record
            // is left in place.
            LayerProvider fragmentLayerManager = ((LayerDetailFragment)this.secondArg).layerManager;

            if (fragmentLayerManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
                throw null;
            }
            ILayerManager.LayerId minimalLayerSpec = (ILayerManager.LayerId)this.thirdArg;
            ((LayerDatabase)fragmentLayerManager).deleteLayer(minimalLayerSpec);
            return Unit.INSTANCE;
         }
         // Queries layers with the caller's selection and arguments, sorted by user_defined and
         // then _id, both ascending.
         case 21: {
            ResultKt.throwOnFailure(result);
            LayerDatabase layerManager = ((ManageLayersListFragment)this.firstArg).layerStore;
            if (layerManager != null) {
               return layerManager.queryLayers((String) this.secondArg, (String[]) this.thirdArg, "user_defined ASC, _id ASC");
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
               throw null;
            }
         }
         // Replaces the tree's detail points with the given list, rebuilds the buckets, marks
         // loading finished and tells the listener.
         case 22: {
            ResultKt.throwOnFailure(result);
            PointBucketTree ptBuckets = (PointBucketTree)this.firstArg;
            ArrayList detailsList = ptBuckets.detailPoints;
            // The given list must not be the tree's own detailPoints, or clear empties it before
            // addAll copies from it.
            detailsList.clear();
            detailsList.addAll((List)this.secondArg);
            // The flags are set only after the buckets are built, so a listener called below sees
            // a finished tree.
            PointBucketTree.applyPoints(ptBuckets, detailsList);
            ptBuckets.loadStarted = false;
            ptBuckets.completed = true;
            ((PointBucketTreeListener)this.thirdArg).onLoaded(ptBuckets);
            return Unit.INSTANCE;
         }
         // Same as label 22, except that each location fix is turned into its point first, so the
         // input list is not changed.
         case 23: {
            ResultKt.throwOnFailure(result);
            PointBucketTree ptBuckets = (PointBucketTree)this.firstArg;
            ArrayList detailPoints = ptBuckets.detailPoints;
            detailPoints.clear();
            ArrayList pointsList = (ArrayList)this.secondArg;
            Iterator iterator = pointsList.iterator();

            while(iterator.hasNext()) {
               detailPoints.add(((LocationFix)iterator.next()).getPoint());
            }

            PointBucketTree.applyPoints(ptBuckets, detailPoints);
            ptBuckets.loadStarted = false;
            ptBuckets.completed = true;
            ((PointBucketTreeListener)this.thirdArg).onLoaded(ptBuckets);
            return Unit.INSTANCE;
         }
         // Labels 24, 25, 26 and 28 run in private helpers that read the same three arguments.
         case 24:
            return this.copyPhotoToGallery(result);
         case 25:
           return this.readBackupArchive(result);
         case 26:
            return this.buildZoomLevels(result);
         // Searches within the visible map area. The box is filled from the map view at call time,
         // and the location is passed along.
         case 27: {
            SearchRequest request = (SearchRequest) this.firstArg;
            ResultKt.throwOnFailure(result);

            try {
               BBox84 boxFromConvert = new BBox84();
               request.mapView.fillBBox(boxFromConvert);
               SearchEngine provider = request.searchEngine;
               Context context0 = request.context;
               value = provider.search(context0, (String) this.secondArg, boxFromConvert, (Location) this.thirdArg);
            } catch (Exception e) {
               // Any search failure is logged and gives a null result, with no error returned.
               int logLevel = Constants.LOG_LEVEL;
            }
            return value;
         }
         case 28:
           return updateMeasurement(result);
         // Loads the chosen layer into the activity's layer manager, looking it up by id alone
         // with a null UUID. Problems go to the given error collector.
         default: {
            ResultKt.throwOnFailure(result);
            BaseMapActivity act = (BaseMapActivity)this.firstArg;
            LayerProvider mm = act.layerManager;
            if (mm != null) {
                ILayerManager.LayerId minimalLayerSpec = new ILayerManager.LayerId(((LayerInfo2)this.secondArg).id, null);
               return ((LayerDatabase)mm).loadLayer(act, minimalLayerSpec, (ErrorCollector)this.thirdArg);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("layerManager");
               throw null;
            }
         }
      }
    } catch (Throwable undeclared) {
      // Checked exceptions such as IOException and JSONException leave unwrapped, so callers see
      // the original type.
      throw sneakyThrow(undeclared);
    }
   }

   /**
    * Copies a picked image into the app's external Pictures folder with its EXIF data and asks the
    * media scanner to index it. The result is a pair of content URI and file. With no source URI
    * it returns the URI and file saved by an earlier capture, or null.
    */
   private Object copyPhotoToGallery(final Object result) {
      Context activityContext = (Context)this.secondArg;
      ResultKt.throwOnFailure(result);
      Uri sourceUri = (Uri) this.firstArg;
      if (sourceUri != null) {
         try {
            // The display name is cut to its last path part, and empty, "." and ".." names are
            // rejected. For example, "../x/photo.jpg" becomes "photo.jpg".
            String fileName = DialogUtils.getFileName(activityContext, sourceUri);
            if (fileName != null) {
               fileName = new File(fileName).getName();
               if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
                  fileName = null;
               }
            }
            // The fallback name is the current local time, such as 20240101_120000, with no file
            // extension.
            if (fileName == null) {
               SimpleDateFormat timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss");
               fileName = timeStamp.format(new Date());
            }

            File imagesDir = activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File destFile = new File(imagesDir, fileName);
            // The static photoFile is set before copying, so it points at the destination even
            // when a later step fails.
            ContinuationRunner.photoFile = destFile;
            ContentResolver pictureCr = activityContext.getApplicationContext().getContentResolver();
            // EXIF is read from one stream, which is then closed, and the image is copied from a
            // second stream opened on the same URI.
            InputStream inputStream = pictureCr.openInputStream(sourceUri);
            if (inputStream != null) {
               ExifInterface exif;
               try {
                  exif = new ExifInterface(inputStream);
               } finally {
                  inputStream.close();
               }
               InputStream copyStream = pictureCr.openInputStream(sourceUri);
               if (copyStream != null) {
                  ContinuationRunner.copyWithExif(exif, copyStream, destFile);
               }

               // The scan broadcast is sent only when the first stream opened. If it did not, the
               // pair is still returned even though nothing was copied.
               Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
               mediaScanIntent.setData(Uri.fromFile(destFile));
               activityContext.sendBroadcast(mediaScanIntent);
            }

            return new Pair(ContinuationRunner.getContentUri(activityContext, destFile), destFile);
         } catch (Exception e) {
            // The exception is handed to the caller through the shared ObjectRef, and the null
            // result signals that it is there.
            int logLevel = Constants.LOG_LEVEL;
            ((Ref.ObjectRef)this.thirdArg).element = e;
            return null;
         }
      }

      // Both the saved URI and the saved file must be set for the earlier capture to be returned.
      Uri photoUri = ContinuationRunner.photoUri;
      if (photoUri != null) {
         File destFile = ContinuationRunner.photoFile;
         if (destFile != null) {
            return new Pair(photoUri, Objects.requireNonNull(destFile));
         }
      }

      return null;
   }

   /**
    * Reads a backup archive for the restore screen into a PrintResult, like label 17 but with
    * fewer fields. Failures are stored in the ObjectRef argument with a null result, instead of
    * going to a view model.
    */
   private Object readBackupArchive(final Object result) {
      ResultKt.throwOnFailure(result);
      Context activity = (Context)this.firstArg;
      Uri uri = (Uri)this.secondArg;
      // The URI is stored only when the context is a RestoreActivity; any other context just has
      // its content resolver used.
      if (activity instanceof RestoreActivity) ((RestoreActivity)activity).setBackupFileUri(uri);
      PrintResult printResult;
      ZipInputStream zin;
      try {
         printResult = new PrintResult();
         // A failure to open the stream is stored in the ObjectRef, and null is returned.
         zin = new ZipInputStream(activity.getContentResolver().openInputStream(uri));
      } catch (Exception e) {
         ((Ref.ObjectRef)this.thirdArg).element = e;
         int logLevel = Constants.LOG_LEVEL;
         return null;
      }

      try {
         try {
            while (true) {
               ZipEntry zipEntry = zin.getNextEntry();
               if (zipEntry == null) {
                  break;
               }
               String name = zipEntry.getName();
               if (name != null) {
                  switch (name) {
                     case "waypoints.db":
                        printResult.hasWaypoints = true;
                        continue;
                     case "meta.inf": {
                        Sequence lines = TextStreamsKt.lineSequence(new BufferedReader(new InputStreamReader(zin)));
                        StringBuilder tmp = new StringBuilder();
                        for (Iterator lineIterator = lines.iterator(); lineIterator.hasNext();) {
                           tmp.append((String) lineIterator.next());
                        }
                        JSONObject json = new JSONObject(tmp.toString());
                        printResult.appName = json.getString("app_name");
                        printResult.packageName = json.getString("package");
                        printResult.versionString = json.getString("version_string");
                        printResult.versionCode = json.getInt("version_code");
                        printResult.timestamp = json.getLong("timestamp");
                        // A missing version key gives -1. Measurement and shape versions and
                        // counts are not read here.
                        printResult.waypointsDbVersion = json.has("db_waypoints_version") ? json.getInt("db_waypoints_version") : -1;
                        printResult.tracksDbVersion = json.has("db_tracks_version") ? json.getInt("db_tracks_version") : -1;
                        printResult.routesDbVersion = json.has("db_routes_version") ? json.getInt("db_routes_version") : -1;
                        printResult.waypointCount = json.getInt("count_waypoints");
                        printResult.trackCount = json.getInt("count_tracks");
                        printResult.routeCount = json.getInt("count_routes");
                        continue;
                     }
                     case "routes.db":
                        printResult.hasRoutes = true;
                        continue;
                     case "tracks.db":
                        printResult.hasTracks = true;
                        continue;
                     default:
                        break;
                  }
               }

               // Unlike label 17, directory entries are counted too, so "wp_photos/" plus
               // "wp_photos/a.jpg" gives 2.
               if (StringsKt.startsWith(zipEntry.getName(), "wp_photos", false)) {
                  printResult.hasPhotos = true;
                  printResult.photoCount++;
               }
            }
         } catch (Throwable e) {
            CloseableKt.closeFinally(zin, e);
            throw e;
         }
         zin.close();
         return printResult;
      } catch (Exception e) {
         ((Ref.ObjectRef)this.thirdArg).element = e;
         int logLevel = Constants.LOG_LEVEL;
         return null;
      }
   }

   /**
    * Stores the given points in the cache, numbers them and builds four ever coarser simplified
    * copies for use at different zoom levels. When done it calls the callback with true.
    */
   private Object buildZoomLevels(final Object result) {
      ResultKt.throwOnFailure(result);
      ZoomPointCache gb = (ZoomPointCache)this.firstArg;
      // The given list must not be the cache's own allPoints, or clear empties it first.
      gb.allPoints.clear();
      ArrayList points = gb.allPoints;
      points.addAll((List) this.secondArg);

      // Indices follow list order from 0, so five points get 0 through 4.
      Iterator iterator = points.iterator();
      int index = 0;
      while(iterator.hasNext()) {
         ((RoutePoint)iterator.next()).index = index;
         index++;
      }
      BoundingBoxKt.bboxOf(points);
      // Each level is simplified further from the previous one.
      DelegateHolder simplifier = new DelegateHolder(12, new VectorOps(3), new RoutePoint(0.0, 0.0, 0.0F));
      ArrayList lines = gb.finePoints;
      lines.clear();
      // Tolerances grow tenfold at each level: 10, 100, 1000 and 10000.
      lines.addAll(simplifier.simplify(points, 10.0F));
      ArrayList polygons = gb.mediumPoints;
      polygons.clear();
      polygons.addAll(simplifier.simplify(lines, 100.0F));
      ArrayList holes = gb.coarsePoints;
      holes.clear();
      holes.addAll(simplifier.simplify(polygons, 1000.0F));
      ArrayList rings = gb.coarsestPoints;
      rings.clear();
      rings.addAll(simplifier.simplify(holes, 10000.0F));
      // An empty list leaves first and last as they were, while the levels above are still
      // cleared.
      if (points.size() > 0) {
         gb.first = (RoutePoint)CollectionsKt.first(points);
         gb.last = (RoutePoint)CollectionsKt.last(points);
      }
      gb.closed = false;
      gb.filled = true;

      ((Function1)this.thirdArg).invoke(Boolean.TRUE);
      // The callback runs on whatever thread runs this job.
      return Unit.INSTANCE;
   }

   /**
    * Renames the measurement, writes the row back by its id and returns a fresh query of all
    * measurements. An unset manager throws before anything is written.
    */
   private Object updateMeasurement(final Object result) {
      ResultKt.throwOnFailure(result);
      MeasurementItem entry = (MeasurementItem)this.firstArg;
      entry.name = (String)this.secondArg;
        StoredMeasurementsFragment fragment = (StoredMeasurementsFragment)this.thirdArg;
        DiskUsageProvider measureManLocal = fragment.measureMan;
        if (measureManLocal != null) {

        // Only the row whose _id equals the item's id changes; an id with no matching row changes
        // nothing and still reaches the query.
        measureManLocal.db.update("measurements", measureManLocal.toContentValues(entry), "_id=?", new String[]{String.valueOf(entry.id)});

        // The field is read again, so the query uses whatever manager is set at that moment.
        DiskUsageProvider measureMan = fragment.measureMan;
        if (measureMan != null) {
           return measureMan.query(null, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("measureMan");
           throw null;
        }
     } else {
         Intrinsics.throwUninitializedPropertyAccessException("measureMan");
        throw null;
     }
   }

   /**
    * A missing key gives -1. A key that is present but not an int throws JSONException.
    */
   public static final int getIntOrMinusOne(final String key, final JSONObject json) throws JSONException {
      return json.has(key) ? json.getInt(key) : -1;
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

}
