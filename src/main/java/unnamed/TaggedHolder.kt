/*
 * TaggedHolder is a general-purpose holder whose four untyped slots change meaning with `kind`,
 * and each method casts the slots to the types its role needs. Kind 5 is a coordinate-format
 * catalogue: built-in formats sit in `pending`, Proj4 formats from EPSG codes sit in `store`, and
 * `formatCoordinates` and `getDefaultFormat` pick converters from them. Kind 15 loads thumbnails:
 * `getThumbnail` returns a cached bitmap or launches a load and records its key, and `addBitmap`
 * caches the result, notifies the callback and releases the key. Kind 23 finds the nearest point,
 * and kind 25 describes WMS capabilities. Calling a method on an instance of the wrong kind fails
 * at the slot cast.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Region
import android.os.Build
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.miberen.germany.R
import com.miberen.mapapp.GermanyMapAppSpecifics
import com.miberen.mapapp.model.AGeoPoint
import java.io.File
import java.io.InterruptedIOException
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.ShortBufferException
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TaggedHolder {
    // Selects which of the merged behaviours this instance provides.
    @JvmField
    var kind: Int = 0

    /**
     * Kind 5 holds the map layer store, kind 15 the callback that `addBitmap` invokes, kind 25 the
     * GetMap GET href, kind 10 a Path, and kinds 22 and 23 a map or a list.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Kind 5 holds the Proj4 formats, kind 15 the ThumbnailCache, kind 23 the AGeoPoint candidates
     * for `findNearestPoint`, and kind 25 the map format strings.
     */
    @JvmField
    var store: Any? = null

    /**
     * Kind 5 holds the built-in formats that `findFormat` searches, kind 15 the keys whose load is
     * in flight, and kind 25 the GetMap POST href.
     */
    @JvmField
    var pending: Any? = null

    /**
     * Kind 5 holds the map keyed by CoordFormat that `formatCoordinates` reads, kind 15 the
     * main-thread CoroutineScope, kind 23 the GeoCalculator, and kind 25 the root WmsLayer.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Builds a kind 5 catalogue. Only the Proj4 entries added below carry a real EPSG code, and
     * the five built-in formats pass -1. The boolean marks the latitude/longitude formats as true.
     */
    constructor(activity: FragmentActivity) {
        kind = 5
        pending = listOf(
                CoordFormat(
                    CoordFormatType.LatLon,
                    activity.applicationContext.getString(R.string.coords_latlon),
                    true,
                    -1
                ),
                CoordFormat(CoordFormatType.LatLonDegMin, "DDD MMM.MM", true, -1),
                CoordFormat(
                    CoordFormatType.LatLonDegMinSec,
                    activity.applicationContext.getString(R.string.coords_latlon_dms),
                    true,
                    -1
                ),
                CoordFormat(CoordFormatType.UTM, "UTM (WGS84)", false, -1),
                CoordFormat(CoordFormatType.MGRS, "MGRS/USNG (WGS84)", false, -1)
        )
        store = ArrayList<CoordFormat>()
        extra = HashMap<CoordFormat, Any?>()
        val applicationContext = activity.applicationContext
        val specifics = ServiceLocator.getAppSpecifics(applicationContext)
        // `owner` must be set before the loop below, because `getProjectionLabel` casts `owner` on
        // every call.
        owner = specifics.getMapLayerStore(applicationContext)
        // The cast throws ClassCastException if the app specifics are another implementation. A
        // null code list adds no Proj4 formats.
        val extraCodes = (specifics as GermanyMapAppSpecifics).epsgCodes
        if (extraCodes != null) {
            for (code in extraCodes) {
                val epsgCode: Int = code
                val label = getProjectionLabel(applicationContext, epsgCode)
                (store as ArrayList<CoordFormat>).add(CoordFormat(CoordFormatType.Proj4, label, false, epsgCode))
            }
        }
        val extensions = specifics.getMapLayerRepo(applicationContext)
        val application = activity.application
        if (!xw2.d) {
            val appContext = application.applicationContext
            val check = zf2.y(appContext).createLayerFactory(application)!!
            if (check.isUnlocked(appContext)) {
                xw2.d = true
            }
        }
        val list = ArrayList<Any?>()
        val iterator = extensions.items.iterator()
        if (iterator.hasNext()) {
            val item = iterator.next()
            throw ClassCastException(item.javaClass.name)
        }
        if (list.isNotEmpty() && list.first() != null) {
            throw IllegalStateException()
        }
    }

    /**
     * Sets every slot exactly as given, with no defaults and no checks that the slot types fit
     * `kind`.
     */
    constructor(owner: Any?, store: Any?, pending: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.store = store
        this.pending = pending
        this.extra = extra
    }

    /**
     * Builds a kind 15 thumbnail loader. The callback is called later by `addBitmap`, and loads
     * run in a scope bound to Dispatchers.Main.
     */
    constructor(context: Context, callback: (Any?, Any?) -> Any?) {
        kind = 15
        owner = callback
        store = ThumbnailCache(context)
        pending = HashSet<String>()
        extra = CoroutineScope(Dispatchers.Main)
    }

    /**
     * Fills the slots by kind. Kind 10 gets geometry scratch objects, kind 11 leaves all slots
     * null, kind 22 gets four maps, kind 23 gets three lists and a GeoCalculator, and kind 25 gets
     * only a format list. Any other kind gets three deques and a null `owner`.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                owner = Path()
                store = AGeoPoint()
                pending = ScreenPoint()
                extra = ScreenPoint()
            }
            11 -> {
            }
            22 -> {
                owner = HashMap<Any?, Any?>()
                store = HashMap<Any?, Any?>()
                pending = HashMap<Any?, Any?>()
                extra = HashMap<Any?, Any?>()
            }
            23 -> {
                store = ArrayList<Any?>()
                owner = ArrayList<Any?>()
                pending = ArrayList<Any?>()
                extra = GeoCalculator()
            }
            25 -> store = ArrayList<String>()
            else -> {
                store = ArrayDeque<Any?>()
                pending = ArrayDeque<Any?>()
                extra = ArrayDeque<Any?>()
            }
        }
    }

    fun formatCoordinates(context: Context, format: CoordFormat, lat: Double, lon: Double): String? {
        val formatters = extra as HashMap<CoordFormat, Any?>
        // The converter is chosen by enum ordinal, so the mapping depends on the declaration order
        // of CoordFormatType. Reordering that enum changes which converter each format gets. Only
        // ordinal 5 uses the format's own EPSG code.
        val formatter: CoordConverter? = when (format.kind.ordinal) {
            0 -> CoordinateFormatter(context, "epsg:4326")
            1 -> CoordinateStringFormatter(context, "epsg:4326", 0)
            2 -> CoordinateStringFormatter(context, "epsg:4326", 1)
            3 -> FixedConverter(1)
            4 -> FixedConverter(0)
            5 -> CoordinateFormatter(context, format.epsgCode)
            else -> null
        }
        if (formatter != null) {
            // A single space is passed as the separator between the two formatted values.
            return formatter.formatCoordinates(" ", lat, lon)
        }
        // The fallback applies only when no converter matched. When `format` is absent from the
        // map, the result is the unknown_type string.
        if (formatters.containsKey(format)) {
            if (formatters[format] == null) {
                return context.getString(R.string.unknown_type)
            }
            throw IllegalStateException()
        }
        return context.getString(R.string.unknown_type)
    }

    /**
     * Scans the built-in list in order and returns the first format of that type. It returns null
     * for any type not built in, such as Proj4.
     */
    fun findFormat(type: CoordFormatType): CoordFormat? {
        for (format in pending as List<CoordFormat>) {
            if (format.kind == type) {
                return format
            }
        }
        return null
    }

    /**
     * The format preference decides UTM, NZTM and MGRS on its own, whatever the CRS preference
     * says. NZTM gets an unlisted Proj4 format with code 2193 and an empty label.
     */
    fun getDefaultFormat(context: Context): CoordFormat? {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        // The elvis fallback also covers a preference explicitly stored as null.
        val formatKey = prefs.getString("pref_def_coord_format", "pref_def_coords_latlon") ?: "pref_def_coords_latlon"
        val crsKey = prefs.getString("pref_def_coord_ref", "epsg:4326") ?: "epsg:4326"
        when (formatKey) {
            "pref_def_coords_utm" -> return findFormat(CoordFormatType.UTM)
            "pref_def_coords_nztm" -> return CoordFormat(CoordFormatType.Proj4, "", false, 2193)
            "pref_def_coords_mgrs" -> return findFormat(CoordFormatType.MGRS)
        }
        // Lat/lon variants come from the catalogue only for WGS84. For example,
        // "pref_def_coords_latlon.dm" with "epsg:27700" skips this block and becomes a Proj4
        // format for 27700.
        if ("epsg:4326" == crsKey) {
            when (formatKey) {
                "pref_def_coords_latlon.dm" -> return findFormat(CoordFormatType.LatLonDegMin)
                "pref_def_coords_latlon" -> return findFormat(CoordFormatType.LatLon)
                "pref_def_coords_latlon.dms" -> return findFormat(CoordFormatType.LatLonDegMinSec)
            }
        }
        ServiceLocator.getAppSpecifics(context).getMapLayerStore(context)
        // Only these four CRS keys are recognised, and -1 marks anything else.
        val code = when (crsKey) {
            "epsg:27700" -> 27700
            "epsg:4267" -> 4267
            "epsg:4283" -> 4283
            "epsg:4326" -> 4326
            else -> -1
        }
        if (code != -1) {
            // The geographic flag comes from the converter rather than from the key, so 27700 and
            // 4326 can differ.
            val geographic = Proj4Converter.isGeographic(code)
            return CoordFormat(CoordFormatType.Proj4, "", geographic, code)
        }
        return null
    }

    /**
     * Keeps the order of `store` and drops the entries that WmsCapabilities does not support. A
     * non-String entry throws at the cast.
     */
    fun getSupportedMapFormats(): ArrayList<String> {
        val mapFormats = ArrayList<String>()
        for (o in store as ArrayList<*>) {
            val mapFormat = o as String
            if (WmsCapabilities.supportedFormats.contains(mapFormat)) {
                mapFormats.add(mapFormat)
            }
        }
        return mapFormats
    }

    /**
     * Checks the root and then only its direct children, returning the first name that matches
     * exactly. With no root, it returns null.
     */
    fun findLayer(s: String): WmsLayer? {
        val root = extra as WmsLayer?
        if (root != null) {
            if (root.name == s) {
                return root
            }
            for (o in root.layers) {
                val info = o
                if (info.name == s) {
                    return info
                }
            }
        }
        return null
    }

    /**
     * Appends a datum suffix only when `datumCodeOf` returns a nonzero value. For example, datum
     * 83 gives "label (NAD83)". Any other datum is looked up a second time, where 27 keeps the
     * initial "NAD27".
     */
    fun getProjectionLabel(context: Context, code: Int): String {
        owner as Proj4Converter
        val label = Proj4Converter.getEpsgDescription(context, code)
        val builder = StringBuilder(label)
        val datum = Proj4Converter.datumCodeOf(code)
        if (datum != 0) {
            builder.append(" (")
            var datumName: String? = "NAD27"
            val directName: String? = when (datum) {
                0 -> null
                27 -> "NAD27"
                83 -> "NAD83"
                84 -> "WGS84"
                else -> null
            }
            if (directName != null) {
                datumName = directName
            } else {
                when (Proj4Converter.datumCodeOf(datum)) {
                    0 -> datumName = null
                    27 -> {
                    }
                    83 -> datumName = "NAD83"
                    84 -> datumName = "WGS84"
                    else -> datumName = null
                }
            }
            builder.append(datumName)
            builder.append(")")
        }
        return builder.toString()
    }

    /**
     * Uses a linear scan with a strict less-than test, so among equally distant points the first
     * in `store` wins. An empty list returns null.
     */
    fun findNearestPoint(point: AGeoPoint): AGeoPoint? {
        var nearest: AGeoPoint? = null
        var minDistance = Double.MAX_VALUE
        for (o in store as ArrayList<*>) {
            val candidate = o as AGeoPoint
            val distance = (extra as GeoCalculator).distance(candidate, point)
            if (distance < minDistance) {
                nearest = candidate
                minDistance = distance
            }
        }
        return nearest
    }

    /**
     * The root is included whenever it has a name that is not blank. A child
     * additionally needs the child or the root to list a Web Mercator SRS.
     */
    fun getNamedLayers(): ArrayList<WmsLayer> {
        val tempLayerList = ArrayList<WmsLayer>()
        val root = extra as WmsLayer?
        if (root != null) {
            val rootName = root.name
            if (rootName != null && !rootName.isBlank()) {
                tempLayerList.add(root)
            }
            for (o in root.layers) {
                val info = o
                val name = info.name
                // Only direct children are examined. If the root lists EPSG 3857, every named
                // child passes, even one without a Web Mercator SRS of its own.
                if (name != null && !name.isBlank() && (isWebMercatorLayer(info) || isWebMercatorLayer(root))) {
                    tempLayerList.add(info)
                }
            }
        }
        return tempLayerList
    }

    /**
     * Returns a cached bitmap at once. Otherwise it returns null and starts one background load
     * per key. While the key is in `pending`, repeat requests do not start another load. The
     * result arrives later through addBitmap.
     */
    fun getThumbnail(
        context: Context,
        key: String,
        id: Long,
        size: Int,
        shape: TileSource2,
        dimension: Int,
    ): Bitmap? {
        val cache = store as ThumbnailCache
        val bitmap = cache.get(key)
        if (bitmap != null) {
            return bitmap
        }
        // Adding the key to the set is locked against `addBitmap`, which removes keys on
        // completion.
        if (!(pending as HashSet<String>).contains(key)) {
            // Variant 0 is used here, and `requestSecondaryThumbnail` uses variant 1.
            val loader = TrackPaint(context, 0)
            synchronized(pending as HashSet<String>) {
                (pending as HashSet<String>).add(key)
            }
            (extra as CoroutineScope).launch(block = loadBitmapTask(this, key, size, context, id, dimension, shape, loader))
        }
        return null
    }

    /**
     * Collects the Web Mercator SRS strings from the layers that `getNamedLayers` accepts. It
     * returns null rather than an empty set when there are no layers or no match.
     */
    fun getWebMercatorSrsSet(): HashSet<String>? {
        val srsSet = HashSet<String>()
        val layers = getNamedLayers()
        if (layers.isNotEmpty()) {
            for (layer in layers) {
                for (o in layer.srsList) {
                    val srs = o
                    when (SrsNames.epsgCode(srs)) {
                        3785, 3857, 41001, 54004, 102113, 900913 -> srsSet.add(srs)
                    }
                }
            }
            if (srsSet.size > 0) {
                return srsSet
            }
        }
        return null
    }

    /**
     * Kind 25 writes the supported formats, both hrefs and the root layer. Every other kind falls
     * back to the default object string.
     */
    override fun toString(): String {
        return when (kind) {
            25 -> {
                val buffer = StringBuilder()
                val list = store as ArrayList<*>
                if (list.isNotEmpty()) {
                    buffer.append("MapFormats:\t")
                    for (o in list) {
                        buffer.append((o as String) + "  ")
                    }
                }
                buffer.append("\n")
                    .append("getMapGetHref:\t " + (owner as String?) + "\n")
                    .append("getMapPostHref:\t " + (pending as String?) + "\n\n")
                    .append("Layer:\n" + (extra as WmsLayer?)).toString()
            }
            else -> super.toString()
        }
    }

    companion object {
        /**
         * The bitmap is cached before its key leaves `pending`. A request arriving between these
         * steps therefore finds the cached bitmap instead of starting a second load.
         */
        @JvmStatic
        fun addBitmap(holder: TaggedHolder, bitmap: Bitmap, key: String, index: Int) {
            (holder.store as ThumbnailCache).put(key, bitmap)
            (holder.owner as (Any?, Any?) -> Any?).invoke(true, index)
            synchronized(holder.pending as HashSet<String>) {
                (holder.pending as HashSet<String>).remove(key)
            }
        }

        /**
         * Looks for a file named `name` plus `suffix` under the cache "thumbs" directory and
         * reuses it only if its width equals `width`. For example, a 128-pixel file requested at
         * 64 is deleted and rebuilt by `loader`. Any exception yields null.
         */
        @JvmStatic
        fun loadThumbnail(
            holder: TaggedHolder,
            context: Context,
            name: String,
            suffix: String,
            width: Int,
            loader: () -> Any?,
        ): Bitmap? {
            var bitmap: Bitmap?
            try {
                val dir = File(context.cacheDir, "thumbs")
                if (!dir.exists()) {
                    dir.mkdir()
                }
                val file = File(dir, name + suffix)
                if (file.exists()) {
                    try {
                        // A failed decode or a width mismatch falls through to deletion, so a
                        // stale file is not read again.
                        val cached = BitmapFactory.decodeFile(file.absolutePath)
                        if (cached != null && cached.width == width) {
                            return cached
                        }
                    } catch (e: Exception) {
                        // an unreadable cache file is deleted below
                    }
                    file.delete()
                }
                bitmap = loader.invoke() as Bitmap?
            } catch (e: Exception) {
                bitmap = null
            }
            return bitmap
        }

        @JvmStatic
        fun requestThumbnail(holder: TaggedHolder, context: Context, id: Long, size: Int, mask: Int): Bitmap? {
            // When bit value 4 is set in `mask`, the size passed on is -1 instead of `size`.
            val requestedSize = if ((mask and 4) != 0) -1 else size
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.dip32)
            return holder.getThumbnail(
                context,
                "${id}r",
                id,
                requestedSize,
                TileSource2.Square,
                dimensionPixelSize
            )
        }

        /**
         * Repeats the `getThumbnail` flow with the "t" key, loader variant 1 and
         * `createBitmapTask`. It returns the cached bitmap or null while a load runs.
         */
        @JvmStatic
        fun requestSecondaryThumbnail(
            holder: TaggedHolder,
            context: Context,
            id: Long,
            size: Int,
            mask: Int,
        ): Bitmap? {
            val requestedSize = if ((mask and 4) != 0) -1 else size
            val shape = TileSource2.Square
            val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.dip32)
            val key = "${id}t"
            val cache = holder.store as ThumbnailCache
            val bitmap = cache.get(key)
            if (bitmap != null) {
                return bitmap
            }
            if (!(holder.pending as HashSet<String>).contains(key)) {
                val loader = TrackPaint(context, 1)
                synchronized(holder.pending as HashSet<String>) {
                    (holder.pending as HashSet<String>).add(key)
                }
                (holder.extra as CoroutineScope).launch(
                    block = createBitmapTask(holder, key, requestedSize, context, dimensionPixelSize, id, shape, loader)
                )
            }
            return null
        }

        // Web Mercator style EPSG codes
        @JvmStatic
        fun isWebMercatorLayer(layer: WmsLayer): Boolean {
            // Casts each SRS entry to String and returns true at the first Web Mercator code
            // found.
            for (o in layer.srsList) {
                when (SrsNames.epsgCode(o as String)) {
                    3785, 3857, 41001, 54004, 102113, 900913 -> return true
                }
            }
            return false
        }
    }
}
