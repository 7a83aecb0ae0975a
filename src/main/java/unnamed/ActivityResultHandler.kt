package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.miberen.mapapp.wizard.AddMapAssistantActivity

/**
 * Takes the uri of a picked map file. Kind 0: the add-map assistant of the layer list imports it;
 * the request code is the file's MapFormat id.
 */
class ActivityResultHandler(private val activity: Activity, private val requestCode: Int, private val kind: Int) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        activity.startActivity(Intent(activity, AddMapAssistantActivity::class.java).setData(uri).putExtra("mapFormat", requestCode))
    }
}
