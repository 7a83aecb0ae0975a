/*
 * Couples the two zoom inputs of AddWmsLayerLastPageFragment: an instance with index 0 passes each
 * received value to zoomMaxInput as its minimum, and any other index passes it to zoomMinInput as
 * its maximum. Both fields are read at call time, not at construction.
 */
package unnamed;

import com.miberen.mapapp.ui.NumberEditView;

import kotlin.jvm.internal.Intrinsics;

public final class ZoomLimitListener implements IntCallback {
    public final int index;
    public final AddWmsLayerLastPageFragment owner;

    /**
     * One instance serves one direction only; the index never changes after construction.
     */
    public ZoomLimitListener(AddWmsLayerLastPageFragment addWmsLayerLastPageFragment, int i) {
        this.index = i;
        this.owner = addWmsLayerLastPageFragment;
    }

    @Override // unnamed.IntCallback
    public final void accept(int i) {
        int i2 = this.index;
        AddWmsLayerLastPageFragment addWmsLayerLastPageFragment = this.owner;
        switch (i2) {
            case 0:
                NumberEditView numberEditView = addWmsLayerLastPageFragment.zoomMaxInput;
                if (numberEditView != null) {
                    numberEditView.setMinVal(i);
                    return;
                } else {
                    // With the input unset, Intrinsics.throwUninitializedPropertyAccessException gets the field name and then a
                    // NullPointerException is thrown.
                    Intrinsics.throwUninitializedPropertyAccessException("etZoomMax");
                    throw null;
                }
            default:
                NumberEditView numberEditView2 = addWmsLayerLastPageFragment.zoomMinInput;
                if (numberEditView2 != null) {
                    numberEditView2.setMaxVal(i);
                    return;
                } else {
                    // The name passed is "etZoomMin", not the field's own name zoomMinInput.
                    Intrinsics.throwUninitializedPropertyAccessException("etZoomMin");
                    throw null;
                }
        }
    }
}
