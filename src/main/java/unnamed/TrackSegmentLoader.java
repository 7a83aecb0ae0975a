/*
 * Loads every stored segment of one track from the shared ExportHolder instance and renders them
 * through TileImageRenderer, passing dataSource and callback along. As a Function0, the work
 * happens only when invoke is called.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;
import kotlin.jvm.functions.Function0;

public final class TrackSegmentLoader implements Function0 {
    public final Context context;
    public final long trackId;
    public final int limit;
    public final TileSource2 dataSource;
    public final TrackPaint callback;

    public TrackSegmentLoader(Context context, long trackId, int limit, TileSource2 dataSource, TrackPaint callback) {
        this.context = context;
        this.trackId = trackId;
        this.limit = limit;
        this.dataSource = dataSource;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        ExportHolder trackRepository = ExportHolder.holder.getInstance(context);
        Objects.requireNonNull(trackRepository);
        // Selects segments whose track_id equals trackId, bound as a string argument.
        ArrayList segments = trackRepository.getSegments("track_id =?", new String[] { String.valueOf(trackId) });
        // A null segment list yields null instead of a rendered result.
        if (segments != null) {
            // limit is passed twice to the renderer.
            return TileImageRenderer.renderPath(new TileImageRenderer(context, limit, limit, dataSource), segments, callback);
        }
        return null;
    }
}
