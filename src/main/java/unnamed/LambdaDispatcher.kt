/*
 * Highlights one turn of a route when case 28 is invoked with a RouteInstruction. It builds a
 * point or outline shape for the turn's instruction range and puts it alone on the map fragment's
 * debug overlay. It then animates the map to that range's bounding box and updates the sign view.
 * The fragment's instructions list must be set beforehand.
 */
package unnamed

import android.content.Context

import com.miberen.mapapp.AnimatedMapViewFragment
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.BBox84
import com.miberen.mapapp.model.RouteInstruction
import com.miberen.views.RouteSignView

/**
 * Single-argument lambdas merged into one class; [caseId] selects the body. Kind 28 picks a turn
 * of the route instructions screen. Its Compose library kinds (3, 4, 13, 14, 17, 18, 20 to 27 and
 * the last) stand in LambdaDispatcherLibraryKinds.kt, its kinds of other versions' screens in
 * LambdaDispatcherOtherKinds.kt, both out of the build.
 */
class LambdaDispatcher : Function1<Any?, Any?> {
    val caseId: Int
    /**
     * For case 28 these must be a RouteInstructionsFragment and an AnimatedMapViewFragment; other
     * types fail with ClassCastException.
     */
    val capturedFirst: Any?
    val capturedSecond: Any?

    constructor(caseId: Int, capturedFirst: Any?, capturedSecond: Any?) {
        this.caseId = caseId
        this.capturedFirst = capturedFirst
        this.capturedSecond = capturedSecond
    }

    override fun invoke(value: Any?): Any? {
        return when (caseId) {
            28 -> {
                capturedFirst as RouteInstructionsFragment
                capturedSecond as AnimatedMapViewFragment
                val turnInstruction = value as RouteInstruction
                // The index range is inclusive at both ends, so start 4 and end 6 yields three
                // entries; an index outside the list throws.
                val turnInstructions = (turnInstruction.startIndex..turnInstruction.endIndex).map { capturedFirst.instructions!![it] }
                val routingUtils = capturedFirst.adapterHelper
                val instructions = capturedFirst.instructions!!
                val startIndex = turnInstruction.startIndex
                val endIndex = turnInstruction.endIndex
                // Equal indices give a single point feature; a longer range gets a closed outline
                // drawn by the polyline.
                val baseOverlay: BaseOverlay = if (startIndex == endIndex) {
                    PointFeature(routingUtils.context, LocationProvider2.nextId++, instructions[startIndex] as AGeoPoint)
                } else {
                    // outline of the segment: left side forward, right side backward
                    val left = mutableListOf<AGeoPoint>()
                    val rigth = mutableListOf<AGeoPoint>()
                    val pl = PolylineShape(routingUtils.context, LocationProvider2.nextId++, HighlightShapeStyle(routingUtils.context, 0))
                    for (i in startIndex..endIndex) {
                        val currPt = instructions[i] as AGeoPoint
                        // At the first and last index of the list, the missing neighbour is
                        // replaced by the point itself.
                        val nextPt = if (i < instructions.size - 1) {
                            instructions[i + 1] as AGeoPoint
                        } else currPt

                        val prevPt = if (i > 0) {
                            instructions[i - 1] as AGeoPoint
                        } else currPt

                        val vNextEx = GeodesicSolver.vincentyInverseOfPoints(prevPt, currPt)
                        val vNext = GeodesicSolver.vincentyInverseOfPoints(currPt, nextPt)
                        // Arrival bearing plus half the signed turn, with +540 % 360 - 180
                        // bringing the turn into -180..180, then plus 90. Arriving at 0 and
                        // leaving at 90 gives 0 + (630 % 360 - 180) / 2 + 90 = 135.
                        val aNext = vNextEx.finalBearing + ((vNext.initialBearing - vNextEx.finalBearing + 540.0) % 360.0 - 180.0) / 2.0 + 90.0
                        // Offsets by 15 to both sides of the current point; the first result goes
                        // to the left list, the second to the right.
                        val ptsCCW = routingUtils.geoCalc.offsetPoints(currPt, 15.0, aNext)
                        left.add(ptsCCW.first)
                        rigth.add(ptsCCW.second)
                    }
                    // Reversing puts the end of the right side directly after the end of the left
                    // side, so the last point lies beside the first.
                    rigth.reverse()
                    left.addAll(rigth)
                    left.forEach { pl.addPoint(it) }
                    pl
                }

                val routeDebugOverlay = capturedSecond.routeDebugOverlay
                val features = routeDebugOverlay.features
                // All six collections are emptied under the features lock, so only the new shape
                // remains.
                synchronized(features) {
                    features.points.clear()
                    features.lines.clear()
                    features.paths.clear()
                    features.polygons.clear()
                    features.multiPolygons.clear()
                    features.others.clear()
                }
                routeDebugOverlay.features.add(baseOverlay)

                val llb = BoundingBoxKt.bboxOf(turnInstructions)
                val mcAnim = BBox84.centerOf(llb)
                // The animations queued in its target list run once startAnimation is called, with
                // the zoom step before the centering.
                val animation = ThrottledDispatcher(null as Function0<*>?)
                val animations = animation.target as ArrayList<Any>
                // This is the zoom computed for the box, never below 11; a zoom step is queued
                // only when it differs from the current level.
                val zoomTarget = Math.max(11, GeoConstants.computeZoomLevel(llb, 320, 320, 1f, 19, 256))
                if (zoomTarget != capturedSecond.mapView.getZoomLevel()) {
                    animations.add(ZoomAnimation(capturedSecond.mapView.getZoomLevel().toDouble(), zoomTarget.toDouble()))
                }

                val startGP = AGeoPoint()
                capturedSecond.mapView.fillMapCenter(startGP)
                animations.add(MapCenterAnimation(startGP, mcAnim))
                capturedSecond.mapView.startAnimation(animation)
                // The debug overlay gets the turn's instructions and the sign view gets the turn,
                // after the animation has started.
                capturedSecond.routeDebugOverlay.routeInstructions = turnInstructions
                val routeSignView: RouteSignView = capturedFirst.routeSignView
                routeSignView.setTurnInstruction(turnInstruction)
                Unit
            }
            else -> throw IllegalArgumentException("caseId $caseId")
        }
    }
}
