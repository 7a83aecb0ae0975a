/*
 * A Runnable that calls AndroidComposeView.a on its view when action is 0 and AndroidComposeView.b
 * for any other action value, so one class serves both calls.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ViewRunnable implements Runnable {
   public final int action;
   public final AndroidComposeView view;

   public ViewRunnable(AndroidComposeView view, int action) {
      this.action = action;
      this.view = view;
   }

   @Override
   public final void run() {
      int action = this.action;
      AndroidComposeView view = this.view;
      switch (action) {
         case 0:
            AndroidComposeView.a(view);
            break;
         default:
            AndroidComposeView.b(view);
      }

   }
}
