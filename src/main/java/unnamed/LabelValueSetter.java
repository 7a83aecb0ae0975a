/*
 * Writes a String into an InlineLabelAndValueView. Mode 1 sets the label, and every other mode
 * sets the value.
 */
package unnamed;

import com.miberen.mapapp.view.InlineLabelAndValueView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LabelValueSetter implements Function1 {
    public final int mode;
    public final InlineLabelAndValueView view;

    public LabelValueSetter(InlineLabelAndValueView inlineLabelAndValueView, int callbackMode) {
        this.mode = callbackMode;
        this.view = inlineLabelAndValueView;
    }

    @Override
    public final Object invoke(Object obj) {
        String it = (String) obj;
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        InlineLabelAndValueView inlineLabelAndValueView = this.view;
        switch (i) {
            case 0:
                inlineLabelAndValueView.setValueText(it);
                return unit;
            case 1:
                // The getClass call throws NullPointerException on null, so label text must be
                // non-null, while the value branches pass null through to setValueText.
                it.getClass();
                inlineLabelAndValueView.setLabelText(it);
                return unit;
            default:
                inlineLabelAndValueView.setValueText(it);
                return unit;
        }
    }
}
