package unnamed;

import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity;

public final class DefaultFactoryGetter implements ComposeNodeFactory {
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
