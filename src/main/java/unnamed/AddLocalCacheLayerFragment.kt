/*
 * Hosts a form for setting up a local cache layer: onCreateView inflates the layout, binds the
 * path, name and zoom fields, and sends both button clicks through
 * AddLocalCacheLayerClickListener, which gets this fragment and an action code. The view fields
 * are lateinit, so reading them before onCreateView has run throws. cacheLayer and selectedFile
 * start as null.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.miberen.germany.R
import java.io.File

class AddLocalCacheLayerFragment : Fragment() {

    lateinit var etPath: EditText
    lateinit var etLayerName: EditText
    lateinit var etMinZoom: EditText
    lateinit var etMaxZoom: EditText
    lateinit var btTest: Button
    lateinit var mapView: View

    var cacheLayer: ImportCacheFilesTask? = null

    var selectedFile: File? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.ns_add_local_cache_layer, container, false)

        etPath = v.findViewById(R.id.et_path)
        etLayerName = v.findViewById(R.id.et_layer_name)
        etMinZoom = v.findViewById(R.id.et_min_zoom)
        etMaxZoom = v.findViewById(R.id.et_max_zoom)

        // action 0: browse for the cache location
        v.findViewById<Button>(R.id.bt_browse).setOnClickListener(AddLocalCacheLayerClickListener(this, 0))

        btTest = v.findViewById(R.id.bt_test)
        // action 1: test the configured layer
        btTest.setOnClickListener(AddLocalCacheLayerClickListener(this, 1))
        // Testing is unavailable when the view first appears, until other code enables this
        // button.
        btTest.isEnabled = false

        mapView = v.findViewById(R.id.ll_mapview)

        return v
    }

    val pathValidator = PathValidator()

    companion object {
        // Extensions are lowercase and have no leading dot. The companion shares one array across
        // all instances.
        val IMAGE_EXTENSIONS = arrayOf("png", "jpg", "jpeg", "gif")
    }
}
