/*
 * Runs a deferred action chosen by kind, and every branch returns Unit.INSTANCE, so callers get no
 * result. For kind 7 it launches a coroutine in the fragment's view lifecycle scope that gives the
 * fragment's map data set, a database helper, the callback and both state holders to a
 * LocalMapImportTask. That work runs asynchronously, after invoke has returned.
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The save step of SaveMapDatasetDialogFragment (kind 7): stores the dialog's map data set with
 * LocalMapImportTask kind 3. Kinds 0 to 6 and the default branch (library lambdas) stand in
 * DelegatingLambdaLibraryKinds.
 */
public final class DelegatingLambda implements Function0 {
    /**
     * Picks the branch in invoke; the constructor shown sets it to 7.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object callback;

    /**
     * The third parameter is stored in third and the fourth in second, and invoke passes third
     * before second to the task, so swapping the arguments swaps their roles.
     */
    public DelegatingLambda(SaveMapDatasetDialogFragment fragment, Function0 callback, MutableState third, MutableState second) {
        this.kind = 7;
        this.first = fragment;
        this.callback = callback;
        this.third = third;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 7:
                SaveMapDatasetDialogFragment fragment = (SaveMapDatasetDialogFragment) this.first;
                Function0 factory = (Function0) this.callback;
                MutableState state = (MutableState) this.third;
                MutableState secondState = (MutableState) this.second;
                View2 view = fragment.mapDataSet;
                // With no mapDataSet nothing is started, but the call still returns Unit.INSTANCE.
                if (view != null) {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so invoke must run while it is.
                    Context context = fragment.requireContext();
                    context.getClass();
                    SingletonHolder databaseProvider = MapDatabaseHelper.instanceHolder;
                    Context dbContext = fragment.requireContext();
                    dbContext.getClass();
                    // The database helper comes from the shared instanceHolder, given the
                    // fragment's context.
                    MapDatabaseHelper dbHelper = (MapDatabaseHelper) databaseProvider.getInstance(dbContext);
                    // getViewLifecycleOwner throws when the fragment has no view, and the
                    // coroutine launched in this lifecycle scope is cancelled when that view
                    // lifecycle is destroyed.
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    viewLifecycleOwner.getClass();
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new LocalMapImportTask(context, factory, dbHelper, view, state, secondState));
                }
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
