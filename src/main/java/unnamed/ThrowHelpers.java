package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.ads.zzfcq;
import com.google.android.gms.internal.ads.zzgyf;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.play_billing.zzgc;

import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import org.osgeo.proj4j.ProjectionException;

// Static throw helpers plus several interface implementations chosen by kind.
public final class ThrowHelpers implements OnApplyWindowInsetsListener, KeyFactory, KeyFactory2, CancellationHandle, DoubleFunction {
    /**
     * The shared instance has kind 0. Insets handling therefore takes the navigation-bar branch,
     * invoke uses d, and parseKey takes the ChaCha20Poly1305 branch.
     */
    public static final ThrowHelpers INSTANCE = new ThrowHelpers(0);
    public final int kind;

    /**
     * kind is fixed at construction. Each interface method switches on it independently, so one
     * value selects behaviour for all of them at once.
     */
    public ThrowHelpers(int i) {
        this.kind = i;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Kinds 1 and 2 pad all four sides by system bars plus display cutout. Every other kind
        // pads left, right and bottom by navigation bars only and keeps the top at 0. All branches
        // return CONSUMED, so children receive no insets.
        switch (this.kind) {
            case 1:
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            case 2:
                Insets systemBars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(systemBars2.left, systemBars2.top, systemBars2.right, systemBars2.bottom);
                return WindowInsetsCompat.CONSUMED;
            default:
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                view.setPadding(navigationBars.left, 0, navigationBars.right, navigationBars.bottom);
                return WindowInsetsCompat.CONSUMED;
        }
    }

    /**
     * The caller's builder is mutated before the throw. Example: a builder holding "size: " with
     * value 7 gives the message "size: 7".
     */
    public static void failWithNumber(int value, StringBuilder builder) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    /**
     * The message is prefix, then the fragment's toString(), then the fixed suffix, with no
     * separator added after the prefix.
     */
    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append((Object) fragment.toString())
                .append((Object) " is already attached to a FragmentManager.").toString());
    }

    // Throws the checked EOFException without declaring it.
    public static void throwEof() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            // T is inferred as an unchecked type here, so the checked EOFException leaves without
            // a throws clause. The outer throw never completes, because sneakyThrow always throws.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The arguments take detail first, but the message puts prefix first. Example: throwIo(5,
     * "code ") gives "code 5".
     */
    public static void throwIo(Object detail, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(detail).toString();
        throw new IOException(message);
    }

    // The first argument is only the builder's initial capacity, not part of the message.
    public static void throwIndexOutOfBounds(int capacity, int index, Object message) {
        // The message text comes before the index. Example: (16, 3, "Index: ") gives "Index: 3".
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(message).append(index).toString());
    }

    /**
     * The three parts are joined with no separators. Example: ("bad ", "a", 1) gives "bad a1".
     */
    public static void failWithPair(String prefix, Object first, Object second) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    /**
     * As with throwIo, the prefix goes first despite being the second argument.
     */
    public static void throwIllegalStateWith(Object detail, String prefix) {
        String message = new StringBuilder(prefix).append(detail).toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwProjection(String message) {
        throw new ProjectionException(message);
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    /**
     * detail must be non-null. A null detail fails with NullPointerException before the
     * IllegalArgumentException is built.
     */
    public static void failWithObject(Object detail) {
        throw new IllegalArgumentException(detail.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        // Kinds 23 through 27 map to a, e, f, c and b in that order. Any other kind, including 0,
        // uses d.
        switch (this.kind) {
            case 23:
                return ColorSpaces.a(d);
            case 24:
                return ColorSpaces.e(d);
            case 25:
                return ColorSpaces.f(d);
            case 26:
                return ColorSpaces.c(d);
            case 27:
                return ColorSpaces.b(d);
            default:
                return ColorSpaces.d(d);
        }
    }

    @Override // androidx.compose.runtime.CancellationHandle
    public final void cancel() {
        // This ignores kind and behaves the same for every instance.
        CancellationHandle.Companion.a();
    }

    @Override
    public Object createPrimitive(LocationProvider2 keyData) {
        // keyData must be a ComponentHolder, otherwise the cast throws ClassCastException.
        ComponentHolder key = (ComponentHolder) keyData;
        CmacPrimitive cmacPrimitive = new CmacPrimitive();
        // The primitive is returned only when BundleFactory.isCompatible(1) holds. Otherwise the
        // FIPS-mode message goes to Preconditions2.throwSecurityMessage, and null is reached only
        // if that call returns.
        if (BundleFactory.isCompatible(1)) {
            return cmacPrimitive;
        }
        Preconditions2.throwSecurityMessage("Can not use AES-CMAC in FIPS-mode.");
        return null;
    }

    // kind selects which key type this instance parses.
    @Override
    public LocationProvider2 parseKey(WaypointThumbProvider serialization) throws GeneralSecurityException {
        // Kinds 4 to 7 parse AES-CMAC, AES-EAX, AES-GCM and AES-GCM-SIV keys. Every other kind
        // parses ChaCha20Poly1305. Each branch checks the type URL first; a mismatch throws
        // IllegalArgumentException rather than GeneralSecurityException.
        int kind = this.kind;
        LocationProvider2 key = null;
        switch (kind) {
            case 4:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        AesCmacKeyProto proto = AesCmacKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        if (proto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        // The key size comes from the length of the stored key bytes. The variant
                        // starts as CMAC_DEFAULT and is then replaced from the output prefix type.
                        KeyBuilder paramsBuilder = new KeyBuilder(1, false);
                        paramsBuilder.idOrSize = null;
                        paramsBuilder.paramsOrTagSize = null;
                        paramsBuilder.bytesOrVariant = KeyVariant.CMAC_DEFAULT;
                        paramsBuilder.setKeySizeBytes(proto.getKeyValue().size());
                        int tagSize = proto.getParams().getTagSize();
                        // The tag size must lie in 10..16 inclusive. For example, 17 fails with
                        // "Invalid tag size for AesCmacParameters: 17".
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(Texts.appendNumber(tagSize, "Invalid tag size for AesCmacParameters: "));
                        }
                        paramsBuilder.paramsOrTagSize = tagSize;
                        paramsBuilder.bytesOrVariant = CmacVariants.fromPrefixType((PrefixType) serialization.outputPrefixType);
                        CmacParameters parameters = paramsBuilder.buildCmacParameters();
                        KeyBuilder keyBuilder = new KeyBuilder(0, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        // The key bytes are copied into a new ByteValue, not shared with the
                        // proto.
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildCmacKey();
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        Preconditions2.throwSecurityMessage("Parsing AesCmacKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesCmacParameters.parseParameters");
                }
                return key;
            case 5:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesEaxKey")) {
                    try {
                        AesEaxKeyProto proto = AesEaxKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        if (proto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        KeyVariant variant = KeyVariant.EAX_NO_PREFIX;
                        int size = proto.getKeyValue().size();
                        // EAX accepts 16-, 24- or 32-byte keys and 12- or 16-byte IVs. Any other
                        // value is rejected before the prefix type is read.
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        int ivSize = proto.getParams().getIvSize();
                        if (ivSize != 12 && ivSize != 16) {
                            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes",
                                    Integer.valueOf(ivSize)));
                        }
                        PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
                        // The prefix ordinal mapping is: 1 gives TINK, 2 and 4 give CRUNCHY, and 3
                        // keeps the NO_PREFIX default. Any other ordinal, including 0, throws with
                        // the type's numeric value.
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getValue());
                                    }
                                    variant = KeyVariant.EAX_CRUNCHY;
                                }
                            } else {
                                variant = KeyVariant.EAX_CRUNCHY;
                            }
                        } else {
                            variant = KeyVariant.EAX_TINK;
                        }
                        // The tag size is fixed at 16 bytes rather than read from the proto.
                        EaxParameters parameters = new EaxParameters(size, ivSize, 16, variant);
                        KeyBuilder keyBuilder = new KeyBuilder(2, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildEaxKey();
                    } catch (ProtoParseException e) {
                        Preconditions2.throwSecurityMessage("Parsing AesEaxcKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters");
                }
                return key;
            case 6:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
                    try {
                        AesGcmKeyProto proto = AesGcmKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        if (proto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        KeyVariant variant = KeyVariant.GCM_NO_PREFIX;
                        int size = proto.getKeyValue().size();
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getValue());
                                    }
                                    variant = KeyVariant.GCM_CRUNCHY;
                                }
                            } else {
                                variant = KeyVariant.GCM_CRUNCHY;
                            }
                        } else {
                            variant = KeyVariant.GCM_TINK;
                        }
                        GcmParameters parameters = new GcmParameters(size, 12, 16, variant);
                        KeyBuilder keyBuilder = new KeyBuilder(3, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildGcmKey();
                    } catch (ProtoParseException e) {
                        Preconditions2.throwSecurityMessage("Parsing AesGcmKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters");
                }
                return key;
            case 7:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesGcmSivKey")) {
                    try {
                        AesGcmSivKeyProto proto = AesGcmSivKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        if (proto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        KeyVariant variant = KeyVariant.GCM_SIV_NO_PREFIX;
                        int size = proto.getKeyValue().size();
                        // GCM-SIV rejects 24-byte keys; only 16 and 32 pass.
                        if (size != 16 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
                        int ordinal = prefixType.ordinal();
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getValue());
                                    }
                                    variant = KeyVariant.GCM_SIV_CRUNCHY;
                                }
                            } else {
                                variant = KeyVariant.GCM_SIV_CRUNCHY;
                            }
                        } else {
                            variant = KeyVariant.GCM_SIV_TINK;
                        }
                        GcmSivParameters parameters = new GcmSivParameters(size, variant);
                        KeyBuilder keyBuilder = new KeyBuilder(4, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildGcmSivKey();
                    } catch (ProtoParseException e) {
                        Preconditions2.throwSecurityMessage("Parsing AesGcmSivKey failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to AesGcmSivParameters.parseParameters");
                }
                return key;
            default:
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
                    try {
                        ChaChaKeyProto proto = ChaChaKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        if (proto.getVersion() != 0) {
                            throw new GeneralSecurityException("Only version 0 keys are accepted");
                        }
                        PrefixType prefixType = (PrefixType) serialization.outputPrefixType;
                        int ordinal = prefixType.ordinal();
                        KeyVariant variant;
                        // The ChaCha variant has no default. Ordinal 3 sets NO_PREFIX explicitly,
                        // and the other ordinals map as in the AES branches. No key-size check is
                        // done here.
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    variant = KeyVariant.CHACHA_NO_PREFIX;
                                } else {
                                    if (ordinal != 4) {
                                        throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getValue());
                                    }
                                    variant = KeyVariant.CHACHA_CRUNCHY;
                                }
                            } else {
                                variant = KeyVariant.CHACHA_CRUNCHY;
                            }
                        } else {
                            variant = KeyVariant.CHACHA_TINK;
                        }
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        key = ChaChaKey.create(variant, new TaggedValue(ByteValue.copyFrom(bytes), 21), (Integer) serialization.idRequirement);
                    } catch (ProtoParseException e) {
                        Preconditions2.throwSecurityMessage("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                return key;
        }
    }

    // Logs only; the callers go on after it.
    public static void warn(String message) {
        Log.w("ThrowHelpers", message);
    }

    // Each method from here to sneakyThrow always throws and never returns normally.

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

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithArgs(String prefix, Object arg, String suffix) {
        throw new IllegalArgumentException(prefix + arg + suffix);
    }

    public static void throwIllegalArgumentObject(Object detail) {
        throw new IllegalArgumentException(String.valueOf(detail));
    }

    public static void throwInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void stateFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwMissing(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwAssertionError(String message) {
        throw new AssertionError(message);
    }

    /**
     * T is erased at runtime, so any Throwable passes the cast unchanged. The RuntimeException
     * return type lets callers write "throw sneakyThrow(...)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
