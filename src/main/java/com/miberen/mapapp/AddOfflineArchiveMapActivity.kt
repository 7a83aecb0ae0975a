package com.miberen.mapapp

import androidx.appcompat.app.AppCompatActivity
import java.io.File
import unnamed.ItemBase

/**
 * Adds an offline archive file as a map layer (through OfflineArchiveTask kind 0): holds the layer
 * type, the archive file and the information read from the archive.
 */
class AddOfflineArchiveMapActivity : AppCompatActivity() {

    /** The layer the archive is added as; its class and tile size go into the new layer row. */
    @JvmField
    var tileCacheInfo: TiledMapLayer? = null

    @JvmField
    var archiveFile: File? = null

    /** What was read from the archive (bounds, zoom range, validity). */
    @JvmField
    var archive: ItemBase? = null
}
