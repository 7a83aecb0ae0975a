/*
 * Holds image-format signature constants that are each built once, in the static initializer, from
 * short tag strings. The tags are the two GIF headers, the RIFF, WEBP and VP8X chunk tags, and
 * ftyp followed by three brand tags. Each constant comes from CodeLookup.of.
 */
package unnamed;

public abstract class ImageSignatures {
    public static final ImageSignature GIF87A;
    public static final ImageSignature GIF89A;
    public static final ImageSignature RIFF;
    public static final ImageSignature WEBP;
    public static final ImageSignature VP8X;
    public static final ImageSignature FTYP;
    public static final ImageSignature MSF1;
    public static final ImageSignature HEVC;
    public static final ImageSignature HEVX;

    static {
        ImageSignature empty = ImageSignature.EMPTY;
        GIF87A = CodeLookup.of("GIF87a");
        GIF89A = CodeLookup.of("GIF89a");
        RIFF = CodeLookup.of("RIFF");
        WEBP = CodeLookup.of("WEBP");
        VP8X = CodeLookup.of("VP8X");
        FTYP = CodeLookup.of("ftyp");
        MSF1 = CodeLookup.of("msf1");
        HEVC = CodeLookup.of("hevc");
        HEVX = CodeLookup.of("hevx");
    }
}
