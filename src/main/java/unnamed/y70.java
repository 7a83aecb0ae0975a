/*
 * Describes a range by its start and its inclusive end, both Comparable.
 */
package unnamed;

public interface y70 {
    Comparable getEndInclusive();

    Comparable getStart();
}
