/*
 * Looks up strings by integer id, with hasString to test for presence first.
 */
package unnamed;

public interface StringResolver {
    boolean hasString(int id);

    String getValue(int id);

    String getString(int id);
}
