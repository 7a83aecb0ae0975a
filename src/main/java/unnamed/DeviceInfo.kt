package unnamed

import android.os.Build

/**
 * The device facts the about screen's device info dialog lists: maker, model and Android
 * version.
 */
object DeviceInfo {

    @JvmField
    val manufacturer: String = Build.MANUFACTURER

    @JvmField
    val model: String = Build.MODEL

    @JvmField
    val version: String = Build.VERSION.RELEASE
}
