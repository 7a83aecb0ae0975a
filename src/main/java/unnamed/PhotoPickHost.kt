package unnamed

/**
 * A screen whose map fragment's photo button starts picking a photo.
 */
interface PhotoPickHost {
    fun pickPhoto()
}
