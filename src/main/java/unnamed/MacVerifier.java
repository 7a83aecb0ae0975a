/*
 * Makes and checks fixed-length MAC tags through a MacPrimitive, using the tag size fixed at
 * construction.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public final class MacVerifier implements MacAlgorithm {
    public final MacPrimitive macEngine;
    public final int tagSize;

    public MacVerifier(MacPrimitive macEngine, int i) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        this.macEngine = macEngine;
        this.tagSize = i;
        // Sizes under 10 bytes are refused before any computation; 9 throws, 10 is accepted.
        if (i < 10) {
            throw new InvalidAlgorithmParameterException("tag size too small, need at least 10 bytes");
        }
        // One compute over an empty message makes any exception the engine raises for this tag
        // size surface from the constructor.
        macEngine.compute(new byte[0], i);
    }

    @Override // unnamed.MacAlgorithm
    public final void verifyMac(byte[] bArr, byte[] bArr2) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // First argument is the expected tag, second the data; MessageDigest.isEqual gives false
        // on any length or byte difference.
        if (!MessageDigest.isEqual(computeMac(bArr2), bArr)) {
            Preconditions2.throwSecurityMessage("invalid MAC");
        }
    }

    @Override // unnamed.MacAlgorithm
    public final byte[] computeMac(byte[] bArr) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        return this.macEngine.compute(bArr, this.tagSize);
    }
}
