/*
 * Shows the files of one folder in a multi-choice grid and lets the options menu clear that folder
 * or switch to another. onCreateView inflates the layout, points photoDir at the app's external
 * pictures folder, binds the grid and path label, and calls loadPhotos, which builds a new
 * PhotoGridAdapter from the folder listing. The menu handler changes or empties photoDir and calls
 * loadPhotos again. Clicks and long clicks go to listener objects that are given this fragment,
 * and sharePhoto hands a content URI for a file to ViewPhotoActivity.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.GridView
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.miberen.germany.R
import com.miberen.mapapp.ViewPhotoActivity

import java.io.File

class PhotoGalleryFragment : Fragment() {

    /**
     * Assigned in onCreateView, so calling loadPhotos before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var gridView: GridView
    lateinit var tvPath: TextView

    var adapter: PhotoGridAdapter? = null

    /**
     * The folder whose files are listed.
     */
    var photoDir: File? = null

    @JvmField
    var multiSelect = false

    @JvmField
    var actionMode: ActionMode? = null

    /**
     * Lists the files of [photoDir] in the grid and shows the folder's path.
     */
    fun loadPhotos(context: Context, enableContextMenu: Boolean) {
        // Returns without touching the grid or path label when photoDir is null or listFiles
        // returns null, as for a missing folder or a path that is not a directory; the previous
        // adapter then stays shown.
        val files = photoDir?.listFiles() ?: return
        adapter = PhotoGridAdapter(context, files, enableContextMenu).apply {
            gridView.adapter = this
        }
        tvPath.text = photoDir?.absolutePath ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the options menu callbacks, including onOptionsItemSelected, are not
        // invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.gridview_photos, container, false)
        val ctx = requireContext()
        // getExternalFilesDir returns null when shared storage is unavailable; loadPhotos then
        // returns early and the grid keeps showing its empty view.
        val photoDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        this.photoDir = photoDir

        gridView = rootView.findViewById(android.R.id.list)
        gridView.setEmptyView(rootView.findViewById(R.id.empty))
        gridView.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
        tvPath = rootView.findViewById(R.id.tv_path)
        loadPhotos(ctx, true)

        gridView.onItemClickListener = PhotoItemClickListener(this, 1)
        gridView.onItemLongClickListener = GridLongClickListener(this)
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            0x1 -> {
                // After DialogUtils.deleteRecursive runs, the folder is recreated if it is gone,
                // so the reload lists an empty folder instead of returning early.
                photoDir?.let { photoDir ->
                    DialogUtils.deleteRecursive(photoDir)
                    if (!photoDir.exists()) {
                        photoDir.mkdir()
                    }
                    val ctx = requireContext()
                    loadPhotos(ctx, true)
                }
            }
            0x2 -> {
                val ctx = requireContext()
                this.photoDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                loadPhotos(ctx, true)
            }
            0x3 -> {
                val ctx = requireContext()
                // Thumbnails in the cache folder are listed with the context menu disabled, unlike
                // the two pictures-folder cases.
                this.photoDir = File(ctx.cacheDir, "thumbs")
                loadPhotos(ctx, false)
            }
        }

        // Every item, whether handled here or not, still returns the superclass result.
        return super.onOptionsItemSelected(item)
    }

    fun sharePhoto(imageFile: File) {
        val ctx = requireActivity()
        // The authority is a string resource plus a fixed suffix and must match a FileProvider
        // declared in the manifest; getUriForFile throws IllegalArgumentException if the file lies
        // outside that provider's configured paths.
        val authority = ctx.getString(R.string.targetPackage) + ".SharedFilesProvider"
        val uri = FileProvider.getUriForFile(ctx, authority, imageFile)
        // The URI is stored in AppState before the activity starts, and it is also passed as a
        // string extra under photo_uri.
        AppState.sharedPhotoUri = uri

        val intent = Intent(ctx, ViewPhotoActivity::class.java)
        intent.putExtra("photo_uri", uri.toString())
        startActivity(intent)
    }
}
