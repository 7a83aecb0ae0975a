package unnamed;

/**
 * Single transform step taking a Payload and a gf0 continuation.
 */
public interface Transformer3 {
    Object apply(Payload input, gf0 continuation);
}
