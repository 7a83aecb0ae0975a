/*
 * A single-method contract that turns an ec3 into an ei3 through transform.
 */
package unnamed;

public interface Transformer2 {
    ei3 transform(ec3 chain);
}
