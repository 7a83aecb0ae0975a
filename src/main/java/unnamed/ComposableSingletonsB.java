/*
 * Holds a single composable lambda, created once when the class loads, that wraps new
 * ComposableSlotLambda(2) under a fixed key.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsB {
    public static final ComposableLambda contentLambda
            = ComposableLambdaKt
            .composableLambdaInstance(-1164181283, false, new ComposableSlotLambda(2));
}
