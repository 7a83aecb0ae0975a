package com.miberen.mapapp

/**
 * A map layer whose tiles come from an offline archive file (added by AddOfflineArchiveMapActivity,
 * initialized from the layer database with a [unnamed.BoxedRequest]). Such layers are not kept in
 * the layer database's cache.
 */
abstract class OfflineArchiveTileCacheInfo : TiledMapLayer()
