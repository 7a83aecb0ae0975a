package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Looks up the address of a position in the background (service.reverseGeocode) and hands it,
 * or null when the lookup fails, to the callback on the caller's dispatcher.
 */
class LocationLookupTask(
    private val callback: (String?) -> Unit,
    private val service: StringSource,
    private val latitude: Double,
    private val longitude: Double,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val text: String? = withContext(Dispatchers.IO) { service.reverseGeocode(latitude, longitude) }
        callback(text)
    }
}
