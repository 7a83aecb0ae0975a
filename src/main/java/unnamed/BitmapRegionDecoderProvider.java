/*
 * Zero-argument function that, when invoked, hands the held context to the stored factory and
 * returns the factory's result as a BitmapRegionDecoder.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapRegionDecoder;

public final class BitmapRegionDecoderProvider extends Lambda implements Function0 {
    public final Function1 decoderFactory;
    public final ContextHolder contextHolder;

    public BitmapRegionDecoderProvider(Function1 decoderFactory, ContextHolder contextHolder) {
        super(0);
        this.decoderFactory = decoderFactory;
        this.contextHolder = contextHolder;
    }

    @Override
    public final Object invoke() {
        // The context is read at call time, so whatever value the holder has then is the one used.
        Context context = this.contextHolder.context;
        return (BitmapRegionDecoder) this.decoderFactory.invoke(context);
    }
}
