/*
 * Produces fixed-size map thumbnails. renderTile composes cached or MBTiles tiles starting at a
 * geographic point. renderPath draws a simplified track, fitted into the image, with dots of the
 * start and end colors. Both paint onto a fresh ARGB_8888 bitmap, and when shape is Circular they
 * hand it to makeCircular. makeCircular crops the bitmap to an oval with a light-gray border and
 * recycles the input. tilePaint and bounds are mutable state that both methods touch, so one
 * renderer should not run them at the same time.
 */
package unnamed;

import android.graphics.Color;
import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;

import com.miberen.germany.R;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class TileImageRenderer {

    public final Paint borderPaint;
    public final RectF bounds;
    public final File cacheDir;
    public final boolean hasBorder;
    public final int height;
    /**
     * Created on first use and only needed for layers that have an MBTiles database.
     */
    public final Lazy mbTilesLazy;
    /**
     * Not final; it is read at the end of each render to decide whether to crop to a circle.
     */
    public TileSource2 shape;
    public final Paint tilePaint;
    public final int width;

    public TileImageRenderer(Context context, int width2, int height2, TileSource2 shape2) {
        this.width = width2;
        this.height = height2;
        this.shape = shape2;
        this.cacheDir = AdsState.getCacheDir(context);
        this.tilePaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        // Always true, so makeCircular always strokes the border.
        this.hasBorder = true;
        Paint createAntiAliasedPaint = PathBuilderHelpers2.createAntiAliasedPaint(true);
        Paint paint = createAntiAliasedPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(context.getResources().getDimension(R.dimen.dip1));
        paint.setColor(Color.LTGRAY);
        this.borderPaint = createAntiAliasedPaint;
        this.bounds = new RectF(0.0f, 0.0f, (float) width2, (float) height2);
        this.mbTilesLazy = LazyKt.lazy(new ServiceFactory(4));
    }

    /**
     * Draws the points as one polyline scaled to fit the renderer's image, then adds a dot on the
     * first and last point. points must not be empty, since the bounding box is built from it and
     * CollectionsKt.first throws on an empty list.
     */
    public static Bitmap renderPath(TileImageRenderer renderer, List points, StyledPaint style) {
        WebMercatorProjection projection = new WebMercatorProjection();
        Paint fillPaint = style.fillPaint;
        int width = renderer.width;
        float widthF = width;
        int height = renderer.height;
        float heightF = height;
        TileSource2 shape = renderer.shape;
        Paint paint = style.paint;
        float margin;
        if (shape == TileSource2.Circular) {
            // keep the path inside the circle that is cut out of the square image
            float strokeWidth = paint.getStrokeWidth();
            // For a 100×100 image the radius is 50, and sqrt(2·50²)−50 ≈ 20.7 truncates to 20, so
            // a 4 px stroke gives a margin of 24.
            double radius = Math.max(width, height) / 2.0;
            margin = strokeWidth + (int) (float) (Math.sqrt(Math.pow(radius, 2.0) * 2.0) - radius);
        } else {
            margin = paint.getStrokeWidth();
        }
        float drawWidth = widthF - margin;
        float drawHeight = heightF - margin;
        // This works out to margin/2, e.g. 12 for a margin of 24, so half the margin lies on each
        // side of the draw area.
        float marginX = (widthF - drawWidth) / 2.0F;
        float marginY = (heightF - drawHeight) / 2.0F;
        float halfDrawWidth = drawWidth / 2.0F;
        float halfDrawHeight = drawHeight / 2.0F;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (style.drawBackground) {
            // Without a background the bitmap stays transparent outside the drawn path.
            canvas.drawColor(Color.WHITE);
        }
        BBox84 world = BBox84.WORLD;
        BBox84 box = BoundingBoxKt.boundingBoxOf(points);
        DoublePoint pixelCoords = new DoublePoint();
        // Box corners are projected at zoom 18 with 256-pixel tiles. The scale below cancels the
        // zoom, so it only sets the pixel precision.
        projection.latLonToPixel(box.getWest(), box.getNorth(), 18, 256, pixelCoords);
        double extentLeft = pixelCoords.x;
        double extentTop = pixelCoords.y;
        projection.latLonToPixel(box.getEast(), box.getSouth(), 18, 256, pixelCoords);
        double extentRight = pixelCoords.x;
        double extentBottom = pixelCoords.y;
        double extentWidth = extentRight - extentLeft;
        double extentHeight = extentBottom - extentTop;
        double availableWidth = drawWidth;
        double availableHeight = drawHeight;
        // The uniform scale fits the more constrained axis. An extent of 1000×500 px into a
        // 200×200 area gives min(0.2, 0.4) = 0.2.
        double mapScaleFactor = Math.min(availableWidth / extentWidth, availableHeight / extentHeight);
        // When both axes are zero there is nothing to scale, so the single position is centered.
        if (Double.isInfinite(mapScaleFactor)) {
            mapScaleFactor = 0.0;
        }
        // center the scaled path inside the drawing area
        double scaledWidth = extentWidth * mapScaleFactor;
        float px;
        if (scaledWidth < availableWidth) {
            px = (float) (halfDrawWidth - scaledWidth / 2.0);
        } else {
            px = 0.0F;
        }
        double scaledHeight = extentHeight * mapScaleFactor;
        float py;
        // In the same example the scaled height is 100 < 200, so py = 100 − 50 = 50. The scaled
        // width of 200 is not less than 200, so px stays 0.
        if (scaledHeight < availableHeight) {
            py = (float) (halfDrawHeight - scaledHeight / 2.0);
        } else {
            py = 0.0F;
        }
        PointF outPoint = new PointF();
        DelegateHolder simplifier = new DelegateHolder(12, new VectorOps(2), new AGeoPoint(0.0, 0.0));
        // Longitude degrees per available pixel. This factor times tilePaint's stroke width is the
        // simplifier's tolerance.
        double unitsPerPixel = (box.getEast() - box.getWest()) / availableWidth;
        Iterable simplified = simplifier.simplify(points, (float) (renderer.tilePaint.getStrokeWidth() * unitsPerPixel));
        Path path = new Path();
        Iterator iterator = simplified.iterator();
        int index = 0;
        while (iterator.hasNext()) {
            int nextIndex = index + 1;
            projectPoint(projection, pixelCoords, extentLeft, mapScaleFactor, px, marginX, extentTop, py, marginY,
                    (DistanceInfo) iterator.next(), outPoint);
            float x = outPoint.x;
            float y = outPoint.y;
            // The first point starts the path, and each later one adds a line segment.
            if (index == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            index = nextIndex;
        }
        canvas.drawPath(path, style.paint);
        Paint borderPaint = style.borderPaint;
        // With a border paint the path is closed first, so the outline also joins the last point
        // back to the first, while the main stroke stays open.
        if (borderPaint != null) {
            path.close();
            canvas.drawPath(path, borderPaint);
        }
        // The end dots use the original list, not the simplified sequence, so they sit on the
        // actual first and last points.
        projectPoint(projection, pixelCoords, extentLeft, mapScaleFactor, px, marginX, extentTop, py, marginY,
                (DistanceInfo) CollectionsKt.first(points), outPoint);
        fillPaint.setColor(style.startColor);
        // Half the stroke width as radius makes each dot exactly as wide as the line.
        float radius = style.paint.getStrokeWidth() * 0.5F;
        canvas.drawCircle(outPoint.x, outPoint.y, radius, fillPaint);
        projectPoint(projection, pixelCoords, extentLeft, mapScaleFactor, px, marginX, extentTop, py, marginY,
                (DistanceInfo) CollectionsKt.lastOrNull(points), outPoint);
        fillPaint.setColor(style.endColor);
        canvas.drawCircle(outPoint.x, outPoint.y, radius, fillPaint);
        switch (renderer.shape) {
            case Circular:
                return renderer.makeCircular(bitmap);
            default:
                return bitmap;
        }
    }

    /**
     * Maps a geographic point into image pixels. It projects at zoom 18, subtracts the extent's
     * top-left, scales, and then adds the centering offset and half the margin. pixelCoords is
     * overwritten and the result is written into outPoint, so callers can reuse both objects.
     */
    public static final void projectPoint(Projection projection, DoublePoint pixelCoords, double extentLeft, double mapScaleFactor, float px, float centerX, double extentTop, float py, float centerY, DistanceInfo gp, PointF outPoint) {
        projection.latLonToPixel(gp.getLongitude(), gp.getLatitude(), 18, 256, pixelCoords);
        outPoint.set((float) ((pixelCoords.x - extentLeft) * mapScaleFactor + px + centerX), (float) ((pixelCoords.y - extentTop) * mapScaleFactor + py + centerY));
    }

    /**
     * Fills the image with the layer's tiles so that the given point lands at the top-left pixel.
     * It returns the bitmap with a flag that is true only if every tile in range was found.
     */
    public final RenderResult renderTile(TiledMapLayer layer, AGeoPoint point, int zoom) {
        double longitude = point.longitude;
        double latitude = point.latitude;
        Bitmap bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawARGB(255, 255, 255, 255);
        Projection mapTileProjection = layer.getMapTileProjection();
        // Layers without their own projection fall back to Web Mercator.
        Projection projection = mapTileProjection == null ? new WebMercatorProjection() : mapTileProjection;
        int tileSize = layer.getTileSize();
        DoublePoint pixelCoords = new DoublePoint();
        projection.latLonToPixel(longitude, latitude, zoom, tileSize, pixelCoords);
        double originX = pixelCoords.x;
        double originY = pixelCoords.y;
        double tileSizeD = tileSize;
        // -ceil(-x) equals floor(x). With origin 300.5 and tile size 256 on a 100 px image, the
        // minimum is floor(1.17) = 1 and the maximum is (int)(400.5/256) = 1, so only tile 1 is
        // needed.
        long minTileX = (long) -Math.ceil(-originX / tileSizeD);
        long minTileY = (long) -Math.ceil(-originY / tileSizeD);
        long maxTileX = (long) ((originX + this.width) / tileSizeD);
        long maxTileY = (long) ((this.height + originY) / tileSizeD);
        // becomes false as soon as one of the covered tiles is not available
        boolean complete = true;
        for (long tileY = maxTileY; tileY >= minTileY; tileY--) {
            for (long tileX = maxTileX; tileX >= minTileX; tileX--) {
                TileRequest req = new TileRequest(layer, tileX, tileY, zoom);
                // A layer with an MBTiles database is read only from it. Otherwise the tile comes
                // from its cache file, and decodeFile returns null for a file that is absent or
                // cannot be decoded.
                SQLiteDatabase mbTilesDB = layer.getMbTilesDB();
                Bitmap bmp;
                if (mbTilesDB != null) {
                    bmp = ((MbTilesHelper) this.mbTilesLazy.getValue()).readTile(mbTilesDB, tileX, tileY, zoom);
                } else {
                    File cacheFile = req.getCacheFile(this.cacheDir);
                    if (cacheFile != null) {
                        bmp = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
                    } else {
                        bmp = null;
                    }
                }
                if (bmp != null) {
                    long tileSizeL = tileSize;
                    // The tile's pixel position minus the origin gives its offset; tile 1 of 256
                    // px with origin 300.5 lands at −44.5.
                    canvas.drawBitmap(bmp, (float) (tileX * tileSizeL - originX), (float) (tileSizeL * tileY - originY), this.tilePaint);
                    // Each tile bitmap is recycled right after drawing, since nothing else keeps
                    // it.
                    bmp.recycle();
                } else {
                    complete = false;
                }
            }
        }
        switch (this.shape) {
            case Circular:
                return new RenderResult(makeCircular(bitmap), complete);
            default:
                return new RenderResult(bitmap, complete);
        }
    }

    /**
     * Draws the input as an oval filling the image through a clamped bitmap shader, then strokes
     * the border inside that oval. The input is recycled, so callers must not use it afterward,
     * and tilePaint keeps the shader set.
     */
    public final Bitmap makeCircular(Bitmap input) {
        Bitmap result = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bs = new BitmapShader(input, tileMode, tileMode);
        Paint tileRectPaint = this.tilePaint;
        tileRectPaint.setShader(bs);
        // bounds is reset here because the border inset below shrinks it on each call.
        this.bounds.set(0.0f, 0.0f, (float) this.width, (float) this.height);
        canvas.drawOval(this.bounds, tileRectPaint);
        if (this.hasBorder) {
            Paint borderPaint2 = this.borderPaint;
            float borderWidthHalf = borderPaint2.getStrokeWidth() / 2.0f;
            // Insetting by half the stroke width keeps the whole border stroke inside the image.
            this.bounds.inset(borderWidthHalf, borderWidthHalf);
            canvas.drawOval(this.bounds, borderPaint2);
        }
        input.recycle();
        return result;
    }
}
