/*
 * Forwards bottom sheet state changes to its owning fragment, calling onSheetHidden only when the
 * new state is 5. Slide events do nothing beyond a null check of the view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetFragment owner;

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onSlide(View view, float slideOffset) {
        view.getClass();
    }

    public SheetCallback(BottomSheetFragment bottomSheetFragment) {
        this.owner = bottomSheetFragment;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public final void onStateChanged(View view, int newState) {
        // A null view throws NullPointerException before the state is checked.
        view.getClass();
        // 5 is the hidden state
        if (newState == 5) {
            this.owner.onSheetHidden();
        }
    }
}
