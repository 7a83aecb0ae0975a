package unnamed

import androidx.fragment.app.Fragment

/**
 * The pages of the online tile layer wizard: the tile URL with its map preview, then the page that
 * names and adds the layer.
 */
class SuggestionsPageAdapter(wizard: WizardFragment<*>) : WizardPageAdapter(wizard) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val page = if (position == 0) AddOnlineTileLayerUrlFragment() else AddTiledOnlineLayerFragment()
        putFragment(position, page)
        return page
    }
}
