package unnamed

import android.app.Activity
import com.miberen.mapapp.MapApplication

/**
 * The app's application object; fails when the activity runs under another application class.
 */
fun Activity.requireApp(): MapApplication = application as MapApplication
