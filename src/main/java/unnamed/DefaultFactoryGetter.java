package unnamed;

import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;
import kotlin.jvm.functions.Function0;

public final class DefaultFactoryGetter implements Function0 {
   public final JPCCurrentlyRunningTasksActivity activity;

   public DefaultFactoryGetter(JPCCurrentlyRunningTasksActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      // Asks the activity on every call; nothing is cached here.
      return this.activity.getDefaultViewModelProviderFactory();
   }
}
