/*
 * Runs every validation check in order against the given file, counting results where ok is true
 * as successes and all other results as failures. After each check it switches to the main
 * dispatcher to post a progress update to the activity. It returns the counts as a (success,
 * failure) pair.
 */
package unnamed

import com.miberen.mapapp.SystemCheckActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The check runner.
 */
class SystemCheckRunnerCoroutine(
    private val activity: SystemCheckActivity,
    private val checks: Array<ValidationCheck>,
    private val checkFile: File

) {

    suspend fun run(): Pair<Int, Int> {
        // The flag is set before the first check; this method never clears it.
        activity.checking = true
        var success = 0
        var failure = 0

        checks.forEach { validationCheck ->
            if (validationCheck.runCheck(activity, checkFile).ok) {
                success++
            } else {
                failure++
            }

            // The progress update runs on the main thread after every check, while the checks
            // themselves run in the caller's context.
            withContext(Dispatchers.Main) {
                ProgressUpdateCoroutine(activity).invoke()
            }
        }

        return Pair(success, failure)
    }
}
