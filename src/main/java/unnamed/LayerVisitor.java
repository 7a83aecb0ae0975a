/*
 * LayerVisitor has one visit overload per layer class. The overload is picked from the static type
 * of the argument at compile time, so a caller holding a general layer reference needs a cast or
 * its own dispatch. An implementation must supply a body for every overload, including
 * OverlayGroup.
 */
package unnamed;

public interface LayerVisitor {
    void visit(TileLayer layer);

    void visit(VectorLayer layer);

    void visit(MarkerLayer layer);

    void visit(TrackLayer layer);

    void visit(RouteLayer layer);

    void visit(GridLayer layer);

    void visit(ScaleBarLayer layer);

    void visit(CompassLayer layer);

    void visit(LabelLayer layer);

    void visit(ShapeLayer layer);

    void visit(ImageLayer layer);

    void visit(OverlayGroup layer);

    void visit(WaypointLayer layer);

    void visit(HeatmapLayer layer);

    void visit(ContourLayer layer);

    void visit(HillshadeLayer layer);

    void visit(TextLayer layer);

    void visit(PolygonLayer layer);

    void visit(LineLayer layer);

    void visit(PointLayer layer);

    void visit(CircleLayer layer);

    void visit(RasterLayer layer);

    void visit(ClusterLayer layer);
}
