/*
 * Two-argument adapter that forwards a SaverScope and a value, together with the captured Saver,
 * to one of three library save functions chosen by caseId.
 */
package unnamed;

import androidx.compose.material3.adaptive.navigation.DefaultThreePaneScaffoldNavigator;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt;

public final class SaverLambda implements Function2 {
   public final int caseId;
   public final Saver saver;

   public SaverLambda(Saver saver, int caseId) {
      super();
      this.caseId = caseId;
      this.saver = saver;
   }

   @Override
   public final Object invoke(Object arg, Object value) {
      Saver saver = this.saver;
      SaverScope scope;
      // 0 saves a DefaultThreePaneScaffoldNavigator. 1 saves a MutableState via
      // RememberSaveableKt, and any other value saves a MutableState via SavedStateHandleSaverKt.
      switch(this.caseId) {
      case 0:
         scope = (SaverScope)arg;
         return ((DefaultThreePaneScaffoldNavigator.Companion)null).b(saver, scope, (DefaultThreePaneScaffoldNavigator)value);
      case 1:
         scope = (SaverScope)arg;
         return RememberSaveableKt.c(saver, scope, (MutableState)value);
      default:
         scope = (SaverScope)arg;
         return SavedStateHandleSaverKt.c(saver, scope, (MutableState)value);
      }
   }
}
