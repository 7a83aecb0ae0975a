/*
 * One shared function reference, held in factory, that builds a StyleDefaults from a Context.
 * invoke casts its single argument to Context, so any other type fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextFactoryFunction extends FunctionReferenceImpl implements Function1 {
   public static final ContextFactoryFunction factory = new ContextFactoryFunction(1, StyleDefaults.class, "<init>", "<init>(Landroid/content/Context;)V",0);

   @Override
   public final Object invoke(Object arg) {
      return new StyleDefaults((Context) arg);
   }

   public ContextFactoryFunction(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }
}
