/*
 * Holds a Repository as a DataSource3 and adds no methods of its own.
 */
package unnamed;

public final class ProviderWrapper implements DataSource3 {

    public final Repository source;

    public ProviderWrapper(Repository source) {
        this.source = source;
    }
}
