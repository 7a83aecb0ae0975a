package unnamed;

/**
 * Holds one q51 value that is fixed at construction.
 */
public final class QueryHolder extends BaseHolder {
    public final q51 query;

    public QueryHolder(final q51 query) {
        this.query = query;
    }
}
