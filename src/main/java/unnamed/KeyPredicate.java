/*
 * Tests whether a SortComparable value matches.
 */
package unnamed;

public interface KeyPredicate {
    boolean matches(SortComparable sortComparable);
}
