/*
 * Lets Compose rerun one of the fragment's composable content methods when a restart scope
 * recomposes. Compose calls invoke with the composer and an Integer of changed flags. The variant
 * fixed at construction picks which fragment method is called again with the stored holder.
 * Variants come in pairs that reach the same method, and any value outside zero to seven goes to
 * SearchResultDetails. The stored mask, not the incoming Integer, is passed on after
 * updateChangedFlags, and Unit is returned in every case.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    // Selects which composable this instance recomposes.
    public final int variant;
    public final SearchResultsBottomSheetFragment owner;
    public final SearchResultHolder content;
    /**
     * Changed-flags mask captured when the content was first composed; it is read on every rerun
     * and never updated here.
     */
    public final int $changed;

    /**
     * Argument order differs from field order: the mask comes third and the variant last, so
     * callers must pass them in that order.
     */
    public ComposeLambda(SearchResultsBottomSheetFragment searchResultsBottomSheetFragment, SearchResultHolder searchResultHolder, int i, int i2) {
        this.variant = i2;
        this.owner = searchResultsBottomSheetFragment;
        this.content = searchResultHolder;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.$changed;
        Unit unit = Unit.INSTANCE;
        SearchResultHolder searchResultHolder = this.content;
        SearchResultsBottomSheetFragment searchResultsBottomSheetFragment = this.owner;
        Composer composer = (Composer) obj;
        Integer num = (Integer) obj2;
        switch (i) {
            case 0:
                // Only checks the incoming Integer for null; its value is ignored because the
                // stored mask is used instead.
                num.getClass();
                // Bit 0 is set before updateChangedFlags, the bit Compose reads as a forced
                // recomposition; for example, a stored mask of 0b0110 is passed in as 0b0111.
                searchResultsBottomSheetFragment.SearchResultDetailsPortrait(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 1:
                num.getClass();
                searchResultsBottomSheetFragment.SearchResultDetailsPortrait(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 2:
                num.getClass();
                searchResultsBottomSheetFragment.SearchResultDetailsLandscape(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 3:
                num.getClass();
                searchResultsBottomSheetFragment.SearchResultDetailsLandscape(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 4:
                num.getClass();
                searchResultsBottomSheetFragment.SearchResultRowItem(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 5:
                num.getClass();
                searchResultsBottomSheetFragment.SearchResultRowItem(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 6:
                num.getClass();
                searchResultsBottomSheetFragment.BottomButtons(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            case 7:
                num.getClass();
                searchResultsBottomSheetFragment.BottomButtons(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
            default:
                // Unboxing throws on a null Integer just as getClass does in the numbered cases,
                // so every branch needs a non-null second argument.
                num.intValue();
                searchResultsBottomSheetFragment.SearchResultDetails(searchResultHolder, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                break;
        }
        return unit;
    }
}
