/*
 * Keeps one shared Repository constant created from the name java.lang.Class.
 */
package unnamed;

public abstract class ClassConstants {
    public static final Repository JAVA_LANG_CLASS = new Repository("java.lang.Class");
}
