package unnamed

import android.view.View
import android.widget.AdapterView

/**
 * Text scale spinner of the render config (kind 2): a picked scale is stored in the render config
 * and its callback told.
 */
class ItemSelectedListener(private val themeList: RenderThemeList, kind: Int) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        val scale = parent.getItemAtPosition(position)?.toString()?.toFloatOrNull() ?: return
        val rc = themeList.listener
        if (rc.textScale != scale) {
            rc.textScale = scale
            rc.callback?.onTileInfoChanged(rc.context, rc.getPath())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
