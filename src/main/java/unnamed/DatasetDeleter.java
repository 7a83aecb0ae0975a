/*
 * Coroutine body for a map datasets view model, with two behaviors chosen by kind. Kind 0 deletes
 * the selected datasets inside one SQLite transaction. For any selected folder, it also deletes
 * every dataset found below that folder. Kind 1 loads the datasets whose parent is the selected
 * id, or -1 when nothing is selected. create copies the kind and view model into a fresh instance,
 * and invoke runs that instance's invokeSuspend at once.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DatasetDeleter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body in invokeSuspend. create keeps 0 and maps any other value to 1.
     */
    public final int kind;
    public final MapDatasetsViewModel viewModel;

    public DatasetDeleter(MapDatasetsViewModel mapDatasetsViewModel, Continuation continuation, int callbackKind) {
        super(2, continuation);
        this.kind = callbackKind;
        this.viewModel = mapDatasetsViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new DatasetDeleter(this.viewModel, continuation, 0);
            default:
                return new DatasetDeleter(this.viewModel, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0:
                ((DatasetDeleter) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                return ((DatasetDeleter) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        MapDatasetsViewModel mapDatasetsViewModel = this.viewModel;
        switch (i) {
            case 0:
                // Rethrows a failure passed into the resumed coroutine before any work is done.
                ResultKt.throwOnFailure(obj);
                // The selection is copied once, so later selection changes don't affect this
                // deletion.
                List list = mapDatasetsViewModel.getSelectedItems().toList();
                MapDatabaseHelper mapDatabaseHelper = mapDatasetsViewModel.getDbHelper();
                mapDatabaseHelper.getClass();
                // A null or empty selection deletes nothing.
                if (list != null && !list.isEmpty()) {
                    ArrayList folders = new ArrayList();
                    ArrayList itemList = new ArrayList();
                    for (Object dataset : list) {
                        // Collections go to the folder list for the subtree walk. Everything else
                        // is deleted as a single row.
                        if (DataSetUtils.isCollection((MapDataSet) dataset)) {
                            folders.add(dataset);
                        } else {
                            itemList.add(dataset);
                        }
                    }
                    // Datasets inside the selected folders are deleted too.
                    if (!folders.isEmpty()) {
                        // size is read on each pass because folders grows inside the loop, which
                        // gives a breadth-first walk. Example: selecting folder A, which holds
                        // folder B and item x, appends B so that B's children are queried next,
                        // and puts x in itemList.
                        for (int j = 0; j < folders.size(); j++) {
                            Object next = folders.get(j);
                            next.getClass();
                            // Direct children of each folder are queried. Child folders are
                            // appended to the folder list so their children are looked up too.
                            ArrayList queryDatasets = MapDatabaseHelper.queryDatasets(mapDatabaseHelper, "parentId =?", new String[]{String.valueOf(((MapDataSet) next).getId())}, 8);
                            if (!queryDatasets.isEmpty()) {
                                for (Object child : queryDatasets) {
                                    if (DataSetUtils.isCollection((MapDataSet) child)) {
                                        folders.add(child);
                                    } else {
                                        itemList.add(child);
                                    }
                                }
                            }
                        }
                    }
                    // Ids are recorded in deletion order, items first and folders after.
                    ArrayList deletedIds = new ArrayList();
                    SQLiteDatabase sQLiteDatabase = mapDatabaseHelper.database;
                    // All deletes commit together. If any delete throws, endTransaction runs
                    // without setTransactionSuccessful and rolls the whole batch back.
                    sQLiteDatabase.beginTransaction();
                    try {
                        Iterator it2 = itemList.iterator();
                        it2.getClass();
                        while (it2.hasNext()) {
                            Object next2 = it2.next();
                            next2.getClass();
                            long datasetId = ((MapDataSet) next2).getId();
                            // Rows are matched one at a time by _id.
                            sQLiteDatabase.delete("mapdatasets", "_id=?", new String[]{String.valueOf(datasetId)});
                            deletedIds.add(Long.valueOf(datasetId));
                        }
                        Iterator it3 = folders.iterator();
                        it3.getClass();
                        while (it3.hasNext()) {
                            Object next3 = it3.next();
                            next3.getClass();
                            long folderId = ((MapDataSet) next3).getId();
                            sQLiteDatabase.delete("mapdatasets", "_id=?", new String[]{String.valueOf(folderId)});
                            deletedIds.add(Long.valueOf(folderId));
                        }
                        sQLiteDatabase.setTransactionSuccessful();
                    } finally {
                        sQLiteDatabase.endTransaction();
                    }
                }
                return Unit.INSTANCE;
            default:
                ResultKt.throwOnFailure(obj);
                // A missing selection falls back to parent id -1.
                Long selectedId = mapDatasetsViewModel.getSelectedId().getValue();
                return MapDatabaseHelper.queryDatasets(mapDatasetsViewModel.getDbHelper(), "parentId=?", new String[]{String.valueOf(selectedId != null ? selectedId : -1L)}, 12);
        }
    }
}
