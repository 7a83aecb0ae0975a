/*
 * Parses, validates, sizes and writes a three-field protocol-buffer-style message. The parsing
 * constructor reads tags until the end of input. It records each present field in bitField0 (bit 1
 * for direction, 2 for target, 4 for index) and keeps anything it cannot use as raw bytes in
 * unknownFields. getSerializedSize and writeTo emit only fields whose bits are set, followed by
 * the kept unknown bytes. Both the isInitialized answer and the size are cached after the first
 * call.
 */
package unnamed;

import java.io.IOException;

/** Message with a direction (field 1), a target (field 2) and an index (field 3). */
public final class Relation extends BaseMessage {
    public static final MessageParser PARSER = new MessageParser(23);
    /**
     * Shared empty message, which the static block gives direction INV, the default target and
     * index 0.
     */
    public static final Relation DEFAULT_INSTANCE = new Relation();

    /** Bitfield that specifies which fields are set. */
    public int bitField0;
    /** Field 3. */
    public int index;
    /** Field 2. */
    public RelationTarget target;
    /** Field 1. */
    public RelationDirection direction;
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * Cached byte size, -1 until getSerializedSize first runs; it is never reset here, so fields
     * must not change after sizing.
     */
    public int memoizedSerializedSize = -1;
    public final ByteBlock unknownFields;

    static {
        DEFAULT_INSTANCE.direction = RelationDirection.INV;
        DEFAULT_INSTANCE.target = RelationTarget.DEFAULT_INSTANCE;
        DEFAULT_INSTANCE.index = 0;
    }

    public Relation(CodedReader input, ExtensionLookup extensionRegistry) {
        try {
            // These defaults match DEFAULT_INSTANCE, so an absent field reads the same as in the
            // default message.
            this.direction = RelationDirection.INV;
            this.target = RelationTarget.DEFAULT_INSTANCE;
            this.index = 0;

            // Collects the fields this message does not know.
            final CodedReaderState unknownFields = new CodedReaderState();
            final CodedWriter unknownFieldsStream = CodedWriter.newInstance(unknownFields, 1);

            try {
                boolean done = false;
                while (!done) {
                    try {
                        // A tag packs the field number and wire type as number << 3 | type, and 0
                        // means the input is exhausted.
                        final int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true; // Reached end of message.
                                break;

                            // Tag 8 is field 1 with varint type (1 << 3 | 0).
                            case 8:
                                {
                                    final int rawValue1 = input.readInt32();

                                    RelationDirection unmarshaled1;
                                    switch (rawValue1) {
                                        case 0:
                                            unmarshaled1 = RelationDirection.IN;
                                            break;
                                        case 1:
                                            unmarshaled1 = RelationDirection.OUT;
                                            break;
                                        case 2:
                                            unmarshaled1 = RelationDirection.INV;
                                            break;
                                        case 3:
                                            unmarshaled1 = RelationDirection.STAR;
                                            break;
                                        // An unrecognised direction number, such as 7, is not
                                        // dropped: its tag and raw value are re-encoded into the
                                        // unknown-field bytes, so a later write keeps them.
                                        default:
                                            unmarshaled1 = null;
                                            break;
                                    }
                                    if (unmarshaled1 == null) {
                                        unknownFieldsStream.writeRawVarint(tag);
                                        unknownFieldsStream.writeRawVarint(rawValue1);
                                    } else {
                                        this.bitField0 |= 1;
                                        this.direction = unmarshaled1;
                                    }
                                }
                                break;

                            // Tag 18 is field 2 as a length-delimited message (2 << 3 | 2).
                            case 18:
                                {
                                    RelationTargetBuilder subBuilder1 = null;
                                    // When field 2 appears twice, the earlier target is merged
                                    // with the newly read one, so the later set fields win instead
                                    // of the whole target being replaced.
                                    if ((this.bitField0 & 2) == 2) {
                                        subBuilder1 = RelationTarget.newBuilder(this.target);
                                    }
                                    this.target =
                                            (RelationTarget) input.readMessage(RelationTarget.PARSER, extensionRegistry);
                                    if (subBuilder1 != null) {
                                        subBuilder1.mergeFrom(this.target);
                                        this.target = subBuilder1.buildPartial();
                                    }
                                    bitField0 |= 2;
                                }
                                break;

                            // Tag 24 is field 3 as a varint (3 << 3 | 0).
                            case 24:
                                {
                                    this.bitField0 |= 4;
                                    this.index = input.readInt32();
                                }
                                break;

                            default:
                                // Skip an unknown field; stop at an end tag.
                                if (!input.skipField(tag, unknownFieldsStream)) {
                                    done = true; // Reached end of message.
                                }
                                break;
                        }
                    } catch (InvalidProtocolException e) {
                        // The partly filled message is attached so callers can see what was read
                        // before the error.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e) {
                        // Plain I/O errors are rewrapped as protocol errors that carry the same
                        // partial message.
                        final InvalidProtocolException exception = new InvalidProtocolException(e.getMessage());
                        exception.unfinishedMessage = this;
                        throw exception;
                    }
                }
            } finally {
                try {
                    unknownFieldsStream.flush();
                } catch (IOException ignored) {
                } finally {
                    // Assigned in finally so the final field is set on every path, including when
                    // parsing throws.
                    this.unknownFields = unknownFields.build();    // Regardless, populate the unknown fields.
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original exception unchanged, without the constructor having to declare
            // checked types.
            throw sneakyThrow(thrown);
        }
    }

    public Relation() {
        // Built from no parsed input, so it carries no unknown bytes and no set-field bits.
        unknownFields = ByteBlock.EMPTY;
    }

    public Relation(RelationBuilder builder) {
        this.unknownFields = builder.unknownFields;
    }

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // Only a present target is checked; the two scalar fields cannot make the message
        // incomplete.
        if ((bitField0 & 0x00000002) == 0x00000002) {
            if (!target.isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
        }
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final void writeTo(final CodedWriter output) {
        // Called first so the cached size is computed before any bytes are written.
        getSerializedSize();
        // Fields go out in field-number order, each one only if its bit is set.
        if ((bitField0 & 1) == 1) {
            output.writeEnum(1, direction.number);
        }
        if ((bitField0 & 2) == 2) {
            output.writeMessage(2, target);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            output.writeInt32(3, index);
        }
        output.writeUnknownFields(this.unknownFields);
    }

    @Override
    public final int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // Each present field adds its tag and encoded value length, so an empty message with no
        // unknown bytes has size 0.
        if ((bitField0 & 1) == 1) {
            size += CodedWriter.computeEnumSize(1, direction.number);
        }
        if ((bitField0 & 2) == 2) {
            size += CodedWriter.computeMessageSize(2, target);
        }
        if ((bitField0 & 0x00000004) == 0x00000004) {
            size += CodedWriter.computeInt32Size(3, index);
        }
        size += this.unknownFields.size();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final BaseMessageBuilder newBuilderForType() {
        return RelationBuilder.create();
    }

    @Override
    public final BaseMessageBuilder toBuilder() {
        RelationBuilder builder = RelationBuilder.create();
        builder.mergeFrom(this);
        return builder;
    }

    /** Throws a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable escapes as it is and the method
        // never actually returns.
        throw (T) thrown;
    }
}
