package unnamed;

/**
 * Where a route's instructions are anchored, stored in the routes table's instrRef column by its
 * code.
 */
public enum SegmentType {
    StartSegment("start"),
    EndSegment("end");

    public final String code;

    SegmentType(String code) {
        this.code = code;
    }
}
