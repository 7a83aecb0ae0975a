package unnamed

import android.content.Intent
import android.view.View
import com.miberen.mapapp.util.FileBrowseActivity

/**
 * The buttons of AddLocalCacheLayerFragment. Action 0 lets the user pick the cache folder; the host
 * activity gets it back with request code 1. Action 1 has the host store the cache found there as
 * a layer.
 */
class AddLocalCacheLayerClickListener(
    private val fragment: AddLocalCacheLayerFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        when (action) {
            0 -> {
                val intent = Intent(activity, FileBrowseActivity::class.java)
                intent.action = "de.miberen.tilemapview.util.PICK_FOLDER"
                intent.putExtra("start.dir", AdsState.getStartDir(activity.applicationContext))
                activity.startActivityForResult(intent, 1)
            }
            1 -> (activity as? BaseAppCompatActivity)?.saveLayer()
        }
    }
}
