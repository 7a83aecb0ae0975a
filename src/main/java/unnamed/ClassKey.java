/*
 * Wraps a TypeParams value as a TypedReceiver. Equality and hash come from that value alone, and
 * the type and text form come from its default type.
 */
package unnamed;

public final class ClassKey implements TypedReceiver {
    public final TypeParams key;

    @Override
    public boolean equals(Object other) {
        // Anything that is not a ClassKey, including null, is compared as if its key were null.
        ClassKey that = other instanceof ClassKey ? (ClassKey) other : null;
        TypeParams otherKey = that != null ? that.key : null;
        return this.key.equals(otherKey);
    }

    @Override
    public KotlinType getType() {
        DefaultType type = this.key.getDefaultType();
        return type;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        DefaultType type = this.key.getDefaultType();
        return "Class{" + type + "}";
    }

    public ClassKey(TypeParams key) {
        this.key = key;
    }
}
