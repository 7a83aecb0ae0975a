/*
 * A final subclass of BaseCacheStore that adds no members of its own.
 */
package unnamed;

public final class FileBackedStore extends BaseCacheStore {
}
