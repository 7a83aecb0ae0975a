/*
 * Defers a tile render until invoke. The captured context, index, config, items and callback are
 * held until then. invoke builds a TileImageRenderer and returns the result of renderPath for the
 * items and callback.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;

public final class DeferredItemFactory implements Function0 {
    public final Context context;
    public final int index;
    public final TileSource2 config;
    public final ArrayList items;
    public final StyledPaint callback;

    public DeferredItemFactory(Context context, int index, TileSource2 config, ArrayList items, StyledPaint callback) {
        this.context = context;
        this.index = index;
        this.config = config;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // The same index is passed as both int arguments of the renderer, and a new renderer is
        // built on each invoke.
        return TileImageRenderer.renderPath(new TileImageRenderer(this.context, this.index, this.index, this.config), this.items, this.callback);
    }
}
