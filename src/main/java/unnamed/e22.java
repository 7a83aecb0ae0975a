/*
 * Three constants, INVARIANT, IN and OUT, in declaration order.
 */
package unnamed;

public enum e22 {
   INVARIANT,
   IN,
   OUT;
}
