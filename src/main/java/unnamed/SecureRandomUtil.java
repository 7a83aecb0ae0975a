/*
 * Returns count bytes from the SecureRandom that secureRandom.get() yields; count 0 gives an empty
 * array, and a negative count throws NegativeArraySizeException.
 */
package unnamed;

import java.security.SecureRandom;

public abstract class SecureRandomUtil {

    public static final ThreadLocalFactory secureRandom = new ThreadLocalFactory(8);
    public static final byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        Object localObj = secureRandom.get();
        ((SecureRandom)localObj).nextBytes(bytes);
        return bytes;
    }
}
