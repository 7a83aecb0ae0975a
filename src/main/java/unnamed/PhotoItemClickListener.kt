package unnamed

import android.view.View
import android.widget.AdapterView
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Item clicks of two grids; type 1: a photo of PhotoGalleryFragment opens in the viewer, type 3: a
 * system check of SystemCheckActivity starts its resolve action.
 */
class PhotoItemClickListener(private val owner: Any, private val type: Int) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        when (type) {
            1 -> (owner as PhotoGalleryFragment).sharePhoto(parent.getItemAtPosition(position) as File)
            else -> {
                val activity = owner as FragmentActivity
                (parent.getItemAtPosition(position) as ValidationCheck).startResolveAction(activity, AppSettings.getCacheRoot(activity))
            }
        }
    }
}
