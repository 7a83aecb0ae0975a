package unnamed;

import androidx.compose.runtime.ShouldPauseCallback;
import androidx.compose.ui.layout.LayoutNodeSubcompositionsState;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

/**
 * The code of {@link Preconditions2} that the build's Preconditions2 no longer has, moved here
 * unchanged from the first commit's Preconditions2: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds the methods validateHeader, apply,
 * shouldPause, a and b. Each block keeps its first-commit lines and order; the comment before it
 * names the first-commit line and the members it stood in. Nothing of the app builds them, so this
 * file stays out of the build.
 */
final class Preconditions2LibraryKinds {

    // Preconditions2 line 29, in: public final class Preconditions2
    /**
     * Only null-checks header; a nonzero header.a just reads the log level and changes nothing.
     */
    public static void validateHeader(sr header) {
        header.getClass();
        if (header.a != 0) {
            int i = Constants.logLevel;
        }
    }

    // Preconditions2 line 49, in: public final class Preconditions2
    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }

    // Preconditions2 line 62, in: public final class Preconditions2
    @Override
    public boolean shouldPause() {
        return LayoutNodeSubcompositionsState.a();
    }

    // Preconditions2 line 140, in: public final class Preconditions2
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

    // Preconditions2 line 178, in: public final class Preconditions2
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
}
