/*
 * Draws an elevation profile chart from distance and elevation points: a filled area under a line,
 * axis lines, Y labels at the viewport's top and bottom elevations, vertical lines at each step,
 * markers for the visible overlays, and X labels at distance 0, at each marker and at the maximum
 * distance. Data arrives either through setElevationData, which takes the points, sets the
 * viewport bounds and sets dataLoaded, or through loadElevationData, which launches a background
 * job on previewPoints. onSizeChanged sizes the viewport to the view minus its margins and then
 * reloads the data when preview points exist. toScreenX and toScreenY turn data values into
 * pixels, and the profile paths are cached until viewport.pathInvalid is set.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.miberen.germany.R
import com.miberen.mapapp.model.AGeoPoint
import java.text.DecimalFormat
import kotlin.math.abs
import unnamed.AnchorPosition
import unnamed.AxisState
import unnamed.BackgroundJobLambda
import unnamed.BaseChartView
import unnamed.ChartResources
import unnamed.DelegateHolder
import unnamed.DistanceFormatter
import unnamed.DistanceValue
import unnamed.DoublePair
import unnamed.ElevationData
import unnamed.FormatStyle2
import unnamed.HAlign
import unnamed.ElevationProfileListener
import unnamed.OrientationListener
import unnamed.PathBuilderHelpers2
import unnamed.Viewport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElevationProfileView(context: Context, attrs: AttributeSet) : BaseChartView(context, attrs),
    OrientationListener {
    /**
     * Mode 0 draws the filled, clipped profile and mode 1 draws one dot per point. The setter
     * marks the cached path invalid so the next drawContent rebuilds it.
     */
    var drawMethod = 0
        private set(value) {
            field = value
            viewport.pathInvalid = true
            setSthChanged(true)
        }

    private val fillPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        color = Color.parseColor("#cc6666cc")
        style = Paint.Style.FILL_AND_STROKE
    }
    private val strokePaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        color = Color.parseColor("#ff3333cc")
        style = Paint.Style.STROKE
        // Round joins and caps keep sharp elevation changes from leaving pointed corners on the
        // outline.
        strokeWidth = resources.getDimension(R.dimen.dp2)
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    init {
        // this paint is created but never used
        PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
            style = Paint.Style.FILL
            color = Color.parseColor("#884444aa")
        }
    }

    /**
     * Both paths persist between frames and are rebuilt only while viewport.pathInvalid is true.
     */
    private val fillPath = Path()
    private val strokePath = Path()

    internal val avRes: ChartResources = ChartResources(context, attrs)

    private val viewport: Viewport = Viewport(this)
    /**
     * loadElevationData sets this to a new ElevationData right after launching the job, so onDraw
     * can see the object before it holds data. In that case it shows the no-data text until
     * hasData is true.
     */
    var elevationDataSet: ElevationData? = null
        private set
    @JvmField
    var previewPoints: List<AGeoPoint>? = null
    /**
     * Each pair is used as x = distance and y = elevation by toScreenX and toScreenY. The field
     * stays null until setElevationData runs.
     */
    private var points: ArrayList<DoublePair>? = null

    @JvmField
    var loadCallback: ElevationProfileListener? = null
    /**
     * Full view height in pixels. toScreenY measures upwards from it, and it is 0 until the first
     * non-empty size change.
     */
    private var viewHeight: Float = 0.toFloat()

    /**
     * The markers drawn on the profile.
     */
    @JvmField
    val overlays = ArrayList<AxisState>()
    /**
     * At most two decimals with no trailing separator, so an xyScale of 3.0 formats as "3" and 2.5
     * as "2.5".
     */
    private val decimalFormat = DecimalFormat("###.##")
    /**
     * Radius of each dot in draw mode 1.
     */
    private val dip1Px = resources.getDimension(R.dimen.dip1)

    init {

        setBackgroundColor(Color.TRANSPARENT)

        decimalFormat.isDecimalSeparatorAlwaysShown = false

        // In the layout editor, six fixed points give the preview something to draw.
        if (isInEditMode) {
            previewPoints = listOf(
                AGeoPoint(50.0, 7.0, 80f),
                AGeoPoint(50.1, 7.1, 91f),
                AGeoPoint(50.2, 7.1, 123f),
                AGeoPoint(50.2, 7.2, 111f),
                AGeoPoint(50.25, 7.25, 98f),
                AGeoPoint(50.3, 7.28, 132f)
            )
            loadElevationData(null)
        }
    }

    override fun drawContent(canvas: Canvas) {
        // Screen x of the maximum distance, used as the right edge of the clip.
        val rightX = toScreenX(viewport.maxX)

        when (drawMethod) {
            0 -> {
                val path = fillPath
                val strokePath = strokePath
                if (viewport.pathInvalid) {
                    path.reset()
                    strokePath.reset()
                    val size = points?.size ?: 0
                    if (size > 1) {
                        val points = points!!
                        // startIdx becomes the index just before the first point with x > 0, so
                        // the line starts at or left of distance 0 and the clip cuts it at the
                        // margin. With x = [-50, -10, 20, 40] it is 1. If no point past index 0
                        // has x > 0, it stays 0.
                        var startIdx = 0
                        for (i in 1 until size) {
                            if (points[i].x > 0) {
                                startIdx = i - 1
                                break
                            }
                        }

                        // endIdx is the first point beyond maxX, so the line runs past the right
                        // edge before clipping. With the values above and maxX = 30 it is 3. It
                        // stays size - 1 when no point lies beyond maxX.
                        var endIdx = size - 1
                        for (i in startIdx until size) {
                            if (points[i].x > viewport.maxX) {
                                endIdx = i
                                break
                            }
                        }

                        var lastScreenX = 0f
                        // The fill starts at the left margin on the baseline, follows the points,
                        // drops back to the baseline under the last point and closes, so the area
                        // below the curve is filled. The stroke path follows the points only.
                        val baseScreenY = toScreenY(viewport.bottomY)

                        path.moveTo(avRes.marginLeft, baseScreenY)
                        for (i in startIdx..endIdx) {
                            val bdp = points[i]
                            val screenX = toScreenX(bdp.x.toFloat().toDouble())
                            val screenY = toScreenY(bdp.y.toFloat().toDouble())
                            path.lineTo(screenX, screenY)

                            if (i == startIdx) {
                                strokePath.moveTo(screenX, screenY)
                            } else {
                                strokePath.lineTo(screenX, screenY)
                            }
                            lastScreenX = screenX
                        }
                        path.lineTo(lastScreenX, baseScreenY)
                        path.close()
                    }
                    // The cache stays valid until something sets pathInvalid again, for example
                    // the drawMethod setter.
                    viewport.pathInvalid = false
                }

                // The clip covers the plot area between the margins and rightX and hides the
                // segments drawn before 0 and past maxX. Restoring in finally removes the clip
                // even if drawing throws.
                val stateCnt = canvas.save()
                try {
                    canvas.clipRect(
                        avRes.marginLeft,
                        avRes.marginTop,
                        rightX,
                        canvas.height - avRes.marginBottom
                    )
                    canvas.drawPath(path, fillPaint)
                    canvas.drawPath(strokePath, strokePaint)
                } finally {
                    canvas.restoreToCount(stateCnt)
                }
            }

            1 -> {
                // Dots are drawn for every point, without a clip.
                for (point in points!!) {
                    canvas.drawCircle(toScreenX(point.x), toScreenY(point.y), dip1Px, fillPaint)
                }
            }
        }

        val left = avRes.marginLeft
        val p = avRes.axisPaint
        val right = toScreenX(viewport.maxX)

        val yOrigin = toScreenY(0.0)
        // Screen y grows downwards, so yMax (the baseline at bottomY) has the larger pixel value
        // and yMin (maxY) is the top.
        val yMax = toScreenY(viewport.bottomY)
        val yMin = toScreenY(viewport.maxY)

        // draw vertical line
        canvas.drawLine(left, yMax, left, yMin, p)
        canvas.drawLine(right, yMax, right, yMin, p)

        // draw Y-axis labels
        lastLabelY = -java.lang.Float.MAX_VALUE
        drawYLabel(canvas, viewport.maxY)
        drawYLabel(canvas, viewport.minY)

        // draw horizontal line
        avRes.drawHelperLine(canvas, left, yMin, right, yMin)

        // The baseline is a solid axis line, while the top line at maxY is a helper line.
        canvas.drawLine(left, yMax, right, yMax, p)

    }

    /**
     * The other view must be an ElevationProfileView with a non-null data set; otherwise the cast
     * or the !! throws. Its listener is not copied.
     */
    override fun copyFrom(view: View) {
        val view = view as ElevationProfileView
        setElevationData(view.elevationDataSet!!, null)
    }

    /**
     * One formatter is reused by both label methods.
     */
    private val labelFormatter = DistanceValue(null, null)
    private val xLabelBounds = Rect()
    /**
     * Holds the bounds of the last X label actually drawn. drawXLabel compares each new label
     * against it.
     */
    private val yLabelBounds = Rect()

    /**
     * onDraw clears this each frame so the first X label is never skipped.
     */
    private var labelDrawn = false

    /**
     * Draw a label for the X-Axis.
     *
     * @param canvas The Canvas to draw upon.
     * @param xDistance The distance the label is drawn at.
     */
    fun drawXLabel(
        canvas: Canvas,
        xDistance: Double
    ) {
        // The text adds xStartOffset, but the position uses xDistance alone. With an offset of
        // 1000 and xDistance 500, the label at the 500 position reads 1500.
        val xVal = (xStartOffset + xDistance)
        val s = DistanceFormatter.formatDistance(xVal, true, labelFormatter)
            .format(context, FormatStyle2.NORMAL)

        var labelX = toScreenX(xDistance)
        val labelBaseY = toScreenY(viewport.bottomY)

        // draw the tick line
        canvas.drawLine(
            labelX,
            labelBaseY, labelX,
            labelBaseY + avRes.tickLength,
            avRes.axisPaint
        )

        val tp = avRes.labelPaint
        // The text baseline sits one text height plus the tick length and padding below the axis.
        val labelY = labelBaseY + tp.textSize + avRes.tickLength + avRes.xLabelPadding
        tp.textAlign = Paint.Align.CENTER
        tp.getTextBounds(s, 0, s.length, xLabelBounds)
        // The bounds are centred on labelX and moved roughly below the tick. They serve only for
        // edge clamping and the overlap test.
        xLabelBounds.offsetTo(
            labelX.toInt() - xLabelBounds.centerX(),
            (labelBaseY - xLabelBounds.exactCenterY() + avRes.tickLength + avRes.xLabelPadding).toInt()
        )

        // The label is shifted back inside the view. A box starting at -12 moves 12 px right, and
        // both the drawing x and the bounds move with it.
        if (xLabelBounds.left < 0) {
            val offset = -xLabelBounds.left
            labelX += offset.toFloat()
            xLabelBounds.offset(offset, 0)
        } else if (xLabelBounds.right > width) {
            val offset = xLabelBounds.right - width
            labelX -= offset.toFloat()
            xLabelBounds.offset(-offset, 0)
        }

        // The label is compared only with the previously drawn one. Since onDraw draws 0, then
        // each marker, then maxX, a label that collides with the one before it is dropped.
        if (labelDrawn && Rect.intersects(yLabelBounds, xLabelBounds)) {
            return
        }
        canvas.drawText(s, labelX, labelY, tp)
        yLabelBounds.set(xLabelBounds)
        labelDrawn = true
    }

    private var lastLabelY = java.lang.Float.MIN_VALUE
    private var lastValue = java.lang.Double.MIN_VALUE

    /**
     * Draw a label for the Y-Axis.
     *
     * @param canvas The Canvas to draw upon.
     * @param yVal The elevation value.
     */
    fun drawYLabel(canvas: Canvas, yVal: Double) {
        val tickLen = avRes.tickLength
        val tp = avRes.labelPaint

        // When showYLabels is off, no ticks or labels are drawn.
        if (!avRes.showYLabels) {
            return
        }

        val labelY = toScreenY(yVal)
        // A label closer than one text height to the last drawn one is skipped.
        if (abs(labelY - lastLabelY) < tp.textSize) {
            return
        }
        val s = DistanceFormatter.formatElevation(yVal, labelFormatter).format(context, FormatStyle2.NORMAL)
        val labelX = avRes.marginLeft

        canvas.drawLine(labelX - tickLen, labelY, labelX, labelY, avRes.axisPaint)
        // Moving the baseline down by a third of the text size roughly centres the text on the
        // tick: a 30 px size puts the baseline 10 px lower.
        val textY = labelY + tp.textSize / 3

        tp.textAlign = Paint.Align.RIGHT
        canvas.drawText(s, labelX - tickLen - avRes.yLabelPadding, textY, tp)
        lastLabelY = labelY
    }

    /**
     * previewPoints must be non-null. The job fills the new ElevationData from those points and is
     * given this view and the listener through the DelegateHolder.
     */
    fun loadElevationData(listener: ElevationProfileListener?) {
        val elevationData = ElevationData()
        val points = previewPoints!!
        val jobLambda =
            BackgroundJobLambda(elevationData, DelegateHolder(17, this, listener), points, null, 8)
        CoroutineScope(Dispatchers.Main).launch(block = jobLambda)
        elevationDataSet = elevationData
    }

    @JvmField
    var pendingLoad = false

    /**
     * Only setElevationData sets this. onDraw draws nothing but the no-data text until then.
     */
    internal var dataLoaded = false

    /**
     * Set the elevation data with an optional callback.
     *
     * @param elevationDataSet the [ElevationData]
     * @param listener an optional `ElevationProfileListener`.
     */
    fun setElevationData(elevationDataSet: ElevationData, listener: ElevationProfileListener?) {
        this.elevationDataSet = elevationDataSet
        this.points = elevationDataSet.points
        loadCallback = listener
        this.pendingLoad = false
        // The vertical range comes from the minimum and maximum elevation, and the horizontal
        // range from the total distance.
        viewport.setBounds(
            elevationDataSet.minElevation,
            elevationDataSet.maxElevation,
            elevationDataSet.totalDistance
        )
        dataLoaded = true

    }

    override val bgColor: Int
        get() = avRes.bgColor

    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) {
            canvas.drawLine(0f, height.toFloat(), width.toFloat(), 0f, fillPaint)
        }

        val ed = elevationDataSet
        // The no-data text is drawn at the view's centre whenever there is no data set or it has
        // no data, even before dataLoaded.
        if (ed == null || !ed.hasData) {
            val span = context.getString(R.string.no_data)
            canvas.drawText("[$span]", width / 2f, height / 2f, avRes.noDataPaint)
            return
        }

        if (!dataLoaded) {
            return
        }

        super.onDraw(canvas)

        // draw steps
        val elevationData = elevationDataSet
        if (elevationData != null) {
            val steps = elevationData.steps
            if (steps != null && steps.isNotEmpty()) {
                // Despite its name, xOrigin is the screen y of elevation 0. Each step line runs
                // from there up to viewport.topY at the step's distance.
                val xOrigin = toScreenY(0.0)
                val yOrigin = toScreenY(viewport.topY)
                for (step in steps) {
                    val screenX = toScreenX(step.toDouble())
                    avRes.drawHelperLine(canvas, screenX, xOrigin, screenX, yOrigin)
                }
            }
        }

        // Resetting this lets the first X label of the frame be drawn unconditionally.
        labelDrawn = false

        drawXLabel(canvas, 0.0)

        // draw overlays
        if (!overlays.isEmpty()) {
            val rightX = toScreenX(viewport.maxX)

            val leftX = avRes.marginLeft

            val p = avRes.axisPaint

            for (overlay in overlays) {
                // Hidden overlays get no marker, helper lines or X label.
                if (!overlay.visible) continue

                val x = toScreenX(overlay.x)
                val y = toScreenY(overlay.y)

                val labelDim = overlay.labelSize

                // When the marker lies within labelSize pixels of the top of the view, BOTTOM is
                // chosen, otherwise TOP.
                val anchor =
                    if (y <= labelDim) AnchorPosition.BOTTOM else AnchorPosition.TOP
                // Near the left edge the label is aligned RIGHT, near the right edge LEFT, and
                // elsewhere CENTER. With marginLeft 40, labelDim 60 and width 500, x ≤ 100 gives
                // RIGHT and x ≥ 480 gives LEFT.
                val align = if (x <= avRes.marginLeft + labelDim) HAlign.RIGHT else if (x >= avRes.marginLeft + viewport.width - labelDim) HAlign.LEFT else HAlign.CENTER

                val label = overlay.label

                label.hAlign = align
                label.anchorSide = anchor

                label.draw(canvas, x, y)
                canvas.drawCircle(x, y, avRes.markerRadius, p)
                canvas.drawPoint(x, y, p)

                // line falling down from the point
                val bottomLineY = toScreenY(viewport.bottomY)
                avRes.drawHelperLine(canvas, x, y - avRes.markerRadius, x, bottomLineY)
                // line from the left axis to the circle
                avRes.drawHelperLine(canvas, leftX, y, x - avRes.markerRadius, y)
                // line from the circle to the right axis
                avRes.drawHelperLine(canvas, x + avRes.markerRadius, y, rightX, y)

                drawXLabel(canvas, overlay.x)
            }
        }
        // Drawn last, so it is dropped if it overlaps the label of the final marker.
        drawXLabel(canvas, viewport.maxX)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // A zero dimension would give a negative or empty viewport, so such sizes are ignored.
        if (w == 0 || h == 0) {
            return
        }
        viewHeight = h.toFloat()
        // The viewport gets the view size minus the margins: w = 1080 with margins 100 and 40
        // gives 940.
        var vw = w.toFloat()
        vw -= avRes.marginLeft
        vw -= avRes.marginRight

        var vh = h.toFloat()
        vh -= avRes.marginBottom
        vh -= avRes.marginTop

        viewport.width = vw.toInt()
        viewport.height = vh.toInt()
        viewport.sizeChanged = true
        viewport.update()

        // Each size change starts a new load from the preview points with the stored callback.
        if (previewPoints != null) {
            loadElevationData(loadCallback)
        }
    }

    /**
     * Used only in the X label text. It does not move the label.
     */
    var xStartOffset: Float = 0.toFloat()

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                return super.onTouchEvent(event)
            }

            else -> super.onTouchEvent(event)
        }
    }

    internal var selectedPoint: AxisState? = null

    fun toScreenX(xDistance: Double): Float {
        // Pixels = distance × scaleX + marginLeft. With scaleX 0.05, 2000 gives 100 + marginLeft.
        return ((xDistance - 0) * viewport.scaleX + avRes.marginLeft).toFloat()
    }

    val xyScaleString: String
        get() = "x:y = 1:" + decimalFormat.format(xyScale)

    val vc: Viewport
        get() = viewport

    val xyScale: Double
        get() = viewport.xyScale

    var autoAdjustXYScale = true
    var xyScaleMax = 100.0

    fun toScreenY(yVal: Double): Float {
        var y: Double
        var margin: Float
        val vpMin = viewport.minY
        // When minY is 0, or yVal lies below minY by more than the tolerance, the value is
        // measured from elevation 0. Otherwise it is measured from minY, which then sits
        // minElevationMargin above the bottom margin. With viewHeight 400, scaleY 0.5, minY 100
        // and margins 30 and 10, yVal 200 maps to 310 and yVal 0 maps to 370.
        if (vpMin == 0.0 || yVal < vpMin && abs(yVal - vpMin) > 0.00001) {
            y = viewHeight - viewport.scaleY * yVal
            margin = avRes.marginBottom
        } else {
            y = viewHeight - viewport.scaleY * (yVal - viewport.minY) - avRes.marginBottom
            margin = avRes.minElevationMargin
        }
        return (y - margin).toFloat()
    }
}
