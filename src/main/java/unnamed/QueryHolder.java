package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * Holds one Function1 value that is fixed at construction.
 */
public final class QueryHolder extends BaseHolder {
    public final Function1 query;

    public QueryHolder(final Function1 query) {
        this.query = query;
    }
}
