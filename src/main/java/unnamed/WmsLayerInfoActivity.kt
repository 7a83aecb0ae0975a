/*
 * Shows the capabilities info dialog for one WMS layer. It passes the capabilities URL and layer
 * name as arguments, under the tag wms_caps_info.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/**
 * Shows the capabilities info of one layer of a WMS ([WmsCapsInfoDialog]).
 */
object WmsLayerInfoActivity {
    @JvmStatic
    fun start(context: Context, capsUrl: String, layerName: String) {
        // Any other kind of context returns without a dialog.
        val activity = context as? FragmentActivity ?: return
        val dialog = WmsCapsInfoDialog()
        dialog.arguments = Bundle().apply {
            putString("capsUrl", capsUrl)
            putString("layerId", layerName)
        }
        dialog.show(activity.supportFragmentManager, "wms_caps_info")
    }
}
