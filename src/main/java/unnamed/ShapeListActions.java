/*
 * Zero-argument actions for the shape list screen's menus, with the variant choosing the action.
 * Each action works through the activity's view model or starts another screen, then writes false
 * to dialogVisible so the menu that triggered it closes. Every branch returns Unit. Several
 * variants collect the ids of the view model's current entries into a long array for a share
 * dialog or the move screen. Variants 0 and 8 run the same code, as do 1 and the default.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import com.miberen.germany.R;
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import com.miberen.mapapp.shapes.JPCShapeListActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class ShapeListActions implements Function0 {
    // Selects which menu action this instance runs.
    public final int variant;
    public final JPCShapeListActivity activity;
    /**
     * Compose state read by the screen's menu or dialog; writing false hides it and triggers
     * recomposition.
     */
    public final MutableState<Boolean> dialogVisible;

    public ShapeListActions(JPCShapeListActivity jPCShapeListActivity, MutableState mutableState, int i) {
        this.variant = i;
        this.activity = jPCShapeListActivity;
        this.dialogVisible = mutableState;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState<Boolean> mutableState = this.dialogVisible;
        JPCShapeListActivity jPCShapeListActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = JPCShapeListActivity.$stable;
                jPCShapeListActivity.getViewModel().updateCurrent();
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                int i3 = JPCShapeListActivity.$stable;
                // The activity is passed in as the context for building the delete message.
                jPCShapeListActivity.getViewModel().updateDeleteMessage(jPCShapeListActivity);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                int i4 = JPCShapeListActivity.$stable;
                Iterable iterable = jPCShapeListActivity.getViewModel().entries;
                // The list is pre-sized to the entries' size, or to 10 when the iterable is not a
                // Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(Long.valueOf(((DbItemRef) it.next()).id));
                }
                long[] ids = CollectionsKt.toLongArray(arrayList);
                // The share dialog opens only when at least one entry is present; with none, the
                // action just closes the menu.
                if (!(ids.length == 0)) {
                    ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
                    Bundle bundle = new Bundle();
                    // Item type 10 is the same value sent to the move screen and the other share
                    // path, so all three must change together.
                    bundle.putInt("dbItemType", 10);
                    bundle.putLongArray("dbItemIDs", ids);
                    // Only this share path sets explicit_set_style; the variant 7 share path
                    // leaves it out.
                    bundle.putBoolean("explicit_set_style", true);
                    shareDialogFragment.setArguments(bundle);
                    DialogUtils.showDialog(jPCShapeListActivity, shareDialogFragment, "dialog");
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 3:
                int i5 = JPCShapeListActivity.$stable;
                Intent intent = new Intent(jPCShapeListActivity, (Class<?>) JPCMoveDBItemActivity.class);
                intent.putExtra("dbItemType", 10);
                Iterable iterable2 = jPCShapeListActivity.getViewModel().entries;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                Iterator it2 = iterable2.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(Long.valueOf(((DbItemRef) it2.next()).id));
                }
                // Unlike the share paths, the move screen is started even when the id array is
                // empty.
                intent.putExtra("dbItemId", CollectionsKt.toLongArray(arrayList2));
                intent.putExtra("dbItemTypeName", jPCShapeListActivity.getString(R.string.shapes));
                jPCShapeListActivity.startActivity(intent);
                mutableState.setValue(Boolean.FALSE);
                ShapeListViewModel viewModel = jPCShapeListActivity.getViewModel();
                MutableState<Boolean> mutableState2 = viewModel.selectAll;
                // The id array was already copied into the intent, so clearing entries here does
                // not empty what was sent. The selection is cleared only when select-all was on;
                // otherwise it is kept.
                if (mutableState2.getValue().booleanValue()) {
                    viewModel.entries.clear();
                    mutableState2.setValue(Boolean.FALSE);
                }
                return unit;
            case 4:
                int i6 = JPCShapeListActivity.$stable;
                // Opens the search field through view model state and then closes the menu.
                jPCShapeListActivity.getViewModel().showSearch.setValue(Boolean.TRUE);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                ActivityResultLauncher activityResultLauncher = jPCShapeListActivity.activityLauncher;
                // Starts an import limited to the JSON file extensions; its result comes back
                // through the activity's launcher callback.
                DialogUtils.launchImport(jPCShapeListActivity, ImportGeoDataActivity.jsonFileExtensions, activityResultLauncher);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                int i7 = JPCShapeListActivity.$stable;
                // Shows the view model's menu state while closing the current one.
                jPCShapeListActivity.getViewModel().showMenu.setValue(Boolean.TRUE);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                int i8 = JPCShapeListActivity.$stable;
                ShapeListViewModel viewModel2 = jPCShapeListActivity.getViewModel();
                viewModel2.getClass();
                Iterable iterable3 = viewModel2.entries;
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                Iterator it3 = iterable3.iterator();
                while (it3.hasNext()) {
                    arrayList3.add(Long.valueOf(((DbItemRef) it3.next()).id));
                }
                if (!arrayList3.isEmpty()) {
                    ShareDialogFragment shareDialogFragment2 = new ShareDialogFragment();
                    // bundleOf stores 10 as an Int under dbItemType, matching the putInt calls
                    // used by the other share path and the move intent.
                    Bundle bundle2 = BundleKt.bundleOf(new Pair<>("dbItemType", 10));
                    bundle2.putLongArray("dbItemIDs", CollectionsKt.toLongArray(arrayList3));
                    shareDialogFragment2.setArguments(bundle2);
                    DialogUtils.showDialog(jPCShapeListActivity, shareDialogFragment2, "dialog");
                }
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                int i9 = JPCShapeListActivity.$stable;
                jPCShapeListActivity.getViewModel().updateCurrent();
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                int i10 = JPCShapeListActivity.$stable;
                jPCShapeListActivity.getViewModel().updateDeleteMessage(jPCShapeListActivity);
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
