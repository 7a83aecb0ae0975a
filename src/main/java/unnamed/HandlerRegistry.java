/*
 * Takes a snapshot of four maps from a TaggedHolder. Each is copied into a new HashMap, so adding
 * or removing keys in the holder later does not affect this registry, though the values themselves
 * are shared.
 */
package unnamed;

import java.util.HashMap;

public final class HandlerRegistry {
    public final HashMap handlers;
    public final HashMap factories;
    public final HashMap mappers;
    public final HashMap listeners;

    public HandlerRegistry(TaggedHolder taggedHolder) {
        this.handlers = new HashMap((HashMap) taggedHolder.handlers);
        this.factories = new HashMap((HashMap) taggedHolder.factories);
        this.mappers = new HashMap((HashMap) taggedHolder.mappers);
        this.listeners = new HashMap((HashMap) taggedHolder.listeners);
    }
}
