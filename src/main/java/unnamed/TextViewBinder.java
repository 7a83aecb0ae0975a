/*
 * Callback that takes a String and updates one TextView, with mode choosing the rule. Modes 0, 2,
 * 3, 4 and 8 always set the text, and mode 1 sets the text or hides the view on null. Modes 6 and
 * 7 set only non-blank text, while mode 5 and any mode not listed set non-blank text or hide the
 * view on blank.
 */
package unnamed;

import android.view.View;
import kotlin.text.StringsKt;
import android.widget.TextView;

import com.miberen.hdprinting.CreateHDBitmapOnDeviceActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextViewBinder implements Function1 {
    public final int mode;
    public final TextView view;

    public TextViewBinder(TextView textView, int i) {
        this.mode = i;
        this.view = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        TextView this_apply = this.view;
        switch (i) {
            case 0:
                String it = (String) obj;
                this_apply.setText(it);
                return unit;
            case 1:
                String it2 = (String) obj;
                // Null hides the view with GONE and leaves the old text in place; an empty but
                // non-null string is still set and shown, unlike in mode 5.
                if (it2 != null) {
                    this_apply.setText(it2);
                    // Visibility is written only when it differs, so an already visible view is
                    // left untouched.
                    if (this_apply.getVisibility() != View.VISIBLE) {
                        this_apply.setVisibility(View.VISIBLE);
                    }
                } else {
                    this_apply.setVisibility(View.GONE);
                }
                return unit;
            case 2:
                // TextView treats null text as empty, so a null value clears the view here.
                this_apply.setText((String) obj);
                return unit;
            case 3:
                this_apply.setText((String) obj);
                return unit;
            case 4:
                this_apply.setText((String) obj);
                return unit;
            case 5:
                String message = (String) obj;
                int i2 = Constants.logLevel;
                // A blank message hides the view; any other is shown.
                if (message == null || StringsKt.isBlank(message)) {
                    this_apply.setVisibility(View.GONE);
                } else {
                    this_apply.setText(message);
                    this_apply.setVisibility(View.VISIBLE);
                }
                return unit;
            case 6:
                String it6 = (String) obj;
                // Null or blank input keeps the previous text and never changes visibility; for
                // example, "  " leaves the old value in place.
                if (it6 != null && !StringsKt.isBlank(it6)) {
                    this_apply.setText(it6);
                }
                return unit;
            case 7:
                String text = (String) obj;
                if (text != null && !StringsKt.isBlank(text)) {
                    this_apply.setText(text);
                }
                return unit;
            case 8:
                this_apply.setText((String) obj);
                return unit;
            default:
                String str3 = (String) obj;
                if (str3 == null || StringsKt.isBlank(str3)) {
                    this_apply.setVisibility(View.GONE);
                } else {
                    this_apply.setText(str3);
                    this_apply.setVisibility(View.VISIBLE);
                }
                return unit;
        }
    }

    /**
     * This constructor always yields mode 1, the variant that hides the view on null.
     */
    public TextViewBinder(TextView textView, CurrentLocationBottomSheet currentLocationBottomSheet) {
        this.mode = 1;
        this.view = textView;
    }
}
