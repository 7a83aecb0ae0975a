/*
 * Wraps a byte but orders and prints it as an unsigned value from 0 to 255.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {

    public final byte value;
    public UnsignedByte(byte b) {
        this.value=b;
    }

    @Override
    public int compareTo(Object other) {
        byte thisVal = value;
        byte thatVal = ((UnsignedByte)other).value;
        // Masking with 0xFF makes (byte) -1 compare as 255, so it sorts above (byte) 127.
        return Intrinsics.compare(thisVal & 0xFF, thatVal & 0xFF);
    }

    @Override
    public boolean equals(Object other) {
        boolean isSame = other instanceof UnsignedByte;
        if (isSame) {
            // The raw bytes are compared, which agrees with compareTo because masking maps each
            // byte to a distinct value.
            isSame = value == ((UnsignedByte)other).value;
        }
        return isSame;
    }

    @Override
    public int hashCode() {
        return Byte.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints the unsigned form, so (byte) 0x80 shows as 128 rather than -128.
        return String.valueOf(value & 0xFF);
    }
}
