/*
 * Replays one of two MovableContentKt calls with the stored ContextMenuContent, the invocation's
 * MovableArgs, the composer and the changed int. Kind zero selects MovableContentKt.i, and any
 * other kind selects MovableContentKt.f.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

public final class MovableContentLambda implements ComposeFunction3 {
   public final int kind;
   public final ContextMenuContent content;

   public MovableContentLambda(int kind, ContextMenuContent content) {
      this.kind = kind;
      this.content = content;
   }

   @Override
   public final Object invoke(Object argsArg, Object composerArg, Object changedArg) {
      int kind = this.kind;
      MovableArgs args = (MovableArgs)argsArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      ContextMenuContent content = this.content;
      if (kind != 0) {
         return MovableContentKt.f(content, args, composer, changed);
      } else {
         return MovableContentKt.i(content, args, composer, changed);
      }
   }
}
