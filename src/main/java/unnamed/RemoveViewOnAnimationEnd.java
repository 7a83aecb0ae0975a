/*
 * Animation listener that hides the given view and detaches it from the given parent once the
 * animation ends. The start and repeat callbacks do nothing else.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public final class RemoveViewOnAnimationEnd implements Animation.AnimationListener {
   public final View v;
   public final ViewGroup vg;

   public RemoveViewOnAnimationEnd(View v, ViewGroup vg) {
      this.v = v;
      this.vg = vg;
   }

   @Override
   public final void onAnimationEnd(Animation animation) {
      // getClass() throws NullPointerException for a null animation, the only check each callback
      // makes.
      animation.getClass();
      this.v.setVisibility(View.GONE);
      this.vg.removeView(this.v);
   }

   @Override
   public final void onAnimationRepeat(Animation animation) {
      animation.getClass();
   }

   @Override
   public final void onAnimationStart(Animation animation) {
      animation.getClass();
   }
}
