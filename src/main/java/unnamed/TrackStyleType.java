package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The start and end icons of a drawn track. id is the waypoint category a GPX symbol named key maps
 * to.
 */
public enum TrackStyleType {
    TrackStart,
    TrackEnd;

    public static final List<TrackStyleType> all = Arrays.asList(values());
    public final int id = ordinal();
    public final String key = name().toLowerCase(Locale.ROOT);
}
