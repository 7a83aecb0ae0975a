/*
 * Sends an Overpass API query as a form-encoded POST and turns the JSON reply into parcelable
 * element objects. fetchElements calls postQuery, requires a top-level "osm3s" object and an
 * "elements" array, then builds an OSMWay for each "way" entry and an OSMNode for each "node"
 * entry, wrapping any "tags" object in OSMTags. Tagged nodes go into the public nodes list, and
 * untagged nodes are stored by id. Any exception, including JSONObject rejecting the empty string
 * that postQuery returns on failure, is logged and passed to setError, and whatever was filled so
 * far is returned.
 */
package com.miberen.mapapp.search.overpass

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Does a query via OpenStreetMap Overpass API.
 */
class OSMOverpassRequest {

    /**
     * Holds an element's tags as a string-to-string map and parcels it as a single map.
     */
    class OSMTags : Parcelable {

        private val tags = HashMap<String, String>()

        constructor(json: JSONObject) {
            val keys = json.keys()
            while (keys.hasNext()) {
                // A key whose value getString rejects is logged and skipped, and the loop goes on
                // with the remaining keys.
                try {
                    val key = keys.next()
                    val value = json.getString(key)
                    tags[key] = value
                } catch (e: JSONException) {
                    Logger.logException(e)
                }
            }
        }

        /**
         * Exposes the map's live key set as read-only, not a copy.
         */
        val keys: Set<String>
            get() = tags.keys

        /**
         * Returns null when the element has no tag with this key.
         */
        fun getTag(key: String): String? {
            return tags[key]
        }

        private constructor(parcel: Parcel) {
            // Fills the existing map from the map that writeToParcel wrote.
            parcel.readMap(tags, ClassLoader.getSystemClassLoader())
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeMap(tags)
        }

        /**
         * Writes one "key: <tab>value" line per tag, in the map's iteration order.
         */
        override fun toString(): String {
            val sb = StringBuilder()
            for ((key, value) in tags) {
                sb.append(key).append(": \t").append(value).append("\n")
            }
            return sb.toString()
        }

        companion object CREATOR : Parcelable.Creator<OSMTags> {
            override fun createFromParcel(parcel: Parcel): OSMTags {
                return OSMTags(parcel)
            }

            override fun newArray(size: Int): Array<OSMTags?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel layout is the id as a long, then tags as a nullable parcelable. Subclasses that add
     * fields must write them after these two.
     */
    open class OSMData(val id: Long) : Parcelable {

        var tags: OSMTags? = null

        private constructor(parcel: Parcel) : this(
            id = parcel.readLong()
        ) {
            // Gets back null when writeToParcel wrote a null tags value.
            tags = parcel.readParcelable(javaClass.classLoader)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(id)
            dest.writeParcelable(tags, 0)
        }

        override fun toString(): String {
            val sb = StringBuilder("$id\n")
            tags?.let {
                sb.append(it.toString())
            }
            return sb.toString()
        }

        companion object CREATOR : Parcelable.Creator<OSMData> {
            override fun createFromParcel(parcel: Parcel): OSMData {
                return OSMData(parcel)
            }

            override fun newArray(size: Int): Array<OSMData?> {
                return arrayOfNulls(size)
            }
        }
    }

    class OSMWay(id: Long) : OSMData(id) {
        fun setNodes(array: JSONArray) {
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append(id.toString()).append("\n")
            tags?.let {
                sb.append(it.toString())
            }
            return sb.toString()
        }
    }

    class OSMNode(id: Long) : OSMData(id) {
        var lat: Double = 0.0
        var lon: Double = 0.0

        /**
         * Appends lat and lon after the base id and tags. createFromParcel below reads them in
         * that same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeDouble(lat)
            dest.writeDouble(lon)
        }

        companion object CREATOR : Parcelable.Creator<OSMNode> {
            override fun createFromParcel(parcel: Parcel): OSMNode {
                // Reads fields in exactly the order writeToParcel wrote them: id, tags, lat, lon.
                val node = OSMNode(parcel.readLong())
                node.tags = parcel.readParcelable(OSMTags::class.java.classLoader)
                node.lat = parcel.readDouble()
                node.lon = parcel.readDouble()
                return node
            }

            override fun newArray(size: Int): Array<OSMNode?> {
                return arrayOfNulls(size)
            }
        }
    }

    class OSMResult {
        private val nodesById = HashMap<Long, OSMNode>()
        private val ways = ArrayList<OSMWay>()
        val nodes = ArrayList<OSMNode>()

        /**
         * Putting a node with an id already present replaces the earlier node.
         */
        fun putNode(id: Long, osmNode: OSMNode) {
            nodesById[id] = osmNode
        }

        fun addWay(osmWay: OSMWay) {
            ways.add(osmWay)
        }

        fun setError(errMsg: String) {
        }
    }

    fun fetchElements(query: String): OSMResult {
        val osmResult = OSMResult()

        try {
            val json = JSONObject(postQuery(query))
            // The returned object is unused. The call only makes a reply without "osm3s" throw, so
            // parsing stops before any element is read.
            json.getJSONObject("osm3s")
            val elements = json.getJSONArray("elements")

            for (e in 0 until elements.length()) {
                val elem = elements.getJSONObject(e)
                // Elements without a "type" field, or with a type other than "way" or "node", are
                // skipped.
                if (elem.has("type")) {
                    val type = elem.getString("type")
                    if (type == "way") {
                        val way = OSMWay(elem.getLong("id"))
                        way.tags = if (elem.has("tags")) {
                            OSMTags(elem.getJSONObject("tags"))
                        } else {
                            null
                        }
                        // "nodes" is required, and getJSONArray throws when it is missing. That
                        // ends the loop, but elements added before this one stay in the result.
                        way.setNodes(elem.getJSONArray("nodes"))
                        osmResult.addWay(way)
                    } else if (type == "node") {
                        val nodeId = elem.getLong("id")
                        val node = OSMNode(nodeId)
                        node.lat = elem.getDouble("lat")
                        node.lon = elem.getDouble("lon")
                        // Tagged nodes are listed in order. Untagged nodes are keyed by id, so a
                        // duplicate id keeps only the last one.
                        if (elem.has("tags")) {
                            node.tags = OSMTags(elem.getJSONObject("tags"))
                            osmResult.nodes.add(node)
                        } else {
                            osmResult.putNode(nodeId, node)
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            Logger.logException(e)
            osmResult.setError(e.localizedMessage)
        } catch (e: Exception) {
            Logger.logException(e)
            osmResult.setError(e.localizedMessage)
        }

        return osmResult
    }

    /**
     * Sends the query as the "data" form field and returns the whole response body as text. On any
     * exception it logs the error and returns an empty string.
     */
    fun postQuery(query: String): String {
        try {
            val url = URL("https://lz4.overpass-api.de/api/interpreter")
            val con = url.openConnection() as HttpURLConnection
            // Both limits are in milliseconds, so connecting and each read may each take at most 5
            // seconds.
            con.connectTimeout = 5000 // timeout 5seconds
            con.readTimeout = 5000 // read timeout 5seconds
            con.doInput = true
            con.doOutput = true
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            // The request body must be fully written and the stream closed before inputStream is
            // read, because that read is what completes the request.
            DataOutputStream(con.outputStream).use {
                it.writeBytes("data=" + URLEncoder.encode(query, "utf-8"))
                it.flush()
            }
            // For an HTTP error status, inputStream throws. The catch below handles it, so the
            // caller gets the empty string.
            return BufferedReader(InputStreamReader(con.inputStream)).use {
                it.readText()
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }

        return ""
    }
}
