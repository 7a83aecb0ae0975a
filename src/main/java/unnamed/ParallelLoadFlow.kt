/*
 * Loads a request once, then repeats the same step so that up to two results exist when the device
 * has memory to spare and the loaded dimensions are small enough. All results are wrapped in one
 * LoadResult.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat

internal class ParallelLoadFlow(private val scope: Source, private val fetchFactory: FetcherFactory) :
    Transformer3 {
    override suspend fun apply(request: LoadContext?): LoadResult? {
        // A null request fails here with IllegalStateException.
        check(request != null)
        val context: Context = request.context
        val loaded = CoroutineLauncher.runOn(Dispatchers2.background, LoadTask(scope, context, null, 0))
        val fetchStep = FetchStep(fetchFactory, request)
        val step = ScopedStep(scope, loaded, fetchStep)
        val results = StdlibHelpers.newListBuilder()
        val first = step.apply(request)
        results.add(first)

        val size = (CollectionUtils.takeOne(results) as ScopeOwner4).getDimensions()

        val systemService = ContextCompat.getSystemService(context, ActivityManager::class.java)
        val manager = systemService as ActivityManager
        val info = ActivityManager.MemoryInfo()

        manager.getMemoryInfo(info)
        // parallel loading only with enough memory and a smallest dimension below 2160
        var parallelism = if (info.lowMemory || manager.isLowRamDevice ||
            Math.min(Math.abs((size shr 32).toInt()), Math.abs((size and 0xffffffffL).toInt())) >= 2160) {
            // The dimensions come packed into one Long as two 32-bit halves: halves 3840 and 2160
            // give a minimum of 2160 and a single run, while 1920 and 1080 on an eight-core device
            // give min(8, 2) = 2.
            1
        } else {
            Runtime.getRuntime().availableProcessors().coerceAtMost(2)
        }
        // The first run has already happened, so only parallelism - 1 further runs are made, one
        // after another.
        val extraRuns = parallelism - 1
        var run = 0
        while (run < extraRuns) {
            results.add(step.apply(request))
            run++
        }
        val list = StdlibHelpers.finishList(results)
        return LoadResult((CollectionUtils.takeOne(list) as ScopeOwner4).getDimensions(), ResultCallback2(list))
    }

}
