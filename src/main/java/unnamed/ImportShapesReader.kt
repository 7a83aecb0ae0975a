package unnamed

import android.net.Uri
import android.provider.OpenableColumns
import com.miberen.germany.R
import com.miberen.mapapp.wizard.ImportShapesActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the GeoJSON at uri (BackgroundJob label 11, on the IO dispatcher) for the import-shapes
 * activity and fills its slots: stateF the file's name as the suggested shape name, stateB, stateC
 * and stateD the numbers of points, paths and polygons, stateA the features the switches leave.
 * A file that can't be read or parsed sets stateE to the error and nothing else.
 */
suspend fun MapViewModel.readFromUri(appContext: ImportShapesActivity, uri: Uri, reader: GeoJsonReader) {
    val collection = try {
        withContext(Dispatchers.IO, BackgroundJob(reader, appContext, uri, null, 11) as suspend CoroutineScope.() -> Any?) as GeoFeatureCollection?
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        stateE.value = e.localizedMessage ?: appContext.getString(R.string.error_occurred)
        return
    }
    if (collection == null) {
        stateE.value = appContext.getString(R.string.error_occurred)
        return
    }
    appContext.importedShapes = collection
    stateF.value = displayName(appContext, uri)
    stateB.value = collection.points.size
    stateC.value = collection.paths.size
    stateD.value = collection.polygons.size + collection.multiPolygons.size
    // The points switch's listener publishes the features of every type whose switch is on.
    ImportSwitchCheckedListener(appContext, 0).onCheckedChanged(appContext.pointsSwitch, appContext.pointsSwitch.isChecked)
}

/** The file's display name without its extension, else the last segment of the uri. */
private fun displayName(appContext: ImportShapesActivity, uri: Uri): String {
    appContext.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst() && !it.isNull(0)) return it.getString(0).substringBeforeLast('.')
    }
    return uri.lastPathSegment?.substringAfterLast('/')?.substringBeforeLast('.') ?: ""
}
