/*
 * Holds a wq3 with start index b and end index c, checked in the constructor so that neither is
 * negative and c is not below b; a failed check calls jx0.l with a message and then throws.
 * Iteration is handed to x81.
 */
package unnamed;

import java.util.Iterator;

public final class j04 implements wq3, is0 {
    public final wq3 a;
    public final int b;
    public final int c;

    public j04(wq3 sequence, int startIndex, int endIndex) {
        this.a = sequence;
        this.b = startIndex;
        this.c = endIndex;
        if (startIndex < 0) {
            jx0.l(vp0.d(startIndex, "startIndex should be non-negative, but is "));
            throw null;
        }
        if (endIndex < 0) {
            jx0.l(vp0.d(endIndex, "endIndex should be non-negative, but is "));
            throw null;
        }
        if (endIndex < startIndex) {
            jx0.l(nq3.g(endIndex, startIndex, "endIndex should be not less than startIndex, but was ", " < "));
            throw null;
        }
    }

    @Override
    public final wq3 a(int n) {
        // An n at or beyond the length c - b returns kv0.a; otherwise the start moves up by n, so
        // start 2, end 7 and n 3 give 5 to 7.
        int i = this.c - this.b;
        if (n >= i) {
            return kv0.a;
        }
        return new j04(this.a, this.b + n, this.c);
    }

    @Override
    public final wq3 b(int n) {
        // Returns this when n reaches the length; otherwise start 2, end 7 and n 3 give 2 to 5.
        int i = this.c - this.b;
        if (n >= i) {
            return this;
        }
        return new j04(this.a, this.b, this.b + n);
    }

    @Override
    public final Iterator iterator() {
        return new x81(this);
    }
}
