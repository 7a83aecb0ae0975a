package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.dlg.ExpandableListViewDialogFragment;
import com.miberen.mapapp.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Click handler for a search result. Kind 0 shows the result's tags, and any other kind opens a
 * category picker tied to the result's location.
 */
public final class SearchResultClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchResultSheet fragment;
    public final SearchResult result;

    public SearchResultClickListener(SearchResultSheet fragment, SearchResult result, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SearchResult result = this.result;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    OsmTagsFragment tagsDialog = new OsmTagsFragment();
                    Bundle arguments = new Bundle();
                    // The tags go in as a Serializable under "stringMap", which the tags dialog
                    // reads from its arguments.
                    arguments.putSerializable("stringMap", result.extras);
                    tagsDialog.setArguments(arguments);
                    DialogUtils.showDialog(fragment.getActivity(), tagsDialog, "dialog");
                    return;
                }
            default:
                {
                    FragmentActivity activity = fragment.getActivity();
                    // Only a BaseMapActivity host gets the picker. Any other host, or a detached
                    // fragment, makes the click a no-op.
                    if (activity instanceof BaseMapActivity) {
                        BaseMapActivity baseMapActivity = (BaseMapActivity) activity;
                        double latitude = result.latitude;
                        double longitude = result.longitude;
                        // A Location with an empty provider string only carries the coordinates.
                        // It is returned with the selection under "searchLoc".
                        Location location = new Location("");
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        Context applicationContext = baseMapActivity.getApplicationContext();
                        SingletonHolder holder = OpsCatalog.defaultInstance;
                        OpsCatalog catalog = (OpsCatalog) holder.getInstance(applicationContext);
                        Map categories = catalog.categories;
                        ExpandableListViewDialogFragment.Groups groups = new ExpandableListViewDialogFragment.Groups();
                        // Each category key becomes one group, in map iteration order. Its items
                        // are given both as plain strings and as RetValueString children.
                        for (Map.Entry entry : (Set<Map.Entry>) categories.entrySet()) {
                            ArrayList children = new ArrayList<>();
                            for (String item : (List<String>) entry.getValue()) {
                                children.add(new ExpandableListViewDialogFragment.RetValueString(item));
                            }
                            String key = (String) entry.getKey();
                            groups.putGroup(new ArrayList<>((Collection) entry.getValue()), children, key);
                        }
                        ExpandableListViewDialogFragment listDialog = new ExpandableListViewDialogFragment();
                        Bundle args = new Bundle();
                        // Single selection only. The action value and returnData are stored in the
                        // dialog's arguments for when a choice is made.
                        args.putBoolean("multislct", false);
                        args.putParcelable("groups", groups);
                        args.putString("bt.pos.txt", applicationContext.getString(R.string.search));
                        args.putInt("action", 2317);
                        Intent returnData = new Intent();
                        returnData.putExtra("searchLoc", location);
                        args.putParcelable("returnData", returnData);
                        listDialog.setArguments(args);
                        DialogUtils.showDialog(baseMapActivity, listDialog, "dialog");
                    }
                    return;
                }
        }
    }
}
