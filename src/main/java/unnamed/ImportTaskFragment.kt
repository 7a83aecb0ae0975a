/*
 * Runs one import job chosen by the fragment arguments and passes its result to the hosting
 * activity. onCreate reads the URI, import mode, name and route flag, marks the fragment retained
 * and starts the task. onAttach casts the new activity to ImportHost and delivers any result held
 * in pendingResult, and onDetach drops the host again. buildResult turns the task's LongArray into
 * a success or error ImportResult.
 */
package unnamed

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.miberen.germany.R

/**
 * Fragment for the currently running import task.
 *
 */
class ImportTaskFragment : Fragment() {

    var importUri: Uri? = null
    @JvmField
    var host: ImportHost? = null
    var pendingResult: Pair<Int, ImportResult>? = null
    var generalizeRoute: Boolean = false

    companion object {
        /**
         * A null or empty array yields an error result carrying the localized message; otherwise
         * only the first element is used, e.g. [17, 3] gives ImportResult(17).
         */
        fun buildResult(fragment: ImportTaskFragment, result: LongArray?): ImportResult {
            return if (result != null && result.isNotEmpty()) {
                ImportResult(result[0])
            } else {
                ImportResult(fragment.getString(R.string.error_occurred))
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Throws ClassCastException if the activity does not implement ImportHost.
        host = activity as ImportHost

        pendingResult?.let {
            host?.onTaskFinished(it.first, it.second)
        }
        // Cleared so a held result is delivered only once.
        pendingResult = null
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val res = resources

        arguments?.let {
            if (it.containsKey("import.task.type") && it.containsKey("import.uri")) {
                // Both keys must be present, otherwise nothing is started; retainInstance keeps
                // this instance across activity recreation.
                retainInstance = true

                importUri = it.getParcelable("import.uri")

                if (it.containsKey("import.task.route.generalize")) {
                    generalizeRoute = it.getBoolean("import.task.route.generalize")
                }

                // A missing key reads as 0, which takes the else branch; modes 2 and every value
                // other than 1 and 4 build ImportTrackTask with 1.
                val importMode = it.getInt("import.task.import_type")
                val importName = it.getString("import.task.import_name") ?: ""

                val importTask = when (importMode) {
                    1 -> ImportTrackTask(this, importName, 0)
                    2 -> ImportTrackTask(this, importName, 1)
                    4 -> RouteImportTask(this, importName, generalizeRoute)
                    else -> ImportTrackTask(this, importName, 1)

                }

                importTask.execute()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the reference to the detached activity.
        host = null
    }
}
