/*
 * Graphics-layer block for a navigation drawer. When invoked with a GraphicsLayerScope, it
 * forwards the stored predictive-back state and open flag to one of two NavigationDrawerKt
 * functions, chosen by kind.
 */
package unnamed;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class DrawerLayerBlock implements q51 {
   public final int kind;
   public final DrawerPredictiveBackState predictiveBackState;
   public final boolean isOpen;

   public DrawerLayerBlock(DrawerPredictiveBackState predictiveBackState, boolean isOpen, int kind) {
      this.kind = kind;
      this.predictiveBackState = predictiveBackState;
      this.isOpen = isOpen;
   }

   @Override
   public final Object invoke(Object p1) {
      int kind = this.kind;
      // Kind 0 selects NavigationDrawerKt.F and every other kind selects G, so any unexpected kind
      // value silently takes the G path.
      switch(kind) {
      case 0: {
         boolean isOpen = this.isOpen;
         // The argument must be a GraphicsLayerScope; any other type fails this cast.
         GraphicsLayerScope scope = (GraphicsLayerScope)p1;
         return NavigationDrawerKt.F(this.predictiveBackState, isOpen, scope);
      }
      default: {
         boolean isOpen = this.isOpen;
         GraphicsLayerScope scope = (GraphicsLayerScope)p1;
         return NavigationDrawerKt.G(this.predictiveBackState, isOpen, scope);
      }
      }
   }
}
