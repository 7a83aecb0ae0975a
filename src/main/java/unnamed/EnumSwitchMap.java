/*
 * Builds a table sized to MappedEnum's constant count in which slot 1 holds 1 and every other slot
 * holds 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$unnamed$MappedEnum;
    
    static
    {
        int[] mapping = new int[MappedEnum.values().length];
        try {
            mapping[1] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }
        $SwitchMap$unnamed$MappedEnum = mapping;
    }
}
