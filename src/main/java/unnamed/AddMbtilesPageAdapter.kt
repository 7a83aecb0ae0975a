package unnamed

import androidx.fragment.app.Fragment

/**
 * The pages of the MBTiles wizard: the file's metadata, then the map preview that adds the layer.
 */
class AddMbtilesPageAdapter(wizard: WizardFragment<*>) : WizardPageAdapter(wizard) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val page = if (position == 0) AddMbtilesLayerFragment.MbtilesInfoPage() else AddMbtilesLayerFragment.MbtilesPreviewPage()
        putFragment(position, page)
        return page
    }
}
