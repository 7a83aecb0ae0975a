/*
 * Runs a disposable effect for a stored transition: the scope is cast to DisposableEffectScope,
 * and kind 0 passes both to TransitionKt.i, any other kind to TransitionKt.f, returning that
 * call's result.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.runtime.DisposableEffectScope;

public final class TransitionEffectCallback implements UnaryFunction {
   public final int kind;
   public final Transition transition;

   public TransitionEffectCallback(Transition transition, int kind) {
      this.kind = kind;
      this.transition = transition;
   }

   @Override
   public final Object invoke(Object scope) {
      switch(this.kind) {
      case 0:
         return TransitionKt.i(this.transition, (DisposableEffectScope)scope);
      default:
         return TransitionKt.f(this.transition, (DisposableEffectScope)scope);
      }
   }
}
