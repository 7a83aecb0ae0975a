package unnamed;

import android.view.View;

/**
 * Click on the values view of the measure action bar (kind 20): opens the units dialog.
 */
public final class MeasureViewClickListener implements View.OnClickListener {
    public final MeasureActionCallback callback;
    public final int kind;

    public MeasureViewClickListener(MeasureActionCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        callback.showUnitsDialog();
    }
}
