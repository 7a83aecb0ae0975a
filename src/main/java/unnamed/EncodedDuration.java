/*
 * Wraps a packed long duration and offers static helpers that work on the raw long directly:
 * building it from millis and nanos, adding, comparing, negating, converting to a unit and
 * formatting text such as "1d 2h 3m 4.5s". Two sentinel raw values stand for positive and negative
 * infinity, and the arithmetic and conversion helpers check them first. Instances only carry the
 * raw value; compareTo, equals and toString delegate to the static helpers.
 */
package unnamed;

// The raw value holds the amount shifted left by one bit; the lowest bit is 1
// for milliseconds and 0 for nanoseconds.
public final class EncodedDuration implements Comparable {
   public static final int ZERO;
   public static final long POSITIVE_INFINITE;
   public static final long NEGATIVE_INFINITE;
   public final long rawValue;

   static {
      ZERO = 0;
      // reading ks0.a makes sure ks0 is initialised first
      int ignored = ks0.a;
      POSITIVE_INFINITE = uw.n(4611686018427387903L);
      NEGATIVE_INFINITE = uw.n(-4611686018427387903L);
   }

   public EncodedDuration(long rawValue) {
      this.rawValue = rawValue;
   }

   /**
    * Nanos are split into whole millis and a remainder. For example, millis 5 and nanos 2_500_000
    * give totalMillis 7, and 7_500_000 is passed to uw.p.
    */
   public static final long fromMillisAndNanos(long millis, long nanos) {
      long millisFromNanos = nanos / 1000000L;
      long totalMillis = millis + millisFromNanos;
      // The bounds keep totalMillis * 1_000_000 inside the nanosecond range; outside them, the
      // millisecond total and the bounds ±4611686018427387903 go to zf2.k and the result goes to
      // uw.n.
      if (-4611686018426L <= totalMillis && totalMillis < 4611686018427L) {
         return uw.p(totalMillis * 1000000L + (nanos - millisFromNanos * 1000000L));
      }
      return uw.n(zf2.k(totalMillis, -4611686018427387903L, 4611686018427387903L));
   }

   /**
    * Appends whole, then, if fraction is non-zero, a dot and the fraction digits with trailing
    * zeros trimmed, then unit.
    */
   public static final void appendFraction(StringBuilder builder, int whole, int fraction, int fractionDigits, String unit, boolean isoFormat) {
      builder.append(whole);
      if (fraction != 0) {
         builder.append('.');
         String digits = jz3.t0(fractionDigits, String.valueOf(fraction));
         int length = digits.length();
         int lastNonZero = -1;
         // Scans from the end for the last non-zero digit; lastNonZero stays -1 only if every
         // digit is '0'.
         int index = length - 1;
         if (index >= 0) {
            while (true) {
               int next = index - 1;
               if (digits.charAt(index) != '0') {
                  lastNonZero = index;
                  break;
               }
               if (next < 0) {
                  break;
               }
               index = next;
            }
         }
         int end = lastNonZero + 1;
         // For example, digits "123400000" give lastNonZero 3 and end 4, so (3 + 3) / 3 * 3 = 6
         // digits "123400" are written; digits "500000000" give end 1 and write just "5".
         if (!isoFormat && end < 3) {
            builder.append(digits, 0, end);
         } else {
            // round the digit count up to a multiple of three
            builder.append(digits, 0, (lastNonZero + 3) / 3 * 3);
         }
      }
      builder.append(unit);
   }

   public static int compare(long first, long second) {
      long bits = first ^ second;
      // bits >= 0 means both values have the same sign, and an odd bits means their unit bits
      // differ. In that case the millisecond-encoded value is ordered further from zero, with the
      // order reversed for negatives; all other pairs are compared by wn1.t on the raw longs.
      if (bits >= 0L && ((int) bits & 1) != 0) {
         int difference = ((int) first & 1) - ((int) second & 1);
         if (first < 0L) {
            return -difference;
         }
         return difference;
      }
      return wn1.t(first, second);
   }

   public static final int nanosecondsComponent(long value) {
      if (isInfinite(value)) {
         return 0;
      }
      // Millisecond encoding keeps millis % 1000 scaled to nanos (raw amount 1500 ms gives
      // 500_000_000). Nanosecond encoding keeps amount % 1e9. Negative amounts give a negative
      // remainder.
      return (int) (((int) value & 1) == 1 ? (value >> 1) % 1000L * 1000000L : (value >> 1) % 1000000000L);
   }

   public static final boolean isInfinite(long value) {
      return value == POSITIVE_INFINITE || value == NEGATIVE_INFINITE;
   }

   public static final long add(long value, long other) {
      if (isInfinite(value)) {
         if (isInfinite(other) && (other ^ value) < 0L) {
            jx0.n("Summing infinite durations of different signs yields an undefined result.");
            value = 0L;
         }
         return value;
      }
      if (isInfinite(other)) {
         return other;
      }
      // Both raw values were shifted right by one, so each amount fits in 63 bits and their sum
      // cannot overflow a long.
      int unitBit = (int) value & 1;
      if (unitBit == ((int) other & 1)) {
         long sum = (value >> 1) + (other >> 1);
         if (unitBit == 0) {
            // A nanosecond sum outside this range is divided down to millis before uw.n, dropping
            // the sub-millisecond part.
            if (-4611686018426999999L <= sum && sum < 4611686018427000000L) {
               return uw.p(sum);
            }
            return uw.n(sum / 1000000L);
         }
         return uw.o(sum);
      }
      // Mixed units always pass the millisecond amount first to fromMillisAndNanos, whichever
      // operand held it.
      if (unitBit == 1) {
         return fromMillisAndNanos(value >> 1, other >> 1);
      }
      return fromMillisAndNanos(other >> 1, value >> 1);
   }

   public static final long toUnit(long value, ms0 unit) {
      // Infinite durations saturate to the long limits instead of being converted.
      if (value == POSITIVE_INFINITE) {
         return Long.MAX_VALUE;
      }
      if (value == NEGATIVE_INFINITE) {
         return Long.MIN_VALUE;
      }
      long amount = value >> 1;
      ms0 sourceUnit = ((int) value & 1) == 0 ? ms0.NANOSECONDS : ms0.MILLISECONDS;
      return unit.a.convert(amount, sourceUnit.a);
   }

   public static String format(long value) {
      if (value == 0L) {
         return "0s";
      }
      if (value == POSITIVE_INFINITE) {
         return "Infinity";
      }
      if (value == NEGATIVE_INFINITE) {
         return "-Infinity";
      }
      // parts counts the components written so far; it drives the space separators and the
      // bracketing of negatives.
      int parts = 0;
      boolean negative = value < 0L;
      StringBuilder builder = new StringBuilder();
      if (negative) {
         builder.append('-');
      }
      if (value < 0L) {
         // The value is made positive first, so every component below is non-negative and the sign
         // appears only once, at the front.
         value = negate(value);
      }
      long days = toUnit(value, ms0.DAYS);
      int hours;
      if (isInfinite(value)) {
         hours = 0;
      } else {
         hours = (int) (toUnit(value, ms0.HOURS) % 24L);
      }
      int minutes;
      if (isInfinite(value)) {
         minutes = 0;
      } else {
         minutes = (int) (toUnit(value, ms0.MINUTES) % 60L);
      }
      int seconds;
      if (isInfinite(value)) {
         seconds = 0;
      } else {
         seconds = (int) (toUnit(value, ms0.SECONDS) % 60L);
      }
      int nanos = nanosecondsComponent(value);
      boolean hasDays = days != 0L;
      boolean hasHours = hours != 0;
      boolean hasMinutes = minutes != 0;
      boolean hasSeconds = seconds != 0 || nanos != 0;
      if (hasDays) {
         builder.append(days);
         builder.append('d');
         parts = 1;
      }
      // Hours are also written as "0h" when days are present and minutes or seconds follow, so "1d
      // 0h 5m" keeps every place between the first and last component.
      if (hasHours || hasDays && (hasMinutes || hasSeconds)) {
         int next = parts + 1;
         if (parts > 0) {
            builder.append(' ');
         }
         builder.append(hours);
         builder.append('h');
         parts = next;
      }
      if (hasMinutes || hasSeconds && (hasHours || hasDays)) {
         int next = parts + 1;
         if (parts > 0) {
            builder.append(' ');
         }
         builder.append(minutes);
         builder.append('m');
         parts = next;
      }
      if (hasSeconds) {
         int next = parts + 1;
         if (parts > 0) {
            builder.append(' ');
         }
         // A sub-second value is shown in the largest fitting unit; for example, 1_500_000 ns goes
         // to appendFraction as whole 1 and fraction 500000 with unit "ms".
         if (seconds == 0 && !hasDays && !hasHours && !hasMinutes) {
            if (nanos >= 1000000) {
               appendFraction(builder, nanos / 1000000, nanos % 1000000, 6, "ms", false);
            } else if (nanos >= 1000) {
               appendFraction(builder, nanos / 1000, nanos % 1000, 3, "us", false);
            } else {
               builder.append(nanos);
               builder.append("ns");
            }
         } else {
            // Example: 90061.5 s gives days 1, hours 1, minutes 1, seconds 1 and nanos 500000000,
            // which format as "1d 1h 1m 1.5s".
            appendFraction(builder, seconds, nanos, 9, "s", false);
         }
         parts = next;
      }
      if (negative && parts > 1) {
         // Index 1 is just after the leading '-', giving for example "-(1d 1h)"; a single
         // component stays as "-5s".
         builder.insert(1, '(').append(')');
      }
      return builder.toString();
   }

   public static final long negate(long value) {
      int ignored = ks0.a;
      // Negates only the amount and keeps the unit bit. For example, raw 7 (3 ms) becomes -6 + 1 =
      // -5, which decodes as -3 ms.
      return (-(value >> 1) << 1) + ((int) value & 1);
   }

   @Override
   public final int compareTo(Object o) {
      long other = ((EncodedDuration) o).rawValue;
      return compare(this.rawValue, other);
   }

   @Override
   public final boolean equals(Object o) {
      // Equality compares raw values, so the same amount stored in different units does not match.
      if (o instanceof EncodedDuration) {
         long other = ((EncodedDuration) o).rawValue;
         if (this.rawValue == other) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Long.hashCode(rawValue);
   }

   @Override
   public final String toString() {
      return format(rawValue);
   }
}
