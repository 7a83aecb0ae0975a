package unnamed

import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.view.InlineLabelAndValueView
import com.miberen.mapapp.view.LabelAndValueView

/**
 * Fills the numbers of a shape: its centre and bounds in the given coordinate format, and how
 * many points, lines, paths, polygons and multipolygons it holds. Without a shape the views keep
 * their text.
 */
class StatsInfoViewUpdater(
    private val lavCenter: InlineLabelAndValueView,
    private val converter: CoordConverter,
    private val lavBounds: LabelAndValueView,
    private val lavPoints: InlineLabelAndValueView,
    private val lavLines: InlineLabelAndValueView,
    private val lavPaths: InlineLabelAndValueView,
    private val lavPolygons: InlineLabelAndValueView,
    private val lavMultiPolygons: InlineLabelAndValueView,
) : (GeoFeatureCollection?) -> Unit {

    override fun invoke(fc: GeoFeatureCollection?) {
        fc ?: return
        showCentreAndBounds(fc, converter, lavCenter, lavBounds)
        lavPoints.setValueText(fc.points.size.toString())
        lavLines.setValueText(fc.lines.size.toString())
        lavPaths.setValueText(fc.paths.size.toString())
        lavPolygons.setValueText(fc.polygons.size.toString())
        lavMultiPolygons.setValueText(fc.multiPolygons.size.toString())
    }
}

/** Shows the centre and the bounds (north-west, south-east) of [fc] in the given coordinate format. */
internal fun showCentreAndBounds(
    fc: GeoFeatureCollection,
    converter: CoordConverter,
    lavCenter: InlineLabelAndValueView,
    lavBounds: LabelAndValueView,
) {
    fc.bBox?.also { bbox ->
        lavCenter.setValueText(CoordConverter.format(converter, BBox84.centerOf(bbox)))
        val nw = AGeoPoint().also { bbox.getNorthWest(it) }
        val se = AGeoPoint().also { bbox.getSouthEast(it) }
        lavBounds.setValueText(CoordConverter.format(converter, nw) + "\n" + CoordConverter.format(converter, se))
    }
}
