/*
 * Builds a dialog that shows one image in a ScalableImageView, taken either from a Bitmap in the
 * arguments or from a URL string. onCreateView reads the title, the no-title flag and the
 * background color from the arguments, then adds the image view to a LinearLayout. It returns no
 * view when there are no arguments. onResume stretches the dialog window to full width and height
 * each time the fragment resumes.
 */
package unnamed

import com.miberen.mapapp.Logger
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.ui.ScalableImageView
import kotlin.math.max

/**
 * A DialogFragment offering the space to display a bitmap in a dialog.
 */
class ImageDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val args = arguments ?: run {
            Logger.log("no arguments !!")
            return null
        }
        // The title is removed only when the key exists and its value is true.
        if (args.containsKey("no.title")) {
            if (args.getBoolean("no.title")) {
                dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            }
        }

        // Without a "title" key, the lens string resource is used as the title.
        if (!args.containsKey("title")) {
            dialog?.setTitle(getString(R.string.lens))
        } else {
            dialog?.setTitle(args.getString("title"))
        }

        val v = LinearLayout(activity)
        if (args.containsKey("bg.color")) {
            v.setBackgroundColor(args.getInt("bg.color"))
        }

        val siv = ScalableImageView(requireContext(), null)

        // The "bmp" key wins when both keys are present. With neither key, the empty layout is
        // returned without the image view.
        when {
            args.containsKey("bmp") -> {
                val bmp = args.getParcelable<Bitmap>("bmp")
                siv.setImageBitmap(bmp)
                // The height is four times the bitmap height, but never less than the dip64
                // dimension. For example, a 10-pixel bitmap gives 40 px, so the dimension is used
                // if it is larger.
                val hPx =
                    max(bmp!!.height * 4, resources.getDimension(R.dimen.dip64).toInt())
                v.addView(siv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hPx))
            }

            // No bitmap size is available for a URL, so both the container and the image view fill
            // the parent.
            args.containsKey("bmp_url") -> {
                v.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                v.addView(siv, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                val url = args.getString("bmp_url")!!
                siv.setImageURL(url)
            }
        }

        return v
    }

    override fun onResume() {
        super.onResume()
        // set width and height to match_parent by default
        dialog?.window?.let { w ->
            w.attributes = w.attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }
}
