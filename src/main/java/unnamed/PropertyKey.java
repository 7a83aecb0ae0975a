/*
 * Names an entry in a PropertyStore's values map: keys with equal names read and write the same
 * entry, and a null value means absent.
 */
package unnamed;

import java.util.HashMap;

public final class PropertyKey {
    public final String name;

    public PropertyKey(String name) {
        this.name = name;
    }

    public final Object getValue(PropertyStore bundle) {
        Object val = bundle.values.get(this);
        // A missing entry is reported to Diagnostics by name, but null is still returned to the
        // caller.
        if (val == null) {
            Diagnostics.reportMissing(this.name);
        }
        return val;
    }

    public final void setValue(PropertyStore bundle, Object value) {
        HashMap<PropertyKey, Object> values = bundle.values;
        // Storing null removes the entry, so the map never holds a null value and getValue's null
        // test means only that the key is absent.
        if (value == null) {
            values.remove(this);
        } else {
            values.put(this, value);
        }
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        // Requires the exact class, so equality stays symmetric with any other object.
        if (other == null || PropertyKey.class != other.getClass()) return false;
        return this.name.equals(((PropertyKey) other).name);
    }

    public final int hashCode() {
        return this.name.hashCode();
    }

    public final String toString() {
        return new StringBuilder("Prop{name='").append(this.name).append("'}").toString();
    }
}
