/*
 * Coroutine body of the shape import: reading and parsing run on the IO dispatcher, and only
 * afterwards, back in the caller's context, are shapes added and the view model's loading and
 * import flags updated.
 */
package unnamed

import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.ShapeToImport
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the GeoJSON the upload answered with and lists each of its features as a shape of its own,
 * like the import of a picked file.
 */
class ImportBlock(
    private val controller: ShapeImportViewModel,
    private val activity: JPCImportMultipleShapesActivity,
    private val input: InputStream,
    private val startTime: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val all = withContext(Dispatchers.IO) {
            // use closes the stream even when reading throws; the bytes are decoded as UTF-8.
            val text = input.use { it.readBytes().toString(Charsets.UTF_8) }
            GeoJsonReader.parse(GeoJsonReader(activity), activity, text, 12)
        }
        for (feature in all.getAllFeatures()) {
            val overlay = feature as BaseOverlay
            // A missing title becomes the shapes label plus list size plus one, so with two shapes
            // already listed the next untitled one is numbered 3; a missing description becomes
            // empty.
            val shape = ShapeToImport(overlay.title ?: activity.getString(R.string.shapes) + " " + (controller.shapeList.size + 1), overlay.description ?: "")
            controller.shapeCache[shape] = GeoFeatureCollection().also { it.add(overlay) }
            controller.shapeList.add(shape)
        }
        controller.isLoading.value = false
        controller.importEnabled.value = controller.shapeList.isNotEmpty()
        println("Import: ${System.currentTimeMillis() - startTime} ms")
    }
}
