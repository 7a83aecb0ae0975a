package unnamed;

/**
 * Tables from enum ordinal to switch case label. An entry of 0 means the ordinal has no case.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$unnamed$ModalityKind;
    public static final int[] $SwitchMap$unnamed$VisibilityKind;

    static {
        // maps enum ordinals to switch case labels
        int[] modalityMap = new int[ModalityKind.values().length];
        // Each store has its own try, so a failing store leaves the other entries set.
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
        int[] visibilityMap = new int[VisibilityKind.values().length];
        try {
            visibilityMap[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            visibilityMap[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Visibility labels are not ordinal plus one: ordinals 0,1,4,2,3,5 map to labels 1
            // through 6.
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
