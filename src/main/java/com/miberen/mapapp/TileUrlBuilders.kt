package com.miberen.mapapp

/**
 * The URL schemes of the built-in tile servers.
 */
object TileUrlBuilders {

    private fun withSlash(baseUrl: String) = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"

    /**
     * base/z/x/y followed by the suffix, e.g. "https://tile.example.org/" and ".png" give
     * "https://tile.example.org/5/3/7.png".
     */
    class XYZBuilder(baseUrl: String, private val suffix: String?) : TileUrlBuilder() {
        private val base = withSlash(baseUrl)

        override fun buildUrl(x: Long, y: Long, z: Int): String = base + z + "/" + x + "/" + y + (suffix ?: "")

        override fun getBaseUrl(): String = base
    }

    /**
     * base/z/y/x, the order of ArcGIS tile services.
     */
    class ZYXBuilder(baseUrl: String) : TileUrlBuilder() {
        private val base = withSlash(baseUrl)

        override fun buildUrl(x: Long, y: Long, z: Int): String = base + z + "/" + y + "/" + x

        override fun getBaseUrl(): String = base
    }

    /**
     * Bing quadkey tiles: the quadkey replaces "{quadkey}" in the base URL or is appended to it,
     * followed by the URL parameter.
     */
    class BingBuilder(baseUrl: String, private val urlParam: String?, useHttps: Boolean) : TileUrlBuilder() {
        private val base = if (useHttps && baseUrl.startsWith("http://")) "https://" + baseUrl.substring(7) else baseUrl

        override fun buildUrl(x: Long, y: Long, z: Int): String {
            val quadKey = StringBuilder()
            for (i in z downTo 1) {
                val mask = 1L shl (i - 1)
                var digit = 0
                if (x and mask != 0L) digit += 1
                if (y and mask != 0L) digit += 2
                quadKey.append(digit)
            }
            val url = if (base.contains("{quadkey}")) base.replace("{quadkey}", quadKey.toString()) else base + quadKey
            return url + (urlParam ?: "")
        }

        override fun getBaseUrl(): String = base
    }
}
