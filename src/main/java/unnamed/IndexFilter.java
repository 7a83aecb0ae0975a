/*
 * Decides by integer index whether an item is accepted.
 */
package unnamed;

public interface IndexFilter {
    boolean accept(int index);
}
