/*
 * Lists four geometry kinds, each with a fixed integer code from 0 to 3 returned by getCode, and
 * shares one static AngleNormalizer built with 15.
 */
package unnamed;

public enum GeometryType implements FeatureCategory {
    Point(0),
    Path(1),
    Polygon(2),
    MultiPolygon(3);

    public static final AngleNormalizer registry = new AngleNormalizer(15);
    public final int code;

    GeometryType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
