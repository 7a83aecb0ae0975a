/*
 * Shows one image in a ScalableImageView, taken from intent extras or from a static drawable that
 * callers set before starting the activity. The static fullscreen flag is read during creation, so
 * it must be set before launch. Extras can supply an action bar title, an image URL and a drawable
 * resource id.
 */
package com.miberen.mapapp.dlg

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.miberen.germany.R
import com.miberen.mapapp.ui.ScalableImageView
import unnamed.BaseActivity

/**
 * Displays a drawable or image using [ScalableImageView].
 */
class ImageScaleActivity : BaseActivity() {

    lateinit var imgScaleView: ScalableImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before setContentView, so this block runs before
        // anything else.
        if (fullscreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            supportActionBar?.hide()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_scale)

        imgScaleView = findViewById(R.id.imgViewScalable)
        intent.extras?.also { extras ->
            if (extras.containsKey("title")) {
                supportActionBar?.title = extras.getString("title")
            }

            if (extras.containsKey("bmp_url")) {
                imgScaleView.setImageURL(extras.getString("bmp_url")!!)
            }

            if (extras.containsKey("drawableResId")) {
                imgScaleView.setImageDrawable(
                    ContextCompat.getDrawable(
                        this,
                        extras.getInt("drawableResId", -1)
                    )
                )
            }
        }

        // The companion values are never reset here, so a drawable or the fullscreen flag stays in
        // effect for later launches until a caller changes it.
        pendingDrawable?.also {
            imgScaleView.setImageDrawable(it)
        }
    }

    companion object {

        /**
         * A drawable to display; if set, it replaces any image given by the extras.
         */
        @JvmField
        var pendingDrawable: Drawable? = null

        /**
         * Whether the activity is shown in full-screen mode.
         */
        @JvmField
        var fullscreen: Boolean = false
    }
}
