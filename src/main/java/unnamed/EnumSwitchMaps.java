package unnamed;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by TriStateMode ordinal; each value is a 1-based case number, so 0 marks an ordinal
     * that no case handles.
     */
    public static final int[] $SwitchMap$unnamed$w83;
    /**
     * Same layout as the table above, indexed by TriStateKind ordinal.
     */
    public static final int[] $SwitchMap$unnamed$jn0;

    static {
        // Each table is sized from values().length, so the enum must keep at least as many
        // constants as there are fixed indexes below; a shorter enum throws
        // ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] is = new int[TriStateOption.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is1 = new int[QuadStateOption.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is1[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is1[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[TriStateMode.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is2[2] = 3;
        } catch (NoSuchFieldError e) {}
        // Only the TriStateMode and TriStateKind tables are published as fields.
        $SwitchMap$unnamed$w83 = is2;
        int[] is3 = new int[TriStateKind.values().length];
        try {
            is3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is3[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is3[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$jn0 = is3;
        int[] is4 = new int[TriStateType.values().length];
        try {
            is4[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is4[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is4[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is5 = new int[TriStateChoice.values().length];
        try {
            is5[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is5[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is5[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is6 = new int[TriStateVariant.values().length];
        try {
            is6[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is6[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is6[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
