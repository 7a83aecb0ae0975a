package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Single transform step taking a Payload and a ContinuationImpl continuation.
 */
public interface Transformer3 {
    Object apply(Payload input, ContinuationImpl continuation);
}
