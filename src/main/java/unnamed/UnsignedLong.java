/*
 * Wraps a long that is read as an unsigned 64-bit number, so ordering and decimal text cover 0 to
 * 2^64-1, while equality and hashing compare the raw bits.
 */
package unnamed;

public final class UnsignedLong implements Comparable {
   public final long value;

   public UnsignedLong(long value) {
      this.value = value;
   }

   @Override
   public final int compareTo(Object other) {
      // -1, that is 2^64-1, becomes Long.MAX_VALUE and 1 becomes Long.MIN_VALUE+1, so -1 sorts
      // above 1.
      long otherValue = ((UnsignedLong) other).value;
      // Flipping the sign bit maps unsigned order onto signed order
      return RuntimeChecks.compare(this.value ^ Long.MIN_VALUE, otherValue ^ Long.MIN_VALUE);
   }

   @Override
   public final boolean equals(Object other) {
      if (other instanceof UnsignedLong) {
         long otherValue = ((UnsignedLong) other).value;
         if (this.value == otherValue) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(this.value);
   }

   @Override
   public final String toString() {
      long value = this.value;
      // Non-negative values print as ordinary signed longs.
      if (value >= 0L) {
         ExportFileNames.checkRadix(10);
         return Long.toString(value, 10);
      }

      // Unsigned division by 10 via a halved signed division
      long quotient = (value >>> 1) / 10L << 1;
      // For -1: value>>>1 is 9223372036854775807, dividing by 10 and shifting left gives
      // 1844674407370955160, and the wrapped remainder is 15. That remainder becomes 5 and the
      // quotient 1844674407370955161, so the text is 18446744073709551615.
      long remainder = value - quotient * 10L;
      // The halved division can leave the quotient one short, giving a remainder from 10 to 19,
      // and a single correction step brings it to 0 to 9.
      if (remainder >= 10L) {
         remainder -= 10L;
         quotient += 1L;
      }

      ExportFileNames.checkRadix(10);
      String high = Long.toString(quotient, 10);
      ExportFileNames.checkRadix(10);
      String low = Long.toString(remainder, 10);
      // The quotient is positive and the remainder is a single digit, so plain concatenation gives
      // the full decimal text.
      return high.concat(low);
   }
}
