/*
 * Extends l12 and f51 with accessors for a value, a delegate and a getter.
 */
package unnamed;

public interface PropertyDelegate extends l12, f51 {
    Object get();

    Object getDelegate();

    y02 getGetter();
}
