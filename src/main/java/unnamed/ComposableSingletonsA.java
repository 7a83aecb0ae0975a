/*
 * Holds a single composable lambda, created once when the class loads, that wraps new
 * ComposableContentLambda(15) under a fixed group key.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsA {
    public static final ComposableLambda contentLambda = ComposableLambdaKt
            .composableLambdaInstance(-1307531290, false,
                    new ComposableContentLambda(15));
}
