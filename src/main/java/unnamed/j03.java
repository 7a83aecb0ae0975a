/*
 * Three-valued setting whose constants are ALL, ONLY_NON_SYNTHESIZED and NONE.
 */
package unnamed;

public enum j03 {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
