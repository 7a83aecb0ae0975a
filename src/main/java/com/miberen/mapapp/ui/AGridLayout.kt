package com.miberen.mapapp.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Lays its children out in a grid of [cols] x [rows] equal cells. Each child names its cell in
 * its [LayoutParams]; the margins of a child are kept free inside its cell.
 */
class AGridLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    var cols = 1

    var rows = 1

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val cellWidth = (width - paddingLeft - paddingRight) / cols
        val cellHeight = (height - paddingTop - paddingBottom) / rows
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val w = (cellWidth - lp.leftMargin - lp.rightMargin).coerceAtLeast(0)
            val h = (cellHeight - lp.topMargin - lp.bottomMargin).coerceAtLeast(0)
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cellWidth = (r - l - paddingLeft - paddingRight) / cols
        val cellHeight = (b - t - paddingTop - paddingBottom) / rows
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val left = paddingLeft + lp.col * cellWidth + lp.leftMargin
            val top = paddingTop + lp.row * cellHeight + lp.topMargin
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    /**
     * The child in the given cell; an empty cell throws IllegalArgumentException.
     */
    fun getView(col: Int, row: Int): View {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            if (lp.col == col && lp.row == row) return child
        }
        throw IllegalArgumentException("No view in cell $col,$row")
    }

    /**
     * Writes the column and row of the cell holding [view] (a child of this grid or a view inside
     * one) into [xy].
     *
     * @return false if the view is not inside this grid.
     */
    fun getViewPosition(view: View, xy: IntArray): Boolean {
        var v: View = view
        while (v.parent !== this) {
            v = v.parent as? View ?: return false
        }
        val lp = v.layoutParams as LayoutParams
        xy[0] = lp.col
        xy[1] = lp.row
        return true
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(0, 0)

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams = LayoutParams(0, 0)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams = LayoutParams(0, 0)

    /**
     * The cell of a child: column and row, counted from 0.
     */
    class LayoutParams(@JvmField val col: Int, @JvmField val row: Int) : MarginLayoutParams(MATCH_PARENT, MATCH_PARENT)
}
