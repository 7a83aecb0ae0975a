package unnamed;

import com.miberen.mapapp.model.BBox84;

public final class BoxedRequest extends DefaultLayerParams {
    public BoxedRequest(String label, BBox84 bbox84, String urlt, String key, int maxtitles, int styles, int format) {
        // The label is kept on this class, and the superclass receives an empty string first.
        // bbox84 is not passed on.
        super("", urlt, null, key, maxtitles, styles, format, false, false);
        this.label = label;
    }

    public final String label;

    /**
     * Uses a default of 256 for {@code format} when bit 0x40 of {@code defaults} is set.
     */
    public BoxedRequest(String label, BBox84 bbox84, String urlt, int maxtitles, int styles, int format, int defaults) {
        // For example, defaults 0x40 gives 256 whatever format is. Here key is always null.
        this(label, bbox84, urlt, null, maxtitles, styles, (defaults & 0x40) != 0 ? 256 : format);
    }
}
