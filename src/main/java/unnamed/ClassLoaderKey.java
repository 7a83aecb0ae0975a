/*
 * Keys a class loader by identity through a weak reference. The identity hash is fixed at
 * construction, and toString shows <null> once the loader is gone.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ClassLoaderKey {
    public final int hash;
    public final WeakReference<ClassLoader> loaderRef;

    public ClassLoaderKey(ClassLoader classLoader) {
        this.loaderRef = new WeakReference<>(classLoader);
        this.hash = System.identityHashCode(classLoader);
    }

    public final boolean equals(Object obj) {
        // Two keys whose loaders have both been collected compare equal.
        return (obj instanceof ClassLoaderKey) && this.loaderRef.get() == ((ClassLoaderKey) obj).loaderRef.get();
    }

    public final int hashCode() {
        return this.hash;
    }

    public final String toString() {
        ClassLoader classLoader = this.loaderRef.get();
        String loaderString = classLoader != null ? classLoader.toString() : null;
        return loaderString == null ? "<null>" : loaderString;
    }
}
