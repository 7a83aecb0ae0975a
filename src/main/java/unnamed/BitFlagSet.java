/*
 * Tests whether the flags have the bit at position bit set.
 */
package unnamed;

public final class BitFlagSet extends BitSetBase {
   public BitFlagSet(int bit, int value) {
      super(bit, value);
   }

   @Override
   public final Boolean isFlagSet(int flags) {
      return (1 << this.bit & flags) != 0;
   }
}
