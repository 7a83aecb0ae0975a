/*
 * Base ViewPager2 fragment adapter that remembers page fragments by position through weak
 * references, so a lookup never keeps a fragment alive. getFragment returns null when nothing was
 * stored for that position or the fragment has been collected. putFragment replaces any earlier
 * entry for the same position.
 */
package unnamed;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public abstract class WizardPageAdapter extends FragmentStateAdapter {
    public final LinkedHashMap<Integer, WeakReference<BaseTileMapFragment>> fragments;

    public WizardPageAdapter(WizardFragment wizardFragment) {
        super(wizardFragment);
        this.fragments = new LinkedHashMap<>();
    }

    public final BaseTileMapFragment getFragment(int i) {
        WeakReference<BaseTileMapFragment> weakReference = this.fragments.get(Integer.valueOf(i));
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    public final void putFragment(int i, BaseTileMapFragment baseTileMapFragment) {
        this.fragments.put(Integer.valueOf(i), new WeakReference<>(baseTileMapFragment));
    }
}
