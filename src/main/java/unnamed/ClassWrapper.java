/*
 * Wraps a java.lang.Class as a JavaClassProvider, with equality and hashing delegated to the
 * wrapped class.
 */
package unnamed;

public final class ClassWrapper implements JavaClassProvider {
    public final Class jClass;

    public ClassWrapper(Class klass) {
        // Calling getClass() on the argument makes a null class fail here with a
        // NullPointerException instead of being stored.
        klass.getClass();
        this.jClass = klass;
    }

    @Override
    public final Class getJClass() {
        return this.jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two wrappers are equal only when both wrap classes that wn1.isEqual reports as equal,
        // which keeps equals consistent with the hashCode below.
        if ((obj instanceof ClassWrapper) && wn1.isEqual(this.jClass, ((ClassWrapper) obj).jClass)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
