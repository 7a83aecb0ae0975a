/*
 * Supplies either the wizard activity's view model store or its default view model creation
 * extras, depending on kind, so one Function0 class serves both lookups.
 */
package unnamed;

import androidx.activity.ComponentActivity;

import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;
import kotlin.jvm.functions.Function0;

public final class ActivityViewModelLambda implements Function0 {
   public final int kind;
   public final JPCAddWMTSLayerWizardActivity activity;

   public ActivityViewModelLambda(JPCAddWMTSLayerWizardActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      ComponentActivity activity = this.activity;
      // Any nonzero kind yields the creation extras, and only zero yields the store.
      if (kind != 0) {
         return activity.getDefaultViewModelCreationExtras();
      } else {
         return activity.getViewModelStore();
      }
   }
}
