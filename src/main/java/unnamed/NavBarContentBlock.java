/*
 * Composable content block for a navigation bar. When invoked with a Composer and an int, it
 * passes the stored content lambda and State to BottomNavigationKt.h for kind 0, or to
 * NavigationRailKt.g for any other kind.
 */
package unnamed;

import androidx.compose.material.BottomNavigationKt;
import androidx.compose.material.NavigationRailKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class NavBarContentBlock implements u51 {
   public final int kind;
   public final ComposeFunction3 content;
   public final State state;

   public NavBarContentBlock(ComposeFunction3 content, State state, int kind) {
      this.kind = kind;
      this.content = content;
      this.state = state;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      int kind = this.kind;
      Composer composer = (Composer)p1;
      // The second argument is unboxed from Integer, so a null or non-Integer argument fails here.
      int n = (Integer)p2;
      switch(kind) {
      case 0:
         return BottomNavigationKt.h(this.content, this.state, composer, n);
      default:
         return NavigationRailKt.g(this.content, this.state, composer, n);
      }
   }
}
