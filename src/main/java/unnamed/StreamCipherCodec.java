/*
 * Base for codecs whose subclasses supply a stream cipher, its IV, key, block and tag sizes, and
 * keyed cipher creation; the open methods wrap a given stream in encrypting or decrypting streams.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;

public abstract class StreamCipherCodec implements StreamingCodec {
    public abstract StreamCipher getCipher();

    public abstract int getIvSize();

    public abstract int getKeySize();

    public abstract int getBlockSize();

    public abstract int getTagSize();

    public abstract KeyedStreamCipher createKeyedCipher(byte[] tag) throws InvalidKeyException;

    @Override
    public final OutputStream openEncryptStream(FileOutputStream underlying, byte[] key) throws IOException, InvalidKeyException {
        // This codec itself is passed to the wrapper along with the stream and key.
        return new EncryptingOutputStream(this, underlying, key);
    }

    @Override
    public final InputStream openDecryptStream(InputStream underlying, byte[] key) {
        return new DecryptingInputStream(this, underlying, key);
    }
}
