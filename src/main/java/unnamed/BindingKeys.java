/*
 * Holds a fixed lookup from binding ids 0 to 12 to property name strings, filled once in a static
 * initializer and read through the public keys array.
 */
package unnamed;

import android.util.SparseArray;

public abstract class BindingKeys {

    public static final SparseArray keys;

    static {
        // The initial capacity of 13 matches the entries put below.
        keys = new SparseArray(13);
        keys.put(0, "_all");
        keys.put(1, "baseUrl");
        keys.put(2, "cachable");
        keys.put(3, "imgExtensionIndex");
        keys.put(4, "layerHasServiceLicenseAgreementVisibility");
        keys.put(5, "localCacheName");
        keys.put(6, "model");
        keys.put(7, "name");
        keys.put(8, "overlay");
        keys.put(9, "serviceLicenseAgreementRead");
        keys.put(10, "termsOfUseText");
        keys.put(11, "urlSchemeIndex");
        keys.put(12, "urlSuffix");
    }
}
