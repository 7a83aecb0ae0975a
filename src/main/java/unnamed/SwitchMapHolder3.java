/*
 * Switch lookup tables for NavigationState and NavigationMode. Each array has one slot per enum
 * constant and holds 1 at one fixed ordinal (35 and 1), and 0 everywhere else.
 */
package unnamed;

public abstract class SwitchMapHolder3 {
    public static final int[] $SwitchMap$unnamed$NavigationState;
    public static final int[] $SwitchMap$unnamed$NavigationMode;

    static {
        // Sizing the array from values() gives one slot for each ordinal.
        int[] arr = new int[NavigationState.values().length];
        try {
            arr[35] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$NavigationState = arr;
        int[] arr2 = new int[NavigationMode.values().length];
        try {
            arr2[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$NavigationMode = arr2;
    }
}
