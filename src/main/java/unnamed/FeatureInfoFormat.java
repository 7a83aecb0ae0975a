package unnamed;

/**
 * The INFO_FORMAT a WMS GetFeatureInfo request asks for; value is its MIME type.
 */
public enum FeatureInfoFormat {
    JSON("application/json"),
    RAW_XML("text/xml");

    public final String value;

    FeatureInfoFormat(String value) {
        this.value = value;
    }
}
