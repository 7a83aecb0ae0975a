/*
 * Holds a unit setting in one of two shapes, chosen by the constructor. Kind 1 pairs a unit-system
 * number with a DistanceUnit, and kind 0 pairs a UnitOption with a number and an enabled flag. The
 * single-unit constructor derives the system number through unitSystemOf. toString() formats only
 * kind 1, and copyFrom copies value, unit and enabled but leaves kind as it was.
 */
package unnamed;

public final class UnitSetting {
    public int kind;
    public Object unit;
    /**
     * For kind 1 this is the unit system: 1 metric, 2 imperial, 3 nautical, or -1 to print the
     * unit with no system prefix.
     */
    public int value;
    public boolean enabled;

    public UnitSetting(DistanceUnit unit) {
        // For example, MILE maps to system 2, so toString() gives "Imperial " followed by the
        // unit.
        this(unitSystemOf(unit), unit);
    }

    public void copyFrom(UnitSetting unitSetting) {
        this.value = unitSetting.value;
        // The source's unit is cast to DistanceUnit, so a source whose unit holds anything else
        // throws ClassCastException.
        this.unit = (DistanceUnit) unitSetting.unit;
        this.enabled = unitSetting.enabled;
    }

    @Override
    public String toString() {
        String unit;
        switch (this.kind) {
            case 1:
                StringBuilder builder = new StringBuilder();
                // With value -1 only the unit's own string is returned, such as just "FOOT".
                if (this.value != -1) {
                    switch (value) {
                        case 2:
                            unit = "Imperial";
                            break;
                        case 3:
                            unit = "Nautical";
                            break;
                        // Any value other than 2 or 3, including 1 and 0, prints as Metric.
                        default:
                            unit = "Metric";
                    }
                    builder.append(unit + " ");
                }
                builder.append((DistanceUnit) this.unit);
                return builder.toString();
            default:
                // Kind 0 settings fall back to Object's identity string.
                return super.toString();
        }
    }

    public UnitSetting(int i, DistanceUnit obj) {
        this.kind = 1;
        this.value = i;
        this.unit = obj;
    }

    public UnitSetting(UnitOption obj, int i, boolean z) {
        this.kind = 0;
        this.unit = obj;
        this.value = i;
        this.enabled = z;
    }

    /**
     * Maps a unit to its unit system: 1 metric, 2 imperial, 3 nautical.
     */
    private static int unitSystemOf(DistanceUnit unit) {
        int i;
        // Units not listed here default to metric (1).
        switch (unit) {
            case NAUTICAL_MILE:
                i = 3;
                return i;
            case FOOT:
            case YARD:
            case MILE:
            case AREA_SQUAREMILE:
            case AREA_SQUAREFOOT:
            case AREA_ACRE:
                i = 2;
                return i;
            default:
                return 1;
        }
    }
}
