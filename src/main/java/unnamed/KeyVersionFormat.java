/*
 * Holds a message with two ints, key size and version, built on the GraphNode message base, which
 * reaches its schema, builder, default instance and parser through dynamicMethod. The static
 * initializer creates and registers the shared default instance when the class loads. parseFrom
 * decodes bytes against that default, and setKeySize writes the field of the instance it is given
 * directly.
 */
package unnamed;

public final class KeyVersionFormat extends GraphNode {
    public static final int KEY_SIZE_FIELD_NUMBER = 2;
    public static final int VERSION_FIELD_NUMBER = 3;
    private static final KeyVersionFormat DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    private int keySize_;
    private int version_;

    static {
        KeyVersionFormat keyVersionFormat = new KeyVersionFormat();
        DEFAULT_INSTANCE = keyVersionFormat;
        GraphNode.registerDefaultInstance(KeyVersionFormat.class, keyVersionFormat);
    }

    /**
     * No null check: a null instance throws NullPointerException on the field write.
     */
    public static void setKeySize(KeyVersionFormat keyVersionFormat, int keySize) {
        keyVersionFormat.keySize_ = keySize;
    }

    public static KeyVersionFormatBuilder newBuilder() {
        return (KeyVersionFormatBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Parsing starts from DEFAULT_INSTANCE and uses the given extension lookup. Malformed input
     * raises InvalidMessageException.
     */
    public static KeyVersionFormat parseFrom(ByteBlock bytes, ExtensionLookup extensions) throws InvalidMessageException {
        return (KeyVersionFormat) GraphNode.parseFrom(DEFAULT_INSTANCE, bytes, extensions);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Ordinal 0 returns the byte 1, 2 the schema, 3 a fresh empty message, 4 a builder over
        // the default, 5 the shared default and 6 the parser.
        switch (EditTextUtils.methodOrdinal(method)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                // The string names must match the declared fields in the order keySize_, version_.
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"keySize_", "version_"});
            case 3:
                return new KeyVersionFormat();
            case 4:
                return new KeyVersionFormatBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // lazily created parser, double-checked
                MessageParser parser = PARSER;
                // Double-checked creation: the volatile PARSER read outside the lock avoids
                // locking once the parser exists, and the re-read inside stops a second
                // InstanceParser from being stored.
                if (parser == null) {
                    synchronized (KeyVersionFormat.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new InstanceParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                // Any ordinal other than 0 to 6 goes to Failures.unsupported. null is returned
                // only if that call returns normally.
                Failures.unsupported();
                return null;
        }
    }

    public final int getKeySize() {
        return this.keySize_;
    }
}
