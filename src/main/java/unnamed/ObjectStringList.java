/*
 * A list of strings whose slots may hold a String, a ByteSequence or a raw byte array, converted
 * between text and bytes on access. get decodes bytes as UTF-8 and writes the String back into the
 * slot when the bytes are valid. getBytes encodes or copies into an ArrayByteSequence and writes
 * that back, so a slot's form follows its last accessor. add and set accept only String and
 * addBytes appends bytes. Structural changes bump modCount so AbstractList iterators can detect
 * them.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class ObjectStringList extends AbstractList<Object> implements RandomAccess, StringByteList {
    /**
     * Shared read-only wrapper around a list that starts out empty.
     */
    public static final ReadOnlyStringList EMPTY;
    public final ArrayList items;

    static {
        ObjectStringList empty = new ObjectStringList();
        EMPTY = new ReadOnlyStringList(empty);
    }

    public ObjectStringList() {
        this.items = new ArrayList();
    }

    /**
     * Presizes to the other list's size and copies its raw slots through addAll.
     */
    public ObjectStringList(StringByteList other) {
        this.items = new ArrayList(other.size());
        addAll((Collection) other);
    }

    @Override
    public void add(int index, Object element) {
        // Any element that is not a String fails the cast with ClassCastException.
        String s = (String) element;
        this.items.add(index, s);
        ++this.modCount;
    }

    @Override
    public boolean addAll(int index, Collection c) {
        Collection collection = c;
        // The raw slots of another StringByteList are copied as they are, so byte entries stay
        // undecoded.
        if (c instanceof StringByteList) {
            collection = ((StringByteList) c).asUnmodifiableList();
        }
        boolean changed = this.items.addAll(index, collection);
        // modCount rises even when nothing was added.
        ++this.modCount;
        return changed;
    }

    @Override
    public List asUnmodifiableList() {
        return Collections.unmodifiableList(this.items);
    }

    @Override
    public ReadOnlyStringList toBuilder() {
        return new ReadOnlyStringList(this);
    }

    @Override
    public void clear() {
        this.items.clear();
        ++this.modCount;
    }

    @Override
    public Object get(int i) {
        Object o = this.items.get(i);
        if (o instanceof String) {
            return (String) o;
        }
        if (!(o instanceof ByteSequence)) {
            byte[] bb = (byte[]) o;
            byte[] byteArray = ByteConstants.EMPTY;
            try {
                String str = new String(bb, "UTF-8");
                // A decoded array is cached only when MiscUtils.utf8State returns 0; otherwise the
                // array stays and the string is decoded again on every get.
                if (MiscUtils.utf8State(0, bb.length, bb) == 0) {
                    this.items.set(i, str);
                }
                return str;
            } catch (UnsupportedEncodingException e) {
                Failures.runtimeFailure("UTF-8 not supported?", e);
                return null;
            }
        }
        ByteSequence bytes = (ByteSequence) o;
        String r = bytes.toStringUtf8();
        // Invalid bytes are kept, so their decoded text never replaces the original bytes in the
        // slot.
        if (bytes.isValidUtf8()) {
            this.items.set(i, r);
        }
        return r;
    }

    @Override
    public ByteSequence getBytes(int index) {
        Object o = this.items.get(index);
        if (o instanceof ByteSequence) {
            return (ByteSequence) o;
        }
        if (o instanceof String) {
            String str = (String) o;
            try {
                ByteSequence bytes = new ArrayByteSequence(str.getBytes("UTF-8"));
                if (bytes != o) {
                    this.items.set(index, bytes);
                }
                return bytes;
            } catch (UnsupportedEncodingException e) {
                Failures.runtimeFailure("UTF-8 not supported?", e);
                return null;
            }
        }
        // A raw byte array is copied into a new ArrayByteSequence before being stored, so later
        // writes to the array stored earlier no longer reach the list.
        byte[] bb = (byte[]) o;
        int length = bb.length;
        byte[] bArr = new byte[length];
        System.arraycopy(bb, 0, bArr, 0, length);
        ByteSequence copied = new ArrayByteSequence(bArr);
        this.items.set(index, copied);
        return copied;
    }

    @Override
    public void addBytes(ArrayByteSequence element) {
        this.items.add(element);
        ++this.modCount;
    }

    @Override
    public Object remove(int i) {
        // The removed entry is decoded only for the return value, and nothing is cached because
        // the slot is gone.
        Object o = this.items.remove(i);
        ++this.modCount;
        if (o instanceof String) {
            return (String) o;
        }
        if (!(o instanceof ByteSequence)) {
            byte[] bb = (byte[]) o;
            byte[] byteArray = ByteConstants.EMPTY;
            try {
                return new String(bb, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Failures.runtimeFailure("UTF-8 not supported?", e);
                return null;
            }
        }
        return ((ByteSequence) o).toStringUtf8();
    }

    @Override
    public Object set(int index, Object element) {
        String s = (String) element;
        // Replacing a slot leaves modCount alone because the size is unchanged; the old entry is
        // returned decoded.
        Object previous = this.items.set(index, s);
        if (previous instanceof String) {
            return (String) previous;
        }
        if (!(previous instanceof ByteSequence)) {
            byte[] bb = (byte[]) previous;
            byte[] byteArray = ByteConstants.EMPTY;
            try {
                return new String(bb, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Failures.runtimeFailure("UTF-8 not supported?", e);
                return null;
            }
        }
        return ((ByteSequence) previous).toStringUtf8();
    }

    @Override
    public int size() {
        return this.items.size();
    }

    @Override
    public boolean addAll(Collection c) {
        // Appends at the end by delegating to the indexed addAll.
        return addAll(this.items.size(), (Collection) c);
    }

}
