package com.miberen.mapapp

import unnamed.MapTileSource

/**
 * A [MapTileSource] that builds tile URLs from a base URL.
 */
abstract class TileUrlBuilder : MapTileSource {

    abstract fun buildUrl(x: Long, y: Long, z: Int): String?

    override fun getTileUrl(tileX: Long, tileY: Long, zoom: Int): String? = buildUrl(tileX, tileY, zoom)
}
