/*
 * Holds the arguments of a composable call and forwards them, together with the composer and
 * change flags given at invocation, to one of two targets chosen by kind. Kind 0 treats the
 * receiver as a ComposableLambdaImpl and calls its static helper i. Any other kind casts each
 * field to the date range picker's parameter types and calls DateRangePickerKt.b. Fields are typed
 * Object so one class serves both call shapes. A field that does not match the chosen kind fails
 * with ClassCastException only when invoke runs.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class DatePickerRangeLambda implements TwoArgFunction {
    // 0: invokes a ComposableLambdaImpl, otherwise the date range picker content
    public final int kind;
    public final Object receiver;
    public final Object start;
    public final Object end;
    public final Object title;
    public final Object content;
    public final Object calendarModel;
    public final Object locale;
    public final Object formatter;
    public final Object selectableDates;
    public final Object colors;
    /**
     * Flags captured at construction, passed on beside the flags supplied at invocation.
     */
    public final int changed;

    public DatePickerRangeLambda(Object receiver, Object start, Object end, Object title, Object content,
            Object calendarModel, Object locale, Object formatter, Object selectableDates, Object colors,
            int changed, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.start = start;
        this.end = end;
        this.title = title;
        this.content = content;
        this.calendarModel = calendarModel;
        this.locale = locale;
        this.formatter = formatter;
        this.selectableDates = selectableDates;
        this.colors = colors;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        // The second argument must be an Integer; null fails on unboxing with NullPointerException
        // and another type with ClassCastException.
        int intValue = (Integer) changedFlags;
        switch (this.kind) {
            case 0:
                return ComposableLambdaImpl.i((ComposableLambdaImpl) this.receiver, this.start, this.end, this.title,
                        this.content, this.calendarModel, this.locale, this.formatter, this.selectableDates,
                        this.colors, this.changed, (Composer) composer, intValue);
            default:
                // Here start and end must be Long, title a TwoArgFunction and content a
                // OneArgFunction.
                return DateRangePickerKt.b((LazyListState) this.receiver, (Long) this.start, (Long) this.end,
                        (TwoArgFunction) this.title, (OneArgFunction) this.content, (CalendarModel) this.calendarModel,
                        (LocaleHolder) this.locale, (DatePickerFormatter) this.formatter,
                        (SelectableDates) this.selectableDates, (DatePickerColors) this.colors, this.changed,
                        (Composer) composer, intValue);
        }
    }
}
