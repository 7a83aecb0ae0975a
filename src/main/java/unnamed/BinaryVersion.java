/*
 * BinaryVersion keeps a version as an int array. The first three entries become major, minor and
 * patch, with -1 standing in when the array is too short, and entries past the third form the
 * extras list. isAtLeast compares major, then minor, then patch. equals and hashCode use those
 * three numbers plus extras, but not rawParts. toString prints rawParts itself, so it can differ
 * between versions that compare equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BinaryVersion {
    public final int major;
    public final int minor;
    public final int patch;
    public final int rawParts[];
    public final List<Integer> extras;

    /**
     * Missing positions read as -1 through getOrNull. For example, new parts {2} gives major 2,
     * minor -1 and patch -1.
     */
    public BinaryVersion(int... numArr) {
        this.rawParts = numArr;
        Integer majorValue = SequenceUtils.getOrNull(0, numArr);
        this.major = majorValue != null ? majorValue.intValue() : -1;
        Integer minorValue = SequenceUtils.getOrNull(1, numArr);
        this.minor = minorValue != null ? minorValue.intValue() : -1;
        Integer patchValue = SequenceUtils.getOrNull(2, numArr);
        this.patch = patchValue != null ? patchValue.intValue() : -1;
        List list;
        if (numArr.length > 3) {
            // Arrays longer than 1024 entries go to Logger2.fail, and the constructor then ends
            // with a throw instead of building the object.
            if (numArr.length > 1024) {
                Logger2.fail(StringHelper.append(new StringBuilder("BinaryVersion with length more than 1024 are not supported. Provided length "),
                        numArr.length, '.'));
                throw null;
            }
            // extras holds entries from index 3 to the end. For example, {1, 2, 3, 7, 9} gives
            // extras [7, 9], while three or fewer entries give the shared empty list.
            list = CollectionUtils.toList(new PrimitiveArrayList(numArr, 0).subList(3, numArr.length));
        } else {
            list = EmptyList.a;
        }
        this.extras = list;
    }

    /**
     * The comparison is lexicographic and stops at the first part that differs. For example, 1.4.0
     * against (1, 3, 9) returns true at minor and never looks at patch. Absent parts are -1, so a
     * version built from an empty array is below any non-negative target.
     */
    public final boolean isAtLeast(int i, int i2, int i3) {
        int i4 = this.major;
        if (i4 > i) {
            return true;
        }
        if (i4 < i) {
            return false;
        }
        int i5 = this.minor;
        if (i5 > i2) {
            return true;
        }
        if (i5 < i2) {
            return false;
        }
        return this.patch >= i3;
    }

    public final boolean equals(Object obj) {
        boolean z = false;
        // The exact runtime class must match, so two different subclasses with the same numbers
        // are not equal.
        if (obj != null && getClass().equals(obj.getClass())) {
            BinaryVersion binaryVersion = (BinaryVersion) obj;
            if (this.major == binaryVersion.major && this.minor == binaryVersion.minor && this.patch == binaryVersion.patch && Intrinsics.f(this.extras, binaryVersion.extras)) {
                z = true;
            }
        }
        return z;
    }

    public final int hashCode() {
        int i = this.major;
        int i2 = (i * 31) + i + this.minor;
        int i3 = (i2 * 31) + i2 + this.patch;
        return (i3 * 31) + i3 + this.extras.hashCode();
    }

    public final String toString() {
        ArrayList arrayList = new ArrayList();
        // The loop stops at the first -1. For example, {1, -1, 3} prints "1", and an array that is
        // empty or starts with -1 prints "unknown".
        for (int i : this.rawParts) {
            if (i == -1) {
                break;
            }
            arrayList.add(Integer.valueOf(i));
        }
        if (arrayList.isEmpty()) {
            return "unknown";
        }
        return CollectionUtils.joinToString(arrayList, ".", null, null, null, 62);
    }
}
