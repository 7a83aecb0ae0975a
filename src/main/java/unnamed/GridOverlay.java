/*
 * Draws a UTM grid over a map view, with the 6° zone meridians and band parallels in view at every
 * zoom. Zones 32 to 37 get split meridians from processStretchedZone. At zoom 4 and 5 each
 * zone-band cell also gets a centred name. From zoom 6 drawGrid clips the view to the grid zone
 * around the map centre, projects it and derives rounded easting and northing steps from pixel
 * spacings. It then marks every visible crossing, labels northings and eastings and shows the
 * centre coordinate. Scratch fields are rewritten all through a draw pass, and the spacing probes
 * read visibleRectF and centerMerc, which drawGrid sets before calling them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.miberen.germany.R;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;

import java.text.DecimalFormat;
import java.util.HashMap;
import kotlin.math.MathKt;

public final class GridOverlay extends GridRenderer {

    public final GridProjection projection = new GridProjection();
    public final DoublePoint tmpPoint = new DoublePoint();
    public final double[] tmpCoords = new double[2];
    public final RectF labelRect = new RectF();
    public final Rect visibleRect = new Rect();
    public final RectF visibleRectF;
    public final ScreenPoint labelPoint = new ScreenPoint();

    /**
     * Builds the labels, fill paint, screen insets and mark sizes from dimension resources, so
     * they track the device density.
     */
    public GridOverlay(Context context) {
        super(context);

        double[] lonBnds = GridProjection.getLonBounds();
        // Entries 20 and 0 of the bounds array are later passed as the latitude ends of ordinary
        // zone meridians in zoomToBox.
        westBound = lonBnds[20];
        eastBound = lonBnds[0];

        visibleRectF = new RectF();
        tmpMerc1 = new ProjectedPoint();
        tmpMerc2 = new ProjectedPoint();
        centerMerc = new ProjectedPoint();

        viewBox = new BBox84();
        labelBox = new BBox84();
        tmpBox = new BBox84();

        zoneLabel = new TextLabel(context, null, this.textSize, this.textColor, this.strokeColor);

        float coordTextSize = context.getResources().getDimension(R.dimen.sp18);
        int coordStrokeColor = Color.parseColor("#cc33cc33");
        coordLabel = new TextLabel(context, null, coordTextSize, -1, coordStrokeColor, HAlign.RIGHT, AnchorPosition.BOTTOM);

        Paint fp = PathBuilderHelpers2.createAntiAliasedPaint(true);
        fp.setStyle(Paint.Style.FILL);
        fp.setColor(Color.parseColor("#cc000000"));
        fillPaint = fp;

        Resources res = context.getResources();
        rightInset = res.getDimension(R.dimen.dip64);
        leftInset = res.getDimension(R.dimen.dip8);
        topInset = res.getDimension(R.dimen.dip72);
        latOffset = res.getDimension(R.dimen.dip6);
        // crossSizes is indexed by the level from findLabelStep: entry 0 serves major points and
        // 100 km crosses, and higher indices give smaller marks.
        crossSizes = new float[] {
                res.getDimension(R.dimen.dp4),
                res.getDimension(R.dimen.dip3),
                res.getDimension(R.dimen.dip2),
                res.getDimension(R.dimen.dip1)
        };

        lonLabel = new TextLabel(context, null, this.textSize, this.textColor, this.strokeColor, HAlign.CENTER, AnchorPosition.TOP);
        latLabel = new TextLabel(context, null, this.textSize, this.altTextColor, this.altStrokeColor, HAlign.RIGHT, AnchorPosition.CENTER);

        float msgSize = res.getDimension(R.dimen.dp8);
        new LabelOverlay(context, msgSize, 0xFF000000, 0x33FFFFFF, AnchorPosition.BOTTOM, res.getDimension(R.dimen.dp1), 512).setOffset(res.getDimension(R.dimen.dip6));

        baseSpacing = res.getDimension(R.dimen.dip24);
        // Label spacing is never below baseSpacing; e.g. baseSpacing 24 and msgSize 8 give max(24,
        // 56) = 56.
        minLabelSpacing = Math.max(baseSpacing, msgSize * 7f);
    }

    /** OverlayManager's grid: this overlay draws it and is its renderer; only the UTM grid is drawn. */
    public GridOverlay(Context context, GridType gridType) {
        this(context);
        this.gridType = gridType;
    }

    public final GridRenderer renderer = this;
    public GridType gridType;
    public float labelSize;
    public int lineColor;
    public float lineWidth;

    public final void setGridType(GridType gridType) {
        this.gridType = gridType;
    }

    public final float baseSpacing;
    public final float leftInset;
    public final float topInset;
    public final float rightInset;
    public final float[] crossSizes;
    public final Paint fillPaint;
    public final double westBound;
    /**
     * Mantissas niceRoundStep tries in order at each power of ten, giving the step series 1, 2, 5,
     * 10, 20, 50 and so on.
     */
    public final double[] niceSteps = new double[] { 1.0, 2.0, 5.0 };
    public final double eastBound;
    /**
     * Hands out GridLabel objects for crossing labels; drawGrid resets position to 0 each
     * high-zoom pass so they are reused, and nextItem may return null.
     */
    public final PathPointProvider pool = new PathPointProvider(new Preconditions2());
    public final ProjectedPoint tmpMerc1;
    /**
     * lonCache is keyed by easting and latCache by northing, each mapping a value to the label of
     * its first visible crossing; stepCache maps a northing to its level.
     */
    public final HashMap lonCache = new HashMap();
    public final HashMap latCache = new HashMap();
    public final HashMap stepCache = new HashMap();
    public final ProjectedPoint tmpMerc2;
    public final ProjectedPoint centerMerc;
    public final BBox84 viewBox;
    public final BBox84 labelBox;
    public final BBox84 tmpBox;
    public final PolylineRenderer crossDrawer = new PolylineRenderer();
    public final TextLabel zoneLabel;

    @Override
    public final String getTitle(Context c) {
        return c.getString(R.string.overlay_grid_utm);
    }


    @Override
    public final void drawGrid(Canvas canvas, MapView mapView, MapViewport2 mapViewport, Matrix nonRotatedMatrix) {
        float rightInset = this.rightInset;
        TextLabel coordLabel = this.coordLabel;
        float spacing = baseSpacing;
        BBox84 bBox84 = tmpBox;
        ProjectedPoint tmpMerc1 = this.tmpMerc1;

        AGeoPoint point = geoPoint;
        mapView.fillMapCenter(point);
        double cLon = point.getLongitude();
        double cLat = point.getLatitude();
        BBox84 viewBox = this.viewBox;
        mapView.fillBBox(viewBox);
        double maxLat = viewBox.getNorth();
        double minLat = viewBox.getSouth();
        double westLon = viewBox.getWest();
        double eastLon = viewBox.getEast();
        int zl = mapView.getZoomLevel();

        // zone boundaries; zones 32 to 37 have irregular boundaries in the bands V and X
        for (int n = 1; n < 61; ++n) {
            double zoneLon = (n - 1) * 6 - 180.0D;
            if (!(zoneLon > westLon) || !(zoneLon < eastLon)) {
                continue;
            }
            if (n != 30 && n != 1 && n != 60) {
                if (n >= 32 && n <= 37) {
                    processStretchedZone(canvas, mapView, n, zoneLon);
                } else {
                    // zoomToBox turns the two lat/lon ends into pointA and pointB, which drawLine
                    // then joins.
                    mapView.zoomToBox(westBound, zoneLon, eastBound, zoneLon, this.pointA, this.pointB, true);
                    drawLine(canvas, this.pointA, this.pointB, 0);
                }
            } else {
                // Zones 1, 30 and 60 are drawn from latitude 85 to -85 instead of between
                // westBound and eastBound.
                mapView.zoomToBox(85.0D, zoneLon, -85.0D, zoneLon, this.pointA, this.pointB, true);
                drawLine(canvas, this.pointA, this.pointB, 0);
            }
        }

        // band boundaries
        double minLon = Math.min(viewBox.getWest(), viewBox.getEast());
        double maxLon = Math.max(viewBox.getWest(), viewBox.getEast());
        String[] zoneNamesToRender = GridProjection.getZoneNames();
        // labelToCoords fills tmpCoords with a band's south edge at index 0 and its north edge at
        // index 1; each band contributes its south edge here.
        for (int i = 0; i < 20; ++i) {
            String bandName = zoneNamesToRender[i];
            GridProjection.labelToCoords(bandName, this.tmpCoords);
            double bandLat = this.tmpCoords[0];
            if (bandLat > minLat && bandLat < maxLat) {
                mapView.zoomToBox(bandLat, minLon, bandLat, maxLon, this.pointA, this.pointB, true);
                drawLine(canvas, this.pointA, this.pointB, 0);
            }
        }

        // The last band's north edge is drawn on its own, since the loop above draws south edges
        // only.
        String lastBand = GridProjection.getZoneNames()[19];
        GridProjection.labelToCoords(lastBand, this.tmpCoords);
        double topLat = this.tmpCoords[1];
        if (topLat > minLat && topLat < maxLat) {
            mapView.zoomToBox(topLat, minLon, topLat, maxLon, this.pointA, this.pointB, true);
            drawLine(canvas, this.pointA, this.pointB, 0);
        }

        // zone and band labels
        if (4 <= zl && zl < 6) {
            for (int i = 1; i < 61; i++) {
                // Column i spans w to lon1, e.g. i = 31 covers 0° to 6° and i = 60 covers 174° to
                // 180°.
                double w = (i - 1) * 6 - 180.0D;
                double lon1 = i * 6 - 180.0D;
                if (!(lon1 > westLon) || !(w < eastLon)) {
                    continue;
                }
                String[] bandNames = GridProjection.getZoneNames();
                for (int bandIdx = 0; bandIdx < 20; ++bandIdx) {
                    String bandName = bandNames[bandIdx];
                    GridProjection.labelToCoords(bandName, this.tmpCoords);
                    double bandNorth = this.tmpCoords[1];
                    double bandSouth = this.tmpCoords[0];
                    if (bandSouth <= maxLat || bandNorth >= minLat) {
                        double labelWest;
                        double labelEast;
                        // Band V widens zone 32 west by 3° and shrinks zone 31 east by 3°, e.g. i
                        // = 32 spans 3° to 12° and i = 31 spans 0° to 3°.
                        if ("V".equals(bandName)) {
                            if (i != 31) {
                                labelWest = i != 32 ? w : w - 3.0D;
                                labelEast = lon1;
                            } else {
                                labelEast = lon1 - 3.0D;
                                labelWest = w;
                            }
                        } else if (!"X".equals(bandName)) {
                            labelWest = w;
                            labelEast = lon1;
                        } else {
                            // In band X, zones 31, 33 and 35 reach 3° further east, 33, 35 and 37
                            // start 3° further west, and reaching zone 32, 34 or 36 ends the band
                            // loop for that column.
                            if (i == 32 || i == 34 || i == 36) {
                                break;
                            }

                            if (i != 31 && i != 33 && i != 35) {
                                labelEast = lon1;
                            } else {
                                labelEast = lon1 + 3.0D;
                            }

                            if (i == 33 || i == 35 || i == 37) {
                                labelWest = w - 3.0D;
                            } else {
                                labelWest = w;
                            }
                        }

                        // The label rectangle runs from the cell's north-west to its south-east
                        // screen corner, and the text is centred in it.
                        mapView.getTileAt(bandNorth, labelWest, this.pointA, true);
                        mapView.getTileAt(bandSouth, labelEast, this.labelPoint, true);
                        this.labelRect.set(this.pointA.x, this.pointA.y, this.labelPoint.x, this.labelPoint.y);
                        String text = i + bandName;
                        this.zoneLabel.setText(text);
                        this.zoneLabel.draw(canvas,
                                this.labelRect.centerX(),
                                this.labelRect.centerY());
                    }
                }
            }
        }

        // extent of the grid zone around the map center
        BBox84 labelBox = this.labelBox;
        // labelBox spans the band containing the centre and the longitude edges of the centre's
        // zone within that band, as given by bandEdge.
        int utmZone = GridProjection.zoneIndex(cLon, cLat);
        String nearestBand = GridProjection.bandLabel(cLat);
        double[] bandCoords = this.projection.getBandCoords();
        GridProjection.labelToCoords(nearestBand, bandCoords);
        double zoneWest = GridProjection.bandEdge(utmZone, nearestBand);
        double zoneEast = GridProjection.bandEdge(utmZone + 1, nearestBand);
        labelBox.set(bandCoords[1], zoneEast, bandCoords[0], zoneWest);

        // Caches and the pool are reset each pass so no label or level carries over from an
        // earlier frame.
        if (zl >= 6) {
            this.lonCache.clear();
            this.latCache.clear();
            this.pool.position = 0;
            this.stepCache.clear();

            float mapRotation = mapView.getMapRotation();
            Rect vr = this.visibleRect;
            // visibleRectF must be set before computeLonSpacing and computeLatSpacing run, since
            // both probe around its centre.
            mapView.invalidateRect(vr);
            this.visibleRectF.set(vr);

            try {
                this.projection.project(point, tmpMerc1);
                // centerMerc seeds every spacing probe and supplies the coordinate label text.
                this.centerMerc.copyFrom(tmpMerc1);
                bBox84.setFrom(viewBox);
                // When the view overlaps the centre's grid zone, tmpBox is shrunk to the overlap
                // so crossings stay inside that one zone.
                if (bBox84.intersects(labelBox)) {
                    if (bBox84.getWest() < labelBox.getWest()) {
                        bBox84.setWest(labelBox.getWest());
                    }

                    if (bBox84.getNorth() > labelBox.getNorth()) {
                        bBox84.setNorth(labelBox.getNorth());
                    }

                    if (bBox84.getEast() > labelBox.getEast()) {
                        bBox84.setEast(labelBox.getEast());
                    }

                    if (bBox84.getSouth() < labelBox.getSouth()) {
                        bBox84.setSouth(labelBox.getSouth());
                    }
                }

                // projected extent of the four corners
                bBox84.getNorthWest(point);
                this.projection.projectInto(point, tmpMerc1);
                double cornerEasting = tmpMerc1.getEasting();
                double cornerNorthing = tmpMerc1.getNorthing();
                bBox84.getNorthEast(point);
                this.projection.projectInto(point, tmpMerc1);
                double minEasting = Math.min(cornerEasting, tmpMerc1.getEasting());
                double maxEasting = Math.max(cornerEasting, tmpMerc1.getEasting());
                double minNorthing = Math.min(cornerNorthing, tmpMerc1.getNorthing());
                double maxNorthing = Math.max(cornerNorthing, tmpMerc1.getNorthing());
                bBox84.getSouthEast(point);
                this.projection.projectInto(point, tmpMerc1);
                minEasting = Math.min(minEasting, tmpMerc1.getEasting());
                maxEasting = Math.max(maxEasting, tmpMerc1.getEasting());
                minNorthing = Math.min(minNorthing, tmpMerc1.getNorthing());
                maxNorthing = Math.max(maxNorthing, tmpMerc1.getNorthing());
                bBox84.getSouthWest(point);
                this.projection.projectInto(point, tmpMerc1);
                minEasting = Math.min(minEasting, tmpMerc1.getEasting());
                maxEasting = Math.max(maxEasting, tmpMerc1.getEasting());
                minNorthing = Math.min(minNorthing, tmpMerc1.getNorthing());
                maxNorthing = Math.max(maxNorthing, tmpMerc1.getNorthing());

                // Each step is the rounded projected distance spanned by spacing pixels along the
                // screen's x and y axes.
                double northingStep = this.computeLonSpacing(mapView, spacing);
                double eastingStep = this.computeLatSpacing(mapView, spacing);
                // Widening the range outward to whole steps makes the loops start and end on grid
                // values, e.g. 431200 with step 500 floors to 431000.
                double startEasting = UtilsKt.floorToStep(minEasting, eastingStep);
                double endEasting = UtilsKt.ceilToStep(maxEasting, eastingStep);
                double startNorthing = UtilsKt.floorToStep(minNorthing, northingStep);
                double endNorthing = UtilsKt.ceilToStep(maxNorthing, northingStep);
                int eastingMagnitude = UtilsKt.magnitudeOf(maxEasting);
                // The decade counts scale the level from findLabelStep into the range of
                // crossSizes indices.
                int eastingDecades = decadeDifference(maxEasting, eastingStep);
                int northingMagnitude = UtilsKt.magnitudeOf(maxNorthing);
                int northingDecades = decadeDifference(Math.max(startNorthing, endNorthing), northingStep);

                // grid crossings
                for (double easting = startEasting; easting < endEasting; easting += eastingStep) {
                    int eastingLevel = findLabelStep(eastingMagnitude, eastingDecades, easting);
                    boolean eastingRound = easting % 100000.0 == 0.0;
                    for (double northing = startNorthing; northing < endNorthing; northing += northingStep) {
                        tmpMerc1.setEasting(easting);
                        tmpMerc1.setNorthing(northing);
                        this.projection.unproject(tmpMerc1, this.tmpPoint);
                        // Crossings are skipped when they fall outside the clipped box, then again
                        // when they land off screen.
                        if (!bBox84.contains(this.tmpPoint.y, this.tmpPoint.x)) {
                            continue;
                        }
                        mapView.getTileAt(this.tmpPoint.y, this.tmpPoint.x, this.pointA, true);
                        if (!this.visibleRectF.contains(this.pointA.x, this.pointA.y)) {
                            continue;
                        }

                        int northingLevel;
                        // The inner loop meets the same northings for every easting, so each
                        // northing's level is computed once per pass and then read from stepCache.
                        if (this.stepCache.containsKey(northing)) {
                            northingLevel = ((Number) this.stepCache.get(northing)).intValue();
                        } else {
                            northingLevel = findLabelStep(northingMagnitude, northingDecades, northing);
                            this.stepCache.put(northing, northingLevel);
                        }

                        // The coarser of the two levels wins, so a crossing is drawn as small as
                        // its less round coordinate demands.
                        int level = Math.max(eastingLevel, northingLevel);
                        // A level-0 crossing where both values are whole multiples of 100 km gets
                        // a cross rotated with the map instead of a dot.
                        if (eastingRound && northing % 100000.0 == 0.0 && level == 0) {
                            // 100 km crossing: rotated cross
                            float size = this.crossSizes[0];
                            Paint paint = this.linePaint;
                            canvas.save();
                            canvas.translate(this.pointA.x, this.pointA.y);
                            canvas.rotate(mapRotation);
                            float negSize = -size;
                            canvas.drawLine(0.0F, negSize, 0.0F, size, paint);
                            canvas.drawLine(negSize, 0.0F, size, 0.0F, paint);
                            canvas.restore();
                        } else {
                            drawGridPoint(canvas, this.pointA, level);
                        }

                        // Only the first visible crossing of each easting and northing records a
                        // label anchor; a null from the pool is still stored, marking the value as
                        // seen.
                        if (!this.lonCache.containsKey(easting)) {
                            GridLabel crossing = (GridLabel) this.pool.nextItem();
                            if (crossing != null) {
                                crossing.set(tmpMerc1, this.tmpCoords, this.pointA);
                            }
                            this.lonCache.put(easting, crossing);
                        }

                        if (!this.latCache.containsKey(northing)) {
                            GridLabel crossing = (GridLabel) this.pool.nextItem();
                            if (crossing != null) {
                                crossing.set(tmpMerc1, this.tmpCoords, this.pointA);
                            }
                            this.latCache.put(northing, crossing);
                        }
                    }
                }

                // pp is |sin(2θ)| for map rotation θ in degrees: 0 at 0° and 90°, 1 at 45°,
                // pushing labels further from the line when the grid runs diagonally.
                float pp = (float) Math.abs(Math.sin(mapRotation * 2.0F * 0.017453292519943295));
                float lonLabelOffset = this.textSize * 3.0F * pp + this.lonOffset;
                // Label bounds are pulled inward to whole label steps, e.g. minNorthing 5301234
                // with lstep 1000 becomes 5302000.
                double lstep = this.computeLonSpacing(mapView, this.minLabelSpacing);
                if (minNorthing % lstep != 0.0) {
                    minNorthing = (int) Math.ceil(minNorthing / lstep) * lstep;
                }

                if (maxNorthing % lstep != 0.0) {
                    maxNorthing = (int) Math.floor(maxNorthing / lstep) * lstep;
                }

                float labelYPos = Float.MAX_VALUE;
                for (double y = minNorthing; y <= maxNorthing; y += lstep) {
                    // Map lookups use Double equality, so a label appears only where y equals, bit
                    // for bit, a northing visited in the crossing loop.
                    GridLabel gl = (GridLabel) this.latCache.get(y);
                    if (gl != null) {
                        ProjectedPoint projected = gl.getProjected();
                        // The label sits one easting step west of its anchor crossing, found by
                        // unprojecting the shifted point.
                        projected.setEasting(projected.getEasting() - Math.abs(eastingStep));
                        this.projection.unproject(projected, this.tmpPoint);
                        AGeoPoint anchor = gl.getGeoPoint();
                        mapView.getTileAt(anchor.getLatitude(), anchor.getLongitude(), this.pointA, true);
                        mapView.getTileAt(this.tmpPoint.y, this.tmpPoint.x, this.pointB, true);
                        TextLabel label = this.lonLabel;
                        label.setVerticalOffset(lonLabelOffset);
                        label.setText(integerFormat.format(y));
                        label.drawAt(canvas, this.pointB.x, this.pointB.y, mapView.getMapRotation());
                        labelYPos = Math.min(labelYPos, this.pointB.y);
                    }
                }

                // Easting labels use the same rotation-dependent push as northing labels, with
                // latOffset as the base gap.
                float latLabelOffset = 3.0F * this.textSize * pp + this.latOffset;
                double lstep1 = this.computeLatSpacing(mapView, this.minLabelSpacing);
                if (minEasting % lstep1 != 0.0) {
                    minEasting = (int) Math.ceil(minEasting / lstep1) * lstep1;
                }

                if (maxEasting % lstep1 != 0.0) {
                    maxEasting = (int) Math.floor(maxEasting / lstep1) * lstep1;
                }

                for (double x = minEasting; x <= maxEasting; x += lstep1) {
                    GridLabel gl = (GridLabel) this.lonCache.get(x);
                    if (gl != null) {
                        ProjectedPoint projected = gl.getProjected();
                        // The label sits one northing step south of its anchor crossing.
                        projected.setNorthing(projected.getNorthing() - Math.abs(northingStep));
                        this.projection.unproject(projected, this.tmpPoint);
                        AGeoPoint anchor = gl.getGeoPoint();
                        mapView.getTileAt(anchor.getLatitude(), anchor.getLongitude(), this.pointA, true);
                        mapView.getTileAt(this.tmpPoint.y, this.tmpPoint.x, this.pointB, true);
                        TextLabel label = this.latLabel;
                        label.setVerticalOffset(latLabelOffset);
                        label.setText(integerFormat.format(x));
                        label.drawAt(canvas, this.pointB.x, this.pointB.y, mapView.getMapRotation());
                    }
                }

                // The centre coordinate is drawn at the clipped box's north-west corner, clamped
                // between the insets so it stays on screen.
                coordLabel.setText(this.centerMerc.toLabel());
                mapView.getTileAt(bBox84.getNorth(), bBox84.getWest(), this.pointA, true);
                this.pointA.x = Math.min(((View) mapView).getWidth() - rightInset,
                        Math.max(this.leftInset, this.pointA.x));
                this.pointA.y = Math.min(((View) mapView).getHeight() - rightInset,
                        Math.max(this.topInset, this.pointA.y));
                coordLabel.draw(canvas,
                        this.pointA.x,
                        this.pointA.y);
            } catch (IllegalArgumentException e) {
                // the visible area can't be projected, skip the grid
            }
        }
    }

    /**
     * yIDX is the zone number and minLon its west edge; the X band's south and north edges are
     * read first and kept in gridLon and gridLat.
     */
    private void processStretchedZone(final Canvas canvas, final MapView mapView, final int yIDX, final double minLon) {
        GridProjection.labelToCoords("X", this.tmpCoords);
        double gridLon = this.tmpCoords[0];

        final double gridLat = tmpCoords[1];
        // Zone 32 is cut at the V band: below X up to V's north and from V's south down, then
        // shifted 3° west through V and 3° east through X.
        if (yIDX == 32) {
            GridProjection.labelToCoords("V", this.tmpCoords);
            double nwLon = tmpCoords[0];
            double nwLat = tmpCoords[1];

            mapView.zoomToBox(gridLon, minLon, nwLat, minLon, pointA, pointB, false);
            drawLine(canvas, pointA, pointB, 0);

            mapView.zoomToBox(nwLon, minLon, eastBound, minLon, pointA, pointB, false);
            drawLine(canvas, pointA, pointB, 0);

            mapView.zoomToBox(nwLat, minLon - 3, nwLon, minLon - 3, pointA, pointB, false);
            drawLine(canvas, pointA, pointB, 0);

            mapView.zoomToBox(gridLat, minLon + 3, gridLon, minLon + 3, pointA, pointB, false);
            drawLine(canvas, pointA, pointB, 0);
        } else {
            // Zones 33 to 37 run their west edge from X's south edge down to eastBound, leaving
            // the X band to the extra lines below.
            mapView.zoomToBox(gridLon, minLon, eastBound, minLon, pointA, pointB, false);
            drawLine(canvas, pointA, pointB, 0);

            // Zones 34 and 36 get a meridian 3° east of their west edge through band X.
            if (yIDX == 34 || yIDX == 36) {
                mapView.zoomToBox(gridLat, minLon + 3, gridLon, minLon + 3, pointA, pointB, false);
                drawLine(canvas, pointA, pointB, 0);
            }
        }
    }

    @Override
    public final void updateTextSize(float size) {
        super.updateTextSize(size);
        zoneLabel.getTextPaint().setTextSize(size);
        lonLabel.getTextPaint().setTextSize(size);
        latLabel.getTextPaint().setTextSize(size);
    }

    /**
     * Draws a dot as two concentric circles: level 0 uses the major colours and crossSizes[0], any
     * other level uses the minor colours and crossSizes[level].
     */
    public final void drawGridPoint(Canvas canvas, ScreenPoint point, int level) {
        float[] sizes = crossSizes;
        int outerColor;
        int innerColor;
        float radius;
        if (level != 0) {
            outerColor = this.minorOuterColor;
            innerColor = this.minorInnerColor;
            radius = sizes[level];
        } else {
            radius = sizes[0];
            innerColor = this.majorInnerColor;
            outerColor = this.majorOuterColor;
        }

        Paint paint = fillPaint;
        paint.setColor(outerColor);
        canvas.drawCircle(point.x, point.y, radius, paint);
        paint.setColor(innerColor);
        // The inner circle is 0.66 of the outer radius, leaving a ring of the outer colour around
        // it.
        canvas.drawCircle(point.x, point.y, radius * 0.66F, paint);
    }


    public final float[] tmpPoints = new float[2];
    public final float[] tmpPoints2 = new float[2];
    public final Matrix rotationMatrix = new Matrix();
    public final AGeoPoint geoPoint = new AGeoPoint();

    /**
     * Probes two points gapInPixels apart horizontally through the screen centre, rotated with the
     * map. It returns a rounded step from the projected distance between them.
     */
    public final double computeLonSpacing(MapView mv, float gapInPixels) {
        // Compute project coords of two screen pixels with the distance of gapInPixels with each other.
        // Thus the center screen pixel shifted left and right by 0.5 * gapInPixels.
        float dX = gapInPixels / 2f;

        RectF vRect = visibleRectF;
        float pX = vRect.centerX();
        float pY = vRect.centerY();

        float p2X = pX + dX;

        // Rotating the probe about the visible centre by the map rotation keeps it along the map's
        // own horizontal axis.
        Matrix matrix = this.rotationMatrix;
        matrix.reset();

        matrix.postRotate(mv.getMapRotation(), pX, pY);
        float[] tmpPnts = tmpPoints;
        tmpPnts[0] = pX - dX;
        tmpPnts[1] = pY;
        matrix.mapPoints(tmpPnts);

        mv.screenToGeoPoint(tmpPnts[0], tmpPnts[1], geoPoint);
        // Each probe point is projected into a copy seeded from centerMerc, so drawGrid must set
        // centerMerc before calling this.
        tmpMerc1.copyFrom(centerMerc);
        this.projection.projectInto(geoPoint, tmpMerc1);

        tmpPnts = tmpPoints2;
        tmpPnts[0] = p2X;
        tmpPnts[1] = pY;
        matrix.mapPoints(tmpPnts);

        mv.screenToGeoPoint(tmpPnts[0], tmpPnts[1], geoPoint);
        tmpMerc2.copyFrom(centerMerc);
        this.projection.projectInto(geoPoint, tmpMerc2);

        // The spacing is the straight projected distance between the two probes, e.g. easting 300
        // and northing 0 apart give 300.
        double northingXValue = Math.hypot(tmpMerc1.getEasting() - tmpMerc2.getEasting(),
                tmpMerc1.getNorthing() - tmpMerc2.getNorthing());

        return this.niceRoundStep(northingXValue);
    }

    /**
     * Probes two points gapInPixels apart vertically through the screen centre, rotated with the
     * map. It returns a rounded step from the projected distance between them.
     */
    public final double computeLatSpacing(MapView mv, float gapInPixels) {
        // Compute project coords of two screen pixels with the distance of gapInPixels with each other.
        // Thus the center screen pixel shifted up and down by 0.5 * gapInPixels.
        float dY = gapInPixels / 2f;

        RectF vRect = visibleRectF;
        float pX = vRect.centerX();
        float pY = vRect.centerY();

        float p2Y = pY + dY;

        Matrix matrix = this.rotationMatrix;
        matrix.reset();

        // Same rotation as in computeLonSpacing, but the probe runs along the map's vertical axis.
        matrix.postRotate(mv.getMapRotation(), pX, pY);
        float[] tmpPnts = tmpPoints;
        tmpPnts[0] = pX;
        tmpPnts[1] = pY - dY;
        matrix.mapPoints(tmpPnts);

        mv.screenToGeoPoint(tmpPnts[0], tmpPnts[1], geoPoint);
        tmpMerc1.copyFrom(centerMerc);
        this.projection.projectInto(geoPoint, tmpMerc1);

        tmpPnts = tmpPoints2;
        tmpPnts[0] = pX;
        tmpPnts[1] = p2Y;
        matrix.mapPoints(tmpPnts);

        mv.screenToGeoPoint(tmpPnts[0], tmpPnts[1], geoPoint);
        tmpMerc2.copyFrom(centerMerc);
        this.projection.projectInto(geoPoint, tmpMerc2);

        // Distance between the upper and lower probes, rounded by niceRoundStep.
        double eastingXValue = Math.hypot(tmpMerc1.getEasting() - tmpMerc2.getEasting(),
                tmpMerc1.getNorthing() - tmpMerc2.getNorthing());

        return this.niceRoundStep(eastingXValue);
    }

    /**
     * Returns the smallest 1, 2 or 5 step above rawSpacing: 230 gives exponent 2, then 100 and 200
     * fail and 500 is returned, while 730 has mantissa 7.3, moves to exponent 3 and returns 1000.
     */
    public final double niceRoundStep(double rawSpacing) {
        int exp = rawSpacing == 0.0 ? 0 : (int) Math.floor(Math.log10(Math.abs(rawSpacing)));
        exp = Math.max(0, exp);  // <-- clamp minimum exponent

        // Mantissas of 5 or more can't be beaten by any step at this exponent, so the search
        // starts one decade higher, e.g. 7 goes to 10.
        if ((exp == 0 && rawSpacing >= 5) || (rawSpacing / Math.pow(10.0, exp)) >= 5) {
            ++exp;
        }

        for (double step : niceSteps) {
            double candidate = step * Math.pow(10.0, exp);
            // Candidates rise within a decade, so the first one above rawSpacing is the smallest;
            // 0 returns 1.
            if ((rawSpacing / candidate) < 1.0) return candidate;
        }

        return 1.0;
    }


    /**
     * Counts the steps tried from the top decade down until one divides value: with initialExp 6
     * and value 500000, divisor 1000000 fails (count 1) and 500000 divides, so count stays 1.
     */
    public final int findLabelStep(int initialExp, int deltaExp, final double value) {
        // number of steps tried until one divides the value, counted over all exponents
        int count = 0;
        scan:
        {
            // Scan from most significant exponent down to 0
            for (int exp = initialExp; exp > 0; exp--) {
                for (final double step : decimalSteps) {
                    final double scale = Math.pow(10.0, exp - 1);
                    final double divisor = scale * step;

                    // Exact floating remainder, so only values lying exactly on a divisor match.
                    if ((value % divisor) == 0.0) {
                        break scan;
                    }
                    count++;
                }
            }

            // nothing matched
            count = -1;
        }

        // scale count to Steps over the deltaExp distance
        final float idxF = deltaExp == 0 ? 0f : ((float) count / deltaExp) * 3f;
        return MathKt.roundToInt(idxF);
    }

    /**
     * Returns three times the gap in powers of ten, e.g. 650000 and 1000 have exponents 5 and 3,
     * giving 6; zero counts as exponent 0.
     */
    public static int decadeDifference(double value1, double value2) {
        int exp1 = value1 == 0.0 ? 0 : (int) Math.floor(Math.log10(Math.abs(value1)));
        int exp2 = value2 == 0.0 ? 0 : (int) Math.floor(Math.log10(Math.abs(value2)));
        return (exp1 - exp2) * 3;
    }

    /**
     * Formats grid values with no decimals, e.g. 5302000.0 prints as "5302000".
     */
    public static final DecimalFormat integerFormat = new DecimalFormat("0");
    public final TextLabel coordLabel;
    public final TextLabel lonLabel;
    public final TextLabel latLabel;

    /**
     * Divisors per decade that findLabelStep tries in this order, from coarsest to finest.
     */
    public final double[] decimalSteps = new double[]{10d, 5d, 2d};
}
