/*
 * Runs reverseGeocode for x and y on the IO dispatcher, then passes the resulting string to the
 * callback on the caller's context.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StringSource.loadStringCoroutine(
    callback: (String) -> Unit,
    x: Double,
    y: Double,
): Unit {
    val result: String = withContext(Dispatchers.IO) {
        this@loadStringCoroutine.reverseGeocode(x, y)
    }
    callback.invoke(result)
}
