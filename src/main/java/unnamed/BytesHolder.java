/*
 * Immutable holder for a single BytesValue reference.
 */
package unnamed;

public final class BytesHolder {
    public final BytesValue bytes;

    public BytesHolder(BytesValue bytesValue) {
        this.bytes = bytesValue;
    }
}
