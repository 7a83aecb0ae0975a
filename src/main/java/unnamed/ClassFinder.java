/*
 * Looks up a class by name through the stored loader. When DistanceMetric yields class info for
 * it, the info is wrapped in a MultiRoleHolder; otherwise null is returned.
 */
package unnamed;

public final class ClassFinder {
    public final ClassLoader loader;

    public ClassFinder(ClassLoader classLoader) {
        this.loader = classLoader;
    }

    public MultiRoleHolder findClassInfo(String className) {
        ClassInfo classInfo;
        ClassLoader classLoader = this.loader;
        // Fails fast with NullPointerException when className is null.
        className.getClass();
        Class<?> clazz = null;
        try {
            // Passing false loads the class without running its static initializers. A missing
            // class leaves clazz null instead of throwing.
            clazz = Class.forName(className, false, classLoader);
        }
        catch (ClassNotFoundException classNotFoundException) {
            // class is not available
        }
        if (clazz != null && (classInfo = DistanceMetric.classInfoOf(clazz)) != null) {
            return new MultiRoleHolder(classInfo, 29);
        }
        return null;
    }
}
