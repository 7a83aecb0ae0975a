package unnamed;

import android.content.Context;

/**
 * Small helpers that share one name. An instance only carries the kind number its caller gives
 * it; the location provider lookup is static.
 */
public final class CodeLookup {
    public static final CodeLookup DEFAULT = new CodeLookup(0);
    public final int kind;

    public CodeLookup(int kind) {
        this.kind = kind;
    }

    /**
     * The provider registered under the type tag of the "location_provider_typeid" preference, or
     * null for a tag no provider answers to.
     */
    public static AndroidLocationProvider createLocationProvider(Context ctx, String typeId) {
        if ("ALocationProviderALM".equals(typeId)) {
            return new AndroidLocationProvider(ctx);
        }
        return null;
    }
}
