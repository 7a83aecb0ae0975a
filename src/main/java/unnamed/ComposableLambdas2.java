/*
 * Holds fourteen shared ComposableLambda singletons. Each is built once, during class
 * initialization, by ComposableLambdaKt.composableLambdaInstance from an integer key, tracked set
 * to false, and a ComposableLambda2 or ComposableLambdaDispatcher body created with an int
 * argument. Callers read these public static fields instead of building new lambda instances on
 * each composition.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas2 {
    /**
     * The int passed to each body does not follow the field suffix (contentLambda6 gets
     * ComposableLambda2(1)), so check the constructor argument rather than the field name when
     * tracing which body runs.
     */
    public static final ComposableLambda contentLambda0 = ComposableLambdaKt.composableLambdaInstance(544676919, false, new ComposableLambda2(0));
    public static final ComposableLambda contentLambda1 = ComposableLambdaKt.composableLambdaInstance(-1539798596, false, new ComposableLambda2(7));
    /**
     * Three fields (contentLambda2, 10 and 11) use ComposableLambdaDispatcher with 26, 24 and 25
     * instead of ComposableLambda2.
     */
    public static final ComposableLambda contentLambda2 = ComposableLambdaKt.composableLambdaInstance(142410995, false, new ComposableLambdaDispatcher(26));
    public static final ComposableLambda contentLambda3 = ComposableLambdaKt.composableLambdaInstance(389419028, false, new ComposableLambda2(8));
    public static final ComposableLambda contentLambda4 = ComposableLambdaKt.composableLambdaInstance(1586896528, false, new ComposableLambda2(9));
    public static final ComposableLambda contentLambda5 = ComposableLambdaKt.composableLambdaInstance(-1603775495, false, new ComposableLambda2(10));
    public static final ComposableLambda contentLambda6 = ComposableLambdaKt.composableLambdaInstance(-1501538933, false, new ComposableLambda2(1));
    public static final ComposableLambda contentLambda7 = ComposableLambdaKt.composableLambdaInstance(273254964, false, new ComposableLambda2(2));
    public static final ComposableLambda contentLambda8 = ComposableLambdaKt.composableLambdaInstance(1270374461, false, new ComposableLambda2(3));
    public static final ComposableLambda contentLambda9 = ComposableLambdaKt.composableLambdaInstance(830940148, false, new ComposableLambda2(4));
    public static final ComposableLambda contentLambda10 = ComposableLambdaKt.composableLambdaInstance(1897195500, false, new ComposableLambdaDispatcher(24));
    public static final ComposableLambda contentLambda11 = ComposableLambdaKt.composableLambdaInstance(57697415, false, new ComposableLambdaDispatcher(25));
    public static final ComposableLambda contentLambda12 = ComposableLambdaKt.composableLambdaInstance(-1718737184, false, new ComposableLambda2(5));
    public static final ComposableLambda contentLambda13 = ComposableLambdaKt.composableLambdaInstance(1914640639, false, new ComposableLambda2(6));
}
