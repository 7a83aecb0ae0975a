/*
 * Renders the features of a GDDataSet onto the map canvas, draws a colour legend, and supports
 * hit-testing and selection of those features. On each draw, the overlay fills the shared bbox
 * from the map view and adjusts it. It then hands that bbox and a shared path to every feature's
 * own paint call, category by category, and finishes with the legend. findFeatureAt walks the same
 * lists in a fixed priority and wraps the first hit in a GDDrawnFeatureInfo. selectById and
 * deselectAll only flip selection flags on the features. The visibility setters change flags that
 * take effect on the next draw.
 */
package com.miberen.mapapp.layers

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import appres.AppStrings
import com.miberen.mapapp.MapCoordFormat
import com.miberen.mapapp.MapView
import com.miberen.mapapp.model.BBox84
import gd.GDDataSet
import gd.GDLabels
import gd.GDObject
import gd.GDObjectUtils
import uires.UiDimens

/**
 * Draws the features of a [GDDataSet], optionally with a legend.
 *
 * @param ctx Context
 *
 */
class GDFeaturesOverlay(ctx: Context): MapOverlay() {

    override fun getDesc(ctx: Context): String = ctx.getString(AppStrings.gd_layer_desc)

    /**
     * The colour is not fixed: drawLegend sets it from the type map before each swatch is drawn.
     */
    private val fillPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#66ffffff")
        style = Paint.Style.FILL
    }

    private val strokePaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#cc333333")
        strokeWidth = ctx.resources.getDimension(UiDimens.def_stroke_width)
    }
    private val textPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#ff111111")
        textAlign = Paint.Align.LEFT
    }

    /**
     * Scratch objects reused on every pass. draw overwrites bbox and passes it with path to each
     * feature; drawLegend uses rect only to measure text.
     */
    private val bbox = BBox84()
    private val path = Path()
    private val rect = Rect()

    /**
     * Read from dimension resources in init and used only for legend layout.
     */
    private val padding: Float
    private val textSize: Float

    /** The features drawn by this overlay */
    var gdObjects = GDDataSet()

    private var legendVisible = true

    private var pointsVisible = true
    /** Show/hide point features */
    fun setPointsVisible(b: Boolean) {
        this.pointsVisible = b
    }

    private var routesVisible = true
    /** Show/hide route features */
    fun setRoutesVisible(b: Boolean) {
        this.routesVisible = b
    }
    private var areasVisible = true
    /** Show/hide area features */
    fun setAreasVisible(b: Boolean) {
        this.areasVisible = b
    }
    private var linesVisible = true
    /** Show/hide line features */
    fun setLinesVisible(b: Boolean) {
        this.linesVisible = b
    }
    private var polygonsVisible = true
    /** Show/hide polygon features */
    fun setPolygonsVisible(b: Boolean) {
        this.polygonsVisible = b
    }

    /**
     * textPaint gets its size here, so legend measurements and row spacing share the same
     * textSize.
     */
    init {
        val res = ctx.resources
        padding = res.getDimension(UiDimens.def_padding)
        textSize = res.getDimension(UiDimens.def_text_size)
        textPaint.textSize = textSize
    }

    override fun draw(c: Canvas, mapView: MapView, drawTarget: DrawTarget, matrix: Matrix?) {
        val gdObjs = gdObjects
        // An empty dataset draws nothing at all, not even the legend.
        if (gdObjs.isEmpty) return

        mapView.getBBox84(bbox)
        bbox.adjust()

        // Categories are painted in this order: lines, polygons, areas, routes, points. Each later
        // category paints over the earlier ones, so points end up on top.
        if (linesVisible) {
            val iter = gdObjs.lines.iterator()
            while (iter.hasNext()) {
                iter.next().paint(c, mapView, bbox, path)
            }
        }

        if (polygonsVisible) {

            val iter2 = gdObjs.polygons.iterator()
            while (iter2.hasNext()) {
                iter2.next().paint(c, mapView, bbox, path)
            }
        }

        if (areasVisible) {

            val iter3 = gdObjs.areas.iterator()
            while (iter3.hasNext()) {
                iter3.next().paint(c, mapView, bbox, path)
            }
        }

        if (routesVisible) {

            val iter4 = gdObjs.routes.iterator()
            while (iter4.hasNext()) {
                iter4.next().paint(c, mapView, bbox, path)
            }
        }

        if (pointsVisible) {

            val iter5 = gdObjs.points.iterator()
            while (iter5.hasNext()) {
                iter5.next().paint(c, mapView, bbox, path)
            }
        }

        // The legend is drawn last, so it sits above every feature.
        if (legendVisible) {
            drawLegend(c, mapView)
        }
    }

    /**
     * Draw the legend box in the bottom corner
     *
     * @param c Canvas
     * @param mapView MapView
     */
    private fun drawLegend(c: Canvas, mapView: MapView) {
        if (gdObjects.getByType() == null || gdObjects.getByType()!!.isEmpty()) {
            return
        }

        val gdm = gdObjects.getByType() ?: return

        // This is the baseline y of the first legend row: view height minus padding minus 1.5 text
        // heights per type. For example, height 1000, padding 10, textSize 20 and 3 types give
        // 1000 - 10 - 90 = 900.
        var startX = ((mapView as View).height - padding - (gdm.size * textPaint.textSize * 1.5f))

        val types = gdm.keys.toTypedArray()
        val num = types.size
        var maxTextWidth = 0
        val bg = RectF()

        // Measures the widest raw type key, which sets the width of the background box.
        for (i in 0 until num) {
            val type = types[i]
            textPaint.getTextBounds(type, 0, type.length, rect)
            maxTextWidth = Math.max(maxTextWidth, rect.width())
        }
        // Width is three paddings, plus the widest label, plus one textSize for the swatch. Height
        // is 1.5 text heights per row plus two paddings. With padding 10, widest label 80,
        // textSize 20 and 3 rows, that gives 130 by 110.
        bg.set(0f, 0f, 3f * padding + maxTextWidth + textSize, num * textPaint.textSize * 1.5f + 2f * padding)
        // Places the box at x = padding with its top two paddings above the first baseline. With
        // the numbers above, the top is 880 and the bottom is 990, one padding above the view's
        // bottom edge.
        bg.offset(padding, startX - 2f * padding)
        c.drawRect(bg, backgroundPaint)

        val r = RectF()
        for (i in 0 until num) {
            val type = types[i]
            val typeDisplayStr = MapCoordFormat.formatType(type)

            // Builds a square swatch of side textSize centred on y = 0. It is moved to x =
            // 2*padding on the row's baseline, then raised by 0.3 text heights so it sits beside
            // the text rather than under it.
            r.set(0f, -textSize / 2f, 0f + textSize, textSize / 2f)
            r.offset(2f * padding, startX)
            r.offset(0f, -textPaint.textSize * 0.3f)

            // The type comes from gdm.keys, so the lookup finds an entry. The !! fails only if the
            // stored colour itself is null.
            fillPaint.color = gdm[type]!!
            c.drawRect(r, fillPaint)
            c.drawRect(r, strokePaint)
            // The label starts at 3*padding + textSize, one padding to the right of the swatch,
            // whose right edge is at 2*padding + textSize.
            c.drawText(typeDisplayStr, padding * 3f + textSize, startX, textPaint)

            startX += textPaint.textSize * 1.5f
        }
    }

    /**
     * Finds the first visible [GDObject] that is located at this position.
     */
    fun findFeatureAt(x: Float, y: Float): DrawnFeatureInfo? {
        if (gdObjects.isEmpty) {
            return null
        }

        run {
            var i = 0
            val num = gdObjects.points.size
            while (i < num) {
                val drawable = gdObjects.points[i]
                if (drawable.isVisible && drawable.isDrawn && drawable.isHit(x, y)) {
                    val info = GDDrawnFeatureInfo(drawable)
                    info.setLocation(drawable.getGeoPoint())
                    return info
                }
                i++
            }
        }

        run {
            var i = 0
            val num = gdObjects.lines.size
            while (i < num) {
                val drawable = gdObjects.lines[i]
                if (drawable.isVisible && drawable.isDrawn && drawable.isHit(x, y)) {
                    val info = GDDrawnFeatureInfo(drawable)
                    info.setLocation(drawable.getGeoPoint())
                    return info
                }
                i++
            }
        }

        run {
            var i = 0
            val num = gdObjects.polygons.size
            while (i < num) {
                val drawable = gdObjects.polygons[i]
                if (drawable.isVisible && drawable.isDrawn && drawable.isHit(x, y)) {
                    val info = GDDrawnFeatureInfo(drawable)
                    info.setLocation(drawable.getGeoPoint())
                    return info
                }
                i++
            }
        }

        run {
            var i = 0
            val num = gdObjects.areas.size
            while (i < num) {
                val drawable = gdObjects.areas[i]
                if (drawable.isVisible && drawable.isDrawn && drawable.isHit(x, y)) {
                    val info = GDDrawnFeatureInfo(drawable)
                    info.setLocation(drawable.getGeoPoint())
                    return info
                }
                i++
            }
        }
        return null
    }

    /**
     * Wrapper for a gd-feature to be drawn.
     */
    class GDDrawnFeatureInfo(gdObject: GDObject) : DrawnFeatureInfo(gdObject.getId(), GDObjectUtils.getType(gdObject)) {

        private var label: String?
        private var description: String?

        init {
            var dName: String? = gdObject.getName()
            if (dName == null) {
                val props = gdObject.getProperties()
                if (props != null && !props.isEmpty()) {
                    val keys = props.keys
                    for (k in keys) {
                        val lc = k.trim().lowercase()
                        if (lc == "name") {
                            dName = props[k]
                        }
                    }
                }
            }
            this.label = dName

            val url: String? = gdObject.getUrl()
            this.description = url ?: gdObject.getUrl()
        }

        /**
         * Falls back to the type's label when no name was found.
         */
        override fun getTitle(ctx: Context): String = label ?: GDLabels.getTypeLabel(ctx, featureType)

        /**
         * Returns the feature's URL, or an empty string when there is none.
         */
        override fun getDescription(ctx: Context): String = description ?: ""
    }

    /** select a feature by its id, this will unselect all others */
    fun selectById(id: Long) {
        if (gdObjects.isEmpty) {
            return
        }

        for (gods in gdObjects.points) {
            gods.setSelected(gods.getId() == id)
        }
        for (gods in gdObjects.areas) {
            gods.setSelected(gods.getId() == id)
        }
        for (gods in gdObjects.lines) {
            gods.setSelected(gods.getId() == id)
        }
        for (gods in gdObjects.polygons) {
            gods.setSelected(gods.getId() == id)
        }
    }

    /** reload */
    fun reload() {
        // Locks on the current dataset instance, so other code synchronized on the same object
        // waits until the reload finishes.
        synchronized(gdObjects) {
            gdObjects.reload()
        }
    }

    /** Deselect all currently selected */
    fun deselectAll() {
        if (gdObjects.isEmpty) {
            return
        }
        for (drawable in gdObjects.points) {
            drawable.setSelected(false)
        }

        for (drawable in gdObjects.areas) {
            drawable.setSelected(false)
        }

        for (drawable in gdObjects.lines) {
            drawable.setSelected(false)
        }

        for (drawable in gdObjects.polygons) {
            drawable.setSelected(false)
        }
    }
}
