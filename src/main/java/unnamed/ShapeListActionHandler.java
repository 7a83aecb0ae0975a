/*
 * Turns one integer action code into one change on the shape list activity's view model, so a
 * single Function0 class can back many UI callbacks. The view model is fetched from the activity
 * on each call rather than held. Most codes only set a flag or clear a state. Code 7 starts a
 * coroutine, code 9 reloads, and code 11 saves edited text to the shapes table before closing the
 * editor.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.ViewModelKt;

import com.miberen.mapapp.shapes.JPCShapeListActivity;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

/**
 * One handler per UI action. kind picks the action, and invoke always returns Unit.INSTANCE.
 */
public final class ShapeListActionHandler implements Function0 {
    public final JPCShapeListActivity activity;

    /**
     * Action code fixed at construction. Values 0 to 13 have their own cases, and any other value
     * falls to the default, which hides the menu.
     */
    public final int kind;

    public ShapeListActionHandler(JPCShapeListActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        JPCShapeListActivity activity = this.activity;

        switch(this.kind) {
            case 0:
                activity.getViewModel().showDetails.setValue(Boolean.FALSE);
                break;
            case 1:
                activity.getViewModel().deleteMessage.setValue(null);
                break;
            case 2:
                activity.getViewModel().showSearch.setValue(Boolean.FALSE);
                break;
            case 3:
                activity.getViewModel().currentItem.setValue(null);
                break;
            case 4:
                // Codes 4 and 5 both open the viewer, passing the activity along.
                activity.getViewModel().openViewer(activity);
                break;
            case 5:
                activity.getViewModel().openViewer(activity);
                break;
            case 6:
                activity.getViewModel().showDialog.setValue(Boolean.FALSE);
                break;
            case 7: {
                ShapeListViewModel vm = activity.getViewModel();
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(vm);
                // Runs ShapeListTask on the main dispatcher in the view model's scope, so it is
                // cancelled when the view model is cleared, not when the activity goes away.
                BuildersKt.launch(viewModelScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShapeListTask(vm, null, 1));
                break;
            }
            case 8:
                activity.getViewModel().showDialog.setValue(Boolean.FALSE);
                break;
            case 9: {
                ShapeListViewModel vm = activity.getViewModel();
                // The selection is cleared before reload runs, so reload sees no selected entry.
                vm.selectedEntry.setValue(null);
                vm.reload();
                break;
            }
            case 10:
                activity.getViewModel().currentItem.setValue(null);
                break;
            case 11: {
                ShapeListViewModel vm = activity.getViewModel();
                MutableState descState = vm.entryDescription;
                MutableState nameState = vm.entryName;
                MutableState itemState = vm.currentItem;
                // Compares trimmed text with the stored values. For example, a name field of "
                // Park " against a stored "Park" counts as unchanged, so no write happens.
                DbItemRef shape = (DbItemRef)itemState.getValue();
                // only write back when name or description really changed
                if(shape != null && (!Intrinsics.areEqual(shape.name, StringsKt.trim((String)nameState.getValue()).toString())
                        || !Intrinsics.areEqual(shape.description, StringsKt.trim((String)descState.getValue()).toString()))) {
                    ShapeDatabase dbHelper = vm.repository;
                    String[] whereArgs = new String[1];
                    long id = shape.id;
                    String name = StringsKt.trim((String)nameState.getValue()).toString();
                    String desc = StringsKt.trim((String)descState.getValue()).toString();
                    ContentValues values = new ContentValues();
                    values.put("name", name);
                    values.put("desc", desc);
                    // Stamps the row with the current wall-clock time in milliseconds.
                    values.put("time", Long.valueOf(System.currentTimeMillis()));
                    SQLiteDatabase db = dbHelper.database;
                    whereArgs[0] = String.valueOf(id);
                    // Updates only the row whose _id equals the shape's id, passed as a bound
                    // argument.
                    db.update("shapes", values, "_id=?", whereArgs);
                    // Mirrors the saved values into the in-memory item so it matches the row
                    // without a reload.
                    shape.name = name;
                    shape.description = desc;
                }

                // Runs whether or not anything was saved: the editor closes and select-all is
                // turned off.
                itemState.setValue(null);
                vm.selectAll.setValue(Boolean.FALSE);
                break;
            }
            case 12:
                activity.getViewModel().showDialog.setValue(Boolean.TRUE);
                break;
            case 13:
                activity.getViewModel().showDetails.setValue(Boolean.TRUE);
                break;
            default:
                activity.getViewModel().showMenu.setValue(Boolean.FALSE);
                break;
        }

        return unit;
    }
}
