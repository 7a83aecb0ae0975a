/*
 * Marker interface that adds no members to ObservedState.
 */
package unnamed;

public interface StateObserver extends ObservedState {

}
