/*
 * Maps MappedEnum ordinals to case numbers 1 to 4: ordinal 0 to 1, 2 to 2, 1 to 3 and 3 to 4. Each
 * write ignores NoSuchFieldError, and any entry not written stays 0.
 */
package unnamed;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$unnamed$MappedEnum = new int[MappedEnum.values().length];

    static {
        // ordinal table built at class initialization
        int[] ordinals = $SwitchMap$unnamed$MappedEnum;
        try {
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[1] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
