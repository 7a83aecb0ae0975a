package unnamed

/** Takes the rendered thumbnail of the cached map with the given id. */
fun interface ThumbnailCallback {
    fun invoke(mapId: Long, result: RenderResult)
}
