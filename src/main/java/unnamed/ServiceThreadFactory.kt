package unnamed

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names the worker threads of a service's pool; kind 0 is the download service.
 */
class ServiceThreadFactory(private val kind: Int) : ThreadFactory {

    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread =
        Thread(r, (if (kind == 0) "ADownloadService-" else "Service-") + count.incrementAndGet())
}
