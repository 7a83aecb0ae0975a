package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzfcq;
import com.google.android.gms.internal.ads.zzgyf;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.play_billing.zzgc;

/**
 * Each method here always throws and never returns normally.
 */
public final class ThrowHelpers {

    /**
     * The message is prefix followed by suffix: prefix "bad size " with suffix 7 gives "bad size
     * 7". Capacity only presizes the builder.
     */
    public static void throwArgumentError(int capacity, int suffix, Object prefix) {
        throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(suffix).toString());
    }

    public static void throwLengthTooLarge(int length, int limit) {
        throw new IllegalArgumentException("Length too large: " + length + limit);
    }

    public static void throwParameterCountMismatch(int expected, int found, Object prefix, Object separator) {
        throw new IllegalArgumentException("" + prefix + separator + expected + " parameters found " + found);
    }

    public static void throwsThrowable(Throwable cause) throws zzfcq {
        throw new zzfcq(cause);
    }

    public static void throwBillingException(String message) {
        try {
            throw new zzgc(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwInvalidWireType() {
        try {
            throw new zzgyf("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwProtocolError(String message) {
        try {
            throw new zzgyg(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * RemoteException is checked, so rethrowing it through sneakyThrow lets this method throw it
     * without a throws clause.
     */
    public static void throwRemoteException() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * obj must be non-null, or NullPointerException is thrown in place of this
     * IllegalStateException.
     */
    public static void throwUserDataException(int i, Object obj) {
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj.toString());
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
