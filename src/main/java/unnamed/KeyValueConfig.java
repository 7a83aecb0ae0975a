/*
 * Message with three numbered fields: an int version, a KeyValueParams sub-message and a ByteBlock
 * key value. New builders are created from the shared default instance. The static mutators change
 * the instance they are given. dynamicMethod answers the message runtime's requests by ordinal,
 * returning schema info, new instances, builders, the default instance or a lazily created parser.
 */
package unnamed;

/**
 * Message holding a version, parameters and a key value.
 */
public final class KeyValueConfig extends LiteMessage {

    public static final int VERSION_FIELD_NUMBER = 1;

    private int version_;

    public static final int PARAMS_FIELD_NUMBER = 2;

    private KeyValueParams params_;

    public static final int KEY_VALUE_FIELD_NUMBER = 3;

    /**
     * Starts as ByteBlock.EMPTY, so an unset key value reads as that block rather than null.
     */
    private ByteBlock keyValue_ = ByteBlock.EMPTY;

    private static volatile MessageParser PARSER;

    private static final KeyValueConfig DEFAULT_INSTANCE = new KeyValueConfig();

    static {
        LiteMessage.registerDefaultInstance(KeyValueConfig.class, DEFAULT_INSTANCE);
    }

    public static KeyValueConfigBuilder newBuilder() {
        return (KeyValueConfigBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearVersion(KeyValueConfig config) {
        config.version_ = 0;
    }

    public static void setParams(KeyValueConfig config, KeyValueParams params) {
        // getClass() throws NullPointerException on null, so a null params is rejected before it
        // is stored.
        params.getClass();
        config.params_ = params;
    }

    public static void setKeyValue(KeyValueConfig config, LiteralByteBlock keyValue) {
        config.keyValue_ = keyValue;
    }

    public static KeyValueConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final ByteBlock getKeyValue() {
        return this.keyValue_;
    }

    public final KeyValueParams getParams() {
        KeyValueParams params = this.params_;
        // An unset params reads as the KeyValueParams default instance.
        return params == null ? KeyValueParams.getDefaultInstance() : params;
    }

    public final int getVersion() {
        return this.version_;
    }

    @Override // unnamed.LiteMessage
    public final Object dynamicMethod(int i) {
        switch (MethodKinds.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // Names the three fields in field-number order so the runtime can bind them to the
                // private fields.
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"version_", "params_", "keyValue_"});
            case 3:
                return new KeyValueConfig();
            case 4:
                return new KeyValueConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read again under the class lock,
                // so only one parser is created and it is published to all threads.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (KeyValueConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultMessageParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Ordinals outside 0 to 6 go to Failures.unsupported.
                Failures.unsupported();
                return null;
        }
    }

}
