/*
 * Bundles colour-space functions, a cancellation handle and key factory methods in one class, with
 * the kind passed to the constructor choosing what invoke and parseKey do. parseKey reads a
 * serialized key: it checks the type URL, parses the proto bytes, checks the version and sizes,
 * maps the output prefix type to a variant, and builds the key through KeyBuilder or ChaChaKey.
 * createPrimitive and cancel ignore kind. The static helpers at the end only throw; three of them
 * pass their exception through sneakyThrow so it leaves with no throws clause.
 */
package unnamed;

import androidx.compose.runtime.CancellationHandle;
import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import com.google.android.gms.internal.ads.zzfcq;
import com.google.android.gms.internal.ads.zzgyf;
import com.google.android.gms.internal.ads.zzgyg;
import com.google.android.gms.internal.play_billing.zzgc;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;

// ThrowHelpers' library kinds (Compose colour-space functions, Tink key parsers) and the library
// throw helpers of ThrowHelpers.2 (ads, billing and protobuf exceptions), moved out of ThrowHelpers:
// no app code calls them and their types exist nowhere.
public final class ThrowHelpersLibraryKinds implements KeyFactory, KeyFactory2, CancellationHandle, DoubleFunction {
    /**
     * Fixed at construction; it picks the branch in both invoke and parseKey.
     */
    public final int kind;

    public ThrowHelpersLibraryKinds(int i) {
        this.kind = i;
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
        // The primitive is created before the check, so it exists even on the path that returns
        // null.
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
        // key stays null unless a branch finishes its build, so a branch returns null only when
        // the throw helper in its catch or else block returns.
        LocationProvider2 key = null;
        // Every case ends in return, so no case falls through.
        switch (kind) {
            case 4:
                // The type URL must match exactly, case included, and typeUrl must hold a String
                // or the cast throws.
                if (((String) serialization.typeUrl).equals("type.googleapis.com/google.crypto.tink.AesCmacKey")) {
                    try {
                        AesCmacKeyProto proto = AesCmacKeyProto.parseFrom((ProtoBytes) serialization.value, ProtoRegistry.empty());
                        // A version other than 0, for example 1, throws GeneralSecurityException,
                        // which the catch below does not intercept, so it reaches the caller
                        // unchanged.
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
                        // Unlike EAX and GCM, CMAC takes its tag size from the proto's params.
                        int tagSize = proto.getParams().getTagSize();
                        // The tag size must lie in 10..16 inclusive. For example, 17 fails with
                        // "Invalid tag size for AesCmacParameters: 17".
                        if (tagSize < 10 || 16 < tagSize) {
                            throw new GeneralSecurityException(Texts.appendNumber(tagSize, "Invalid tag size for AesCmacParameters: "));
                        }
                        // The tag size is stored only after it passes the range check.
                        paramsBuilder.paramsOrTagSize = tagSize;
                        // The prefix type now replaces the CMAC_DEFAULT variant.
                        paramsBuilder.bytesOrVariant = CmacVariants.fromPrefixType((PrefixType) serialization.outputPrefixType);
                        // The parameters are built first because the key builder takes them as its
                        // parameters.
                        CmacParameters parameters = paramsBuilder.buildCmacParameters();
                        KeyBuilder keyBuilder = new KeyBuilder(0, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        // The key bytes are copied into a new ByteValue, not shared with the
                        // proto.
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        // bytesOrVariant holds the copied key bytes here, while in the parameters
                        // builder above it held the variant.
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildCmacKey();
                    } catch (ProtoParseException | IllegalArgumentException e) {
                        // Only this branch also catches IllegalArgumentException and turns it into
                        // the parsing message; the other four branches catch ProtoParseException
                        // alone.
                        Preconditions2.throwSecurityMessage("Parsing AesCmacKey failed");
                    }
                } else {
                    // A wrong URL goes to throwIllegalArgument, and key stays null if that call
                    // returns.
                    ThrowHelpers.throwIllegalArgument("Wrong type URL in call to AesCmacParameters.parseParameters");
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
                        // Example: a 24-byte key with a 12-byte IV passes both checks; a 20-byte
                        // key throws InvalidAlgorithmParameterException, which is itself a
                        // GeneralSecurityException.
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
                        // As in the CMAC branch, the builder fields are cleared to null before the
                        // parameters, the copied bytes and the id requirement are set.
                        KeyBuilder keyBuilder = new KeyBuilder(2, false);
                        keyBuilder.bytesOrVariant = null;
                        keyBuilder.idOrSize = null;
                        keyBuilder.paramsOrTagSize = parameters;
                        byte[] bytes = proto.getKeyValue().toByteArray();
                        keyBuilder.bytesOrVariant = new TaggedValue(ByteValue.copyFrom(bytes), 21);
                        keyBuilder.idOrSize = (Integer) serialization.idRequirement;
                        key = keyBuilder.buildEaxKey();
                    } catch (ProtoParseException e) {
                        // GeneralSecurityException from the version, size, IV or prefix checks is
                        // not caught here and passes to the caller.
                        Preconditions2.throwSecurityMessage("Parsing AesEaxcKey failed");
                    }
                } else {
                    ThrowHelpers.throwIllegalArgument("Wrong type URL in call to AesEaxParameters.parseParameters");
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
                        // GCM accepts the same key sizes as EAX: 16, 24 or 32 bytes.
                        if (size != 16 && size != 24 && size != 32) {
                            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                                    Integer.valueOf(size)));
                        }
                        // The prefix ordinals map as in EAX, to the GCM variants.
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
                        // The IV size is not read from the proto: GcmParameters always gets a
                        // 12-byte IV and a 16-byte tag.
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
                    ThrowHelpers.throwIllegalArgument("Wrong type URL in call to AesGcmParameters.parseParameters");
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
                        // GCM-SIV parameters carry only the key size and the variant, with no IV
                        // or tag size.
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
                    ThrowHelpers.throwIllegalArgument("Wrong type URL in call to AesGcmSivParameters.parseParameters");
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
                        // variant is not initialised, yet every path assigns it or throws, which
                        // the compiler checks before it is used.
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
                        // The key is created directly from the variant, the copied bytes and the
                        // id requirement, with no KeyBuilder or parameters object.
                        key = ChaChaKey.create(variant, new TaggedValue(ByteValue.copyFrom(bytes), 21), (Integer) serialization.idRequirement);
                    } catch (ProtoParseException e) {
                        Preconditions2.throwSecurityMessage("Parsing ChaCha20Poly1305Key failed");
                    }
                } else {
                    ThrowHelpers.throwIllegalArgument("Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters");
                }
                return key;
        }
    }

    /**
     * Declared void, but it never returns normally; the cause is wrapped in a new zzfcq.
     */
    public static void throwsThrowable(Throwable cause) throws zzfcq {
        throw new zzfcq(cause);
    }

    /**
     * The exception is thrown and caught at once so sneakyThrow can rethrow that same object;
     * callers need no throws clause whether or not zzgc is checked.
     */
    public static void throwBillingException(String message) {
        try {
            throw new zzgc(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same pattern with a zzgyf carrying a fixed message; this method never returns normally.
     */
    public static void throwInvalidWireType() {
        try {
            throw new zzgyf("Protocol message tag had invalid wire type.");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same pattern with a zzgyg carrying the given message.
     */
    public static void throwProtocolError(String message) {
        try {
            throw new zzgyg(message);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }



    /**
     * T is erased at runtime, so any Throwable passes the cast unchanged. The RuntimeException
     * return type lets callers write "throw sneakyThrow(...)" so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Each call ends by throwing thrown itself, never a wrapper, so the RuntimeException is
        // never actually returned.
        throw (T) thrown;
    }
}
