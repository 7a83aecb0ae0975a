/*
 * Resolves a route for a collector through a cache that the store's a component builds around this
 * resolver, keyed on both arguments together; a static set holds one z60 built when the class
 * loads.
 */
package unnamed;

import java.util.Set;

public final class RouteResolver {

    public static final Set reservedIds;
    public final vc2 cache;
    public final io0 store;


    public RouteResolver(io0 metroContainer) {
        this.store = metroContainer;
        this.cache = metroContainer.a.c(new f1(this, 8));
    }

    public final qp2 resolve(z60 route, r60 collector) {
        x60 key = new x60(route, collector);
        return (qp2) cache.invoke(key);
    }

    static {
        k41 id = wx3.c.i();
        z60 classId = new z60(id.b(), id.a.g());
        reservedIds = zf2.L(classId);
    }
}
