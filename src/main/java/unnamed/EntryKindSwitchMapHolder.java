package unnamed;

/**
 * Maps {@link EntryKind} ordinals to switch case labels.
 */
public abstract class EntryKindSwitchMapHolder {
   public static final int[] $SwitchMap$unnamed$EntryKind;

   static {
      int[] map = new int[EntryKind.values().length];
      try {
         // Only ordinal 8 gets label 1. Every other ordinal stays 0, the default branch.
         map[8] = 1;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$unnamed$EntryKind = map;
   }
}
