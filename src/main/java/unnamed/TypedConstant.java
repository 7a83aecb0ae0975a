/*
 * Constant reference type that exposes its type as a LazyMessage.
 */
package unnamed;

public interface TypedConstant extends TypeRef {
    LazyMessage getType();
}
