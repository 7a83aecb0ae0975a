/*
 * Marks a computation as not computed, in progress, or recursion-detected.
 */
package unnamed;

public enum ComputationState {
    NOT_COMPUTED,
    COMPUTING,
    RECURSION_WAS_DETECTED
}
