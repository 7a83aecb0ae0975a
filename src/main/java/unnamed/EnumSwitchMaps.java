/*
 * Builds int tables once, at class initialisation, for several enums. Each table is indexed by an
 * enum ordinal and holds case numbers starting at 1, and only four of them are kept in the public
 * fields. Each slot is written in its own try block, so a NoSuchFieldError skips just that entry
 * and leaves it at 0. Every table is sized from its enum's constant count. An enum with fewer
 * constants than the highest index written makes initialisation throw
 * ArrayIndexOutOfBoundsException, which these catches do not handle.
 */
package unnamed;

/**
 * Ordinal lookup tables used by switch statements over enums.
 */
public abstract class EnumSwitchMaps {
    /**
     * Indexed by TriStateMode ordinal: ordinals 0, 1 and 2 map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$unnamed$w83;
    /**
     * Indexed by TriStateKind ordinal: ordinals 0, 1 and 2 map to 1, 2 and 3.
     */
    public static final int[] $SwitchMap$unnamed$jn0;
    /**
     * Indexed by ModalityKind ordinal: ordinals 0 to 3 map to 1 to 4.
     */
    public static final int[] $SwitchMap$unnamed$ModalityKind;
    /**
     * Indexed by VisibilityKind ordinal, but the case numbers do not follow the declaration order;
     * see the writes below.
     */
    public static final int[] $SwitchMap$unnamed$VisibilityKind;

    static {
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
        // Only this table and the TriStateKind one from this block are published; the others are
        // filled and then left as locals.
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

    static {
        // maps enum ordinals to switch case labels
        int[] modalityMap = new int[ModalityKind.values().length];
        try {
            modalityMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            modalityMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            modalityMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            modalityMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$ModalityKind = modalityMap;
        // Sized from EnumValueArrays.of(4) rather than a values() call, so that array needs at
        // least four elements for the writes below.
        int[] valueMap = new int[EnumValueArrays.of(4).length];
        try {
            valueMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueMap[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            valueMap[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        // VisibilityKind needs at least six constants, because index 5 is written below.
        int[] visibilityMap = new int[VisibilityKind.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Ordinal 4 takes case 3 ahead of ordinals 2 and 3, so ordinals 0, 1, 4, 2, 3 and 5
            // get cases 1 to 6 in that order.
            visibilityMap[4] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            visibilityMap[2] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            visibilityMap[3] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            visibilityMap[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$unnamed$VisibilityKind = visibilityMap;
    }
}
