package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * The IO part of saving the recorded track: names the running recording and files it under
 * parentId. Gives the new track id, or -1 when nothing was recorded.
 */
fun SaveTrackBlock(activity: Context, name: String, trackActivity: String, description: String, parentId: Long): suspend CoroutineScope.() -> Long = {
    ExportHolder.getInstance(activity.applicationContext).saveRecording(name, trackActivity, description, parentId)
}
