/*
 * Shows one photo full-screen from a URI passed in the launching intent's extras, with a toolbar
 * for sharing it or opening it in another app. onCreate reads the extras and loads the image with
 * Picasso into the pinch-zoom view. It also reads EXIF data from a matching file in the app's
 * external Pictures directory and uses the orientation tag to rotate the view. The photoUri and
 * exif fields set there are then read by the menu code, which hides sharing when no URI was
 * parsed. Leaving the screen runs a shared-element transition on a second image view, which is
 * swapped in for the zoomable one just before finishing.
 */
package com.miberen.mapapp

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.exifinterface.media.ExifInterface
import com.miberen.germany.R
import com.miberen.mapapp.view.PinchZoomImageView
import com.squareup.picasso.Picasso
import java.io.File
import unnamed.AlertDialogFragment
import unnamed.ActionCallbackHandler
import unnamed.EdgeToEdgeHelper
import unnamed.ExportFileNames
import unnamed.PhotoHost
import unnamed.getCoordConverter

/**
 * photoUri and exif stay null unless onCreate finds a usable "photo_uri" extra and, for exif, an
 * existing file of the same name.
 */
class ViewPhotoActivity : AppCompatActivity(), PhotoHost {

    private lateinit var imageView: PinchZoomImageView
    private var photoUri: Uri? = null
    private var exif: ExifInterface? = null
    /**
     * Carries the shared-element transition name, so the enter and return animations run on this
     * plain view rather than on the zoomable one.
     */
    private lateinit var imageViewTransition: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_photo)
        // Window insets are applied to the content root only when the helper's flag is on.
        if (EdgeToEdgeHelper.EDGE_TO_EDGE_ENABLED) {
            val container = findViewById<ViewGroup>(
                android.R.id.content
            )
            EdgeToEdgeHelper.applyWindowInsets(container)
            enableEdgeToEdge()
        }
        imageView = findViewById(R.id.iv)
        imageViewTransition = findViewById(R.id.iv_transition)
        // The launching screen must give its shared view this same public name, or no transition
        // pairs with it.
        ViewCompat.setTransitionName(
            imageViewTransition,
            TRANSITION_NAME
        )
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val sab = supportActionBar
        if (null != sab) {
            sab.setDisplayShowTitleEnabled(true)
            sab.setHomeButtonEnabled(true)
            sab.setDisplayHomeAsUpEnabled(true)
        }
        val extras = intent.extras
        if (null != extras) {
            if (extras.containsKey("thumb_fpath")) {
                val thumbPath = extras.getString("thumb_fpath")
                if (null != thumbPath) {
                    File(thumbPath).exists()
                }
            }
            if (extras.containsKey("photo_uri")) {
                val uriStr =
                    extras.getString("photo_uri")
                val photoUri = if (null != uriStr) Uri.parse(uriStr) else null
                if (null != photoUri) {
                    // EXIF is read from a local file, not from the URI. For a URI ending in
                    // "IMG_1.jpg" it opens IMG_1.jpg in the Pictures directory, and if that file
                    // is missing, exif stays null and no rotation is applied.
                    val imageFile =
                        File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), photoUri.lastPathSegment)
                    if (imageFile.exists()) {
                        exif = ExifInterface(imageFile.absolutePath)
                    }
                    // fit() sizes the decode to the view's measured bounds, and centerCrop needs
                    // fit or resize to have a target size.
                    val request = Picasso.get().load(photoUri)
                    request.fit()
                    request.centerCrop(Gravity.CENTER)
                    request.noPlaceholder()
                    request.noFade()
                    request.into(imageView, ActionCallbackHandler(this, 3))
                    // ROTATE_270 maps to -90, the same visual turn as 270 clockwise. Mirrored and
                    // transposed orientations fall through to 0, so they are not rotated.
                    var rotation = 0f
                    if (null != exif) {
                        rotation = when (exif!!.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                            ExifInterface.ORIENTATION_ROTATE_270 -> -90f
                            else -> 0f
                        }
                    }
                    // The whole view is rotated, not the bitmap, and only when the angle is
                    // non-zero.
                    if (rotation != 0f) {
                        imageView.rotation = rotation
                    }
                }
                // The field is assigned even when parsing gave null, so the share and view actions
                // later see no photo.
                this.photoUri = photoUri
            }
            // The title from the extras is used only if an action bar was set up from the toolbar.
            if (extras.containsKey("title")) {
                if (null != sab) {
                    sab.title = extras.getString("title")
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Share always sits in the toolbar, while View is always placed in the overflow menu.
        menu.add(Menu.NONE, MENU_ID_SHARE, Menu.NONE, R.string.share).setIcon(
            R.drawable.ic_action_share_24dp_daynight
        )
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        menu.add(Menu.NONE, MENU_ID_VIEW, Menu.NONE, R.string.view).setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Going up uses the transition-aware finish, so the shared image animates back
                // instead of the screen just closing.
                supportFinishAfterTransition()
                return true
            }
            MENU_ID_SHARE -> {
                if (null != photoUri) {
                    ExportFileNames.shareFile(
                        this, photoUri!!, getString(R.string.image), null,
                        null, "image/jpeg"
                    )
                }
                return true
            }
            MENU_ID_VIEW -> if (null != photoUri) {
                try {
                    // The read-grant flag lets the chosen app open a content URI it could not
                    // otherwise access.
                    val intent = Intent("android.intent.action.VIEW")
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.type = "image/*"
                    // Setting the type on an Intent clears its data, so data and type are set
                    // together here, reusing the type set just above.
                    intent.setDataAndType(photoUri, intent.type)
                    intent.putExtra(Intent.EXTRA_STREAM, photoUri)
                    startActivity(Intent.createChooser(intent, getString(R.string.view)))
                    return true
                } catch (e: Exception) {
                    // no viewer could be started; the selection is still consumed
                    return true
                }
            }
            MENU_ID_EXIF_INFO -> {
                val dialog = AlertDialogFragment()
                val args = Bundle()
                args.putString("title", "ExifData")
                val exif = this.exif!!
                val sb = StringBuilder()
                sb.append(getString(R.string.date)).append(":\t")
                    .append(exif.getAttribute(ExifInterface.TAG_DATETIME))
                    .append("\n")
                val orientation =
                    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                val rotation: Float = when (orientation) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> -90f
                    else -> 0f
                }
                sb.append("Rotation:\t").append(rotation)
                val latlng = exif.latLong
                if (null != latlng) {
                    sb.append("\n").append(getString(R.string.location)).append(":\n")
                    val coordConverter = getCoordConverter(this)
                    sb.append(coordConverter.formatCoordinates(" ", latlng[0], latlng[1]))
                }
                args.putString("msg", sb.toString())
                args.putBoolean("bt.neg.visible", false)
                dialog.arguments = args
                val fm = supportFragmentManager
                try {
                    val ft = fm.beginTransaction()
                    val prev = fm.findFragmentByTag("dialog")
                    if (null != prev) {
                        ft.remove(prev)
                    }
                    dialog.show(ft, "dialog")
                } catch (e: Exception) {
                    // the dialog could not be shown; the selection is still consumed
                }
                return true
            }
            else -> return false
        }
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The share item is visible only when a photo URI was parsed in onCreate.
        menu.findItem(MENU_ID_SHARE)?.setVisible(null != photoUri)
        return true
    }

    override fun supportFinishAfterTransition() {
        // The zoomable view is hidden and the transition view made opaque before the parent call,
        // so the return animation starts from the unzoomed, unrotated image.
        imageView.visibility = View.GONE
        imageViewTransition.alpha = 1f
        super.supportFinishAfterTransition()
    }

    companion object {
        /**
         * Item ids count up from Menu.FIRST, and onOptionsItemSelected tells them apart from
         * android.R.id.home in the same when.
         */
        private const val MENU_ID_SHARE = Menu.FIRST
        private const val MENU_ID_VIEW = Menu.FIRST + 1
        private const val MENU_ID_EXIF_INFO = Menu.FIRST + 2
        const val TRANSITION_NAME = "view:image"
    }
}
