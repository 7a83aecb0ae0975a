/*
 * Wraps an int that is treated as unsigned 32-bit for ordering and printing, while equality and
 * hashing use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {

    public final int value;

    public UnsignedInt(int i) {
        this.value = i;
    }

    @Override
    public final int compareTo(Object obj) {
        int i = ((UnsignedInt) obj).value;
        // Flipping the sign bit maps unsigned order onto signed order: -1 becomes
        // Integer.MAX_VALUE and 1 becomes MIN_VALUE+1, so -1 sorts above 1.
        return RuntimeChecks.compare(this.value ^ Integer.MIN_VALUE, i ^ Integer.MIN_VALUE);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UnsignedInt) && this.value == ((UnsignedInt) obj).value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public final String toString() {
        // Masking to the low 32 bits in a long prints -1 as 4294967295.
        long j = this.value & 4294967295L;
        StringBuilder sb = new StringBuilder();
        sb.append(j);
        return sb.toString();
    }
}
