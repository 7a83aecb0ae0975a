/*
 * Draws the tiles of one zoom level of a download as a grid coloured by tile state, with the level
 * number printed large over it. onGridInit sizes square cells for the tile range and dims whatever
 * was drawn before. Tile callbacks then paint cells into an offscreen bitmap, and a loaded tile is
 * drawn as its image when a file path is given. onDraw copies that bitmap to the screen and
 * outlines the tiles still in progress, or fills everything green once finished is set. The bitmap
 * and the geometry are guarded by the view's own lock, and the in-progress set by its own.
 */
package com.miberen.mapapp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.miberen.germany.BuildConfig
import com.miberen.germany.R

import kotlin.math.max
import kotlin.math.min

import unnamed.LongPoint
import unnamed.PathBuilderHelpers2
import unnamed.TileProgressListener

class BulkDownloadProgressView(ctx: Context, attrs: AttributeSet) : View(ctx, attrs), TileProgressListener {

    private var centerX = 0f
    private var centerY = 0f

    private var cachedBitmap: Bitmap? = null
    private var bitmapCanvas: Canvas? = null

    /**
     * When set, onDraw fills the whole view with the loaded colour and skips the bitmap and the
     * in-progress outlines; the level number is still drawn.
     */
    @JvmField var finished = false

    /**
     * Tile coordinates of the grid's top-left cell; a tile's cell starts at (tile - origin) * cell
     * size + offset.
     */
    private var originX = 0L
    private var originY = 0L

    private var viewWidth = 0f
    private var viewHeight = 0f

    private var tileWidth = 0f
    private var tileHeight = 0f
    private var offsetX = 0f
    private var offsetY = 0f

    private val backgroundColor = Color.parseColor("#ffeeeeee")
    private val inProgressColor: Int = ContextCompat.getColor(ctx, R.color.mc_blue1)
    private val loadedColor: Int = ContextCompat.getColor(ctx, R.color.mc_green1)
    private val failedColor: Int = ContextCompat.getColor(ctx, R.color.mc_red1)

    private val strokeWidth: Float = ctx.resources.getDimension(R.dimen.dip1)

    private val fillPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        style = Paint.Style.FILL
    }
    private val strokePaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@BulkDownloadProgressView.strokeWidth
        color = Color.parseColor("#66ffffff")
    }

    private val pendingPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = Color.parseColor("#99ffffff")
        strokeWidth = resources.getDimension(R.dimen.dp1)
    }
    private val textPaint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
        textAlign = Paint.Align.CENTER
        color = Color.parseColor("#99ffffff")
        typeface = Typeface.DEFAULT_BOLD
    }

    private val textStrokePaint = Paint(textPaint).apply {
        color = Color.parseColor("#99000000")
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.dip3)
    }

    private val bitmapPaint = PathBuilderHelpers2.createAntiAliasedPaint(true)

    /**
     * -1 until the first onGridInit; while it is -1 no level number is drawn, and tiles of any
     * other level are ignored.
     */
    private var currentLevel = -1

    /**
     * Tiles started but not yet loaded or failed, outlined by onDraw; changes and the iteration in
     * onDraw lock on the set itself.
     */
    private val inProgressTiles = HashSet<LongPoint>()

    private val minTileSize = resources.getDimension(R.dimen.dip1)

    private val tileRect = RectF()

    private val textBounds = Rect()

    override fun onTileLoaded(level: Int, path: String, tileX: Long, tileY: Long) {
        drawTile(tileX, tileY, level, 2, path)
        synchronized(inProgressTiles) {
            // The cell is repainted first, then dropped from the set so onDraw stops outlining it.
            findTile(tileX, tileY)?.let {
                inProgressTiles.remove(it)
            }
        }
    }

    override fun onTileFailed(x: Long, y: Long, level: Int) {
        drawTile(x, y, level, 3, null)
        synchronized(inProgressTiles) {
            findTile(x, y)?.let {
                inProgressTiles.remove(it)
            }
        }
    }

    /**
     * Matches on x and y by a linear scan, so removal does not depend on how LongPoint compares.
     */
    private fun findTile(x: Long, y: Long): LongPoint? {
        inProgressTiles.forEach {
            if (it.x == x && it.y == y) {
                return it
            }
        }
        return null
    }

    // tile states: 1 = in progress, 2 = loaded, 3 = failed
    private fun drawTile(
        tileX: Long,
        tileY: Long,
        level: Int,
        tileState: Int,
        path: String?,
    ) {
        // A tile of a zoom level other than the current grid's is ignored before the lock is
        // taken.
        if (level != currentLevel) return

        synchronized(this) {
            // No canvas exists while the view is detached or before a size is known, and the tile
            // is then not drawn.
            val canvas = bitmapCanvas ?: return

            val left = (tileX - originX) * tileWidth + offsetX
            val top = (tileY - originY) * tileHeight + offsetY

            if (path != null && tileState == 2) {
                try {
                    BitmapFactory.decodeFile(path)?.let { tileBitmap ->
                        val saveChanges = canvas.save()
                        try {
                            canvas.translate(left, top)
                            // The scale treats the tile image as 256 px square, e.g. a 40 px cell
                            // scales it by 40/256 = 0.15625.
                            canvas.scale(tileWidth / 256f, tileHeight / 256f)
                            canvas.drawBitmap(tileBitmap, 0f, 0f, bitmapPaint)
                        } finally {
                            canvas.restoreToCount(saveChanges)
                        }
                        tileBitmap.recycle()
                    }
                } catch (e: Error) {
                    if (BuildConfig.DEBUG) {
                        Logger.logE("", e)
                    }
                }
            } else {
                // A loaded tile without a path is filled green instead of being drawn as an image.
                fillPaint.color = when (tileState) {
                    1 -> inProgressColor
                    3 -> failedColor
                    2 -> loadedColor
                    else -> backgroundColor
                }

                canvas.drawRect(left, top, left + tileWidth, top + tileHeight, fillPaint)

                // The outline is drawn only on cells wider than four stroke widths, e.g. a 4 px
                // stroke needs cells over 16 px.
                if (min(
                        tileWidth,
                        tileHeight
                    ) > 4 * strokeWidth
                ) {
                    canvas.drawRect(
                        left, top, left + tileWidth, top + tileHeight, strokePaint
                    )
                }
            }
        }
    }

    override fun onGridInit(level: Int, minX: Long, minY: Long, maxX: Long, maxY: Long) {
        synchronized(this) {
            // The +1 counts both ends: tiles 3..7 give 5 columns, and an inverted range gives 1.
            val cols: Long = max(0.toLong(), maxX - minX) + 1
            val rows: Long = max(0.toLong(), maxY - minY) + 1

            currentLevel = level
            originX = minX
            originY = minY

            offsetX = 0f
            offsetY = 0f
            // Cells are kept square at the smaller size; a 400x300 view with 10 columns and 5 rows
            // gives 40x60, so the height becomes 40 and solveForY sets offsetY for the spare
            // height.
            var width = (viewWidth.toDouble() / cols).toFloat()
            var height = (viewHeight.toDouble() / rows).toFloat()
            if (width < height) {
                height = width
                offsetY = PathBuilderHelpers2.solveForY(width, rows, viewHeight, 2f)
            } else if (height < width) {
                width = height
                offsetX = PathBuilderHelpers2.solveForY(height, cols, viewWidth, 2f)
            }
            tileWidth = width
            tileHeight = height

            val levelStr = level.toString()
            // The level text is measured here so onDraw can centre it vertically.
            textPaint.getTextBounds(levelStr, 0, levelStr.length, textBounds)

            // Black at alpha 204 drawn over the old content dims the previous grid instead of
            // erasing it.
            bitmapCanvas?.drawARGB(204, 0, 0, 0)
        }
    }

    override fun onTileStarted(x: Long, y: Long, level: Int) {
        drawTile(x, y, level, 1, null)
        synchronized(inProgressTiles) {
            inProgressTiles.add(LongPoint(x, y))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        synchronized(this) {
            // The bitmap is created only when none exists and onSizeChanged has already given a
            // size.
            if (cachedBitmap == null && viewWidth > 0f && viewHeight > 0f) {
                cachedBitmap = Bitmap.createBitmap(viewWidth.toInt(), viewHeight.toInt(), Bitmap.Config.ARGB_8888)
                bitmapCanvas = Canvas(cachedBitmap!!).apply {
                    drawARGB(255, 0, 0, 0)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        synchronized(this) {
            // After this, drawTile finds no canvas and does nothing until a bitmap is made again.
            cachedBitmap?.recycle()
            cachedBitmap = null
            bitmapCanvas = null
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (finished) {
            fillPaint.color = loadedColor
            canvas.drawRect(0f, 0f, viewWidth, viewHeight, fillPaint)
        } else {
            cachedBitmap?.let { bitmap ->
                canvas.drawBitmap(bitmap, 0f, 0f, fillPaint)
            }
        }
        if (currentLevel != -1) {
            val levelStr = currentLevel.toString()
            // Subtracting the centre of the text bounds puts the text's vertical middle on the
            // view centre.
            val y = centerY - textBounds.centerY()
            canvas.drawText(levelStr, centerX, y, textPaint)
            // Drawn twice at the same size, first filled and then as a dark outline.
            canvas.drawText(levelStr, centerX, y, textStrokePaint)
        }

        if (!finished && inProgressTiles.isNotEmpty()) {
            synchronized(inProgressTiles) {
                inProgressTiles.forEach { tile ->
                    val left = (tile.x - originX) * tileWidth + offsetX
                    val top = (tile.y - originY) * tileHeight + offsetY

                    // Cells larger than minTileSize in both directions are outlined at their own
                    // bounds.
                    if (tileWidth > minTileSize && tileHeight > minTileSize) {
                        tileRect.set(left, top, left + tileWidth, top + tileHeight)

                    } else {
                        val midX = left + (tileWidth / 2)
                        val midY = top + (tileHeight / 2)

                        tileRect.set(midX, midY, midX, midY)
                        tileRect.inset(minTileSize, minTileSize)

                    }

                    canvas.drawRect(tileRect, pendingPaint)
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        centerX = w / 2f
        centerY = h / 2f

        // The level text takes 95% of the shorter side, e.g. 285 px in a 400x300 view.
        val txtSize = min(w, h) * 0.95f
        textPaint.textSize = txtSize
        textStrokePaint.textSize = txtSize

        synchronized(this) {
        cachedBitmap?.recycle()
        // A new opaque black bitmap replaces the old one, so tiles drawn earlier are lost, and
        // cell sizes are not recomputed until the next onGridInit.
        cachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

        bitmapCanvas = Canvas(cachedBitmap!!).apply {
            drawARGB(255, 0, 0, 0)
        }
        }
    }

}
