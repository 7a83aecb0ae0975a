/*
 * Configures an Android ImageDecoder once the image header has been read, before pixels are
 * decoded. The header size is fitted to the options' max width and height. A scale below 1 always
 * shrinks the target size, while a scale of 1 or more is applied only under EXACT precision. The
 * listener then picks the allocator, memory policy and colour space from the same options. Mode 0
 * works on an ImageDecodeState, and any other mode works on a PartialImageDecodeState that also
 * installs a partial-image listener and sets the premultiplication flag. The caller's
 * BooleanHolder receives whether the image was shrunk.
 */
package unnamed;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.util.Size;

public final class DecodeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {

    /**
     * Cast to ImageDecodeState in mode 0 and to PartialImageDecodeState otherwise, so the concrete
     * type must match the mode or a ClassCastException is thrown from the callback.
     */
    public final DecodeState state;
    /**
     * Written only when a resize is computed, so it keeps its previous value when the header
     * already fits or reports a non-positive dimension.
     */
    public final BooleanHolder holder;
    public final int mode;

    public DecodeHeaderListener(DecodeState decodeState, BooleanHolder holder, int mode) {
        this.state = decodeState;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source src) {
        int i = this.mode;
        BooleanHolder booleanHolder = this.holder;
        DecodeState decodeState = this.state;
        boolean b = false;
        // Mode 0 is the plain decode path; every other value takes the partial-decode path.
        switch (i) {
            case 0:
                Size size = info.getSize();
                int width = size.getWidth();
                int height = size.getHeight();
                ImageDecodeState imageDecodeState = (ImageDecodeState) decodeState;
                // The fitted size depends on the source size, both max dimensions and the optional
                // size-constraint option, and comes back as one packed long.
                long binaryXmlReadAttrFloat = BoundingBoxKt.fitSize(width, height, imageDecodeState.options.maxWidth, imageDecodeState.options.maxHeight, (PrintSource) OptionLookup.getOption(imageDecodeState.options, SizeKeys.sizeConstraint));
                // The target size is packed as width in the high and height in the low 32 bits.
                int binaryXmlReadAttrFloat2 = (int) (binaryXmlReadAttrFloat >> 32);
                int binaryXmlReadAttrFloat3 = (int) (binaryXmlReadAttrFloat & 4294967295L);
                // Nothing is resized when either header dimension is zero or negative, or when the
                // fitted size equals the source size.
                if (width > 0 && height > 0 && (width != binaryXmlReadAttrFloat2 || height != binaryXmlReadAttrFloat3)) {
                    // The scale is a single factor applied to both axes; for example, a 4000x3000
                    // header with a scale of 0.25 gives a 1000x750 target after rounding.
                    double qp2SummationModulo = BoundingBoxKt.computeScale(width, height, binaryXmlReadAttrFloat2, binaryXmlReadAttrFloat3, imageDecodeState.options.maxHeight);
                    booleanHolder.value = qp2SummationModulo < 1.0d;
                    // Downscaling always happens, but an enlargement (scale of 1 or more) is
                    // requested only when the options ask for EXACT precision.
                    if (booleanHolder.value || imageDecodeState.options.precision == PrecisionMode.EXACT) {
                        decoder.setTargetSize(CloseUtils.roundToPixels(width * qp2SummationModulo), CloseUtils.roundToPixels(qp2SummationModulo * ((double) height)));
                    }
                }
                CoroutineElement options = imageDecodeState.options;
                // ImageDecoder's allocator constants are 3 for hardware and 1 for software, so
                // hardware bitmaps are allocated only when the configured bitmap config is a
                // hardware one.
                decoder.setAllocator(BitmapUtils.isHardware(BitmapOptionKeys.getConfig(options)) ? 3 : 1);
                // A true option selects MEMORY_POLICY_LOW_RAM (0), and false keeps
                // MEMORY_POLICY_DEFAULT (1).
                decoder.setMemorySizePolicy(!((Boolean) OptionLookup.getOption(options, BitmapOptionKeys.falseKey)).booleanValue() ? 1 : 0);
                LazyValue colorSpace2 = BitmapOptionKeys.colorSpaceKey;
                // The target colour space is set only when the option holds one, so the decoder
                // otherwise keeps the image's own colour space.
                if ((ColorSpace) OptionLookup.getOption(options, colorSpace2) != null) {
                    decoder.setTargetColorSpace((ColorSpace) OptionLookup.getOption(options, colorSpace2));
                }
                // The shared defaults are applied only when no cache-control option is present;
                // otherwise only a diagnostic is logged.
                if (OptionLookup.getOption(options, CacheControlParser.cacheControlKey) == null) {
                    b = true;
                }
                if (b) {
                    DecoderDefaults.apply(decoder);
                } else {
                    Diagnostics.logUnsupported();
                }
                return;
            default:
                Size size2 = info.getSize();
                int width2 = size2.getWidth();
                int height2 = size2.getHeight();
                PartialImageDecodeState imageDecodePoweredState = (PartialImageDecodeState) decodeState;
                long binaryXmlReadAttrFloat4 = BoundingBoxKt.fitSize(width2, height2, imageDecodePoweredState.options.maxWidth, imageDecodePoweredState.options.maxHeight, (PrintSource) OptionLookup.getOption(imageDecodePoweredState.options, SizeKeys.sizeConstraint));
                int binaryXmlReadAttrFloat5 = (int) (binaryXmlReadAttrFloat4 >> 32);
                int binaryXmlReadAttrFloat6 = (int) (binaryXmlReadAttrFloat4 & 4294967295L);
                if (width2 > 0 && height2 > 0 && (width2 != binaryXmlReadAttrFloat5 || height2 != binaryXmlReadAttrFloat6)) {
                    double qp2SummationModulo2 = BoundingBoxKt.computeScale(width2, height2, binaryXmlReadAttrFloat5, binaryXmlReadAttrFloat6, imageDecodePoweredState.options.maxHeight);
                    booleanHolder.value = qp2SummationModulo2 < 1.0d;
                    if (booleanHolder.value || imageDecodePoweredState.options.precision == PrecisionMode.EXACT) {
                        decoder.setTargetSize(CloseUtils.roundToPixels(width2 * qp2SummationModulo2), CloseUtils.roundToPixels(qp2SummationModulo2 * ((double) height2)));
                    }
                }
                // Only the partial path registers a partial-image listener, so errors in
                // incomplete input are reported to it.
                decoder.setOnPartialImageListener(new PartialImageListener());
                CoroutineElement options2 = imageDecodePoweredState.options;
                decoder.setAllocator(BitmapUtils.isHardware(BitmapOptionKeys.getConfig(options2)) ? 3 : 1);
                decoder.setMemorySizePolicy(!((Boolean) OptionLookup.getOption(options2, BitmapOptionKeys.falseKey)).booleanValue() ? 1 : 0);
                LazyValue colorSpace3 = BitmapOptionKeys.colorSpaceKey;
                if ((ColorSpace) OptionLookup.getOption(options2, colorSpace3) != null) {
                    decoder.setTargetColorSpace((ColorSpace) OptionLookup.getOption(options2, colorSpace3));
                }
                // Unpremultiplied pixels are required exactly when the option is false.
                decoder.setUnpremultipliedRequired(!((Boolean) OptionLookup.getOption(options2, BitmapOptionKeys.trueKey)).booleanValue());
                return;
        }
    }
}
