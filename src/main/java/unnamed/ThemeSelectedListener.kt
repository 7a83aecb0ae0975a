package unnamed

import android.app.Activity
import android.view.View
import android.widget.AdapterView

/**
 * Theme spinner of the render config: a theme entry becomes the render theme and the callback is
 * told; the placeholder entry opens the theme file picker.
 */
class ThemeSelectedListener(private val themeList: RenderThemeList, private val activity: Activity) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        if (themeList.updatingSpinner) return
        val entry = parent.getItemAtPosition(position) as ThemeEntry
        val rc = themeList.listener
        val info = entry.info
        if (entry.isPlaceholder || info == null) {
            themeList.renderThemePicker.value.launch(activity)
        } else if (info != rc.theme) {
            rc.theme = info
            rc.callback?.onTileInfoChanged(rc.context, rc.getPath())
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
