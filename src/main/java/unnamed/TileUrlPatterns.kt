package unnamed

/**
 * Patterns of tile URLs.
 */
object TileUrlPatterns {
    /** A URL with credentials, "scheme://user:password@rest": groups scheme, user, password, rest. */
    @JvmField
    val basicAuthUrlPattern = Regex("^([a-zA-Z][a-zA-Z0-9+.-]*)://([^:/@]+):([^@/]*)@(.*)$")
}
