/*
 * Kotlin Function type that takes four untyped arguments and returns an untyped result.
 */
package unnamed;

import kotlin.Function;

public interface QuadFunction extends Function {
    Object invoke(Object p1, Object p2, Object p3, Object p4);

}
