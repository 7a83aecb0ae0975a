/*
 * Creates five shared composable lambda instances when the class loads; each pairs a fixed integer
 * key with a new dispatcher object built from one of two dispatcher classes and a case index.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletons {
    /**
     * As static final fields, each instance is created once and shared by every caller.
     */
    public static final ComposableLambda lambdaOne = ComposableLambdaKt.composableLambdaInstance(375146692, false, new ComposeLambdaDispatcher5(25));
    public static final ComposableLambda lambdaTwo = ComposableLambdaKt.composableLambdaInstance(1897220405, false, new ComposableLambdaDispatcher(19));
    public static final ComposableLambda lambdaThree = ComposableLambdaKt.composableLambdaInstance(299749463, false, new ComposeLambdaDispatcher5(26));
    public static final ComposableLambda lambdaFour = ComposableLambdaKt.composableLambdaInstance(-2028390288, false, new ComposableLambdaDispatcher(20));
    public static final ComposableLambda lambdaFive = ComposableLambdaKt.composableLambdaInstance(-1058006557, false, new ComposableLambdaDispatcher(21));
}
