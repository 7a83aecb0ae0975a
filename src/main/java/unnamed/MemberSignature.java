/*
 * Wraps a signature string as a value object. Equality and hashing use only that string, and
 * toString prints it inside MemberSignature(signature=...).
 */
package unnamed;

public final class MemberSignature {
    public final String signature;

    public MemberSignature(String signature) {
        this.signature = signature;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MemberSignature)) {
            return false;
        }
        String ownSignature = this.signature;
        String otherSignature = ((MemberSignature) other).signature;
        // A null signature throws here and in hashCode, so the string must be non-null.
        return ownSignature.equals(otherSignature);
    }

    public final int hashCode() {
        return this.signature.hashCode();
    }

    public final String toString() {
        return u64.n(new StringBuilder("MemberSignature(signature="), this.signature, ')');
    }
}
