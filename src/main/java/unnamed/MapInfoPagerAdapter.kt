package unnamed

import androidx.fragment.app.Fragment

/**
 * The pages of the WMS wizard: the capabilities address, the service description, the layer
 * selection with its map preview, then the last page that adds the layer.
 */
class MapInfoPagerAdapter(wizard: WizardFragment<*>) : WizardPageAdapter(wizard) {

    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        val page = when (position) {
            0 -> WmsCapsInputFragment()
            1 -> WmsLayerDescriptionFragment()
            2 -> RouteLayerSelectFragment()
            else -> AddWmsLayerLastPageFragment()
        }
        putFragment(position, page)
        return page
    }
}
