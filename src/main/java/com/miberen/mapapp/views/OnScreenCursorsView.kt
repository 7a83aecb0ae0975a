/*
 * Draws four triangular arrows (up, right, down, left) around the center of a square whose side is
 * the smaller view dimension, and turns presses on them into one-step moves of the selected map
 * point. onSizeChanged derives all geometry and the arrow path. draw paints the arrows and then
 * refreshes the four hit rectangles that onTouchEvent tests, so touches only register after the
 * first draw. A press picks a direction, moves the point through the listener and highlights that
 * arrow. The release clears the highlight and grows a pulse circle at that arrow's center, which
 * is drawn only while animating is true.
 */
package com.miberen.mapapp.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator

import androidx.core.content.ContextCompat

import com.miberen.germany.R
import com.miberen.mapapp.ScreenTileMapView2

import kotlin.math.min

import unnamed.CursorDirection
import unnamed.CursorsListener
import unnamed.PathBuilderHelpers2
import unnamed.PolylineRenderer
import unnamed.ScreenPoint

/**
 * View of the 4 on-screen navigation cursors.
 */
class OnScreenCursorsView(ctx: Context, attr: AttributeSet) : View(ctx, attr) {

	/**
	 * Center of the square at len / 2 on both axes, so in a wide view the arrows sit against the
	 * left edge instead of being centered horizontally.
	 */
	var centerX = 0f
	var centerY = 0f
	/**
	 * Arrow currently pressed; it is drawn enlarged in accentColor, and release or cancel resets
	 * it to null.
	 */
	var activeDirection: CursorDirection? = null
	var viewSize = 0f
	/**
	 * Half the square side. arrowOffset = centerOffset - arrowSize is the distance from the center
	 * to each arrow's center; for a 200 px square, centerOffset is 100, arrowSize is 40 and
	 * arrowOffset is 60.
	 */
	var centerOffset = 0f
	var arrowSize = 0f
	var arrowOffset = 0f
	var listener: CursorsListener? = null

	private val bgColor: Int = ContextCompat.getColor(ctx, R.color.jk_icon_bg_daynight)
	private val accentColor: Int = ContextCompat.getColor(ctx, R.color.jk_icon_accent_daynight)
	private val arrowPath = Path()
	private val strokePaint: Paint
	private val fillPaint: Paint
	private val pointCalculator: PolylineRenderer

	/**
	 * Hit areas for presses, each a square of side 2 * arrowSize placed against one edge. They are
	 * recomputed in every draw, so they stay empty until the view is first drawn.
	 */
	private val upRect: RectF = RectF()
	private val downRect: RectF = RectF()
	private val rightRect: RectF = RectF()
	private val leftRect: RectF = RectF()

	/**
	 * Default end radius for the pulse; onSizeChanged replaces it with a sixth of the square side.
	 */
	private var maxRadius: Float = resources.getDimension(R.dimen.dp24)
	private val minRadius: Float = resources.getDimension(R.dimen.dp3)
	private var pulseRadius = 0f
	private val interpolator = AccelerateInterpolator()
	private val animDuration = 250L
	private val highlightScale: Float = 1.1f
	private var touchActive: Boolean = false
	/**
	 * True from a release until the pulse animator ends; draw paints the pulse circle only while
	 * it is set.
	 */
	@JvmField var animating: Boolean = false
	private var cursorX = 0f
	private var cursorY = 0f
	private val cursorPaint: Paint

	/**
	 * One point reused for every release to hold the pulse center before it is copied to
	 * cursorX/cursorY.
	 */
	private val pendingPoint = ScreenPoint()

	init {
		strokePaint = Paint().apply {
			isAntiAlias = true
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeWidth = resources.getDimension(R.dimen.dp2)
			strokeMiter = resources.getDimension(R.dimen.dp2)
			color = ContextCompat.getColor(ctx, R.color.jk_icon_fg_daynight)
		}

		// Copies the stroke paint's anti-aliasing, join and width, then switches to fill with
		// bgColor. Each arrow is filled first and then outlined with strokePaint.
		fillPaint = Paint(strokePaint).apply {
			style = Paint.Style.FILL
			color = bgColor
		}

		pointCalculator = PolylineRenderer()

		val rp = PathBuilderHelpers2.createAntiAliasedPaint(true)
		rp.style = Paint.Style.STROKE
		rp.strokeWidth = ctx.resources.getDimension(R.dimen.dp1)
		rp.color = Color.RED

		cursorPaint = Paint().apply {
			color = ContextCompat.getColor(context, R.color.jk_icon_accent_daynight)
			strokeWidth = context.resources.getDimension(R.dimen.dp1)
			isAntiAlias = true
			style = Paint.Style.FILL
		}
	}

	override fun draw(canvas: Canvas) {
		super.draw(canvas)

		val cx = centerX
		val cy = centerY

		canvas.save()
		canvas.translate(cx, cy - arrowOffset)
		// fillPaint is shared by all four arrows, so its color is reset to bgColor before each one
		// in case the previous arrow was highlighted.
		fillPaint.color = bgColor
		if (activeDirection == CursorDirection.Up) {
			// Only the pressed arrow is enlarged by highlightScale, about a pivot given in the
			// translated frame.
			canvas.scale(highlightScale, highlightScale, 0f, -arrowOffset)
			fillPaint.color = accentColor
		}
		canvas.drawPath(arrowPath, fillPaint)
		canvas.drawPath(arrowPath, strokePaint)
		canvas.restore()

		canvas.save()
		canvas.translate(cx + arrowOffset, cy)
		fillPaint.color = bgColor
		if (activeDirection == CursorDirection.Right) {
			canvas.scale(highlightScale, highlightScale, arrowOffset, 0f)
			fillPaint.color = accentColor
		}
		// The same path serves every arrow: the right, down and left arrows are the up arrow's
		// path rotated by 90, 180 and 270 degrees.
		canvas.rotate(90f)
		canvas.drawPath(arrowPath, fillPaint)
		canvas.drawPath(arrowPath, strokePaint)
		canvas.restore()

		canvas.save()
		canvas.translate(cx, cy + arrowOffset)
		fillPaint.color = bgColor
		if (activeDirection == CursorDirection.Down) {
			canvas.scale(highlightScale, highlightScale, 0f, arrowOffset)
			fillPaint.color = accentColor
		}
		canvas.rotate(180f)
		canvas.drawPath(arrowPath, fillPaint)
		canvas.drawPath(arrowPath, strokePaint)
		canvas.restore()

		canvas.save()
		canvas.translate(cx - arrowOffset, cy)
		fillPaint.color = bgColor
		if (activeDirection == CursorDirection.Left) {
			canvas.scale(highlightScale, highlightScale, -arrowOffset, 0f)
			fillPaint.color = accentColor
		}
		canvas.rotate(270f)
		canvas.drawPath(arrowPath, fillPaint)
		canvas.drawPath(arrowPath, strokePaint)
		canvas.restore()

		// With a 200 px square the rectangles are: up (60,0)-(140,80), down (60,120)-(140,200),
		// right (120,60)-(200,140) and left (0,60)-(80,140). The up rectangle overlaps right and
		// left at its corners.
		upRect.set(0f, 0f, arrowSize * 2, arrowSize * 2)
		upRect.offsetTo(cx - arrowSize, cy - centerOffset)

		downRect.set(0f, 0f, arrowSize * 2, arrowSize * 2)
		downRect.offsetTo(cx - arrowSize, cy + centerOffset - (arrowSize * 2))

		rightRect.set(0f, 0f, arrowSize * 2, arrowSize * 2)
		rightRect.offsetTo(cx + centerOffset - (arrowSize * 2), cy - arrowSize)

		leftRect.set(0f, 0f, arrowSize * 2, arrowSize * 2)
		leftRect.offsetTo(cx - centerOffset, cy - arrowSize)

		if (animating) {
			canvas.drawCircle(cursorX, cursorY, pulseRadius, cursorPaint)
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)

		// Only the smaller side is used, so all geometry fits a square.
		val len = min(w, h)
		centerX = len / 2f
		centerY = len / 2f

		viewSize = len.toFloat()
		centerOffset = viewSize / 2f
		arrowSize = viewSize * 0.2f
		arrowOffset = centerOffset - arrowSize

		// triangle built from three points on a circle with radius arrowSize
		val tmpPoint = PointF()
		arrowPath.reset()
		// The three angles are 120 degrees apart, so the vertices are evenly spaced around that
		// circle.
		PolylineRenderer.polarToPoint(180f, arrowSize, tmpPoint)
		arrowPath.moveTo(tmpPoint.x, tmpPoint.y)
		PolylineRenderer.polarToPoint(300f, arrowSize, tmpPoint)
		arrowPath.lineTo(tmpPoint.x, tmpPoint.y)
		PolylineRenderer.polarToPoint(420f, arrowSize, tmpPoint)
		arrowPath.lineTo(tmpPoint.x, tmpPoint.y)
		arrowPath.close()

		// The pulse grows to a sixth of the side, about 33 px for a 200 px square.
		maxRadius = viewSize / 6f
	}

	/**
	 * Always returns true, so the view keeps receiving the gesture after ACTION_DOWN. Moves are
	 * ignored, so sliding onto another arrow changes nothing.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		when (event.actionMasked) {
			MotionEvent.ACTION_CANCEL -> activeDirection = null
			MotionEvent.ACTION_UP -> {
				// touchActive is set only by a DOWN that hit an arrow, so a release after a miss
				// starts no pulse.
				if (touchActive) {
					touchActive = false
					activeDirection?.also {
						val p = pendingPoint
						// The pulse is centered on the released arrow's center, arrowOffset from
						// the view center along that arrow's axis.
						when (it) {
							CursorDirection.Up -> {
								p.x = centerX
								p.y = centerY - arrowOffset
							}
							CursorDirection.Right -> {
								p.x = centerX + arrowOffset
								p.y = centerY
							}
							CursorDirection.Down -> {
								p.x = centerX
								p.y = centerY + arrowOffset
							}
							CursorDirection.Left -> {
								p.x = centerX - arrowOffset
								p.y = centerY
							}
						}
						animating = true
						activeDirection = null
						this.cursorX = p.x
						this.cursorY = p.y
						pulseRadius = minRadius

						// pulse animation at the released cursor
						ValueAnimator.ofFloat(minRadius, maxRadius).apply {
							// The radius grows with acceleration from minRadius to maxRadius over
							// 250 ms. Each update stores the radius and redraws, and the end
							// listener clears animating so the circle disappears.
							this.interpolator = this@OnScreenCursorsView.interpolator
							this.duration = animDuration
							addListener(object : AnimatorListenerAdapter() {
								override fun onAnimationEnd(animation: Animator) {
									super.onAnimationEnd(animation)
									animating = false
									invalidate()
								}
							})
							addUpdateListener { animation ->
								pulseRadius = animation.animatedValue as Float
								invalidate()
							}
						}.start()
					}
				}
				activeDirection = null
			}
			MotionEvent.ACTION_DOWN -> {
				val x = event.x
				val y = event.y

				// Rectangles are tested in this order, so a press in a corner overlap counts as Up
				// or Down before Left or Right.
				val dir = when {
					upRect.contains(x, y) -> CursorDirection.Up
					downRect.contains(x, y) -> CursorDirection.Down
					leftRect.contains(x, y) -> CursorDirection.Left
					rightRect.contains(x, y) -> CursorDirection.Right
					else -> null
				}
				activeDirection = dir

				if (dir != null) {
					listener?.also { l ->
						val holder = l
						// The cast throws if mapView is not a ScreenTileMapView2.
						val map = holder.mapView as ScreenTileMapView2
						val cb = holder.callback
						val dens = cb.density
						// Each press moves the selected point once by cb.density along the pressed
						// axis; Up and Left pass negative deltas.
						when (dir) {
							CursorDirection.Up -> cb.mLayer?.moveSelectedPoint(map, 0f, -dens)
							CursorDirection.Right -> cb.mLayer?.moveSelectedPoint(map, dens, 0f)
							CursorDirection.Down -> cb.mLayer?.moveSelectedPoint(map, 0f, dens)
							CursorDirection.Left -> cb.mLayer?.moveSelectedPoint(map, -dens, 0f)
						}
						// Both the map and the callback are asked to redraw, so the moved point
						// shows at once.
						map.postInvalidate()
						cb.refresh()
					}

					touchActive = true
					invalidate()
				}
			}
		}

		return true
	}
}
