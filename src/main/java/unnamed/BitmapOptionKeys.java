/*
 * Shared option keys, each a Holder that carries a default value, plus typed getters that read the
 * bitmap config and the color space for a CoroutineElement through AddressUtils.getOption.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public abstract class BitmapOptionKeys {
    public static final Holder defaultKey = new Holder(DefaultOptionValue.INSTANCE);
    public static final Holder configKey = new Holder(BitmapConfigs.defaultConfig);
    public static final Holder colorSpaceKey = new Holder(null);
    public static final Holder trueKey = new Holder(Boolean.TRUE);
    public static final Holder nullKey = new Holder(null);
    public static final Holder trueDefaultKey = new Holder(Boolean.TRUE);
    public static final Holder falseKey = new Holder(Boolean.FALSE);

    public static final Bitmap.Config getConfig(CoroutineElement coroutineElement) {
        // A value of another type stored under configKey makes this cast throw ClassCastException.
        return (Bitmap.Config) AddressUtils.getOption(coroutineElement, configKey);
    }

    public static final ColorSpace getColorSpace(CoroutineElement coroutineElement) {
        return (ColorSpace) AddressUtils.getOption(coroutineElement, colorSpaceKey);
    }
}
