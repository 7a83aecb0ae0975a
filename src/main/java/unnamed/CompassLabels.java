package unnamed;

/**
 * The cardinal direction labels of the compass dial, clockwise from north.
 */
public final class CompassLabels {
    public static final String[] cardinals = {"N", "E", "S", "W"};

    private CompassLabels() {
    }
}
