/*
 * Suspend lambda that runs ctx.execute on item, passing 0 for mode 0 and 1 for any other mode.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class SuspendDispatchLambda2(
    val ctx: Context2,
    val item: WorkItem,
    val mode: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (mode) {
            0 -> ctx.execute(item, 0)
            else -> ctx.execute(item, 1)
        }
    }
}
