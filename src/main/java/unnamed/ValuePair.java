/*
 * Holds an od1 and an ih3, each set once in the constructor.
 */
package unnamed;

public final class ValuePair {
    public final od1 first;
    public final ih3 second;

    public ValuePair(od1 headers, ih3 second) {
        this.first = headers;
        this.second = second;
    }
}
