package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.miberen.hdprinting.HDPrintJobConfig
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import java.io.File

/**
 * The state of a high density print made on the device (CreateHDBitmapOnDeviceActivity): the
 * print job, the map layer it is drawn from, the progress of the drawing and the file the finished
 * image is written to (BackgroundJob label 5).
 */
class TileSource(application: Application) : AndroidViewModel(application) {

    val progress = MutableLiveData<ProgressInfo?>()

    val errorMessage = MutableLiveData<String?>()

    val title = MutableLiveData<String>()

    val bounds = MutableLiveData<String>()

    val layerManager: LayerDatabase = LayerDatabase.getInstance(application.applicationContext)

    val bboxFormatter = BBoxFormatter(getCoordConverter(application.applicationContext))

    @JvmField
    var printJobConfig: HDPrintJobConfig? = null

    /**
     * The layer the print is drawn from.
     */
    @JvmField
    var tiledMapLayer: TiledMapLayer? = null

    var layer: TiledMapLayer?
        get() = tiledMapLayer
        set(value) {
            tiledMapLayer = value
        }

    /**
     * The finished image, once it is written.
     */
    @JvmField
    var outputFile: File? = null

    /**
     * The print area as text: its south-west and north-east corners in the user's coordinate
     * format.
     */
    class BBoxFormatter(private val converter: CoordConverter) {
        fun format(box: BBox84): String {
            val southWest = AGeoPoint()
            val northEast = AGeoPoint()
            box.getSouthWest(southWest)
            box.getNorthEast(northEast)
            return CoordConverter.format(converter, southWest) + " - " + CoordConverter.format(converter, northEast)
        }
    }
}
