package unnamed;

/**
 * Branch numbers of the distance formatter's unit switch: 1 feet, 2 yards, 3 kilometres, 0 any
 * other unit.
 */
public final class DistanceUnitMapping {
    public static final int[] unitIndexes = new int[DistanceUnit.values().length];

    static {
        unitIndexes[DistanceUnit.FOOT.ordinal()] = 1;
        unitIndexes[DistanceUnit.YARD.ordinal()] = 2;
        unitIndexes[DistanceUnit.KM.ordinal()] = 3;
    }
}
