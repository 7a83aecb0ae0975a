package unnamed

/**
 * Screen that shows one photo full size (ViewPhotoActivity).
 */
interface PhotoHost
