/*
 * Wraps one JSON scalar, which is a Boolean, a Number or a String; each constructor rejects null.
 * Values convert across types, so a numeric string can be read as a Number or a BigInteger and any
 * value can be read as a String. Equality and hashing go by numeric value rather than Java type.
 * Integral types compare as long or BigInteger, other numbers as doubles (or as BigDecimal when
 * both sides are BigDecimal), and strings and booleans with equals.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
    /**
     * Only a Boolean, a Number or a String can be stored here, because those are the only
     * constructor types.
     */
    public final Serializable value;

    public JsonPrimitive(Boolean bool) {
        Objects.requireNonNull(bool);
        this.value = bool;
    }

    public JsonPrimitive(Number number) {
        Objects.requireNonNull(number);
        this.value = number;
    }

    public JsonPrimitive(String str) {
        Objects.requireNonNull(str);
        this.value = str;
    }

    /**
     * True for BigInteger, Long, Integer, Short and Byte. BigDecimal, Double, Float and every
     * non-number give false.
     */
    public static boolean isIntegral(JsonPrimitive jsonPrimitive) {
        if (jsonPrimitive.value instanceof Number) {
            Number number = (Number) jsonPrimitive.value;
            if ((number instanceof BigInteger) || (number instanceof Long) || (number instanceof Integer) || (number instanceof Short)) {
                return true;
            }
            return number instanceof Byte;
        }
        return false;
    }

    /**
     * BigInteger values are returned as they are, and other integral types are widened through
     * longValue. Everything else, including numeric strings, is parsed from getAsString after
     * KmlWriter.checkNumberLength. For example, "12" gives 12, while a Double 2.5 produces the
     * string "2.5", which is not a valid BigInteger.
     */
    public final BigInteger getAsBigInteger() {
        if (this.value instanceof BigInteger) {
            return (BigInteger) this.value;
        }
        if (isIntegral(this)) {
            return BigInteger.valueOf(getAsNumber().longValue());
        }
        String asString = getAsString();
        KmlWriter.checkNumberLength(asString);
        return new BigInteger(asString);
    }

    /**
     * A String is wrapped in a LazyNumber rather than parsed here. A Boolean is passed to
     * Preconditions2.failUnsupported with a message.
     */
    public final Number getAsNumber() {
        if (this.value instanceof Number) {
            return (Number) this.value;
        }
        if (this.value instanceof String) {
            return new LazyNumber((String) this.value);
        }
        Preconditions2.failUnsupported("Primitive is neither a number nor a string");
        return null;
    }

    /**
     * Numbers are rendered through getAsNumber's toString.
     */
    public final String getAsString() {
        if (this.value instanceof String) {
            return (String) this.value;
        }
        if (this.value instanceof Number) {
            return getAsNumber().toString();
        }
        if (this.value instanceof Boolean) {
            return ((Boolean) this.value).toString();
        }
        throw new AssertionError("Unexpected value type: " + this.value.getClass());
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || JsonPrimitive.class != obj.getClass()) {
            return false;
        }
        JsonPrimitive jsonPrimitive = (JsonPrimitive) obj;
        if (this.value == null) {
            return jsonPrimitive.value == null;
        }
        double d;
        double d2;
        // Integer 5 and Long 5 compare equal through longValue. When either side is a BigInteger,
        // both are converted, so Long 5 also equals BigInteger 5.
        if (isIntegral(this) && isIntegral(jsonPrimitive)) {
            if ((this.value instanceof BigInteger) || (jsonPrimitive.value instanceof BigInteger)) {
                return getAsBigInteger().equals(jsonPrimitive.getAsBigInteger());
            }
            return getAsNumber().longValue() == jsonPrimitive.getAsNumber().longValue();
        } else if ((this.value instanceof Number) && (jsonPrimitive.value instanceof Number)) {
            // compareTo ignores scale, so 1.0 and 1.00 are equal here, although BigDecimal.equals
            // would tell them apart.
            if ((this.value instanceof BigDecimal) && (jsonPrimitive.value instanceof BigDecimal)) {
                return (this.value instanceof BigDecimal ? (BigDecimal) this.value : KmlWriter.parseBigDecimal(getAsString())).compareTo(jsonPrimitive.value instanceof BigDecimal ? (BigDecimal) jsonPrimitive.value : KmlWriter.parseBigDecimal(jsonPrimitive.getAsString())) == 0;
            }
            // Mixed numbers such as Integer 1 and Double 1.0 both become 1.0 and compare equal.
            if (this.value instanceof Number) {
                d = getAsNumber().doubleValue();
            } else {
                d = Double.parseDouble(getAsString());
            }
            if (jsonPrimitive.value instanceof Number) {
                d2 = jsonPrimitive.getAsNumber().doubleValue();
            } else {
                d2 = Double.parseDouble(jsonPrimitive.getAsString());
            }
            // NaN is treated as equal to NaN
            if (d != d2) {
                return Double.isNaN(d) && Double.isNaN(d2);
            }
            return true;
        } else {
            // String "1" and Integer 1 end up here in either order and are not equal, because
            // neither type's equals accepts the other.
            return this.value.equals(jsonPrimitive.value);
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        if (this.value == null) {
            return 31;
        }
        // Integral values fold their long the same way Long.hashCode does, so Integer 5 and Long
        // 5, which are equal, share a hash.
        if (isIntegral(this)) {
            long longValue = getAsNumber().longValue();
            return (int) (longValue ^ (longValue >>> 32));
        } else if (this.value instanceof Number) {
            // Folds the double's bits the same way Double.hashCode does.
            long doubleToLongBits = Double.doubleToLongBits(getAsNumber().doubleValue());
            return (int) (doubleToLongBits ^ (doubleToLongBits >>> 32));
        } else {
            return this.value.hashCode();
        }
    }
}
