package unnamed

/**
 * Told when [com.miberen.mapapp.view.HTTPLoadingImageView] could not load its image.
 */
interface ImageErrorListener {
    fun onError(e: Exception)
}
