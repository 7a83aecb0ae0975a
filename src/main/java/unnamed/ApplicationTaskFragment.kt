package unnamed

import androidx.fragment.app.DialogFragment

/**
 * A progress dialog that stays up while an app-wide task runs with the Application
 * ([AppInitializer.runWithApplication]) and is dismissed when the task is done.
 */
open class ApplicationTaskFragment : DialogFragment(), ProgressListener
