package unnamed;

/**
 * The WMS version a layer is requested with: 1.1.1 names the reference system with SRS=, 1.3.0
 * with CRS=.
 */
public enum CrsKind {
    V1_1_1("1.1.1"),
    V1_3_0("1.3.0");

    public final String version;

    CrsKind(String version) {
        this.version = version;
    }
}
