/*
 * Runs the move-item screen's actions, chosen by actionId, against the activity's view model. Id 0
 * launches a BitmapLoader2 coroutine in the view model's scope with the pinned ids and the
 * selected item id, refreshes the change flag, then posts a runner 300 ms later. Ids 1 and 2 clear
 * a selection and save, or finish the activity when nothing is selected. Id 3 turns the loading
 * flag off and other ids turn it on.
 */
package unnamed;

import com.miberen.mapapp.jpc.JPCMoveDBItemActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MoveDbItemActions implements Function0 {

    // Selects which lambda body invoke() runs.
    public final int actionId;

    public final JPCMoveDBItemActivity activity;

    public MoveDbItemActions(JPCMoveDBItemActivity jPCMoveDBItemActivity, int i) {
        this.actionId = i;
        this.activity = jPCMoveDBItemActivity;
    }

    @Override // unnamed.ComposeNodeFactory
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        JPCMoveDBItemActivity jPCMoveDBItemActivity = this.activity;
        switch (i) {
            case 0:
                ShapeDetailsViewModel viewModel = jPCMoveDBItemActivity.getViewModel();
                long[] itemIds = viewModel.getPinnedIds();
                // Without pinned ids nothing is launched, but the change flag and the delayed
                // runner still go ahead.
                if (itemIds != null) {
                    ListItem listItem = viewModel.getSelectedItemState().getValue();
                    // When the selection state holds null, -1 is passed as the item id.
                    BuildersKt.launch(viewModel.getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BitmapLoader2(viewModel, itemIds, listItem != null ? listItem.id : -1L, null, 7));
                }
                viewModel.updateHasChanges();
                // Runs on the activity's handler 300 ms later; 28 picks the runner's action.
                jPCMoveDBItemActivity.handler.postDelayed(new DeferredActionRunner(jPCMoveDBItemActivity, 28), 300L);
                return unit;
            case 1:
                // With a selection, a press only clears it and saves; with none, it closes the
                // screen.
                if (jPCMoveDBItemActivity.getViewModel().getSelectedItemState().getValue() != null) {
                    ShapeDetailsViewModel viewModel2 = jPCMoveDBItemActivity.getViewModel();
                    viewModel2.getSelectedItemState().setValue(null);
                    viewModel2.updateHasChanges();
                    viewModel2.launchSave();
                } else {
                    jPCMoveDBItemActivity.finish();
                }
                return unit;
            // Same steps as id 1.
            case 2:
                if (jPCMoveDBItemActivity.getViewModel().getSelectedItemState().getValue() != null) {
                    ShapeDetailsViewModel viewModel3 = jPCMoveDBItemActivity.getViewModel();
                    viewModel3.getSelectedItemState().setValue(null);
                    viewModel3.updateHasChanges();
                    viewModel3.launchSave();
                } else {
                    jPCMoveDBItemActivity.finish();
                }
                return unit;
            case 3:
                jPCMoveDBItemActivity.getViewModel().loadingState.setValue(Boolean.FALSE);
                return unit;
            // Every id other than 0 to 3 sets loading to true.
            default:
                jPCMoveDBItemActivity.getViewModel().loadingState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
