package unnamed;

/**
 * A length or area unit with its short and long label. CUSTOM stands for "no fixed unit": the
 * formatter picks one by the size of the value.
 */
public enum DistanceUnit {
    CUSTOM("", ""),
    M("m", "meters"),
    KM("km", "kilometers"),
    NAUTICAL_MILE("nm", "nautical miles"),
    FOOT("ft", "feet"),
    YARD("yd", "yards"),
    MILE("mi", "miles"),
    AREA_QM("m²", "square meters"),
    AREA_QKM("km²", "square kilometers"),
    AREA_HECTAR("ha", "hectares"),
    AREA_SQUAREMILE("mi²", "square miles"),
    AREA_SQUAREFOOT("ft²", "square feet"),
    AREA_ACRE("ac", "acres");

    public final String shortLabel;
    public final String longLabel;

    DistanceUnit(String shortLabel, String longLabel) {
        this.shortLabel = shortLabel;
        this.longLabel = longLabel;
    }
}
