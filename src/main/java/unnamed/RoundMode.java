/*
 * Two rounding modes, Floor and Round, declared in that order.
 */
package unnamed;

public enum RoundMode {
    Floor,
    Round
}
