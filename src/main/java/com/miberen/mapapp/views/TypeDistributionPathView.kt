/*
 * Draws a horizontal bar split into one segment per entry, in list order, each as wide as its
 * share of the summed counts and filled with the color set for its label. setData stores the
 * entries and their total. Style entries map a label to a color carried in their count field.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.LabeledCount
import unnamed.PathBuilderHelpers2

/**
 * Show a distribution of some type. Similar to a pie chart but as a bar.
 */
class TypeDistributionPathView(ctx: Context, attributeSet: AttributeSet) : View(ctx, attributeSet) {

	private val barPaint: Paint = PathBuilderHelpers2.createAntiAliasedPaint(true).apply {
		style = Paint.Style.FILL_AND_STROKE
		color = ContextCompat.getColor(context, R.color.blue_miberen)
	}

	private var viewWidth = 0f
	private var viewHeight = 0f

	/**
	 * Sum of all counts, which onDraw divides by; setData recomputes it whenever the entries
	 * change.
	 */
	private var totalValue = 0f
	private var entries: List<LabeledCount>? = null
	private var entryStyles: List<LabeledCount>? = null
	/**
	 * Maps each label to a color taken from a style entry's count. Adding styles never removes
	 * earlier ones, so a label keeps the last color assigned to it.
	 */
	private val styleColors = HashMap<String, Int?>()

	fun setData(entries: List<LabeledCount>, styles: List<LabeledCount>?) {
		totalValue = 0f
		entries.forEach { entry ->
			totalValue += entry.count
		}
		this.entries = entries
		styles?.also {
			setEntryStyles(styles)
		}
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		val entries = entries ?: return

		// Segments are placed by the running total, so the last one ends exactly at viewWidth.
		// Counts 2, 3 and 5 on a 100 px bar give edges at 20, 50 and 100.
		var l = 0f
		var cnt = 0f
		entries.forEach {
			cnt += it.count
			// Labels without a style are drawn light gray.
			barPaint.color = if (styleColors.containsKey(it.label)) styleColors[it.label]!! else Color.LTGRAY
			val r = cnt / totalValue * viewWidth
			canvas.drawRect(l, 0f, r, viewHeight, barPaint)
			l = r
		}
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		viewWidth = w.toFloat()
		viewHeight = h.toFloat()
	}

	fun setEntryStyles(entryStyles: List<LabeledCount>) {
		this.entryStyles = entryStyles
		this.entryStyles?.forEach { s ->
			styleColors[s.label] = s.count
		}
	}
}
