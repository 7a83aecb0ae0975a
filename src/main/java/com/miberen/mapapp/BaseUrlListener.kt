package com.miberen.mapapp

/**
 * Told by [TileCacheHelper] when the base URL of a layer has been resolved or could not be.
 */
interface BaseUrlListener {
    fun onLoadError(errMsg: String)

    fun initTileSource()
}
