/*
 * Holds a short read as an unsigned value from 0 to 65535: compareTo and toString mask it with
 * 0xFFFF, so (short) -1 prints 65535 and sorts above 1. equals and hashCode use the raw bits,
 * which agrees with this because masking is one-to-one.
 */
package unnamed;

public final class UnsignedShort implements Comparable {
    public final short value;

    public UnsignedShort(short v) {
        this.value = v;
    }

    @Override
    public final int compareTo(Object other) {
        return NumberUtils.compare(this.value & 0xFFFF,
                ((UnsignedShort) other).value & 0xFFFF);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof UnsignedShort) {
            return this.value == ((UnsignedShort) o).value;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Short.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.value & 0xFFFF);
    }
}
