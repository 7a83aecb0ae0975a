package unnamed

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

/**
 * A view that fills its background with [bgColor] and then draws its chart in [drawContent].
 */
abstract class BaseChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    abstract val bgColor: Int

    abstract fun drawContent(canvas: Canvas)

    /** Redraws the view when something it shows has changed. */
    fun setSthChanged(changed: Boolean) {
        if (changed) invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(bgColor)
        drawContent(canvas)
    }
}
