/*
 * Map entry for one key of an AttributeTable: key and value are a local snapshot, and setValue
 * also writes through to the table's values array. Equality and hash use only key and value, both
 * null-safe, so the table reference does not affect them. clone gives a shallow copy that shares
 * the same table.
 */
package unnamed;

import java.util.Map;

public final class TableEntry implements Map.Entry, Cloneable {
    public String key;
    public String value;
    public AttributeTable table;

    @Override
    public final Object clone() {
        try {
            // The class is Cloneable, so Object.clone does not throw CloneNotSupportedException
            // here. The catch only hands such an exception to Preconditions2.wrapRuntime.
            return (TableEntry) super.clone();
        } catch (CloneNotSupportedException e) {
            Preconditions2.wrapRuntime(e);
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The classes must match exactly, so another Map.Entry implementation with an equal key
        // and value is never equal to this one.
        if (obj == null || TableEntry.class != obj.getClass()) {
            return false;
        }
        TableEntry tableEntry = (TableEntry) obj;
        String str = this.key;
        if (str != null) {
            if (!str.equals(tableEntry.key)) {
                return false;
            }
        } else if (tableEntry.key != null) {
            return false;
        }
        String str2 = this.value;
        String str3 = tableEntry.value;
        return str2 != null ? str2.equals(str3) : str3 == null;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        String str = this.key;
        // The hash is 31*hash(key) + hash(value), with 0 used for null; a null key with a null
        // value gives 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.value;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final Object setValue(Object obj) {
        // Returns the table's current value for the key, or an empty string when the key is absent
        // or its value is null, rather than the old local value. A non-String argument throws
        // ClassCastException. The new value reaches the table only when the key is found there,
        // but the local value is updated either way.
        String str = (String) obj;
        String str2 = "";
        int index = this.table.indexOfKey(this.key);
        if (index != -1) {
            String str3 = this.table.values[index];
            if (str3 != null) {
                str2 = str3;
            }
        }
        String str4 = this.key;
        int index2 = this.table.indexOfKey(str4);
        if (index2 != -1) {
            this.table.values[index2] = str;
        }
        this.value = str;
        return str2;
    }
}
