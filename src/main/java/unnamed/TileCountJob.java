package unnamed;

import android.text.format.Formatter;

import androidx.preference.PreferenceManager;

import com.miberen.mapapp.CacheMapSpecifyZoomActivity;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.BBox84;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Counts the tiles the zoom screen would cache between zoomFrom and zoomUntil, in the area (kind
 * 0, a BBox84) or along the path (kind 1, a PointPath), and shows the count and the space they
 * need (the layer's average tile size each). The seekbar is enabled again; the download button
 * only when there are tiles, they fit in the free space and the range is not empty.
 */
public final class TileCountJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheMapSpecifyZoomActivity activity;
    public final Object area;
    public final int zoomFrom;
    public final int zoomUntil;
    public final int kind;

    public TileCountJob(CacheMapSpecifyZoomActivity activity, Object area, int zoomFrom, int zoomUntil, Continuation completion, int kind) {
        super(2, completion);
        this.activity = activity;
        this.area = area;
        this.zoomFrom = zoomFrom;
        this.zoomUntil = zoomUntil;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TileCountJob(this.activity, this.area, this.zoomFrom, this.zoomUntil, completion, this.kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((TileCountJob) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        CacheMapSpecifyZoomActivity act = this.activity;
        TiledMapLayer layer = act.getSelectedLayer();
        if (layer == null) {
            return Unit.INSTANCE;
        }
        long count;
        if (this.kind == 0) {
            count = act.getTileProjectionHolder().countTiles((BBox84) this.area, this.zoomFrom, this.zoomUntil, layer.getTileSize());
        } else {
            Projection projection = layer.getMapTileProjection();
            PathTileSource source = new PathTileSource(((PointPath) this.area).points, layer.getTileSize(),
                    projection != null ? projection : new WebMercatorProjection(), 8);
            // The radius around the path in km, as the caching task reads it; 1 when unset or not
            // a number.
            int radius;
            try {
                radius = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(act).getString("list_cache_along_path_radius", "1"));
            } catch (Exception e) {
                radius = 1;
            }
            count = source.countTiles(this.zoomFrom, this.zoomUntil, radius);
        }
        long bytes = count * layer.getAverageTileSize();
        act.getLavTileCount().setValueText(String.valueOf(count));
        act.getLavSpaceNeeded().setValueText(Formatter.formatFileSize(act, bytes));
        act.getSeekBar().setEnabled(true);
        boolean enabled = count > 0 && bytes < act.getFreeSpaceBytes() && this.zoomUntil >= this.zoomFrom;
        if (enabled) {
            act.getDownloadButton().getBackground().setColorFilter(null);
            act.getDownloadButton().setAlpha(1f);
        }
        act.getDownloadButton().setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
