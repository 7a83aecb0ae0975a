package unnamed

import android.content.Context
import com.miberen.germany.R
import com.miberen.mapapp.model.WayPoint
import java.io.IOException

/**
 * Hands out the address on the app's server to which a waypoint is uploaded.
 */
object WaypointExporter {

    /**
     * @return the upload URL of [point] (its position as the query). The server address is a
     * hidden string of the build and not available here, so the upload fails with an IOException
     * that carries the "not available" text.
     */
    @Throws(IOException::class)
    fun getUploadUrl(context: Context, point: WayPoint): String {
        val base = Analytics.getServiceUrl(context, "wp_upload")
            ?: throw IOException(context.getString(R.string.not_available))
        return base + "lat=" + point.latitude() + "&lon=" + point.longitude()
    }
}
