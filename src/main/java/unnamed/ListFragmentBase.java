/*
 * Base list screen that inflates a list in multiple-choice mode with an empty-text view, may load
 * an ad, and keeps checked rows across recreation. Checked positions are saved under one bundle
 * key in onSaveInstanceState, read back in onActivityCreated, then applied and cleared in
 * onResume, which also tells subclasses when rows were restored. Subclasses supply the item-click
 * handling, the action mode callback and the restore hook.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class ListFragmentBase extends Fragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    public TextView emptyView;
    /**
     * Text shown by the empty view when the list has no rows; applied in onCreateView.
     */
    public int emptyTextResId;

    public final int layoutResId;

    public ActionMode actionMode;
    public final boolean clearOnDestroy;
    public final int initialEmptyTextResId;

    public MapController adManager;
    public boolean restoreCheckedItems;
    /**
     * Positions read from saved state that are waiting for onResume; null when nothing is pending.
     */
    public int[] checkedPositions;

    public ListFragmentBase(int emptyTextResId) {
        this.layoutResId = R.layout.list_items;
        this.emptyTextResId = emptyTextResId;
        this.initialEmptyTextResId = emptyTextResId;
        this.clearOnDestroy = true;
        this.restoreCheckedItems = true;
    }

    public final long[] getCheckedItemIds() {
        return getListView().getCheckedItemIds();
    }

    /**
     * Throws if called before onCreateView has assigned the list.
     */
    @NonNull
    public final ListView getListView() {
        if (listView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("listView");
            throw null;
        }
        return listView;
    }

    @NonNull
    public final TextView getEmptyView() {
        if (emptyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvEmpty");
            throw null;
        }
        return emptyView;
    }

    public final void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
            // Cleared after finishing, so a later call does nothing.
            actionMode = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Pending positions are replaced only when the key is present in the bundle.
        if (savedInstanceState != null && savedInstanceState.containsKey("bkey.checked.pos")) {
            checkedPositions = savedInstanceState.getIntArray("bkey.checked.pos");
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View root = layoutInflater.inflate(layoutResId, container, false);

        listView = root.findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        // Multiple choice lets several rows stay checked, which the saved-state logic relies on.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);

        emptyView = root.findViewById(android.R.id.empty);
        emptyView.setText(emptyTextResId);
        listView.setEmptyView(emptyView);

        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final Application app = activity.getApplication();
            // the ad-free state is cached once it has been confirmed
            boolean adsRemoved = AppSettings.adsRemoved;
            if (!adsRemoved) {
                Context context = app.getApplicationContext();
                AppViewModelProvider viewModelProvider = ActivityUtils.getViewModelProvider(context);
                CacheRepository featureChecker = viewModelProvider.getFeatureChecker(app);
                adsRemoved = featureChecker.isAdFree(context);
                if (adsRemoved) {
                    AppSettings.adsRemoved = true;
                }
            }

            // The ad controller is fetched and an ad loaded only when the ad-free check did not
            // pass, and nothing is loaded if the layout has no ad container.
            if (!adsRemoved) {
                Context context = activity.getApplicationContext();
                AppViewModelProvider viewModelProvider = ActivityUtils.getViewModelProvider(context);
                adManager = viewModelProvider.getMapController(context);

                LinearLayout adContainer = root.findViewById(R.id.adview_container);
                if (adContainer != null) {
                    if (adManager != null) {
                        adManager.loadAd(activity, adContainer, null);
                    }
                }
            }
        }
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Releases any ad tied to the activity; does nothing when no controller was obtained.
            if (adManager != null) {
                adManager.destroyAd(activity);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With pending positions such as {2, 5}, rows 2 and 5 are checked and the hook runs once;
        // an empty array checks nothing and skips the hook.
        if (restoreCheckedItems) {
            if (checkedPositions != null) {
                int i = 0;

                for (int count = checkedPositions.length; i < count; ++i) {
                    getListView().setItemChecked(checkedPositions[i], true);
                }

                if (checkedPositions.length > 0) {
                    onCheckedItemsRestored();
                }
                // Cleared so a later resume does not reapply stale positions.
                checkedPositions = null;
            } else {
                // With nothing pending, any open action mode is ended.
                finishActionMode();
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        SparseBooleanArray checkedBooleanArray = getListView().getCheckedItemPositions();
        int checkedItemsSize = checkedBooleanArray.size();
        // The checked-position array can hold entries set to false, so only true entries are kept;
        // if all are false an empty array is stored.
        if (checkedItemsSize > 0) {
            ArrayList checkedPositions = new ArrayList();

            for (int i = 0; i < checkedItemsSize; ++i) {
                if (checkedBooleanArray.valueAt(i)) {
                    checkedPositions.add(checkedBooleanArray.keyAt(i));
                }
            }

            int[] positions = CollectionsKt.toIntArray(checkedPositions);
            outState.putIntArray("bkey.checked.pos", positions);
        } else {
            // Removing the key keeps an earlier value from being restored when no row is checked.
            outState.remove("bkey.checked.pos");
        }
    }

    public abstract ActionMode.Callback createActionModeCallback();

    public abstract void onCheckedItemsRestored();
}
