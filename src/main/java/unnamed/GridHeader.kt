package unnamed

/**
 * State of the geoid grid file: valid once the file is in place and open for reading.
 */
class GridHeader(@JvmField val valid: Boolean)
