/*
 * Removes one pending element from a ring buffer on disposal, if it is still there. dispose locks
 * the buffer and ignores handles whose index is already below the head. It writes a tombstone only
 * if the slot still holds this handle, then lets the buffer trim its head.
 */
package unnamed;

public final class SlotCancellation implements Disposable {
    public final CancelHandler cancelHandler;
    public final Object        element;
    public final long          index;
    public final RingBuffer    buffer;

    public SlotCancellation(final RingBuffer buffer, final long index, final Object element, final CancelHandler cancelHandler) {
        this.buffer = buffer;
        this.index = index;
        this.element = element;
        this.cancelHandler = cancelHandler;
    }

    @Override
    public final void dispose() {
        final RingBuffer buffer = this.buffer;
        synchronized(buffer) {
            if (this.index >= buffer.getHead()) {
                final Object[] slots = buffer.slots;
                // Masking with slots.length - 1 maps the absolute index into the array when the
                // length is a power of two. For example, index 13 with 8 slots maps to 5.
                final int index = (int)this.index & slots.length - 1;
                // The identity check avoids clearing a slot that now holds a later element.
                if (slots[index] == this) {
                    ArrayUtils.set(slots, this.index, ArrayUtils.TOMBSTONE);
                    buffer.trimHead();
                }
            }
        }
    }
}
