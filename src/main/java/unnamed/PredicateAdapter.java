/*
 * Combines predicates according to the mode in kind. Modes 0 and 1 pass both predicates and the
 * input to Predicate.d or Predicate.b, and any other mode passes a class, the first predicate and
 * the input to IntentSanitizer.Builder.e.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {
    public final Predicate first;
    public final Object second;
    public final int kind;

    /**
     * i picks the combiner, and second holds a Predicate that test casts back.
     */
    public PredicateAdapter(Predicate predicate, Predicate predicate2, int i) {
        this.kind = i;
        this.first = predicate;
        this.second = predicate2;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object p0) {
        switch (this.kind) {
            case 0:
                return Predicate.d(this.first, (Predicate) this.second, p0);
            case 1:
                return Predicate.b(this.first, (Predicate) this.second, p0);
            default:
                Predicate predicate = this.first;
                return IntentSanitizer.Builder.e((Class) this.second, predicate, p0);
        }
    }

    /**
     * Fixes kind at 2 and stores the class in second for the IntentSanitizer path.
     */
    public PredicateAdapter(Class cls, Predicate predicate) {
        this.kind = 2;
        this.second = cls;
        this.first = predicate;
    }
}
