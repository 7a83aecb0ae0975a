/*
 * Encrypts and decrypts byte arrays with a byte-array secret. Each method may throw the standard
 * JCA exceptions for a bad key, bad parameters, bad padding or a bad block size, so callers must
 * handle all four checked types.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public interface SymmetricCipher {

    byte[] encrypt(byte[] data, byte[] secret) throws InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException;

    byte[] decrypt(byte[] data, byte[] secret) throws InvalidAlgorithmParameterException, InvalidKeyException,
            BadPaddingException, IllegalBlockSizeException;
}
