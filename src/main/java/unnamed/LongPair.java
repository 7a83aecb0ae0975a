/*
 * A mutable pair of long values named start and end.
 */
package unnamed;

public final class LongPair {

    public long start;

    public long end;
}
