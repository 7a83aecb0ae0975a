package unnamed;

import java.util.Calendar;

public final class EtaCalculator {
    public final Calendar calendar;
    public long lastEstimate;
    public final long startTime;

    public EtaCalculator() {
        long currentTimeMillis = System.currentTimeMillis();
        this.startTime = currentTimeMillis;
        this.calendar = Calendar.getInstance();
        this.lastEstimate = -1L;
    }

    /**
     * Returns the current time plus offsetMillis, in epoch millis. Because it is cast to int,
     * offsets beyond 2147483647 ms (about 24.8 days) wrap.
     */
    public final long offsetFromNow(long offsetMillis) {
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = this.calendar;
        calendar.setTimeInMillis(currentTimeMillis);
        calendar.add(Calendar.MILLISECOND, (int) offsetMillis);
        return calendar.getTimeInMillis();
    }
}
