/*
 * Three constants, with no behavior attached to them in this enum.
 */
package unnamed;

public enum BoundOrigin {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION;
}
