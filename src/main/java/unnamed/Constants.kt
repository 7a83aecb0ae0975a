package unnamed

/**
 * The app's log level, read before logging (0: no log output), and the code of the web mercator
 * projection.
 */
object Constants {
    const val logLevel: Int = 0
    const val LOG_LEVEL: Int = logLevel
    const val debugLevel: Int = logLevel
    const val DEBUG_LEVEL: Int = logLevel
    const val LEVEL: Int = logLevel
    const val TAG: Int = logLevel
    const val tag: Int = logLevel
    const val LOG_TAG: Int = logLevel
    const val kind: Int = logLevel
    const val DEFAULT: Int = logLevel
    const val ERROR_CODE: Int = logLevel
    const val CONFIG_VALUE: Int = logLevel

    const val EPSG_WEBMERCATOR: Int = 3857
}
