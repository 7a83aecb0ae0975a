package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Decodes an image file scaled down (by a power of two) to about size pixels on its shorter side;
 * null when the file can't be decoded. options, when given, are used for the decoding.
 */
class FileBitmapLoader(
    private val size: Int,
    private val options: BitmapFactory.Options?,
    private val context: Context,
    private val file: File
) : () -> Bitmap? {

    override fun invoke(): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, bounds)
        var sample = 1
        while (bounds.outWidth / (sample * 2) >= size && bounds.outHeight / (sample * 2) >= size) {
            sample *= 2
        }
        val opts = options ?: BitmapFactory.Options()
        opts.inSampleSize = sample
        return BitmapFactory.decodeFile(file.path, opts)
    }
}
