package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Shared lambdas held in static fields.
 */
public final class SharedLambdas implements Function0<List> {
    /** Builds ItemsKt's list: the search providers that get a slot in a new SearchResultsHolder. */
    public static final SharedLambdas itemsInitializer = new SharedLambdas();

    @Override
    public final List invoke() {
        return CollectionsKt.listOf(new DefaultSearchProvider());
    }
}
