/*
 * Gives LayerToggleTabsFragment its pager adapter, a MainPagerAdapter built from the given context
 * and fragment manager.
 */
package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager

class MapControllerFactory : LayerToggleTabsFragment() {
    override fun createPagerAdapter(ctx: Context, fm: FragmentManager): MainPagerAdapter {
        return MainPagerAdapter(ctx, fm)
    }

}
