package unnamed

/**
 * Told the capabilities URL entered on the WMS wizard's first page.
 */
interface CapsCallback {
    fun onCapsRetrieved(url: String)
}
