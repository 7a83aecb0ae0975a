/*
 * Enum naming two source languages, Java and Kotlin.
 */
package unnamed;

public enum SourceLanguage {
    JAVA,
    KOTLIN;

    SourceLanguage() {
    }
}
