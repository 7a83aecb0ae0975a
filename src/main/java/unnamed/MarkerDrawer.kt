package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * Kind 0: the render config of a local rendered map (theme, text scale, the theme list shown and
 * the callback told of changes). Kind 1: draws the point markers of the measure and route
 * overlays.
 */
class MarkerDrawer(@JvmField val context: Context, @JvmField val kind: Int) {

    @JvmField
    var callback: TileInfoListener? = null

    @JvmField
    var themeList: RenderThemeList? = null

    /** The render theme; the mapsforge default theme (an asset of the mapsforge themes) until one is chosen. */
    @JvmField
    var theme: ThemeInfo = ThemeInfo("mapsforge/default.xml", true, false, null)

    @JvmField
    var textScale: Float = 1f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 6f * context.resources.displayMetrics.density

    fun getPath(): String = theme.path

    fun draw(canvas: Canvas, x: Float, y: Float, highlighted: Boolean) {
        val r = if (highlighted) radius * 1.5f else radius
        paint.style = Paint.Style.FILL
        paint.color = Color.WHITE
        canvas.drawCircle(x, y, r, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = radius / 3f
        paint.color = if (highlighted) Color.RED else Color.DKGRAY
        canvas.drawCircle(x, y, r, paint)
    }
}
