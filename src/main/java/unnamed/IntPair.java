/*
 * Mutable pair of int values with no behavior of its own.
 */
package unnamed;

public final class IntPair {
    public int first;
    public int second;
}
