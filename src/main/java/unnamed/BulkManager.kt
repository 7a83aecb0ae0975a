package unnamed

/**
 * The cached maps' manager under the name the screens use.
 */
typealias BulkManager = com.miberen.mapapp.manager.BulkDownloadManager
