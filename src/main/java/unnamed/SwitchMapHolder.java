/*
 * Maps MappedEnum ordinals to switch case numbers; only ordinal 0 is mapped, to case 1.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$MappedEnum;

    static {
        int[] map = new int[MappedEnum.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$MappedEnum = map;
    }
}
