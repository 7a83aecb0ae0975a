package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * The stored thumbnails of shapes (table shape_thumbs of the shapes database), by shape id.
 */
class TextureManager(private val shapes: ShapeDatabase) {

    /** The shape's stored thumbnail; null if none is stored. */
    fun loadTexture(shapeId: Long): Bitmap? =
        shapes.database.query("shape_thumbs", arrayOf("thumb_blob"), "shapeId=?", arrayOf(shapeId.toString()), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) cursor.getBlob(0)?.let { BitmapFactory.decodeByteArray(it, 0, it.size) } else null
        }
}

fun Context.getTextureManager(): TextureManager = TextureManager(ShapeDatabase.getInstance(this))
