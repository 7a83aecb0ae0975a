/*
 * A Predicate2 bound to one SplitPairRule that tests an android.util.Pair against it. Kind 0
 * delegates to EmbeddingAdapter.f and any other kind to EmbeddingAdapter.e. An argument that is
 * not a Pair throws ClassCastException.
 */
package unnamed;

import android.util.Pair;

import androidx.window.embedding.EmbeddingAdapter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.reflection.Predicate2;

public final class SplitPairPredicate implements Predicate2 {

    public final int kind;
    public final SplitPairRule rule;

    public SplitPairPredicate(SplitPairRule rule, int n) {
        kind = n;
        this.rule = rule;
    }

    @Override
    public final boolean test(Object object) {
        int n = kind;
        SplitPairRule splitRule = rule;
        Pair pair = (Pair)object;

        switch (n) {
            default:
                return EmbeddingAdapter.e(splitRule, pair);
            case 0:
                return EmbeddingAdapter.f(splitRule, pair);
        }
    }
}
