/*
 * Holds lookup tables from enum ordinals to case numbers: each array is sized by its enum's
 * constant count, ordinals 0 to 3 of ValueKind get case numbers 1 to 4, and ordinal 0 of
 * FeatureKind gets 1.
 */
package unnamed;

public abstract class EnumSwitchMaps2 {
   public static final int[] $SwitchMap$unnamed$ValueKind;
   public static final int[] $SwitchMap$unnamed$FeatureKind;

   static {
      // Entries not set here keep the default 0, a value no constant is given.
      int[] valueKinds = new int[ValueKind.values().length];

      try {
         valueKinds[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         valueKinds[1] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         valueKinds[2] = 3;
      } catch (NoSuchFieldError e) {
      }

      try {
         valueKinds[3] = 4;
      } catch (NoSuchFieldError e) {
      }

      int[] resultKinds = new int[ResultKind.values().length];

      try {
         resultKinds[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$ValueKind = valueKinds;
      int[] featureKinds = new int[FeatureKind.values().length];

      try {
         featureKinds[0] = 1;
      } catch (NoSuchFieldError e) {
      }

      $SwitchMap$unnamed$FeatureKind = featureKinds;
   }
}
