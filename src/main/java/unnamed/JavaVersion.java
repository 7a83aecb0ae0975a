/*
 * Computes the running Java major version once, when the class is initialized, from the
 * java.version property, and falls back to 6 when nothing parses.
 */
package unnamed;

public abstract class JavaVersion {
    public static final int version;

    static {
        int i;
        String property = System.getProperty("java.version");
        int i2 = 0;
        try {
            // With a limit of 3, "1.8.0_292" splits into 1, 8 and 0_292 and gives 8, and "17.0.2"
            // gives 17. "21-ea" does not split, fails to parse, and goes to the fallback.
            String[] split = property.split("[._]", 3);
            i = Integer.parseInt(split[0]);
            // old scheme "1.x": the major version is the second part
            if (i == 1 && split.length > 1) {
                i = Integer.parseInt(split[1]);
            }
        } catch (NumberFormatException unused) {
            i = -1;
        }
        if (i == -1) {
            // fall back to the leading digits of the version string
            try {
                StringBuilder sb = new StringBuilder();
                while (i2 < property.length()) {
                    char charAt = property.charAt(i2);
                    if (!Character.isDigit(charAt)) {
                        break;
                    }
                    sb.append(charAt);
                    i2++;
                }
                // "21-ea" yields "21". A string with no leading digit leaves the builder empty,
                // parseInt throws, and the version becomes 6.
                i = Integer.parseInt(sb.toString());
            } catch (NumberFormatException unused2) {
                i = -1;
            }
        }
        version = i == -1 ? 6 : i;
    }
}
