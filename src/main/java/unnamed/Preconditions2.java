/*
 * Each throw helper puts its message string first and appends the other arguments in parameter
 * order, with no separator, so callers must supply their own spacing and punctuation. Every static
 * method throws and none returns normally. Two helpers raise a checked exception without declaring
 * it by passing it through sneakyThrow. create returns a new GridLabel on each call.
 */
package unnamed;

import com.miberen.mapapp.model.AGeoPoint;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Holds static throw helpers next to a ValueFactory that makes grid labels.
 */
public final class Preconditions2 implements ValueFactory {


    /**
     * The parameter order is object then message, but the text is message then object: ("x", "bad:
     * ") gives "bad: x".
     */
    public static void failIllegalArgument(Object obj, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).toString());
    }

    @Override
    public Object create() {
        // Each call fills all three point fields with new objects, so labels from separate calls
        // share no point instances.
        GridLabel label = new GridLabel();
        label.projectedPoint = new ProjectedPoint();
        label.geoPoint = new AGeoPoint();
        label.screenPoint = new ScreenPoint();
        return label;
    }

    /**
     * Unlike throwSecurityMessage, this declares the checked GeneralSecurityException, so callers
     * must handle it.
     */
    public static void throwSecurityException(Object obj, String exceptionMessage) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(exceptionMessage).append(obj).toString());
    }

    public static void failIllegalState(int i, String exceptionMessage) {
        throw new IllegalStateException(new StringBuilder(exceptionMessage).append(i).toString());
    }

    /**
     * The IOException escapes with no throws clause; because the compiler sees none declared, a
     * caller can only catch it as a supertype such as Exception.
     */
    public static void failIo(String message) {
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            // sneakyThrow itself throws, so this outer throw never runs; it exists to satisfy flow
            // analysis.
            throw sneakyThrow(thrown);
        }
    }

    public static void failIllegalStateEmpty() {
        throw new IllegalStateException();
    }

    /**
     * The double uses Java's default formatting: 0.5 appends "0.5" and 1e10 appends "1.0E10".
     */
    public static void failIllegalArgumentValue(String message, double value) {
        throw new IllegalArgumentException(new StringBuilder(message).append(value).toString());
    }

    public static void failUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void failIllegalArgumentPair(String firstMessage, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(firstMessage).append(first).append(second).toString());
    }

    public static void failGenericObject(Object obj, String firstMessage) {
        throw new MessageException(new StringBuilder(firstMessage).append(obj).toString());
    }

    public static void failCustom(String message) {
        throw new ArgumentValidationException(message);
    }

    public static void failIllegalArgumentObject(Object obj, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).toString());
    }

    public static void failIllegalStateWithFour(String message, Object firstMessage, Object second, Object third, Object value) {
        throw new IllegalStateException(new StringBuilder(message).append(firstMessage).append(second).append(third).append(value).toString());
    }

    public static void failGeneric(Object obj, String message) {
        throw new MessageException(new StringBuilder(message).append(obj).toString());
    }

    /**
     * The RuntimeException keeps the throwable as its cause and takes its message from the cause's
     * toString.
     */
    public static void wrapRuntime(Throwable throwable) {
        throw new RuntimeException(throwable);
    }

    public static void failNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void failIllegalStateObject(Object obj, String message) {
        throw new IllegalStateException(new StringBuilder(message).append(obj).toString().toString());
    }

    public static void failAssertion(Object obj, String message) {
        throw new AssertionError(new StringBuilder(message).append(obj).toString());
    }

    public static void failAssertionWith(String message, Object firstMessage, Object second) {
        throw new AssertionError(new StringBuilder(message).append(firstMessage).append(second).toString());
    }

    public static void failIllegalArgumentWith(String message, Object firstMessage, Object second, Object third) {
        throw new IllegalArgumentException(new StringBuilder(message).append(firstMessage).append(second).append(third).toString());
    }

    public static void failIllegalStateMessage(String message, Object firstMessage, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(firstMessage).append(second).toString());
    }

    public static void failIllegalStateWith(String message, Object firstMessage, Object second) {
        throw new IllegalStateException(new StringBuilder(message).append(firstMessage).append(second).toString());
    }

    public static void failIllegalArgumentIndex(int i, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(i).toString());
    }

    /**
     * Same route as failIo: a GeneralSecurityException is thrown with no throws clause.
     */
    public static void throwSecurityMessage(String message) {
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void failIllegalArgumentWithFour(String message, Object firstMessage, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(firstMessage).append(second).append(third).append(fourth).toString());
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is rethrown unchanged, while call sites infer
        // T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }
}
