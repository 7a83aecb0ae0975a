/*
 * Holds a message with two fields, an int number and a nested ConfigValue config, and parses,
 * sizes, validates and writes it in protocol-buffer wire format. bitField0 records which fields
 * are present: bit 0x1 for number and bit 0x2 for config. Only present fields are sized or
 * written. The parsing constructor reads tags until the end of input and keeps unrecognised fields
 * as raw bytes in unknownFields. It attaches the partly filled message to any parse error.
 * Serialized size and the initialization check are each computed once and cached in the memoized
 * fields, where -1 means not yet computed.
 */
package unnamed;

import java.io.IOException;

public final class ConfigMessage extends BaseMessage {
    public static final MessageParser PARSER = new MessageParser(6);
    public static final ConfigMessage defaultInstance = new ConfigMessage();
    /**
     * Cached result of isInitialized: 1 means complete, 0 means incomplete.
     */
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;
    public final ByteData unknownFields;
    public int number;
    public ConfigValue config;
    public int bitField0;

    static {
        // The default instance leaves bitField0 at 0, so neither field counts as present even
        // though both hold defaults.
        defaultInstance.number = 0;
        defaultInstance.config = ConfigValue.DEFAULT;
    }

    public ConfigMessage(CodedReader input, ExtensionLookup extensionLookup) {
        try {
            boolean done = false;
            number = 0;
            config = ConfigValue.DEFAULT;
            ByteDataOutput unknownFieldsOutput = new ByteDataOutput();
            CodedWriter unknownFieldsWriter = CodedWriter.newInstance(unknownFieldsOutput, 1);
            try {
                while (!done) {
                    try {
                        // Keeps the checked catch clauses below legal
                        if (false) {
                            throw (InvalidProtocolException) null;
                        }
                        // A tag combines field number and wire type as (field << 3) | type. So 8
                        // is field 1 read as a varint, 18 is field 2 length-delimited, and 0 marks
                        // the end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0: {
                                done = true;
                                break;
                            }
                            case 8: {
                                bitField0 |= 0x00000001;
                                number = input.readInt();
                                break;
                            }
                            case 18: {
                                ConfigValueBuilder v = null;
                                // A repeated field 2 is merged into the earlier value instead of
                                // replacing it. The old config seeds a builder, the newly read one
                                // is merged in, and buildPartial keeps the result even if it is
                                // incomplete.
                                if ((bitField0 & 0x00000002) == 0x00000002) {
                                    v = ConfigValue.newBuilder(config);
                                }

                                config = (ConfigValue) input.readMessage(ConfigValue.PARSER, extensionLookup);
                                if (v != null) {
                                    v.mergeFrom(config);
                                    config = v.buildPartial();
                                }
                                bitField0 |= 0x00000002;
                                break;
                            }
                            default: {
                                // Unrecognised fields are copied into unknownFieldsWriter. If
                                // skipField returns false, parsing ends.
                                if (!input.skipField(tag, unknownFieldsWriter)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolException e) {
                        // Attaching this message lets callers inspect the fields read before the
                        // failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Other IO errors are rewrapped, so callers only see
                        // InvalidProtocolException with the partial message attached.
                        InvalidProtocolException exception = new InvalidProtocolException(e.getMessage());
                        exception.unfinishedMessage = this;
                        throw exception;
                    }
                }
            } finally {
                try {
                    // Keeps the checked catch clause below legal
                    if (false) {
                        throw (IOException) null;
                    }
                    // Runs in finally, so unknownFields is set even when parsing fails. A flush
                    // error is ignored, and the output's bytes are still taken.
                    unknownFieldsWriter.flush();
                } catch (IOException e) {
                } finally {
                    unknownFields = unknownFieldsOutput.toByteData();
                }
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public ConfigMessage() {
        unknownFields = ByteData.EMPTY;
    }

    public ConfigMessage(ConfigMessageBuilder builder) {
        unknownFields = builder.unknownFields;
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // For example, with number present and config absent the size is computeIntSize(1, number)
        // plus unknownFields.size().
        if (((bitField0 & 0x00000001) == 0x00000001)) {
            size = CodedWriter.computeIntSize(1, number);
        }

        if (((bitField0 & 0x00000002) == 0x00000002)) {
            size += CodedWriter.computeMessageSize(2, config);
        }

        memoizedSerializedSize = unknownFields.size() + size;
        return memoizedSerializedSize;
    }

    @Override
    public boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        }

        // Both fields are required. Missing either one, or an incomplete config, caches false.
        if ((bitField0 & 0x00000001) != 0x00000001) {
            memoizedIsInitialized = 0;
            return false;
        }

        if ((bitField0 & 0x00000002) != 0x00000002) {
            memoizedIsInitialized = 0;
            return false;
        }

        if (!config.isInitialized()) {
            memoizedIsInitialized = 0;
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public MessageBuilder newBuilderForType() {
        // New builders start with ConfigValue.DEFAULT as config.
        ConfigMessageBuilder builder = new ConfigMessageBuilder(0);
        builder.config = ConfigValue.DEFAULT;
        return builder;
    }

    @Override
    public MessageBuilder toBuilder() {
        ConfigMessageBuilder builder = new ConfigMessageBuilder(0);
        builder.config = ConfigValue.DEFAULT;
        // mergeFrom copies this message's fields into the fresh builder.
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public void writeTo(CodedWriter output) {
        // Computes and caches the size before writing; the returned value is not used here.
        getSerializedSize();

        if (((bitField0 & 0x00000001) == 0x00000001)) {
            output.writeInt(1, number);
        }

        if (((bitField0 & 0x00000002) == 0x00000002)) {
            output.writeMessage(2, config);
        }

        // Unknown fields are written last, after the known fields, as raw bytes.
        output.writeRaw(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
