package unnamed

/**
 * The shared list of map-layer providers added at run time (plugins); [items] is empty until one
 * registers.
 */
class ProviderList {
    @JvmField
    val items: ArrayList<Any> = ArrayList()

    companion object {
        val lazyInstance: Lazy<ProviderList> = lazy { ProviderList() }
    }
}
