/*
 * Chainable byte-writing interface over a writable channel: each write method returns a ByteSink
 * so calls can be chained, and writeAll instead returns a long.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface ByteSink extends CloseableSink, WritableByteChannel {
    @Override
    void flush();

    ByteSink skip(long j);

    ByteSink write(byte[] bArr);

    long writeAll(tw3 source);

    ByteSink writeByte(int i);

    ByteSink writeByteString(jz byteString);

    ByteSink writeInt(int i);

    ByteSink writeLong(long j);

    ByteSink writeShort(int i);

    ByteSink writeUtf8(String str);
}
