/*
 * Holds two packed Compose offsets, a fixed base and a user part, whose sum is the absolute
 * position. applyOffsetFunction passes that sum through a function and stores the result relative
 * to the base as a new user part. The base never changes. equals and hashCode use both parts.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;

public final class AbsoluteOffset {
    public final long baseOffset;
    public final long userOffset;

    public AbsoluteOffset(long j, long j2) {
        this.baseOffset = j;
        this.userOffset = j2;
    }

    // True when neither component of baseOffset + userOffset is infinite or NaN.
    public final boolean isSpecified() {
        return ((Offset.plus_MK_Hz9U(baseOffset, userOffset) & 0x7f8000007f800000L ^ 0x7f8000007f800000L) - 4294967297L
                & 0x8000000080000000L) == 0L;
    }

    /**
     * Calls function1 with the boxed absolute offset base + user. It must return a boxed Offset,
     * or the cast throws. The base is then subtracted. Example: base (10,0), user (5,0), function
     * returns (20,0), so the new user offset is (10,0).
     */
    public final AbsoluteOffset applyOffsetFunction(q51 function1) {
        long user = this.userOffset;
        long base = this.baseOffset;
        long delta = Offset.minus_MK_Hz9U(((Offset) function1.invoke(Offset.box_impl(Offset.plus_MK_Hz9U(base, user))))
                .unbox_impl(), base);
        // Math.abs treats -0.0f like 0.0f. A delta whose components are both zero or negative zero
        // is replaced by the canonical zero offset, so its packed bits match Offset zero.
        if (Math.abs(Float.intBitsToFloat((int) (delta >> 32))) == 0.0f
                && Math.abs(Float.intBitsToFloat((int) (0xffffffffL & delta))) == 0.0f) {
            delta = Offset.Companion.getZero_F1C5BW0();
        }
        return new AbsoluteOffset(base, delta);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AbsoluteOffset)) {
            return false;
        }
        AbsoluteOffset other = (AbsoluteOffset) obj;
        if (!Offset.equals_impl0(baseOffset, other.baseOffset)) {
            return false;
        }
        if (!Offset.equals_impl0(userOffset, other.userOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination: 31 * hash(base) + hash(user).
        int i = Offset.hashCode_impl(baseOffset) * 31;
        return Offset.hashCode_impl(userOffset) + i;
    }

    @Override
    public final String toString() {
        return le2.n("AbsoluteOffset(baseOffset=", Offset.toString_impl(baseOffset), ", userOffset=",
                ct.d("UserOffset(value=", Offset.toString_impl(userOffset), ")"), ")");
    }
}
