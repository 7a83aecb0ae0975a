package unnamed

/**
 * Listener slot of ScalableImageView; the view holds it and calls nothing on it.
 */
interface ImageScaleListener
