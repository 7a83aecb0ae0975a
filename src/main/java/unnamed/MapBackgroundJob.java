/*
 * Runs fourteen unrelated background jobs from one Kotlin coroutine lambda class, chosen by
 * taskId: tile layer configuration, a logging request, view-model updates, route service setup,
 * shape loading and bulk insertion, import hand-off, waypoint and shape export, share text or
 * encoded share data, map search and applying its results, an offscreen map snapshot, track detail
 * statistics, and saving a tracking recording. Each job's arguments live in the four fields first
 * to fourth. create copies a job into a fresh instance with the same taskId, and invoke then runs
 * that copy's invokeSuspend with Unit. invokeSuspend never suspends: each branch runs to
 * completion and returns its result directly. Several branches also report results through
 * CacheRef or BooleanHolder arguments that the caller keeps.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.miberen.germany.R;
import com.miberen.mapapp.AtlPartialDefinedTileCacheInfo2;
import com.miberen.mapapp.TileMapActivity;
import com.miberen.mapapp.TileMapActivity.LayerAddedOrUpdatedInfo;
import com.miberen.mapapp.TileMapPreviewFragment;
import com.miberen.mapapp.TileUrlBuilderFactory;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.backup.JPCRestoreActivity;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.search.SearchResult;
import com.miberen.mapapp.ui.AxisView;
import com.miberen.mapapp.ui.ElevationProfileView;
import com.miberen.mapapp.wizard.AddMapAssistantActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity;
import com.miberen.mapapp.wizard.JPCImportShapeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.net.ConnectException;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Coroutine body for several background jobs; taskId selects the job and the
 * four captured values hold its arguments.
 */
public final class MapBackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
	/**
	 * Selects the branch in create, invoke and invokeSuspend. Values 0 to 12 have their own cases.
	 * Any other value falls to the default branch, which create rebuilds with taskId 13.
	 */
	public final int taskId;
	/**
	 * Captured arguments. Which argument ends up in which field depends on the constructor chosen,
	 * so every branch casts these fields back in the order its create case stored them.
	 */
	public final Object first;
	public final Object second;
	public final Object third;
	public final Object fourth;

	/**
	 * Stores context in first, obj in second, serializable in third and obj2 in fourth. Java picks
	 * among the four constructors by overload resolution on the static argument types in create.
	 * Changing a parameter type or order here can therefore move a value into a different field.
	 */
	public MapBackgroundJob(Context context, Object obj, Serializable serializable, Object obj2, Continuation continuation, int i) {
		super(2, continuation);
		taskId = i;
		first = context;
		second = obj;
		third = serializable;
		fourth = obj2;
	}

	/**
	 * Stores context in first, unlike the parameter order: obj goes to second, obj2 to third and
	 * obj3 to fourth.
	 */
	public MapBackgroundJob(Object obj, Context context, Object obj2, Object obj3, Continuation continuation, int i) {
		super(2, continuation);
		taskId = i;
		second = obj;
		first = context;
		third = obj2;
		fourth = obj3;
	}

	/**
	 * Mapping differs from the parameter order: obj goes to second, obj2 to first, obj3 to fourth,
	 * and cacheRef to third.
	 */
	public MapBackgroundJob(Object obj, Object obj2, Object obj3, CacheRef cacheRef, Continuation continuation, int i) {
		super(2, continuation);
		taskId = i;
		second = obj;
		first = obj2;
		fourth = obj3;
		third = cacheRef;
	}

	/**
	 * Stores obj in second, obj2 in third, obj3 in first and obj4 in fourth. This is the fallback
	 * overload when no more specific constructor applies.
	 */
	public MapBackgroundJob(Object obj, Object obj2, Object obj3, Object obj4, Continuation continuation, int i) {
		super(2, continuation);
		taskId = i;
		second = obj;
		third = obj2;
		first = obj3;
		fourth = obj4;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// Each case casts the current fields and passes them in the order that its chosen
		// constructor maps back onto the same fields. The explicit Object casts in cases 6, 8, 11
		// and the default steer Java toward a particular constructor overload.
		switch (taskId) {
			case 0:
				return new MapBackgroundJob((AtlPartialDefinedTileCacheInfo2) second, (CacheRef) third, (Context) first, (TiledMapLayerListener) fourth, continuation, 0);
			case 1:
				return new MapBackgroundJob((Context) first, (String) second, (String) third, (String) fourth, continuation, 1);
			case 2:
				return new MapBackgroundJob((MarkerViewModel) second, (ElevationStats) third, (BooleanHolder) first, (ArrayList) fourth, continuation, 2);
			case 3:
				return new MapBackgroundJob((Context) first, (ServiceFactory2) second, (ArrayList) third, (PendingTileRequest) fourth, continuation, 3);
			case 4:
				return new MapBackgroundJob((List) second, (ShapeDatabase) third, (Context) first, (MapLayer) fourth, continuation, 4);
			case 5:
				return new MapBackgroundJob((ImportFormat) second, (Context) first, (ImportStateViewModel) third, (Activity) fourth, continuation, 5);
			case 6:
				return new MapBackgroundJob((Object) ((ShapeDatabase) second), (Object) ((JPCImportMultipleShapesActivity) third), (Object) ((ArrayList) first), (Object) ((ShapeImportViewModel) fourth), continuation, 6);
			case 7:
				return new MapBackgroundJob((ExportRequest) second, (Context) first, (File) third, (String) fourth, continuation, 7);
			case 8:
				return new MapBackgroundJob((Object) ((ExportRequest) second), (Object) ((FragmentActivity) third), (Object) ((File) first), (Object) ((String) fourth), continuation, 8);
			case 9:
				return new MapBackgroundJob((BaseMapActivity) second, (String) third, (BaseMapActivity) first, (Location) fourth, continuation, 9);
			case 10:
				return new MapBackgroundJob((List) second, (BooleanHolder) first, (BaseMapActivity) fourth, (CacheRef) third, continuation, 10);
			case 11:
				return new MapBackgroundJob((Object) ((BaseMapActivity) second), (Object) ((Bitmap) first), (Object) ((File) fourth), (CacheRef) third, continuation, 11);
			case 12:
				return new MapBackgroundJob((TrackDetailsFragment) second, (ArrayList) third, (Context) first, (Track) fourth, continuation, 12);
			default:
				return new MapBackgroundJob((Object) ((TrackingService) second), (Object) ((CacheRef) third), (Object) ((String) first), (Object) ((CacheRef) fourth), continuation, 13);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Always runs a fresh copy made by create, so this instance's fields are never shared with
		// the running body. Cases 1, 2, 4, 5 and 12 drop the body's result and return Unit. The
		// other cases return whatever the body produced.
		switch (taskId) {
			case 0:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 1:
				((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 2:
				((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 3:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 4:
				((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 5:
				((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			case 6:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 7:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 8:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 9:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 10:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 11:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
			case 12:
				((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
				return Unit.INSTANCE;
			default:
				return ((MapBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
		}
	}

	/**
	 * Each branch first calls throwOnFailure, which rethrows when obj carries a failed result. The
	 * body then runs with no suspension points. Any Throwable, checked ones included, escapes
	 * unchanged through sneakyThrow.
	 */
	public final Object invokeSuspend(Object obj) {
		try {
			int count = 0;
			Unit unit = Unit.INSTANCE;
			switch (taskId) {
				case 0:
					ResultKt.throwOnFailure(obj);
					ErrorCode errorCode = ErrorCode.ERR_UNKNOWN;
					ErrorCode errorCode2 = ErrorCode.ERR_NO_NETWORK_RETRY;
					Context context = (Context) first;
					TiledMapLayerListener tiledMapLayerListener = (TiledMapLayerListener) fourth;
					CacheRef cacheRef = (CacheRef) third;
					AtlPartialDefinedTileCacheInfo2 atlPartialDefinedTileCacheInfo2 = (AtlPartialDefinedTileCacheInfo2) second;
					try {
						// When the layer is not configured from the tile cache, no network call is
						// made: the fallback builder goes into cacheRef and the branch returns
						// null.
						if (!atlPartialDefinedTileCacheInfo2.getFetchLayerConfigFromTC()) {
							cacheRef.value = atlPartialDefinedTileCacheInfo2.createFallbackURLBuilder();
							return null;
						}
						// The source is resolved from the layer's id and its configuration fetched
						// as text. A null result takes the same fallback path as an invalid
						// configuration.
						String fetchConfig = Analytics.fetchConfig(context, Analytics.INSTANCE.resolveSource(context, atlPartialDefinedTileCacheInfo2.getAtlId()));
						if (fetchConfig != null) {
							JSONObject jSONObject = new JSONObject(fetchConfig);
							if (Analytics.isValid(jSONObject)) {
								String localCacheName = atlPartialDefinedTileCacheInfo2.getLocalCacheName();
								if (localCacheName != null) {
									File cacheDir = AppSettings.getTileCacheRoot(context);
									File file = new File(cacheDir, localCacheName);
									// A valid configuration yields a builder read from the first
									// element of the "result" array, field "tsUrl". That builder
									// is returned directly rather than stored in cacheRef, and
									// only when a local cache name exists.
									return TileUrlBuilderFactory.create("osm", jSONObject.getJSONArray("result").getJSONObject(0).getString("tsUrl"));
								}
								return null;
							}
							// The listener hears ERR_NO_NETWORK_RETRY only when the fallback
							// builder is also null. Otherwise the caller picks up the fallback
							// from cacheRef.
							cacheRef.value = atlPartialDefinedTileCacheInfo2.createFallbackURLBuilder();
							if (cacheRef.value != null) {
								return null;
							}
							tiledMapLayerListener.onLayerOverlayChanged(atlPartialDefinedTileCacheInfo2, errorCode2, null);
							return null;
						}
						cacheRef.value = atlPartialDefinedTileCacheInfo2.createFallbackURLBuilder();
						if (cacheRef.value != null) {
							return null;
						}
						tiledMapLayerListener.onLayerOverlayChanged(atlPartialDefinedTileCacheInfo2, errorCode2, null);
						return null;
					} catch (JSONException unused) {
						tiledMapLayerListener.onLayerOverlayChanged(atlPartialDefinedTileCacheInfo2, errorCode, null);
						return null;
					} catch (ConnectException unused2) {
						cacheRef.value = atlPartialDefinedTileCacheInfo2.createFallbackURLBuilder();
						if (cacheRef.value != null) {
							return null;
						}
						tiledMapLayerListener.onLayerOverlayChanged(atlPartialDefinedTileCacheInfo2, errorCode2, null);
						return null;
					} catch (Exception unused3) {
						tiledMapLayerListener.onLayerOverlayChanged(atlPartialDefinedTileCacheInfo2, errorCode, null);
						return null;
					}
				case 1:
					ResultKt.throwOnFailure(obj);
					// The logging address is a hidden string of the build: nothing is sent without it.
					String prefix = Analytics.getServiceUrl((Context) first, "log");
					// Each value is URL-encoded and appended as the url, type and app parameters.
					// For example, a type of "a b" becomes "type=a+b". Nothing is sent when no
					// prefix is available.
					if (prefix != null) Analytics.client.getValue().send(prefix.concat("url=" + encodeParam((String) second) + "&type=" + encodeParam((String) third) + "&app=" + encodeParam((String) fourth)), 1000);
					return Unit.INSTANCE;
				case 2:
					ResultKt.throwOnFailure(obj);
					MarkerViewModel markerViewModel = (MarkerViewModel) second;
					// Copies the count, the loading flag and the list into the view model's
					// holders in that order, then returns Unit.
					markerViewModel.getSelectedCount().setIntValue(((ElevationStats) third).count);
					markerViewModel.getLoading().setValue(((BooleanHolder) first).value);
					markerViewModel.getPageState().setValue((ArrayList) fourth);
					return unit;
				case 3:
					ResultKt.throwOnFailure(obj);
					Context context2 = (Context) first;
					ServiceFactory2 serviceFactory2 = (ServiceFactory2) second;
					ArrayList arrayList = (ArrayList) third;
					// The count is resolved before the factory call because it is passed in
					// alongside the route-instructions resource flag. The constant 96 is passed
					// through unchanged.
					int resolveCount = ArrayUtils.resolveCount(context2, serviceFactory2, arrayList);
					boolean supportsInstructions = context2.getResources().getBoolean(R.bool.supports_route_instructions);
					return ServiceFactory2.createWithDefaults(serviceFactory2, context2, (PendingTileRequest) fourth, arrayList, resolveCount, supportsInstructions, 96);
				case 4:
					ResultKt.throwOnFailure(obj);
					Object shapeRefs = second;
					ShapeDatabase shapeDatabase = (ShapeDatabase) third;
					Context context3 = (Context) first;
					MapLayer mapLayer = (MapLayer) fourth;
					// Shapes load one by one by id, in list order. A ref whose shape loads as null
					// is skipped, so one missing shape does not stop the rest from reaching the
					// layer.
					for (DbItemRef dbItemRef : (List<DbItemRef>) shapeRefs) {
						GeoFeatureCollection loadShape = shapeDatabase.loadShape(context3, dbItemRef.id);
						if (loadShape != null) {
							mapLayer.addFeatures(loadShape);
						}
					}
					return unit;
				case 5:
					ResultKt.throwOnFailure(obj);
					ImportFormat importFormat = (ImportFormat) second;
					Context context4 = (Context) first;
					ImportStateViewModel importStateViewModel = (ImportStateViewModel) third;
					Activity activity = (Activity) fourth;
					Intent intent = null;
					// Maps the format ordinal to an activity: 1 for geo data import, 2 for a
					// single shape, 3 for multiple shapes, 4 for restore, and any other value (0
					// included) for the add-map assistant.
					int ordinal = importFormat.ordinal();
					if (ordinal == 1) {
						intent = new Intent(context4, (Class<?>) ImportGeoDataActivity.class);
					} else if (ordinal == 2) {
						intent = new Intent(context4, (Class<?>) JPCImportShapeActivity.class);
					} else if (ordinal == 3) {
						intent = new Intent(context4, (Class<?>) JPCImportMultipleShapesActivity.class);
					} else if (ordinal != 4) {
						intent = new Intent(context4, (Class<?>) AddMapAssistantActivity.class);
					} else {
						intent = new Intent(context4, (Class<?>) JPCRestoreActivity.class);
						// Restore is the only target that also receives the URI as the
						// "backup_file_uri" extra.
						intent.putExtra("backup_file_uri", importStateViewModel.importUri);
					}
					// Every target gets the import URI as its data. The current activity finishes
					// right after starting the next one, so the hand-off replaces it.
					intent.setData(importStateViewModel.importUri);
					activity.startActivity(intent);
					activity.finish();
					return unit;
				case 6:
					ResultKt.throwOnFailure(obj);
					ShapeDatabase shapeDatabase2 = (ShapeDatabase) second;
					JPCImportMultipleShapesActivity jPCImportMultipleShapesActivity = (JPCImportMultipleShapesActivity) third;
					ArrayList collections = (ArrayList) first;
					// a parent entry is only named when several shapes are imported
					String parentName = collections.size() > 1 ? ((ShapeImportViewModel) fourth).getFileName().getValue() : null;
					SQLiteDatabase sQLiteDatabase = shapeDatabase2.database;
					if (!collections.isEmpty()) {
						// The parent row is inserted only when a parent name exists, which
						// requires more than one collection. A value of -1 means no parent, and
						// the parentId column is then left out. With three collections you get one
						// parent plus three child rows; with one collection, a single row and no
						// parent. The parent insert happens before the transaction begins.
						long insertShape = parentName != null ? shapeDatabase2.insertShape(jPCImportMultipleShapesActivity, parentName) : -1L;
						ArrayList insertedIds = new ArrayList();
						// All child inserts share one transaction. If any Throwable occurs,
						// endTransaction runs without setTransactionSuccessful, which rolls back
						// the child rows before the error is rethrown.
						sQLiteDatabase.beginTransaction();
						try {
							Iterator it = collections.iterator();
							while (it.hasNext()) {
								GeoFeatureCollection geoFeatureCollection = (GeoFeatureCollection) it.next();
								DbItemRef dbItemRef2 = geoFeatureCollection.owner;
								// Collections without an owner are skipped. The returned id list
								// can therefore be shorter than the input.
								if (dbItemRef2 != null) {
									BBox84 bBox = geoFeatureCollection.getBBox();
									ContentValues contentValues = new ContentValues();
									contentValues.put("uuid", UUID.randomUUID().toString());
									contentValues.put("name", dbItemRef2.title);
									String description = dbItemRef2.description;
									if (description != null) {
										contentValues.put("desc", description);
									}
									contentValues.put("time", Long.valueOf(System.currentTimeMillis()));
									AGeoPoint aGeoPoint = BBox84.centerOf(bBox);
									contentValues.put("cLat", Double.valueOf(aGeoPoint.latitude));
									contentValues.put("cLon", Double.valueOf(aGeoPoint.longitude));
									contentValues.put("bbox", bBox.toSerialString());
									String geoJson = geoFeatureCollection.toGeoJson().toString();
									byte[] bytes = geoJson.getBytes(StandardCharsets.UTF_8);
									// The blob is compressed only when compression is enabled and
									// the UTF-8 size reaches the threshold. For example, with a
									// threshold of 1024, a 1500-byte GeoJSON text is compressed
									// and an 800-byte one is stored raw. The compressed column
									// records which form was used.
									boolean compressed = shapeDatabase2.compressionEnabled && bytes.length >= shapeDatabase2.compressionThreshold;
									if (compressed) {
										contentValues.put("geojson_blob", ArrayUtils.compress(bytes));
									} else {
										contentValues.put("geojson_blob", bytes);
									}
									contentValues.put("compressed", Integer.valueOf(compressed ? 1 : 0));
									if (insertShape != -1) {
										contentValues.put("parentId", Long.valueOf(insertShape));
									}
									// "name" is passed as the null-column hack. Each row id
									// returned by insert is collected in input order, including -1
									// for a failed row.
									insertedIds.add(Long.valueOf(sQLiteDatabase.insert("shapes", "name", contentValues)));
								}
							}
							sQLiteDatabase.setTransactionSuccessful();
						} catch (Throwable th) {
							sQLiteDatabase.endTransaction();
							throw th;
						}
						sQLiteDatabase.endTransaction();
						return insertedIds;
					}
					// Empty input returns an empty list with no parent row and no transaction.
					return EmptyList.INSTANCE;
				case 7:
					String baseName = (String) fourth;
					File outputDir = (File) third;
					ResultKt.throwOnFailure(obj);
					FileResult fileResult = new FileResult();
					ExportRequest exportRequest = (ExportRequest) second;
					int mode = exportRequest.mode;
					Context context5 = (Context) first;
					// Mode 0 exports waypoints loaded from the request. Any other mode resolves a
					// repository for that mode and exports the request's ids through it.
					if (mode != 0) {
						ShapeRepository resolverFor = ExportRequest.resolverFor(context5, exportRequest.mode);
						if (resolverFor != null) {
							try {
								long[] ids = exportRequest.ids;
								if (ids != null) {
									// A missing repository, null ids or a null file all leave the
									// FileResult empty, with no file, no URI and no error.
									File createFile = resolverFor.createFile(context5, exportRequest.format, outputDir, baseName, ids);
									if (createFile != null) {
										int sdkInt = Build.VERSION.SDK_INT;
										// The content URI is filled only on API 29 or later, while
										// the file is set on every version.
										if (sdkInt >= Build.VERSION_CODES.Q) {
											fileResult.uri = ExportRequest.toUri(exportRequest, context5, createFile);
										}
										fileResult.file = createFile;
									}
								}
							} catch (Exception e) {
								int logLevel = Constants.LOG_LEVEL;
								fileResult.error = e;
							}
						}
					} else {
						// Null or empty item lists return an empty result without touching the
						// waypoint manager.
						ArrayList loadItems = exportRequest.loadItems(context5);
						if (loadItems != null && !loadItems.isEmpty()) {
							try {
								WayPointManager wayPointManager = WayPointManager.holder.getInstance(context5);
								ExportFormat exportFormat = exportRequest.format;
								File exportFile = wayPointManager.exportTo(context5, exportFormat, outputDir, baseName, loadItems);
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
									fileResult.uri = ExportRequest.toUri(exportRequest, context5, exportFile);
								}
								fileResult.file = exportFile;
							} catch (Exception e2) {
								int logLevel = Constants.LOG_LEVEL;
								fileResult.error = e2;
							}
						}
					}
					return fileResult;
				case 8:
					ResultKt.throwOnFailure(obj);
					FileResult fileResult2 = new FileResult();
					ExportRequest exportRequest2 = (ExportRequest) second;
					FragmentActivity fragmentActivity = (FragmentActivity) third;
					File exportDir = (File) first;
					String exportName = (String) fourth;
					ArrayList loadItems2 = exportRequest2.loadItems(fragmentActivity);
					if (loadItems2 != null && !loadItems2.isEmpty()) {
						WayPointManager wayPointManager2 = WayPointManager.holder.getInstance(fragmentActivity);
						// Format ordinal 4 builds share text, ordinal 10 builds encoded share
						// data, and every other ordinal writes a file through the waypoint
						// manager.
						int ordinal2 = exportRequest2.format.ordinal();
						if (ordinal2 != 4) {
							if (ordinal2 != 10) {
								fileResult2.file = wayPointManager2.exportTo(fragmentActivity, exportRequest2.format, exportDir, exportName, loadItems2);
							} else {
								// Waypoints are wrapped as {"waypoints":[...]} and turned into
								// UTF-8 bytes before encoding.
								JSONArray jSONArray = new JSONArray();
								Iterator it2 = loadItems2.iterator();
								while (it2.hasNext()) {
									jSONArray.put(FileExporter.wayPointToJson((WayPoint) it2.next()));
								}
								JSONObject jSONObject3 = new JSONObject();
								jSONObject3.put("waypoints", jSONArray);
								String jSONObject4 = jSONObject3.toString();
								byte[] bytes2 = jSONObject4.getBytes(StandardCharsets.UTF_8);
								// Base64-encode the JSON; the '=' padding is dropped afterwards
								int length = bytes2.length;
								byte[] alphabet = CacheControlParser.ENCODE_TABLE;
								// Each three input bytes become four output characters, rounded
								// up. For example, 10 bytes give (12/3)*4 = 16 slots. Dividing by
								// Integer.MAX_VALUE adds 0 for any smaller length, so outLength
								// equals encodedLength.
								int encodedLength = (length + 2) / 3 * 4;
								int outLength = encodedLength / Integer.MAX_VALUE + encodedLength;
								byte[] encoded = new byte[outLength];
								int limit = length - 2;
								int pos = 0;
								int out = 0;
								int lineLength = 0;
								while (pos < limit) {
									// Each byte is shifted left 24 and then right unsigned to drop
									// sign extension before being packed into 24 bits. For bytes
									// 1, 2 and 3 the packed value 0x010203 yields table indexes 0,
									// 16, 8 and 3.
									int bits = bytes2[pos] << 24 >>> 8 | bytes2[pos + 1] << 24 >>> 16
											| bytes2[pos + 2] << 24 >>> 24;
									encoded[out] = alphabet[bits >>> 18];
									int next = out + 1;
									encoded[next] = alphabet[bits >>> 12 & 0x3f];
									encoded[out + 2] = alphabet[bits >>> 6 & 0x3f];
									encoded[out + 3] = alphabet[bits & 0x3f];
									lineLength += 4;
									if (lineLength == Integer.MAX_VALUE) {
										out += 4;
										encoded[out] = 10;
										lineLength = 0;
										out = next;
									}
									pos += 3;
									out += 4;
								}
								// The main loop stops while fewer than three bytes remain, so
								// remaining is 1 or 2 here. For 10 input bytes the loop consumes
								// 9, and the last byte gives two characters plus two padding bytes
								// (61 is ASCII '=').
								if (pos < length) {
									int remaining = length - pos;
									int partial = (remaining > 0 ? bytes2[pos] << 24 >>> 8 : 0)
											| (remaining > 1 ? bytes2[pos + 1] << 24 >>> 16 : 0);
									int tailBits = (remaining > 2 ? bytes2[pos + 2] << 24 >>> 24 : 0) | partial;
									if (remaining == 1) {
										encoded[out] = alphabet[tailBits >>> 18];
										encoded[out + 1] = alphabet[tailBits >>> 12 & 0x3f];
										encoded[out + 2] = 61;
										encoded[out + 3] = 61;
									} else if (remaining == 2) {
										encoded[out] = alphabet[tailBits >>> 18];
										encoded[out + 1] = alphabet[tailBits >>> 12 & 0x3f];
										encoded[out + 2] = alphabet[tailBits >>> 6 & 0x3f];
										encoded[out + 3] = 61;
									} else if (remaining == 3) {
										encoded[out] = alphabet[tailBits >>> 18];
										encoded[out + 1] = alphabet[tailBits >>> 12 & 0x3f];
										encoded[out + 2] = alphabet[tailBits >>> 6 & 0x3f];
										encoded[out + 3] = alphabet[tailBits & 0x3f];
									}
									if (lineLength + 4 == Integer.MAX_VALUE) {
										encoded[out + 4] = 10;
									}
								}
								// Stripping trailing padding shortens the 10-byte example from 16
								// characters to 14, and only those characters are appended to the
								// link.
								while (outLength > 0 && encoded[outLength - 1] == 61) {
									outLength--;
								}
								fileResult2.shareLink = "https://www.waypoint-share.example/share?d=".concat(new String(encoded, 0, outLength));
							}
						} else {
							TaggedHolder taggedHolder = new TaggedHolder(fragmentActivity);
							Context applicationContext = fragmentActivity.getApplicationContext();
							CoordConverter coordConverter = CoordConverterPrefsKt.getCoordConverter(applicationContext);
							SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
							// Coordinates are included by default. Extra formats are listed only
							// when the format preference is "all", which is also its default.
							boolean includeCoordinates = defaultSharedPreferences.getBoolean("cb_share_wp_text_include_coordinates", true);
							boolean areEqual = Intrinsics.areEqual(defaultSharedPreferences.getString("pref_list_share_wp_coordinate_formats", "all"), "all");
							int size = loadItems2.size();
							// Entries are numbered "1. ", "2. " and so on only when more than one
							// waypoint is shared.
							boolean numbered = size > 1;
							StringBuilder sb = new StringBuilder();
							while (count < size) {
								WayPoint wayPoint = (WayPoint) loadItems2.get(count);
								Location location = wayPoint.getLocation();
								if (numbered) {
									sb.append((count + 1) + ". ");
								}
								StringBuilder sb2 = new StringBuilder();
								sb2.append(wayPoint.name);
								String description = wayPoint.description;
								// The description is added in parentheses only when it is
								// non-blank, and the altitude line only when the location has an
								// altitude.
								if (description != null && !StringsKt.isBlank(description)) {
									sb2.append(" (" + description + ")");
								}
								sb2.append("\n");
								if (location.hasAltitude()) {
									sb2.append(applicationContext.getString(R.string.altitude));
									sb2.append(": ");
									DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
									sb2.append(DistanceFormatter.formatElevation(wayPoint.altitude(), null).format(applicationContext, FormatStyle2.NORMAL));
								}
								sb.append(sb2.toString() + "\n\n");
								GeoCalculator geoCalculator = GeoConstants.calculator;
								// Each waypoint gets a map web link built from its formatted
								// latitude and longitude.
								sb.append("https://maps.google.com/maps?q=" + GeoConstants.format(location.getLatitude()) + "," + GeoConstants.format(location.getLongitude()));
								sb.append("\n\n");
								if (includeCoordinates) {
									sb.append(applicationContext.getString(R.string.coordinates));
									sb.append(":\n\n");
									sb.append(CoordConverter.formatLocation(coordConverter, applicationContext, location));
									sb.append("\n\n");
									// Every known format, pending entries first and then stored
									// ones, is listed with its label, except the one equal to the
									// default format.
									CoordFormat loadPreferredFormat = taggedHolder.getDefaultFormat(applicationContext);
									ArrayList<CoordFormat> formats = new ArrayList<>();
									formats.addAll((List) taggedHolder.pending);
									formats.addAll((ArrayList) taggedHolder.store);
									if (areEqual) {
										for (CoordFormat coordFormat : formats) {
											if (!coordFormat.equals(loadPreferredFormat)) {
												sb.append(taggedHolder.formatCoordinates(applicationContext, coordFormat, location.getLatitude(), location.getLongitude()));
												sb.append(" (" + coordFormat.label + ")\n\n");
											}
										}
									}
								}
								count++;
							}
							// A footer with the app name and app link follows all waypoints.
							// shareLink here holds the whole text, not a single link.
							sb.append("\n---\n");
							sb.append(applicationContext.getString(R.string.app_name));
							sb.append("\n");
							sb.append(AppSettings.getAppLink(applicationContext, true));
							fileResult2.shareLink = sb.toString();
						}
					}
					return fileResult2;
				case 9:
					ResultKt.throwOnFailure(obj);
					// The search is bounded by the box of the current map view and also receives
					// the given location.
					return new SearchRequest().search((BaseMapActivity) second, (String) third, MapView.createBox(((BaseMapActivity) first).getMapView()), (Location) fourth);
				case 10:
					BooleanHolder booleanHolder = (BooleanHolder) first;
					BaseMapActivity baseMapActivity = (BaseMapActivity) fourth;
					ResultKt.throwOnFailure(obj);
					List list = (List) second;
					ArrayList waypointResults = new ArrayList();
					ArrayList nonWaypointResults = new ArrayList();
					Iterator it3 = list.iterator();
					// Results are split in stages by type: 1 is waypoints, 2 is tracks, 3 is id
					// results, and the rest is tile info. Any non-empty waypoint, track or id
					// group sets the holder to false.
					while (it3.hasNext()) {
						Object next = it3.next();
						if (((SearchResult) next).type == 1) {
							waypointResults.add(next);
						} else {
							nonWaypointResults.add(next);
						}
					}
					if (!waypointResults.isEmpty()) {
						booleanHolder.value = false;
						ArrayList foundWayPoints = new ArrayList();
						Iterator it4 = waypointResults.iterator();
						while (it4.hasNext()) {
							SearchResult searchResult = (SearchResult) it4.next();
							TileMapActivity.LayerAddedOrUpdatedInfo layerInfo = BaseMapActivity.lastLayerInfo;
							// The result's timestamp is used as the waypoint id. Waypoints that
							// are not found are skipped.
							WayPoint findById = baseMapActivity.getWayPointManager().getWayPoint(searchResult.timestamp);
							if (findById != null) {
								foundWayPoints.add(findById);
							}
						}
						OverlayManager overlayManager = baseMapActivity.overlayManager;
						// Overlay 2 shows the found waypoints. A detail sheet opens only when
						// exactly one waypoint was found.
						WayPointOverlay wayPointOverlay = (WayPointOverlay) (overlayManager != null ? overlayManager.getOverlay(2) : null);
						if (wayPointOverlay != null) {
							wayPointOverlay.setPoints(foundWayPoints);
						}
						if (foundWayPoints.size() == 1) {
							ActionModeController mapSheetController = baseMapActivity.actionModeHelper;
							if (mapSheetController != null) {
								mapSheetController.showFeatureSheet(((WayPoint) CollectionsKt.first(foundWayPoints)).id);
							}
						}
					}
					ArrayList trackResults = new ArrayList();
					ArrayList otherResults = new ArrayList();
					Iterator it5 = nonWaypointResults.iterator();
					while (it5.hasNext()) {
						Object next2 = it5.next();
						if (((SearchResult) next2).type == 2) {
							trackResults.add(next2);
						} else {
							otherResults.add(next2);
						}
					}
					if (!trackResults.isEmpty()) {
						booleanHolder.value = false;
						ArrayList trackIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(trackResults, 10));
						Iterator it6 = trackResults.iterator();
						while (it6.hasNext()) {
							// Track results are selected by their timestamp values as ids, and the
							// track sheet opens only for a single track.
							trackIds.add(new Long(((SearchResult) it6.next()).timestamp));
						}
						long[] longArray = CollectionsKt.toLongArray(trackIds);
						TileMapActivity.LayerAddedOrUpdatedInfo layerInfo2 = BaseMapActivity.lastLayerInfo;
						baseMapActivity.selectIds(longArray, false);
						if (trackIds.size() == 1) {
							ActionModeController mapSheetController2 = baseMapActivity.actionModeHelper;
							if (mapSheetController2 != null) {
								mapSheetController2.showTrackSheet(((Number) CollectionsKt.first(trackIds)).longValue());
							}
						}
					}
					ArrayList idResults = new ArrayList();
					ArrayList tileInfoResults = new ArrayList();
					Iterator it7 = otherResults.iterator();
					while (it7.hasNext()) {
						Object next3 = it7.next();
						if (((SearchResult) next3).type == 3) {
							idResults.add(next3);
						} else {
							tileInfoResults.add(next3);
						}
					}
					if (!idResults.isEmpty()) {
						booleanHolder.value = false;
						ArrayList resultIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(idResults, 10));
						Iterator it8 = idResults.iterator();
						while (it8.hasNext()) {
							resultIds.add(new Long(((SearchResult) it8.next()).timestamp));
						}
						baseMapActivity.processIds(CollectionsKt.toLongArray(resultIds));
					}
					if (!tileInfoResults.isEmpty()) {
						OverlayManager overlayManager2 = baseMapActivity.overlayManager;
						// Remaining results go to overlay 28 when that overlay exists.
						TileInfoOverlay tileInfoOverlay = (TileInfoOverlay) (overlayManager2 != null ? overlayManager2.getOverlay(28) : null);
						if (tileInfoOverlay != null) {
							tileInfoOverlay.setResults(tileInfoResults);
						}
					}
					SearchSelection searchSelection;
					// One result is also stored in the CacheRef and selected with 16. Several
					// results select their combined bounds with -1. No results give a null
					// selection.
					if (list.size() == 1) {
						SearchResult singleResult = (SearchResult) CollectionsKt.first(list);
						((CacheRef) third).value = singleResult;
						searchSelection = new SearchSelection(singleResult, 16);
					} else if (list.size() > 1) {
						searchSelection = new SearchSelection(BoundingBoxKt.boundsOf(list), -1);
					} else {
						searchSelection = null;
					}
					return searchSelection;
				case 11:
					Bitmap bitmap = (Bitmap) first;
					ResultKt.throwOnFailure(obj);
					try {
						baseMapActivity = (BaseMapActivity) second;
						// The map is drawn into the bitmap and written as PNG. try-with-resources
						// closes the stream before the bitmap is recycled.
						baseMapActivity.getMapView().drawOffscreen(bitmap);
						try (FileOutputStream fileOutputStream = new FileOutputStream((File) fourth)) {
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
						}
						bitmap.recycle();
						// count doubles as the success flag and is set only after the write and
						// recycle finish. On an exception, the CacheRef holds the error and the
						// job returns false.
						count = 1;
					} catch (Exception e3) {
						int logLevel = Constants.LOG_LEVEL;
						((CacheRef) third).value = e3;
					}
					return Boolean.valueOf(count != 0);
				case 12:
					ResultKt.throwOnFailure(obj);
					Context context6 = (Context) first;
					ArrayList trackPoints = (ArrayList) third;
					TrackDetailsFragment trackDetailsFragment = (TrackDetailsFragment) second;
					Track track = (Track) fourth;
					InterpolatedPoint interpolatedPoint = trackDetailsFragment.trackStats;
					ElevationData elevationData = trackDetailsFragment.elevationStats;
					// The elevation adapter exists only when elevation data is present. It feeds
					// the path's interpolation and, later, the stats' elevation source.
					CallbackAdapter callbackAdapter = elevationData != null ? new CallbackAdapter(elevationData) : null;
					GeoPath geoPath = new GeoPath(trackPoints);
					geoPath.interpolator = callbackAdapter;
					geoPath.interpolateBearing = true;
					geoPath.interpolateAltitude = true;
					trackDetailsFragment.walkPath = geoPath;
					WalkStats walkStats = new WalkStats(trackPoints);
					// Starting at offset 0 fills the shared point whose values seed the axes, the
					// marker and the shared stats below.
					walkStats.start(0L, interpolatedPoint);
					// Axes are set up only for tracks with altitude. Each axis is created and
					// attached once; later runs only make the existing one visible.
					if (track.hasAltitude) {
						if (callbackAdapter != null) {
							walkStats.elevationSource = callbackAdapter;
							AxisState axisState = trackDetailsFragment.elevAxisState;
							if (axisState == null) {
								ElevationProfileView elevationProfileView = trackDetailsFragment.axisViewElevation;
								if (elevationProfileView == null) {
									// These throws come from Kotlin lateinit checks and fire when
									// a view is used before it is initialised.
									Intrinsics.throwUninitializedPropertyAccessException("axisViewElevation");
									throw null;
								}
								float altitude = interpolatedPoint.altitude;
								AxisState axisState2 = new AxisState(context6, altitude);
								elevationProfileView.overlays.add(axisState2);
								trackDetailsFragment.elevAxisState = axisState2;
							} else {
								axisState.visible = true;
							}
						}
						// Speed is shown unless hideSpeed is set while both speedEnabled and
						// speedAlways are false. Accuracy depends on hideSpeed alone.
						if (!track.hideSpeed || track.speedEnabled || track.speedAlways) {
							walkStats.hasSpeed = true;
							AxisState axisState3 = trackDetailsFragment.speedAxisState;
							if (axisState3 == null) {
								AxisView axisView = trackDetailsFragment.axisViewSpeed;
								if (axisView == null) {
									Intrinsics.throwUninitializedPropertyAccessException("axisViewSpeed");
									throw null;
								}
								float speed = interpolatedPoint.speed;
								AxisState axisState4 = new AxisState(context6, speed);
								axisView.axes.add(axisState4);
								trackDetailsFragment.speedAxisState = axisState4;
							} else {
								axisState3.visible = true;
							}
						}
						if (!track.hideSpeed) {
							walkStats.hasAccuracy = true;
							AxisState axisState5 = trackDetailsFragment.accAxisState;
							if (axisState5 == null) {
								AxisView axisView2 = trackDetailsFragment.axisViewAcc;
								if (axisView2 == null) {
									Intrinsics.throwUninitializedPropertyAccessException("axisViewAcc");
									throw null;
								}
								float accuracy = interpolatedPoint.accuracy;
								AxisState axisState6 = new AxisState(context6, accuracy);
								axisView2.axes.add(axisState6);
								trackDetailsFragment.accAxisState = axisState6;
							} else {
								axisState5.visible = true;
							}
						}
					}
					trackDetailsFragment.walkStats = walkStats;
					TileMapPreviewFragment tileMapPreviewFragment = trackDetailsFragment.mapFrag;
					if (tileMapPreviewFragment == null) {
						Intrinsics.throwUninitializedPropertyAccessException("mapFrag");
						throw null;
					}
					// A visible marker is placed at the point reached at offset 0 and kept as the
					// fragment's walk session.
					MarkerOverlay addGeoPointOverlay = tileMapPreviewFragment.addGeoPointOverlay(context6, interpolatedPoint.point);
					addGeoPointOverlay.visible = true;
					trackDetailsFragment.walkSession = addGeoPointOverlay;
					DateFormats2 dateFormats2 = trackDetailsFragment.dateUtils;
					if (dateFormats2 != null) {
						// Shares the stats together with the point's timestamp formatted through
						// the fragment's date helper.
						trackDetailsFragment.shareStats(interpolatedPoint, dateFormats2.formatTime(interpolatedPoint.timestamp));
						return unit;
					}
					Intrinsics.throwUninitializedPropertyAccessException("dateUtils");
					throw null;
				default:
					ResultKt.throwOnFailure(obj);
					ExportHolder exportHolder = ExportHolder.holder.getInstance(((TrackingService) second).getApplicationContext());
					CacheRef cacheRef2 = (CacheRef) third;
					DateFormat dateFormat = DateFormats2.DATE_FORMAT;
					// The recording name is the current time formatted as "yyyy-MM-dd HH:mm:ss".
					// The caller can read it back from the CacheRef.
					long currentTimeMillis = System.currentTimeMillis();
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String format = simpleDateFormat.format(new Date(currentTimeMillis));
					cacheRef2.value = format;
					// The running recording is saved under this name; its id (-1 when nothing was
					// recorded) is returned.
					long insertTrack = exportHolder.saveRecording(format, "", (String) first, -1L);
					// A summary is produced only when a record for the saved id is found. The id
					// itself is always returned.
					DownloadRequest findRecord = exportHolder.findRecord(-1, insertTrack);
					if (findRecord != null) {
						((CacheRef) fourth).value = new TrackSummary(findRecord);
					}
					return new Long(insertTrack);
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/** Encodes a value for use as a query parameter. */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		// String.valueOf turns null into "null", so a null value is sent as that text. UTF-8 is a
		// charset every Java platform must support.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/** Rethrows checked exceptions without declaring them. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as an unchecked type at the call site, which lets a checked Throwable
		// escape undeclared. The RuntimeException return type exists only so callers can write
		// throw; the method never returns normally.
		throw (T) thrown;
	}
}
