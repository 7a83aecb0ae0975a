package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Creates the layer menus of the layer toggle dialog's tabs (MainPagerAdapter): mode 2 the maps
 * tab, mode 3 the overlays tab. The mode is fixed at construction.
 */
public final class TabFragmentFactory implements Function0 {
    public final int mode;

    public TabFragmentFactory(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        switch (i) {
            case 2:
                return new GermanyMapLayerMenuFragment();
            case 3:
                return new GermanyOverlayListFragment();
            default:
                throw new IllegalArgumentException("mode " + i);
        }
    }
}
