package unnamed

import android.graphics.Bitmap
import android.widget.Toast
import androidx.print.PrintHelper
import com.miberen.germany.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseMapActivity.printBitmap() {
    // Set inside the IO block so the message can be shown after switching back.
    var exception: Exception? = null

    // renders the map into a bitmap, remembering the error on failure
    val bitmap: Bitmap? = withContext(Dispatchers.IO) {
        try {
            createPrintBitmap()
        } catch (e: Exception) {
            exception = e
            null
        }
    }

    // The activity may have finished while rendering ran, so printing or toasting is skipped then.
    if (!isFinishing && !isDestroyed) {
        if (bitmap != null) {
            PrintHelper(this).apply {
                scaleMode = PrintHelper.SCALE_MODE_FIT
                printBitmap(getString(R.string.app_name), bitmap, MultiCallback(bitmap, 0))
            }
        } else {
            // A null bitmap here means createPrintBitmap threw, so exception holds the cause.
            Toast.makeText(this, exception?.let { ServiceLocator.errorMessage(it, this) }, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Draws the map as the screen shows it into a bitmap of the map view's size. */
private fun BaseMapActivity.createPrintBitmap(): Bitmap {
    val view = mapView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.drawOffscreen(bitmap)
    return bitmap
}
