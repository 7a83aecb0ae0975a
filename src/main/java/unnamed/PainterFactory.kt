/*
 * Turns a BoundsHolder into a Compose Painter by its runtime type. Bitmap images get a
 * BitmapPainter with the default filter quality. Drawable images are resolved through the
 * context's resources and wrapped in ScopeProvider. Any other type goes to SolidPainter.
 */
package unnamed

import android.content.Context
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter

object PainterFactory {

    @JvmStatic
    fun toPainter(image: BoundsHolder, context: Context): Painter {
        val filterQuality = DrawScope.DefaultFilterQuality
        return when (image) {
            is BitmapImage -> BitmapPainter(image.bitmap.asImageBitmap(), filterQuality = filterQuality)
            is DrawableImage -> {
                // mutate() gives this drawable its own state, so changes made while painting do
                // not leak into other drawables that share the same resource.
                val drawable = AppUtils.getDrawable(image, context.resources).mutate()
                ScopeProvider(drawable)
            }
            else -> SolidPainter(image)
        }
    }
}
