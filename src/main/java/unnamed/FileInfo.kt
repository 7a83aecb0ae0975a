package unnamed

/**
 * Display name and size in bytes (-1 when unknown) of a file picked by the user.
 */
class FileInfo(val name: String, val size: Long)
