package unnamed

import androidx.compose.runtime.mutableStateListOf

/**
 * What the spatial data file of the single-shape import holds: its features, which of them are
 * selected for the import, and how many points, lines and areas there are.
 */
class ImportSummary(val name: String, val features: List<BaseOverlay>) {

    /** One flag per feature, all selected at first. */
    val selected = mutableStateListOf<Boolean>().also { list -> features.forEach { _ -> list.add(true) } }

    val hasPoint: Int = features.count { it is PointFeature }

    val hasLine: Int = features.count { it is PolylineShape }

    val hasArea: Int = features.count { it is PolygonFeature || it is GeoFeatureMultiPolygon }
}

/**
 * A coordinate reference system the input may be in: wkt is the name the file itself gives, null
 * for a guess.
 */
class InputCrsSetting(val displayString: String, val crsName: String, val wkt: String?)
