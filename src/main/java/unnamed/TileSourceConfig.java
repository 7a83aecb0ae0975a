/*
 * Immutable tile-source name with enabled and hidden flags.
 */
package unnamed;

public final class TileSourceConfig {
    public final boolean enabled;
    public final boolean hidden;
    public final String name;

    /**
     * A set 2 bit in flags forces enabled to true and hidden is always false, so flags 3 with
     * enabled false gives enabled true.
     */
    public TileSourceConfig(int flags, String name, boolean enabled) {
        this(name, (flags & 2) != 0 ? true : enabled, false);
    }

    public TileSourceConfig(String name, boolean enabled, boolean hidden) {
        this.name = name;
        this.enabled = enabled;
        this.hidden = hidden;
    }
}
