/*
 * Renders a 168 by 168 circular tile image of one map layer around a given point and zoom, and
 * shows it with save and share buttons. The point, zoom and layer id come from the "cp", "zoom"
 * and "tc_id" arguments. Rendering runs synchronously in onCreateView, and the result is kept in a
 * public field.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.manager.ILayerManager.LayerId
import com.miberen.mapapp.model.AGeoPoint

/**
 * Dialog to render part of the map.
 */
class MapPartRenderDialogFragment : DialogFragment() {

    /**
     * True only when a point arrived and neither zoom nor layer id equals -1; when false the image
     * view stays empty.
     */
    private var canRender = false

    private var point: AGeoPoint? = null
    private var zoom: Int = 0
    private var layerId: Long = -1

    /**
     * JvmField exposes the rendered image as a plain field that Java code can read directly.
     */
    @JvmField
    var bitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            point = args.getParcelable("cp")
            zoom = args.getInt("zoom")
            layerId = args.getLong("tc_id")

            canRender = point != null && zoom != -1 && layerId != -1L
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dlg_map_part_render, container, false)
        val imgView = view.findViewById<ImageView>(R.id.imgview)

        val ctx = requireContext()
        if (canRender) {
            MapLayerDbHelper.getAppComponent(ctx)
            val layerManager = LayerDatabase.getInstance(ctx)
            val id = LayerId(layerId, null)
            // The layer is looked up by its id alone, with no UUID.
            val layer: TiledMapLayer? = (layerManager as LayerDatabase).loadLayer(ctx, id, null)

            val shape = TileSource2.Circular
            TileImageRenderer(ctx, 168, 168, shape).also {
                it.shape = shape

                bitmap = it.renderTile(layer!!, point!!, zoom).bmp
                imgView.setImageBitmap(bitmap)
            }
        }

        // Both button listeners are attached whether or not rendering happened.
        view.findViewById<Button>(R.id.bt_save).setOnClickListener(IconClickListener(16, this, ctx))

        view.findViewById<Button>(R.id.bt_share).setOnClickListener(LayerClickListener(ctx))

        return view
    }
}
