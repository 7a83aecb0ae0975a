/*
 * Runs one of many unrelated background tasks chosen by an integer kind. Each task casts the
 * untyped receiver and argument to the types it needs, and returns its own result, or Unit when
 * the task only has side effects. The class is itself a suspending function of a CoroutineScope,
 * so a caller launches it in a coroutine and reads the returned value. Tasks work on databases,
 * files, the network and Compose state, and two of them share the static SelectionState fields.
 * Callers must pass the receiver and argument pair that each kind expects, or a ClassCastException
 * follows.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.StatFs

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.miberen.mapapp.CM
import com.miberen.mapapp.ManageLayersListFragmentActivity
import com.miberen.mapapp.P2PRouteDetailsFragmentActivity
import com.miberen.mapapp.model.WayPoint

import unnamed.CustomTileCacheInfo

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.util.TreeMap
import java.util.zip.ZipFile

import kotlinx.coroutines.CoroutineScope

import org.json.JSONObject

/**
 * Background job that runs one of several tasks, chosen by [kind], on [receiver] and [argument].
 */
class DistributionFetcher(val receiver: Any?, val argument: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * The suppression covers generic casts such as List elements to Pair<String, Double> and the
     * argument to MutableState<TextFieldValue>. These casts are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Any kind that no branch matches falls into the else branch, which treats the pair as a
        // track-details fragment and a Track.
        return when (kind) {
            // Writes the item's name through the shape database and returns Unit.
            0 -> { val viewModel = receiver as ShapeListViewModel; val item = argument as DbItemRef; ShapeDatabase.getInstance(viewModel.getApplication<android.app.Application>()).updateName(item); Unit }
            // Deletes a layer's on-disk cache by resolving the helper's relative path against the
            // cache root. When the helper has no path, or the resolved file does not exist,
            // nothing is deleted.
            1 -> { val decoder = receiver as CacheListViewModel; val li = (argument as LayerInfoAndCacheDataSize).layerInfo; val ctx = decoder.getApplication<android.app.Application>().applicationContext; val helper = MapLayerDbHelper.getAppComponent(ctx); val layerId = LayerIdCreator.fromLayerInfo(li); val fileName = helper.getCachePath(ctx, layerId, null); val file = if (fileName != null) File(AppSettings.getCacheRoot(ctx), fileName) else null; if (file != null && file.exists()) { DialogUtils.deleteRecursive(file) }; Unit }
            // With an MBTiles database, the tile count comes from a COUNT(*) query and the byte
            // size from the database file length. A failed query leaves the count at 0. Without a
            // database, sizes come from walking the fragment's cache directory with a visitor
            // built from the block size of the argument directory's filesystem.
            2 -> { val fragment = receiver as LayerDetailFragment; val db = fragment.tiledLayer?.mbTilesDB; if (db != null) { val stats = SizeCounter().also { it.type = SizeCounterType.File }; var cnt = 0L; try { val c = db.rawQuery("SELECT COUNT(*) FROM tiles", null); try { if (c.moveToFirst()) cnt = c.getLong(0) } finally { c.close() } } catch (e: Exception) { Constants.logLevel }; stats.count = cnt; stats.bytes = File(db.path).length(); stats } else { val dir = argument as File; val visitor = FileSizeVisitor(StatFs(dir.absolutePath).blockSizeLong); DialogUtils.forEachFile(fragment.cacheDir!!, visitor); visitor.blockSize as SizeCounter } }
            // readLayerMeta must return non-null or !! throws. Free space is block size times free
            // blocks, computed as a Long. For example, 4096-byte blocks with 1000 free give
            // 4,096,000 bytes.
            3 -> { val lacImpl = receiver as LayerDatabase; val info = lacImpl.readLayerMeta(); val stats = SizeStats(info!!); val dir = argument as File; val fs = StatFs(dir.absolutePath); stats.freeBytes = fs.blockSize.toLong() * fs.freeBlocks; stats.directory = dir; stats }
            // Walks tilecache/ under the cache root and feeds each file's size to the counter. An
            // exception stops the walk and is stored on the CacheRef argument. The FileRecord is
            // returned either way, possibly only partly filled.
            4 -> { val actCrash = receiver as ManageLayersListFragmentActivity; val cacheDir = File(AppSettings.getCacheRoot(actCrash), "tilecache/"); val fr = FileRecord(cacheDir); try { val counter = CallbackAdapter(fr, 3); DialogUtils.forEachFile(cacheDir, object : FileVisitor { override fun onFileFound(file: File) = counter.addFileSize(file) }) } catch (e: Exception) { val ref = argument as CacheRef; ref.error = e }; fr }
            // Exports every entry id currently held by the view model into the app cache
            // directory, and returns whatever the helper's export returns.
            5 -> { val viewModel = receiver as MapDatasetsViewModel; val helper = viewModel.dbHelper; val ctx = argument as Context; val outDir = ctx.cacheDir; val arr = viewModel.entries.map { it.id }.toLongArray(); helper.export(ctx, ExportFormat.MIBEREN_WAYPOINT, outDir, null, arr) }
            // Extracts the receiver zip into the argument directory. A failed write is swallowed,
            // so one bad entry does not stop the rest. The result then lists every top-level .xml
            // file in that directory, matched case-insensitively, including any that were already
            // there.
            6 -> { val result = ArrayList<File>(); val muiState = receiver as File; val outDir = argument as File; ZipFile(muiState).use { zf -> for (entry in zf.entries().asSequence()) { /* skip entries that would land outside the target directory */ if (!File(outDir, entry.name).canonicalPath.startsWith(outDir.canonicalPath + File.separator)) continue; zf.getInputStream(entry).use { input -> if (!entry.isDirectory) { try { FileOutputStream(File(outDir, entry.name)).buffered().use { out -> LocationProvider2.copy(input, out) } } catch (e: Exception) { Constants.logLevel } } else { File(outDir, entry.name).mkdir() } } } }; val files = outDir.listFiles(); if (files != null) { for (f in files) { if (f.isFile && f.name.endsWith(".xml", true)) result.add(f) } }; result }
            // Returns the waypoints with their bounding box, or null when the manager returns
            // null.
            7 -> { val manager = receiver as WayPointManager; val ids = argument as LongArray; val data = manager.getWayPointsByIds(ids); if (data != null) { val bbox = BoundingBoxKt.fromPoints(data); Pair(data, bbox) } else null }
            // Sets state to 1 on the messages row whose _id matches the message id.
            8 -> { val app = receiver as NotificationViewModel; val db = MessageNotifier.getInstance(app.getApplication<android.app.Application>()); val msg = argument as Message2; val values = ContentValues(); values.put("state", 1); db.database.update("messages", values, "_id=?", arrayOf(msg.id.toString())); Unit }
            // Downloads JSON from the URL held in the receiver string and parses its messages
            // array. It then inserts each message inside one transaction, which is committed only
            // if the loop finishes without throwing. An empty list skips the database entirely.
            // The parsed list is returned whatever the inserts did.
            9 -> { val result = ArrayList<Message2>(); val city = receiver as String; val url = URL(city); val streamRaw = url.openConnection().inputStream; val inputStream = BufferedReader(InputStreamReader(streamRaw)); try { val json = inputStream.readText(); val jsonObject = JSONObject(json); val array = jsonObject.getJSONArray("messages"); for (i in 0 until array.length()) { val item = array.getJSONObject(i); result.add(LocationProvider2.parseMessage(item)) } } finally { inputStream.close() }; val db = (argument as MessageNotifier).database; if (result.isNotEmpty()) { db.beginTransaction(); try { for (msg in result) { val values = ContentValues(); values.put("_id", msg.id); values.put("state", msg.status.ordinal); values.put("time", msg.time); values.put("content", msg.text); values.put("lang", msg.lang); values.put("tier", msg.tier); values.put("ttl", msg.ttl); db.insert("messages", "_id", values) }; db.setTransactionSuccessful() } finally { db.endTransaction() } }; result }
            // Replaces the view model's items with the receiver list. An empty list leaves the
            // current items untouched.
            10 -> { val d = receiver as ArrayList<Any?>; val vm = argument as RouteListViewModel; val list = vm.items as MutableList<Any?>; if (!d.isEmpty()) { list.clear(); list.addAll(d) }; Unit }
            // Each key and each short value goes through CM.translate. Values of 20 or more
            // characters, or starting with addr, are kept as they are. The house number is added
            // only after a street. For example, translated entries addr:street=Main,
            // addr:housenumber=5, addr:postcode=1234, addr:city=Oslo, addr:country=NO give "Main
            // 5, 1234 Oslo, NO". The TreeMap returns the entries sorted by key.
            11 -> { val collIn = receiver as Map<String, String>; val data = HashMap<String, String>(); for (k in collIn.keys) { val kk = CM.translate(k); var v = collIn.getValue(k); if (!v.startsWith("addr") && v.length < 20) v = CM.translate(v); data[kk] = v }; val addr = StringBuilder(); if (appendValue(addr, data, "addr:street", null)) { appendValue(addr, data, "addr:housenumber", " ") }; if (!addr.isBlank()) { val keys = arrayOf("addr:postcode", "addr:city", "addr:state"); for (key in keys) { if (data.containsKey(key)) { addr.append(", "); appendValue(addr, data, "addr:postcode", null); appendValue(addr, data, "addr:city", " "); appendValue(addr, data, "addr:state", " "); break } } }; if (!addr.isBlank() && data.containsKey("addr:country")) { addr.append(", "); appendValue(addr, data, "addr:country", null) }; val addrStr = addr.toString(); if (!addrStr.isBlank()) data[CM.translate("address")] = addrStr; TreeMap<String, String>(data) }
            // Returns the result of loading the profile for the request carried by the argument.
            12 -> { val acct = receiver as DatabaseHolder; val builder = argument as MergeableResult; acct.loadProfile(builder.request) }
            // The argument array must hold the name at index 0 and the description at index 1. The
            // route is re-read after the update, so the caller gets the stored row.
            13 -> { val source = receiver as RouteDetailsFragment; val values = ContentValues(); val arr = argument as Array<String>; values.put("name", arr[0]); values.put("desc", arr[1]); source.routeManager.updateRouteValues(source.routeId, values); source.routeManager.getRoute(source.routeId) }
            // Wraps the receiver's points in a new ElevationData.
            14 -> { val points = receiver as ArrayList<Any?>; val data = ElevationData(); data.add(points as List<DistanceInfo>); data }
            // Deletes the single route whose id the activity holds.
            15 -> { val man = receiver as RouteDatabase; val act = argument as P2PRouteDetailsFragmentActivity; val ids = LongArray(1); ids[0] = act.routeId; man.deleteRoutes(ids); Unit }
            // Deletes the selected routes and appends their ids to the shared SelectionState list,
            // creating it on first use. Ids accumulate across calls, and duplicates are kept.
            16 -> { val holder = receiver as RouteListFragment; val selArray = argument as LongArray; holder.routeManager.deleteRoutes(selArray); if (SelectionState.deletedRouteIds == null) SelectionState.deletedRouteIds = ArrayList<Long>(); for (sel in selArray) { val ids = SelectionState.deletedRouteIds; ids!!.add(sel) }; Unit }
            // Kind 17 (a disk cache snapshot under the SHA-256 hex of its key) belongs to the
            // image-loading library and is not handled here.
            // Every item gets its own chart entry, while distances sharing a label are summed into
            // a single entry. For example, labels A=2, A=3, B=1 give three chart entries and
            // totals A=5, B=1.
            18 -> { val result = ArrayList<LabeledCount>(); val pairs = receiver as List<Any?>; val data = ArrayList<Any?>(); for (item in pairs) { item as Pair<String, Double>; val label = item.first; val value = item.second; result.add(LabeledCount(label, value.toInt())); val roadClass = label; var merged = false; for (existing in data) { val entry = existing as RoadClassAndDistanceEntry; if (entry.roadClass == roadClass) { entry.overallDistance += value; merged = true; break } }; if (!merged) data.add(RoadClassAndDistanceEntry(roadClass, value)) }; data.sortWith(EtaComparator(25)); Pair(result, data) }
            // Without an order location, the query's limit returns at most limit tracks, newest
            // first. With one, all tracks are loaded, and tracks without a start point are
            // dropped. Each remaining track is tagged under dist with its distance to the location
            // and sorted by that field, and at most limit of them are returned.
            19 -> { val mgr = argument as RouteDatabase; val fragment = receiver as ItemSelectDialogFragment; val limit = fragment.itemLimit; val orderLocation = fragment.orderLocation; if (orderLocation == null) { mgr.queryRoutes("itemType=?", arrayOf("0"), "_id DESC", limit.toString()) } else { val tracks = mgr.queryRoutes("itemType=?", arrayOf("0"), "_id DESC", null); val result = ArrayList<Any?>(); for (track in tracks) { val item = track as GpsTrackPoint; val point = mgr.getStartPoint(item.id); if (point != null) { val distance = GeoConstants.calculator.distance(point.latitude, point.longitude, orderLocation.latitude, orderLocation.longitude); item.putValue(distance, "dist"); result.add(item) }; result.sortWith(FieldComparator("dist", 1)) }; result.subList(0, minOf(result.size, limit)) } }
            // Focuses the field and selects its entire text, so the next keystroke replaces it.
            // For example, "abc" gets the selection 0 to 3.
            20 -> { val focusRequester = receiver as FocusRequester; focusRequester.requestFocus(); val state = argument as MutableState<TextFieldValue>; val oldValue = state.value; val newValue = oldValue.copy(selection = TextRange(0, state.value.text.length)); state.value = newValue; Unit }
            // Publishes the layer list to the view model's mapSelection state.
            21 -> { val mapSel = receiver as MapCompareViewModel; val states = argument as ArrayList<LayerItem>; mapSel.mapSelection.value = states; Unit }
            // This uses the same per-label merge as the road-class chart, for the surfaces.
            22 -> { val result = ArrayList<LabeledCount>(); val results = receiver as List<Any?>; val data = ArrayList<Any?>(); for (item in results) { item as Pair<String, Double>; val roadClass = item.first; val value = item.second; result.add(LabeledCount(roadClass, value.toInt())); val roadClass2 = roadClass; var merged = false; for (existing in data) { val entry = existing as RoadClassAndDistanceEntry; if (entry.roadClass == roadClass2) { entry.overallDistance += value; merged = true; break } }; if (!merged) data.add(RoadClassAndDistanceEntry(roadClass2, value)) }; data.sortWith(EtaComparator(25)); Pair(result, data) }
            // Returns the waypoints for the given ids.
            23 -> { val activity = receiver as BaseMapActivity; val mgr = activity.getWayPointManager(); mgr.getWayPointsByIds(argument as LongArray) }
            // Replaces the overlay's points with the given list, then adds the pinned waypoints
            // back so they stay shown. One point returns its position and index, several return
            // their bounding box with -1, and an empty list returns null.
            24 -> { val list = argument as List<WayPoint>; val act = receiver as BaseMapActivity; val mgr = act.getWayPointManager(); val idsList = mgr.getWayPoints("isPinned ==?", arrayOf("1"), null, null); val om = act.overlayManager; val wayOvl = om?.getOverlay(2) as WayPointOverlay?; if (wayOvl != null) { wayOvl.setPoints(list); if (idsList.isNotEmpty()) { wayOvl.addPoints(idsList) } }; if (list.size == 1) { val geo = list[0]; Pair(geo.getPoint(), geo.index) } else if (list.size > 1) { val bbox = BoundingBoxKt.fromPoints(list); Pair(bbox, -1) } else null }
            // Deletes the one waypoint whose id is passed in.
            25 -> { val act = receiver as BaseMapActivity; val id = argument as Long; val ids = LongArray(1); ids[0] = id; val mgr = act.getWayPointManager(); mgr.deletePoints(ids); Unit }
            // An item with a real id updates its route with the pending points, while id -1 takes
            // the pending activity type and is inserted as a new route. The pending state is
            // cleared in every case, and -1 is returned as the id when nothing was pending.
            26 -> { val ref = argument as BaseMapActivity; val item = receiver as GpsTrackPoint; val sel = SelectionState.pendingRoute; var idVal: Long = -1; if (sel != null) { if (item.id != -1L) { val mgr = ref.getRouteManager(); idVal = mgr.updateRoute(item, sel.points) } else { item.typeCode = SelectionState.pendingActivityType; sel.track = item; val mgr = ref.getRouteManager(); idVal = mgr.insertAlternative(sel) } }; SelectionState.pendingRoute = null; SelectionState.pendingActivityType = 0; Pair(idVal, item.parentId) }
            // Renders the map into a new ARGB bitmap the size of the view. A failure, such as zero
            // size before layout, is stored on the CacheRef and null is returned.
            27 -> { val act = receiver as BaseMapActivity; try { val drawView = act.getMapView(); val bmpNew = Bitmap.createBitmap(drawView.width, drawView.height, Bitmap.Config.ARGB_8888); act.getMapView().drawOffscreen(bmpNew); bmpNew } catch (e: Exception) { Constants.logLevel; val ref = argument as CacheRef; ref.error = e; null } }
            // Fetches the built tile URL and reports the response message, the code and whether
            // the body decodes as a bitmap. The bitmap is recycled at once because only its
            // decodability matters. A null URL gives an empty result. On an exception, the result
            // carries the URL, or the exception text if the URL was not yet built.
            28 -> { val dialog = receiver as AddOnlineTileLayerUrlFragment; var conn: HttpURLConnection? = null; var url: String? = null; try { val entryJson = argument as CustomTileCacheInfo; url = dialog.getViewModel().buildTileUrl(dialog.requireContext(), entryJson); if (url != null) { val urlObj = URL(url); val resolved = urlObj.openConnection() as HttpURLConnection; conn = resolved; val message = resolved.responseMessage; val bmp = BitmapFactory.decodeStream(resolved.inputStream); var isImage = false; if (bmp != null) { bmp.recycle(); isImage = true }; TileUrlCheckResult(url, message, resolved.responseCode, isImage) } else TileUrlCheckResult() } catch (e: Exception) { val msg = url ?: e.localizedMessage ?: e.toString(); TileUrlCheckResult(msg, e) } finally { conn?.disconnect() } }
            else -> { val target = receiver as TrackDetailsFragment; val track = argument as Track; val ctx = target.context; if (ctx != null) { val helper = DatabaseHolder.singleton.getInstance(ctx) as DatabaseHolder; val trackId = target.trackId; val cached = helper.loadElevationData(1, target.segmentIndex, trackId); if (cached != null) cached else { val holder = target.walkStats; if (track.hasAltitude && holder != null) { val points = holder.points; val elevationData = ElevationData(); elevationData.add(points); elevationData } else null } } else null }
        }
    }
}

/**
 * Appends the value of [key] from [data] to [sb], after [separator] when one is given; true when
 * the key has a value.
 */
private fun appendValue(sb: StringBuilder, data: Map<String, String>, key: String, separator: String?): Boolean {
    // A missing key returns false before anything is appended, so the separator is skipped too.
    val value = data[key] ?: return false
    // The separator only ever precedes the value, so no trailing separator is left.
    if (separator != null) sb.append(separator)
    sb.append(value)
    return true
}
