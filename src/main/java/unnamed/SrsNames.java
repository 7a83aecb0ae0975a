package unnamed;

/**
 * The EPSG code of an SRS name.
 */
public final class SrsNames {
    private SrsNames() {
    }

    /**
     * The EPSG code of an SRS name such as "EPSG:3857" (the number after the last colon), or -1
     * when the name ends in no number.
     */
    public static int epsgCode(String srs) {
        String code = srs.substring(srs.lastIndexOf(':') + 1).trim();
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
