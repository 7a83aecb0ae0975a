/*
 * Shows a color palette as circles in a dialog, presets it from optional arguments, and on a pick
 * forwards the color to the target fragment and closes.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.miberen.germany.R
import com.miberen.mapapp.ui.ColorPaletteView

class ColorPaletteDialogFragment : DialogFragment(), ColorSelectListener {

    /**
     * Dismisses even when the target fragment is missing or does not implement
     * ColorSelectListener, in which case the pick goes nowhere.
     */
    override fun onColorSelected(color: Int) {
        val target = targetFragment
        if (target is ColorSelectListener) {
            target.onColorSelected(color)
        }
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val ll = inflater.inflate(R.layout.frag_colorpalette, container, false)

        val cpv = ll.findViewById<ColorPaletteView>(R.id.color_palette_view)
        cpv.displayMode = PaletteDisplayMode.Circles
        cpv.setColorSelectListener(this)

        // Each key is applied only when present, so missing keys, or no arguments at all, leave
        // the view's own values unchanged.
        arguments?.let { args ->
            if (args.containsKey("colorpalette")) {
                cpv.colorPalette = args.getInt("colorpalette")
            }
            if (args.containsKey("selected_color")) {
                cpv.selectedColor = args.getInt("selected_color")
            }
            if (args.containsKey("def_color")) {
                cpv.defaultColor = args.getInt("def_color")
            }
        }

        return ll
    }

}
