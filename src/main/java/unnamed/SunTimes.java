package unnamed;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Calculates today's sunrise and sunset times for a location.<br>
 * Sunrise = 12 - hour angle - equation of time, sunset = 12 + hour angle - equation of time,
 * both shifted by longitude / 15 and the offset of the default time zone.
 */
public final class SunTimes {

    /**
     * Formats with the default time zone, the same zone whose offset the constructor adds, so the
     * hours and the output agree.
     */
    public final SimpleDateFormat timeFormat;

    public double sunriseHours;
    public final double sunsetHours;
    public Date sunriseTime;
    public Date sunsetTime;

    public final double latitudeRad;

    public SunTimes(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        int dayOfYear;
        double declinationOfTime;

        timeFormat = new SimpleDateFormat("HH:mm");
        Calendar currentCalendar = Calendar.getInstance();
        TimeZone timeZone = TimeZone.getDefault();
        // getOffset returns milliseconds for the current instant, so daylight saving on the
        // current date is included; for example, 7,200,000 ms / 3,600,000 = 2.0 hours.
        double timeZoneOffsetHours = timeZone.getOffset(currentCalendar.getTime().getTime()) / 3600000.0;
        dayOfYear = currentCalendar.get(Calendar.DAY_OF_YEAR);

        // convert latitude to rad
        latitudeRad = latitude * 0.017453292519943295;

        // solar declination in rad
        declinationOfTime = 0.409526325277017 * Math.sin(0.0169060504029192 * (dayOfYear - 80.0856919827619));

        // If the acos argument in hourAngle falls outside -1..1 (polar day or polar night), it is
        // clamped, so sunrise and sunset lie 12 hours apart or both fall at solar noon.
        sunriseHours = 12 - hourAngle(declinationOfTime) - equationOfTime(dayOfYear);
        double sunset = hourAngle(declinationOfTime) + 12 - equationOfTime(dayOfYear);

        // apply longitude to our times and add the time zone offset
        sunriseHours = sunriseHours - (longitude / 15) + timeZoneOffsetHours;
        sunsetHours = sunset - (longitude / 15) + timeZoneOffsetHours;
    }

    /**
     * Difference between true and mean solar time in hours for the given day of the year.
     */
    public static double equationOfTime(double dayOfYear) {
        double refGl_0 = 0.0178674832556871;
        double refGl_C0 = 0.0336997028793971;
        double refGl_C0GlDays = refGl_C0 * dayOfYear;
        double eotgleichconst_01 = 0.170869921174742;
        double eotgleichconst_2GloDays = 0.129890681040717;
        double semiannualTerm = Math.sin(refGl_C0GlDays + 0.465419984181394) * -eotgleichconst_01;

        double annualTerm = Math.sin(refGl_0 * dayOfYear - 0.167936777524864) * eotgleichconst_2GloDays;
        return semiannualTerm - annualTerm;
    }

    // hour angle of sunrise / sunset in hours for the given declination (rad)
    public double hourAngle(double declinationOfTime) {
        // The ratio numerator / denominator is the cosine of the hour angle and is clamped to
        // -1..1 before it is passed to Math.acos.
        double numerator = Math.sin(-0.01454441043328608) - Math.sin(latitudeRad) * Math.sin(declinationOfTime);
        double denominator = Math.cos(latitudeRad) * Math.cos(declinationOfTime);
        double hourAngleRad = Math.acos(Math.max(-1.0, Math.min(1.0, numerator / denominator)));
        // π radians equal 12 hours; for example, an angle of π/2 gives 6.0 hours.
        return 12 * hourAngleRad / Math.PI;
    }


    /**
     * Get sun set time in `HH:mm` format.
     */
    public String getSunsetTime() {
        String res;

        if (sunsetTime == null) {
            Calendar calendar = Calendar.getInstance();
            // This block runs only on the first call, and later calls reuse sunsetTime. Date and
            // seconds come from the current time, and HH:mm hides the seconds.
            int hours = (int) Math.floor(sunsetHours);
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            // For hours of 1 or more, sunsetHours % hours is the fractional part; for example,
            // 18.5 gives 18:30.
            int minutes = (int) ((sunsetHours % hours) * 60);
            calendar.set(Calendar.MINUTE, minutes);
            sunsetTime = calendar.getTime();
        }

        res = timeFormat.format(sunsetTime);

        return res;
    }


    /**
     * Get sun rise time in `HH:mm` format.
     */
    public String getSunriseTime() {
        String res;

        if (sunriseTime == null) {
            Calendar calendar = Calendar.getInstance();
            // The same conversion as sunset is used; for example, 6.25 gives hour 6 and minute 15.
            // The result is cached in sunriseTime after the first call.
            int hours = (int) Math.floor(sunriseHours);
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            int minutes = (int) ((sunriseHours % hours) * 60);
            calendar.set(Calendar.MINUTE, minutes);
            sunriseTime = calendar.getTime();
        }

        res = timeFormat.format(sunriseTime);

        return res;
    }
}
