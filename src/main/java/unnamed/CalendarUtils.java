/*
 * Static helpers for calendar display: month start dates, localized weekday names, a short date
 * pattern, the UTC zone and an sRGB color space. Each forwards to java.time or android.graphics
 * with fixed style choices.
 */
package unnamed;

import android.graphics.ColorSpace;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.chrono.Chronology;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.util.Locale;

public abstract class CalendarUtils {

    public static ZonedDateTime withFirstDayOfMonth(ZonedDateTime zonedDateTime) {
        // Time of day, offset and zone stay as they were; only the day becomes 1.
        return zonedDateTime.withDayOfMonth(1);
    }

    public static String narrowWeekdayName(DayOfWeek dayOfWeek, Locale locale) {
        // The narrow form may repeat across days, so English gives S for both Saturday and Sunday.
        return dayOfWeek.getDisplayName(TextStyle.NARROW_STANDALONE, locale);
    }

    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static String fullWeekdayName(DayOfWeek dayOfWeek, Locale locale) {
        return dayOfWeek.getDisplayName(TextStyle.FULL_STANDALONE, locale);
    }

    public static String localizedShortDatePattern(Chronology chronology, Locale locale) {
        // A null time style asks for a date-only pattern; SHORT gives the compact numeric form for
        // the given chronology and locale.
        return DateTimeFormatterBuilder.getLocalizedDateTimePattern(FormatStyle.SHORT, null, chronology, locale);
    }

    public static LocalDate firstOfMonthDate(int year, int month) {
        // The month runs from 1 to 12. An invalid month throws
        // DateTimeException.
        return LocalDate.of(year, month, 1);
    }

    public static ZoneId utcZone() {
        return ZoneId.of("UTC");
    }
}
