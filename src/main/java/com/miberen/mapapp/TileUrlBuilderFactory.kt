package com.miberen.mapapp

/**
 * Creates the [TileUrlBuilder] for a URL scheme name: "zyx" gives base/z/y/x, any other scheme
 * ("osm", "xyz") base/z/x/y.
 */
object TileUrlBuilderFactory {

    @JvmStatic
    fun create(scheme: String, baseUrl: String): TileUrlBuilder = when (scheme) {
        "zyx" -> TileUrlBuilders.ZYXBuilder(baseUrl)
        else -> TileUrlBuilders.XYZBuilder(baseUrl, null)
    }
}
