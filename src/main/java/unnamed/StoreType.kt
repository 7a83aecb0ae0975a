package unnamed

/**
 * The app store a build is made for ([LocationProvider2.storeType]).
 */
enum class StoreType {
    GOOGLE
}
