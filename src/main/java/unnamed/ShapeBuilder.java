/*
 * Mutable holder with closed and filled flags, first and last RoutePoint references, and five
 * untyped lists for points, lines, polygons, holes and rings; it has no behavior of its own.
 */
package unnamed;

import java.util.ArrayList;

public final class ShapeBuilder {
    public boolean closed;
    public boolean filled;
    public RoutePoint first;
    public RoutePoint last;
    public final ArrayList points = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final ArrayList polygons = new ArrayList();
    public final ArrayList holes = new ArrayList();
    public final ArrayList rings = new ArrayList();
}
