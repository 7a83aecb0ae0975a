package unnamed

import android.os.Environment
import java.io.File

/**
 * Sizes of the app's stored data.
 */
object CacheInfoActivity {

    /**
     * The bytes of all files below [dir]. Without [withWaypointPhotos] the waypoint photos
     * (a "Pictures" folder) are left out.
     */
    @JvmStatic
    fun calcDirSize(dir: File, withWaypointPhotos: Boolean): Long {
        var size = 0L
        dir.listFiles()?.forEach { file ->
            size += if (file.isDirectory) {
                if (!withWaypointPhotos && file.name == Environment.DIRECTORY_PICTURES) 0L
                else calcDirSize(file, withWaypointPhotos)
            } else file.length()
        }
        return size
    }
}
