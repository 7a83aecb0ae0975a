/*
 * Builds RelationMessage instances from four int fields, two RelationTarget sub-messages and four
 * lists. mergeMessage copies in only the fields whose presence bits are set in the message, merges
 * sub-messages field by field and appends lists. mergeFromInput parses input and merges the result
 * the same way. buildPartial moves the builder's state into a new message, translating presence
 * bits and freezing lists, and build also rejects uninitialized results.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder2 extends ExtendableBuilder {
    public int count;
    /**
     * Builder bits 1, 2, 8, 16, 32 and 64 mark mode, limit, origin, index, target and count as
     * set. Bits 4, 128, 256 and 512 mark items, names, values and tags as the builder's own
     * ArrayList, which may be changed in place. The message's bitField uses 1, 2, 4, 8, 16 and 32
     * for mode, limit, origin, index, target and count.
     */
    public int flags;
    public int index;
    public int limit;
    public RelationTarget origin;
    public RelationTarget target;
    public int mode;
    public List items;
    public List names;
    public List values;
    public List tags;

    public final void mergeMessage(RelationMessage message) {
        // Merging the shared default instance returns at once and changes nothing.
        if (message == RelationMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.bitField & 1) == 1) {
            int value = message.mode;
            this.flags |= 1;
            this.mode = value;
        }
        if ((message.bitField & 2) == 2) {
            int value = message.limit;
            this.flags |= 2;
            this.limit = value;
        }
        if (!message.items.isEmpty()) {
            // Lists are copied on write. An empty builder list adopts the message's list by
            // reference and clears its owned bit, and a later append first copies it into a new
            // ArrayList. Example: merging items [a] into an empty builder shares that list;
            // merging [b] next copies [a], sets bit 4 and gives [a, b].
            if (this.items.isEmpty()) {
                this.items = message.items;
                this.flags &= -5;
            } else {
                if ((this.flags & 4) != 4) {
                    this.items = new ArrayList(this.items);
                    this.flags |= 4;
                }
                this.items.addAll(message.items);
            }
        }
        if ((message.bitField & 4) == 4) {
            RelationTarget relationTarget = message.origin;
            RelationTarget relationTarget2 = this.origin;
            // A sub-message is replaced when the builder has none set or holds the default.
            // Otherwise the incoming one is merged into a copy of the current one through
            // RelationTargetBuilder.
            if ((this.flags & 8) != 8 || relationTarget2 == RelationTarget.DEFAULT) {
                this.origin = relationTarget;
            } else {
                RelationTargetBuilder builder = RelationTarget.newBuilder(relationTarget2);
                builder.mergeFrom(relationTarget);
                this.origin = builder.buildPartial();
            }
            this.flags |= 8;
        }
        if ((message.bitField & 8) == 8) {
            int value = message.index;
            this.flags |= 16;
            this.index = value;
        }
        if ((message.bitField & 16) == 16) {
            RelationTarget relationTarget3 = message.target;
            RelationTarget relationTarget4 = this.target;
            if ((this.flags & 32) != 32 || relationTarget4 == RelationTarget.DEFAULT) {
                this.target = relationTarget3;
            } else {
                RelationTargetBuilder builder2 = RelationTarget.newBuilder(relationTarget4);
                builder2.mergeFrom(relationTarget3);
                this.target = builder2.buildPartial();
            }
            this.flags |= 32;
        }
        if ((message.bitField & 32) == 32) {
            int value = message.count;
            this.flags |= 64;
            this.count = value;
        }
        if (!message.names.isEmpty()) {
            if (this.names.isEmpty()) {
                this.names = message.names;
                this.flags &= -129;
            } else {
                if ((this.flags & 128) != 128) {
                    this.names = new ArrayList(this.names);
                    this.flags |= 128;
                }
                this.names.addAll(message.names);
            }
        }
        if (!message.values.isEmpty()) {
            if (this.values.isEmpty()) {
                this.values = message.values;
                this.flags &= -257;
            } else {
                if ((this.flags & 256) != 256) {
                    this.values = new ArrayList(this.values);
                    this.flags |= 256;
                }
                this.values.addAll(message.values);
            }
        }
        if (!message.tags.isEmpty()) {
            if (this.tags.isEmpty()) {
                this.tags = message.tags;
                this.flags &= -513;
            } else {
                if ((this.flags & 512) != 512) {
                    this.tags = new ArrayList(this.tags);
                    this.flags |= 512;
                }
                this.tags.addAll(message.tags);
            }
        }
        mergeExtensions(message);
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    public static MessageBuilder2 newBuilder() {
        MessageBuilder2 builder = new MessageBuilder2();
        // mode starts at 6 with its presence bit clear, so an untouched builder builds a message
        // holding 6 but reporting mode as unset. All four lists start as the same immutable empty
        // list, which copy-on-write never changes in place.
        builder.mode = 6;
        List list = Collections.emptyList();
        builder.items = list;
        builder.target = builder.origin = RelationTarget.DEFAULT;
        builder.names = list;
        builder.values = list;
        builder.tags = list;
        return builder;
    }

    @Override
    public final ProtoMessage build() {
        RelationMessage message = buildPartial();
        // Differs from buildPartial only in throwing UninitializedException when isInitialized is
        // false.
        if (!message.isInitialized()) {
            throw new UninitializedException();
        }
        return message;
    }

    public final RelationMessage buildPartial() {
        RelationMessage message = new RelationMessage(this);
        int fromFlags = this.flags;
        // Values are copied whether or not they are set; only presence is translated bit by bit,
        // so builder bit 8 for origin becomes message bit 4.
        int toFlags = (fromFlags & 1) != 1 ? 0 : 1;
        message.mode = this.mode;
        if ((fromFlags & 2) == 2) {
            toFlags |= 2;
        }
        message.limit = this.limit;
        if ((fromFlags & 4) == 4) {
            // An owned list is wrapped as unmodifiable and its owned bit is cleared. The message
            // and builder then share it, and the builder's next append copies it instead of
            // changing the built message.
            this.items = Collections.unmodifiableList(this.items);
            this.flags &= -5;
        }
        message.items = this.items;
        if ((fromFlags & 8) == 8) {
            toFlags |= 4;
        }
        message.origin = this.origin;
        if ((fromFlags & 16) == 16) {
            toFlags |= 8;
        }
        message.index = this.index;
        if ((fromFlags & 32) == 32) {
            toFlags |= 16;
        }
        message.target = this.target;
        if ((fromFlags & 64) == 64) {
            toFlags |= 32;
        }
        message.count = this.count;
        if ((this.flags & 128) == 128) {
            this.names = Collections.unmodifiableList(this.names);
            this.flags &= -129;
        }
        message.names = this.names;
        if ((this.flags & 256) == 256) {
            this.values = Collections.unmodifiableList(this.values);
            this.flags &= -257;
        }
        message.values = this.values;
        if ((this.flags & 512) == 512) {
            this.tags = Collections.unmodifiableList(this.tags);
            this.flags &= -513;
        }
        message.tags = this.tags;
        message.bitField = toFlags;
        return message;
    }

    @Override
    public final Object clone() {
        MessageBuilder2 messageBuilder = newBuilder();
        // Copies by building a partial message and merging it into a fresh builder. The clone then
        // shares the frozen lists until either side appends.
        messageBuilder.mergeMessage(buildPartial());
        return messageBuilder;
    }

    @Override
    public final AbstractBuilder mergeFromInput(InputReader input, ExtensionLookup extensions) throws InvalidProtocolException {
        RelationMessage unfinished = null;
        RelationMessage message;
        try {
            try {
                message = new RelationMessage(input, extensions);
            } catch (InvalidProtocolException e) {
                // On a parse error, the partly read message carried by the exception is merged
                // before rethrowing, so fields read before the error stay in the builder. Any
                // other Throwable is rethrown without merging.
                unfinished = (RelationMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            if (unfinished != null) {
                mergeMessage(unfinished);
            }
            throw th;
        }
        mergeMessage(message);
        return this;
    }

    @Override
    public final AbstractBuilder mergeFromMessage(GeneratedMessage message) {
        // Accepts only RelationMessage; any other GeneratedMessage fails the cast.
        mergeMessage((RelationMessage) message);
        return this;
    }
}
