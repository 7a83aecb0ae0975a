package unnamed

/**
 * Receives the photo a background task prepared for a waypoint: [result] holds the photo's Uri
 * and File, [errStr] the error message if preparing failed.
 */
interface PhotoResultListener {
    fun handlePhotoResult(result: Pair<*, *>?, errStr: String?)
}
