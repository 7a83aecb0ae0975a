/*
 * The kinds of area a cached map covers, each saved as a type string.
 */
package unnamed

enum class CacheMapType {
    BBox,
    Track,
    Route
}
