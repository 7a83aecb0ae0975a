package unnamed;

public abstract class StringBuilderUtils {
    // Appends value after the separator; a null or blank value is dropped, and the separator is
    // written only when something precedes the value.
    public static void appendSeparated(StringBuilder sb, String value, String separator) {
        if (value != null && !value.isBlank()) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(value);
        }
    }
}
