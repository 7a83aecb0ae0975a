/*
 * Byte-array value type with equality and hashing by content. It stores its own copy of the input
 * array.
 */
package unnamed;

import java.util.Arrays;

public final class BytesValue {
    public final byte[] bytes;

    /**
     * Copies the first i bytes of bArr into a new array, so later changes to bArr do not show
     * here; an i larger than bArr.length makes arraycopy throw.
     */
    public BytesValue(byte[] bArr, int i) {
        byte[] bArr2 = new byte[i];
        this.bytes = bArr2;
        System.arraycopy(bArr, 0, bArr2, 0, i);
    }

    public static BytesValue wrap(byte[] bArr) {
        if (bArr != null) {
            return new BytesValue(bArr, bArr.length);
        }
        // Null input is reported through Diagnostics.fail, and null is returned if that call comes
        // back.
        Diagnostics.fail("data must be non-null");
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BytesValue)) {
            return false;
        }
        return Arrays.equals(((BytesValue) obj).bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + wn1.formatBytes(this.bytes) + ")";
    }
}
