package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ArrayAdapter
import android.widget.ImageView
import java.io.File

/**
 * The cells of PhotoGalleryFragment's grid: each file is shown as a reduced image. enableContextMenu
 * tells whether the listed files may be selected and shared (false for the thumbnail cache).
 */
class PhotoGridAdapter(context: Context, files: Array<File>, @JvmField val enableContextMenu: Boolean) :
    ArrayAdapter<File>(context, 0, files) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val imageView = convertView as? ImageView ?: ImageView(context).apply {
            val size = (96 * context.resources.displayMetrics.density).toInt()
            layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Files that are no images decode to null and leave the cell empty.
        val options = BitmapFactory.Options().apply { inSampleSize = 4 }
        imageView.setImageBitmap(getItem(position)?.let { BitmapFactory.decodeFile(it.absolutePath, options) })
        return imageView
    }
}
