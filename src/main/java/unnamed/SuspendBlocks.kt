package unnamed

import com.miberen.mapapp.TrackingService
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched from several places; label picks the job. Label 16 puts the tracking
 * service in the foreground with the notification of following the position (id 5), which the
 * first fix then fills in.
 */
class SuspendBlocks(
    private val first: Any?,
    @Suppress("unused") private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val label: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (label) {
            16 -> TrackingService.startForegroundNotification(first as TrackingService, 5)
        }
    }
}
