package unnamed

/**
 * Holds the load status of the shop's data source.
 */
class DataSourceViewModel {

    /**
     * NotInitialized before the source is asked, Init while it connects, then the loaded Data or
     * the SrcError message.
     */
    sealed class Status {
        object NotInitialized : Status()
        object Init : Status()
        class Data(val data: List<ProductDetailsHolder>) : Status()
        class SrcError(val error: String?) : Status()
    }
}
