/*
 * Feeds a three-page FragmentPagerAdapter with fragments that are each created lazily on first
 * request and then reused. Each page gets a title from a string resource.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miberen.germany.R;

public final class MainPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final Lazy mapsTab$delegate;
    public final Lazy firstTab$delegate;
    public final Lazy secondTab$delegate;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        // Behavior value 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so
        // only the visible page's fragment is resumed.
        super(fragmentManager, 1);
        this.context = context;
        // Each delegate runs its factory only once, the first time getValue is called, and returns
        // the same fragment afterwards.
        this.mapsTab$delegate = LazyKt.lazy(new ServiceFactory(12));
        this.firstTab$delegate = LazyKt.lazy(new TabFragmentFactory(2));
        this.secondTab$delegate = LazyKt.lazy(new TabFragmentFactory(3));
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return (Fragment) this.firstTab$delegate.getValue();
        }
        if (position == 1) {
            return (Fragment) this.secondTab$delegate.getValue();
        }
        // Position 2, and any position other than 0 or 1, gets the maps-tab fragment.
        return (Fragment) this.mapsTab$delegate.getValue();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so each slot keeps a stable id as long as the tab order does not
        // change.
        return (long) position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Context context = this.context;
        // Position 2 is titled data and position 1 overlays. Position 0 or any other value gets
        // maps.
        if (position == 2) {
            String string = context.getString(R.string.data);
            return string;
        } else if (position != 1) {
            return context.getString(R.string.maps);
        } else {
            return context.getString(R.string.overlays);
        }
    }
}
