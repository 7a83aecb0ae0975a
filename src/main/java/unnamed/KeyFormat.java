/*
 * Holds a message with a nested KeyParams and an int key size, built on the GraphNode message
 * base, which reaches its schema, builder, default instance and parser through dynamicMethod. The
 * static initializer creates the shared default instance and registers it with GraphNode when the
 * class is loaded. The static setters write the fields of the instance passed as their first
 * argument directly.
 */
package unnamed;

public final class KeyFormat extends GraphNode {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int PARAMS_FIELD_NUMBER = 1;
    private static final KeyFormat DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int keySize_;
    private KeyParams params_;

    static {
        KeyFormat keyFormat = new KeyFormat();
        DEFAULT_INSTANCE = keyFormat;
        GraphNode.registerDefaultInstance(KeyFormat.class, keyFormat);
    }

    public static KeyFormatBuilder newBuilder() {
        return (KeyFormatBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * keyFormat.getClass() throws NullPointerException on a null target before the write. params
     * itself is stored even when null.
     */
    public static void setParams(KeyFormat keyFormat, KeyParams params) {
        keyFormat.getClass();
        keyFormat.params_ = params;
    }

    public static void setKeySize(KeyFormat keyFormat, int keySize) {
        keyFormat.keySize_ = keySize;
    }

    public static KeyFormat getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final KeyParams getParams() {
        KeyParams params = this.params_;
        // An unset params field reads as the KeyParams default instance, so this getter never
        // returns null.
        return params == null ? KeyParams.getDefaultInstance() : params;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // The method code is first mapped to an ordinal. Ordinal 0 returns the byte 1, 2 the
        // schema with field names, 3 a fresh empty message, 4 a builder over the default, 5 the
        // shared default and 6 the parser.
        switch (EditTextUtils.methodOrdinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The field names are given as strings in the order params_, keySize_, so they
                // have to stay in step with the declared fields.
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"params_", "keySize_"});
            case 3:
                return new KeyFormat();
            case 4:
                return new KeyFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // lazily created parser, double-checked
                MessageParser parser = PARSER;
                // PARSER is volatile, so the second read inside the lock sees a parser published
                // by another thread, and only one InstanceParser is ever stored.
                if (parser == null) {
                    synchronized (KeyFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any other ordinal goes to Failures.unsupported. null is returned only if that
                // call returns normally.
                Failures.unsupported();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
