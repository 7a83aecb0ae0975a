/*
 * A protocol-buffer style message with a repeated field 1 of RelationTarget messages and an
 * optional int32 field 2, keeping any unknown fields. The parsing constructor reads tags until end
 * of input, copies unrecognised fields into unknownFields and then freezes the item list.
 * getSerializedSize caches the encoded length that writeTo computes first, and isInitialized
 * caches whether every item is initialized. Builders come from ItemListBuilder and are filled
 * through mergeFrom.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemListMessage extends BaseMessage {
    public static final ParserFactory PARSER = new ParserFactory(26);
    public static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();
    /**
     * -1 means not yet computed; 0 and 1 cache false and true.
     */
    public byte memoizedIsInitialized = -1;
    /**
     * -1 until the first getSerializedSize call; the cached total is never recomputed, so the
     * message must not change after it is first measured.
     */
    public int memoizedSize = -1;
    public final UnknownFieldBytes unknownFields;
    public List items;
    /**
     * -1 until field 2 is read. Bit 1 of bitField0 records presence, so a parsed value of -1 is
     * still written back.
     */
    public int value;
    public int bitField0;

    static {
        DEFAULT_INSTANCE.items = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.value = -1;
    }

    public ItemListMessage(CodedReader codedReader, ExtensionLookup extensionLookup) {
        try {
            this.items = Collections.EMPTY_LIST;
            this.value = -1;
            CodedReaderState codedReaderState = new CodedReaderState();
            CodedWriter codedWriter = CodedWriter.newInstance(codedReaderState, 1);
            boolean done = false;
            boolean itemsCreated = false;
            while (!done) {
                try {
                    try {
                        int tag = codedReader.readTag();
                        // A tag of 0 marks end of input; it ends the loop, as does skipField
                        // returning false.
                        if (tag != 0) {
                            // Tag 10 is field 1 with length-delimited wire type ((1 << 3) | 2).
                            // The list is allocated on the first item, so a message with no items
                            // keeps the shared empty list.
                            if (tag == 10) {
                                if (!itemsCreated) {
                                    this.items = new ArrayList();
                                    itemsCreated = true;
                                }
                                this.items.add(codedReader.readMessage(RelationTarget.PARSER, extensionLookup));
                                continue;
                            }
                            // Tag 16 is field 2 with varint wire type ((2 << 3) | 0).
                            if (tag == 16) {
                                this.bitField0 |= 1;
                                this.value = codedReader.readInt32();
                                continue;
                            }
                            // Unrecognised fields are copied into codedWriter, whose state later
                            // becomes unknownFields.
                            if (codedReader.skipField(tag, codedWriter)) {
                                continue;
                            }
                        }
                        done = true;
                    } catch (InvalidProtocolException e) {
                        // The partly filled message is attached to the exception so a caller can
                        // see what was parsed before the failure.
                        e.unfinishedMessage = this;
                        throw e;
                    } catch (IOException e2) {
                        InvalidProtocolException invalidProtocolException = new InvalidProtocolException(e2.getMessage());
                        invalidProtocolException.unfinishedMessage = this;
                        throw invalidProtocolException;
                    }
                } catch (Throwable th) {
                    // On failure the list is still frozen and unknownFields still built, so the
                    // attached unfinished message has every final field set.
                    if (itemsCreated) {
                        this.items = Collections.unmodifiableList(this.items);
                    }
                    try {
                        codedWriter.flush();
                    } catch (IOException ignored) {
                    } finally {
                        this.unknownFields = codedReaderState.build();
                    }
                    throw th;
                }
            }
            if (itemsCreated) {
                this.items = Collections.unmodifiableList(this.items);
            }
            try {
                codedWriter.flush();
            } catch (IOException ignored) {
            } finally {
                this.unknownFields = codedReaderState.build();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public static ItemListBuilder newBuilder(ItemListMessage itemListMessage) {
        ItemListBuilder builder = ItemListBuilder.create();
        builder.mergeFrom(itemListMessage);
        return builder;
    }

    @Override
    public final int getSerializedSize() {
        // Example: two items plus a present value give the sum of computeMessageSize for each item
        // as field 1, plus computeInt32Size for field 2, plus the unknown-field bytes. That sum is
        // then cached.
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        int total = 0;
        for (int i = 0; i < this.items.size(); i++) {
            total += CodedWriter.computeMessageSize(1, (SerializableMessage) this.items.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            total += CodedWriter.computeInt32Size(2, this.value);
        }
        int serializedSize = this.unknownFields.size() + total;
        this.memoizedSize = serializedSize;
        return serializedSize;
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // Field 2 plays no part; the first uninitialized item caches false.
        for (int i = 0; i < this.items.size(); i++) {
            if (!((RelationTarget) this.items.get(i)).isInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
        }
        this.memoizedIsInitialized = (byte) 1;
        return true;
    }

    @Override
    public final BaseBuilder newBuilderForType() {
        return ItemListBuilder.create();
    }

    @Override
    public final BaseBuilder toBuilder() {
        return newBuilder(this);
    }

    @Override
    public final void writeTo(CodedWriter codedWriter) {
        // Called only so the size is computed and cached before any bytes are written.
        getSerializedSize();
        for (int i = 0; i < this.items.size(); i++) {
            codedWriter.writeMessage(1, (SerializableMessage) this.items.get(i));
        }
        if ((this.bitField0 & 1) == 1) {
            codedWriter.writeInt32(2, this.value);
        }
        codedWriter.writeUnknownFields(this.unknownFields);
    }

    /**
     * Used for DEFAULT_INSTANCE, whose items and value are set by the static block.
     */
    public ItemListMessage() {
        this.unknownFields = UnknownFieldBytes.EMPTY;
    }

    public ItemListMessage(ItemListBuilder itemListBuilder) {
        this.unknownFields = itemListBuilder.unknownFields;
    }
}
