/*
 * Holds every argument for one of two Compose date picker composables and calls it when invoked
 * with a Composer and an Integer. The constructor taking a CalendarMonth sets kind to 0, and
 * invoke then calls DatePickerKt.C. The constructor that starts with the two Long values sets kind
 * to 1, and invoke then calls DateRangePickerKt.a. month, rangeInfo and locale are stored as
 * Object because their types differ by kind; invoke casts them back.
 */
package unnamed;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerFormatter;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.SelectableDates;
import androidx.compose.material3.SelectedRangeInfo;
import androidx.compose.material3.internal.CalendarModel;
import androidx.compose.material3.internal.CalendarMonth;
import androidx.compose.runtime.Composer;

import java.util.Locale;

public final class DatePickerLambda implements u51 {

    /**
     * 0 selects the single-month call; any other value reaches the default branch, which the
     * second constructor uses with 1.
     */
    public final int kind;
    /**
     * A CalendarMonth when kind is 0, a u51 otherwise.
     */
    public final Object month;
    public final q51 onDateSelected;
    public final long initialMillis;
    public final Long startMillis;
    public final Long endMillis;
    /**
     * A SelectedRangeInfo when kind is 0, a CalendarModel otherwise.
     */
    public final Object rangeInfo;
    public final DatePickerFormatter formatter;
    public final SelectableDates selectableDates;
    public final DatePickerColors colors;
    /**
     * A Locale when kind is 0, a LocaleHolder otherwise.
     */
    public final Object locale;
    public final int displayMode;
    public DatePickerLambda(
        CalendarMonth month,
        q51 onDateSelected,
        long initialMillis,
        Long startMillis,
        Long endMillis,
        SelectedRangeInfo rangeInfo,
        DatePickerFormatter formatter,
        SelectableDates selectableDates,
        DatePickerColors colors,
        Locale locale,
        int displayMode
    ) {
        // Fixing kind here keeps the later casts in case 0 consistent with the types this
        // constructor accepts.
        this.kind=0;
        this.month=month;
        this.onDateSelected=onDateSelected;
        this.initialMillis=initialMillis;
        this.startMillis=startMillis;
        this.endMillis=endMillis;
        this.rangeInfo=rangeInfo;
        this.formatter=formatter;
        this.selectableDates=selectableDates;
        this.colors=colors;
        this.locale=locale;
        this.displayMode=displayMode;
    }

    @Override
    public Object invoke(Object o1, Object o2) {
        switch (kind) {
            case 0: {
                CalendarMonth month = (CalendarMonth)this.month;
                SelectedRangeInfo rangeInfo = (SelectedRangeInfo)this.rangeInfo;
                Locale locale = (Locale)this.locale;
                Composer composer = (Composer)o1;
                // o2 is unboxed, so it must be a non-null Integer or a NullPointerException
                // follows.
                int changed = (Integer)o2;
                return DatePickerKt.C(
                    month,
                    onDateSelected,
                    initialMillis,
                    startMillis,
                    endMillis,
                    rangeInfo,
                    formatter,
                    selectableDates,
                    colors,
                    locale,
                    displayMode,
                    composer,
                    changed
                );
            }
            default: {
                // These casts match only the types stored by the second constructor; an object
                // built by the first constructor never reaches this branch.
                u51 month = (u51)this.month;
                CalendarModel rangeInfo = (CalendarModel)this.rangeInfo;
                LocaleHolder locale = (LocaleHolder)this.locale;
                Composer composer = (Composer)o1;
                int changed = (Integer)o2;
                // The range call takes startMillis and endMillis first, then initialMillis, which
                // differs from the single-month call's argument order.
                return DateRangePickerKt.a(
                    startMillis,
                    endMillis,
                    initialMillis,
                    month,
                    onDateSelected,
                    rangeInfo,
                    locale,
                    formatter,
                    selectableDates,
                    colors,
                    displayMode,
                    composer,
                    changed
                );
            }
        }
    }

    public DatePickerLambda(
        Long startMillis,
        Long endMillis,
        long initialMillis,
        u51 month,
        q51 onDateSelected,
        CalendarModel rangeInfo,
        LocaleHolder locale,
        DatePickerFormatter formatter,
        SelectableDates selectableDates,
        DatePickerColors colors,
        int displayMode
    ) {
        // Sets kind to 1 so invoke takes the default branch and reads month, rangeInfo and locale
        // as the types this constructor accepts.
        this.kind=1;
        this.startMillis=startMillis;
        this.endMillis=endMillis;
        this.initialMillis=initialMillis;
        this.month=month;
        this.onDateSelected=onDateSelected;
        this.rangeInfo=rangeInfo;
        this.locale=locale;
        this.formatter=formatter;
        this.selectableDates=selectableDates;
        this.colors=colors;
        this.displayMode=displayMode;
    }
}
