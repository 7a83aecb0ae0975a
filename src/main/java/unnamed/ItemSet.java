/*
 * Iterable item collection with a membership test, element lookup by repository and an emptiness
 * check.
 */
package unnamed;

public interface ItemSet extends Iterable, MappedMarker
{
    boolean contains(Repository repository);
    
    Element find(Repository repository);
    
    boolean isEmpty();
}
