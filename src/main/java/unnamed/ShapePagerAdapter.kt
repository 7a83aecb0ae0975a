package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the shape details screen below the map preview: the numbers of the shape (name,
 * description, centre, bounds and its count of each feature type).
 */
class ShapePagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = ShapeDetailsNumericsFragment()
}
