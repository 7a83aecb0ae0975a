package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/**
 * The stream copy helper that the app calls under this name (kotlin.io).
 */
public final class fg3 {
    private fg3() {
    }

    public static long x(InputStream input, OutputStream output) {
        return ByteStreamsKt.copyTo(input, output, 8192);
    }
}
