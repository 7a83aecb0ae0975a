package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Information about a single WMS layer.
 *
 * <p>Contains the title, abstract, optional legend reference and cache state.</p>
 */
public final class WmsLayerInfo2 {
    public final String title;
    public final String abstractText;
    public final String legendGraphicUrl;

    public final String legendGraphicFormat;

    public final boolean fromCache;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof WmsLayerInfo2))
            return false;
        WmsLayerInfo2 other = (WmsLayerInfo2) obj;
        // All five fields take part. areEqual treats two null strings as equal, so absent values
        // match.
        return Intrinsics.areEqual(title, other.title) && Intrinsics.areEqual(abstractText, other.abstractText) && Intrinsics.areEqual(legendGraphicUrl, other.legendGraphicUrl) && Intrinsics.areEqual(legendGraphicFormat, other.legendGraphicFormat) && fromCache == other.fromCache;
    }

    @Override
    public int hashCode() {
        String titleValue = title;
        int titleHash = titleValue == null ? 0 : titleValue.hashCode();
        String abstractValue = abstractText;
        int abstractHash = abstractValue == null ? 0 : abstractValue.hashCode();
        String urlValue = legendGraphicUrl;
        int urlHash = urlValue == null ? 0 : urlValue.hashCode();
        String formatValue = legendGraphicFormat;
        // A null field hashes as 0. The fields combine by 31 in the same order as equals, keeping
        // equal objects' hashes equal.
        return ((((31 * ((31 * ((31 * titleHash) + abstractHash)) + urlHash)) + (formatValue != null ? formatValue.hashCode() : 0)) * 31)) + Boolean.hashCode(fromCache);
    }

    @Override
    public String toString() {

        // The text starts with "WMSLayerInfo" and labels abstractText as "abstract", not the field
        // or class names.
        return "WMSLayerInfo(title=" + title + ", abstract=" + abstractText + ", legendGraphicUrl=" + legendGraphicUrl + ", legendGraphicFormat=" + legendGraphicFormat + ", fromCache=" + fromCache + ")";
    }

    /**
     * Creates a new WmsLayerInfo2.
     *
     * @param title an optional title
     * @param abstractText an optional abstract
     * @param legendGraphicUrl the optional URL to the legend
     * @param legendGraphicFormat the optional image type of the legend
     * @param fromCache whether the info comes from the cache
     */
    public WmsLayerInfo2(String title, String abstractText, String legendGraphicUrl, String legendGraphicFormat, boolean fromCache) {
        this.title = title;
        this.abstractText = abstractText;
        this.legendGraphicUrl = legendGraphicUrl;
        this.legendGraphicFormat = legendGraphicFormat;
        this.fromCache = fromCache;
    }
}
