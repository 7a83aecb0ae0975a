package unnamed;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;

import com.miberen.mapapp.model.AGeoPoint;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

/**
 * Holds static throw helpers next to several unrelated single-method interface implementations.
 */
public final class Preconditions2 implements xv2, m43, n22, ShouldPauseCallback, ShapeAppearanceModel.CornerSizeUnaryOperator {


    /**
     * The message comes first and the object is appended with no separator: ("x", "bad: ") gives
     * "bad: x".
     */
    public static void failIllegalArgument(Object obj, String message) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).toString());
    }

    /**
     * Only null-checks header; a nonzero header.a just reads the log level and changes nothing.
     */
    public static void validateHeader(sr header) {
        header.getClass();
        if (header.a != 0) {
            int i = Constants.logLevel;
        }
    }

    @Override
    public Object c() {
        // Each label gets its own new point objects, so labels never share these instances.
        GridLabel label = new GridLabel();
        label.projectedPoint = new ProjectedPoint();
        label.geoPoint = new AGeoPoint();
        label.screenPoint = new ScreenPoint();
        return label;
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    public static void throwSecurityException(Object obj, String exceptionMessage) throws GeneralSecurityException {
        throw new GeneralSecurityException(new StringBuilder(exceptionMessage).append(obj).toString());
    }

    public static void failIllegalState(int i, String exceptionMessage) {
        throw new IllegalStateException(new StringBuilder(exceptionMessage).append(i).toString());
    }

    @Override
    public boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    public static void failIo(String message) {
        // The catch rethrows the same IOException unwrapped, so a checked exception leaves a
        // method that declares none.
        try {
            throw new IOException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Thrown with no message.
     */
    public static void failIllegalStateEmpty() {
        throw new IllegalStateException();
    }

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
        throw new InvalidDataException(new StringBuilder(firstMessage).append(obj).toString());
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
        throw new InvalidDataException(new StringBuilder(message).append(obj).toString());
    }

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

    @Override
    public Object a(fg3 key) {
        me1 hmacKey = (me1) key;
        h60 mac = new h60();
        // The MAC is returned only when u64.d(2) is true; otherwise a GeneralSecurityException
        // escapes unchecked and return null is never reached.
        if (u64.d(2)) {
            return mac;
        }
        throwSecurityMessage("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        return null;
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

    public static void throwSecurityMessage(String message) {
        // Same pattern as failIo: the GeneralSecurityException leaves undeclared and unwrapped.
        try {
            throw new GeneralSecurityException(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void failIllegalArgumentWithFour(String message, Object firstMessage, Object second, Object third, Object fourth) {
        throw new IllegalArgumentException(new StringBuilder(message).append(firstMessage).append(second).append(third).append(fourth).toString());
    }

    @Override
    public fg3 b(l93 serialization) throws GeneralSecurityException {
        // Only the Tink HmacKey type URL is accepted; any other URL is passed to jx0.n with a
        // fixed message.
        if (((String) serialization.a).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            try {
                le1 protoKey = le1.E((kz) serialization.c, kz0.a());
                // Only version 0 keys pass; other versions are rejected before any parameters are
                // built.
                if (protoKey.C() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                h1 parametersBuilder = new h1(11);
                parametersBuilder.b = null;
                parametersBuilder.c = null;
                parametersBuilder.d = null;
                parametersBuilder.e = z8.A;
                // The key size parameter is the byte length of the stored key material.
                parametersBuilder.b = protoKey.A().size();
                parametersBuilder.c = protoKey.B().A();
                parametersBuilder.d = se1.a(protoKey.B().z());
                parametersBuilder.e = se1.b((ay2) serialization.e);
                pe1 hmacKeyParams = parametersBuilder.N();
                r8 keyHolder = new r8(8, false);
                keyHolder.d = null;
                keyHolder.b = null;
                keyHolder.c = hmacKeyParams;
                byte[] keyBytes = protoKey.A().h();
                keyHolder.d = new l52(mz.a(keyBytes), 21);
                // The key id is copied from the serialization as an Integer and may be null.
                keyHolder.b = (Integer) serialization.f;
                return keyHolder.o();
            } catch (do1 | IllegalArgumentException e) {
                throwSecurityMessage("Parsing HmacKey failed");
                return null;
            }
        }
        jx0.n("Wrong type URL in call to HmacProtoSerialization.parseKey");
        return null;
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at call sites, so no throws clause is needed, and
        // callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
