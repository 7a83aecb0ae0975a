package unnamed

import java.io.File
import org.json.JSONObject

/**
 * A mapsforge render theme: an asset name or a file path, whether it is built in (an asset) or
 * added by the user, and the folder the theme's resources are read from.
 */
data class ThemeInfo(
    @JvmField val path: String,
    @JvmField val isAsset: Boolean,
    @JvmField val isUser: Boolean,
    @JvmField val dir: File?
) {
    fun toJson(): JSONObject = JSONObject()
        .put("path", path)
        .put("isAsset", isAsset)
        .put("isUser", isUser)
        .put("dir", dir?.absolutePath)
}
