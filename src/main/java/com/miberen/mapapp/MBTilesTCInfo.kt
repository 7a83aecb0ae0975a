package com.miberen.mapapp

/**
 * The layer class stored for a user's MBTiles file ("tc.mbtiles").
 */
class MBTilesTCInfo : MBTilesTileCacheInfoBase()
