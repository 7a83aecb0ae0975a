/*
 * Value holder that pairs a decoded painter with a flag for Ultra HDR content, with equality,
 * hashing and text all built from both fields.
 */
package unnamed;

public final class DecodeResult {

    public final DecodedPainter painter;
    public final boolean hasUltraHdrContent;

    public DecodeResult(DecodedPainter painter, boolean hasUltraHdrContent) {
        this.painter = painter;
        this.hasUltraHdrContent = hasUltraHdrContent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DecodeResult) {
                DecodeResult decodeResult = (DecodeResult) obj;
                // painter is dereferenced without a null check, so a null painter makes equals and
                // hashCode throw NullPointerException.
                if (this.painter.equals(decodeResult.painter)) {
                    if (this.hasUltraHdrContent == decodeResult.hasUltraHdrContent) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Two results with equal painters differ in hash only by the flag term, which is 1231 for
        // true and 1237 for false.
        return Boolean.hashCode(this.hasUltraHdrContent) + (this.painter.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DecodeResult(painter=" + this.painter + ", hasUltraHdrContent=" + this.hasUltraHdrContent + ')';
    }
}
