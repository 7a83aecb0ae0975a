package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.miberen.brouter.BRouterTestActivity;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * One no-argument callback class serving many call sites. kind picks the branch and fixes the type
 * that target is cast to. A target of the wrong type fails with ClassCastException, which invoke
 * rethrows like any other error. Kinds other than 0, 8 and 13 take kind 23's branch. The library
 * kinds, and the app kinds whose parts are in no file (2, 3), stand in DispatchFunction0LibraryKinds.
 */
public final class DispatchFunction0 implements Function0 {

   public final Object target;
   public final int kind;

   public DispatchFunction0(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      try {
         switch (this.kind) {
            case 0: {
               Application application = (Application)this.target;
               Context applicationContext = application.getApplicationContext();
               // requireNonNull makes a null application context fail here and not later inside
               // ThumbnailCache.
               return new ThumbnailCache(Objects.requireNonNull(applicationContext));
            }
            case 8: {
               BRouterTestActivity activity = (BRouterTestActivity)this.target;
               RoutingViewModel viewModel = activity.getViewModel();
               RouteData routeData = viewModel.routeData;
               // Without route data nothing is launched, and routeAvailable is cleared instead.
               if (routeData != null) {
                  try {
                     // calculating is set before the background job starts, so observers see it
                     // before any result.
                     viewModel.calculating.setValue(Boolean.TRUE);
                     Bundle params = new Bundle();
                     params.putInt("fast", 0);
                     params.putString("trackFormat", "gpx");
                     params.putString("v", "bicycle");
                     params.putDoubleArray("lats", new double[]{50.925835, 50.925869});
                     params.putDoubleArray("lons", new double[]{7.030177, 7.039211});
                     params.putInt("timode", 3);
                     BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJobLambda(viewModel, routeData, params, null, 1));
                  } catch (Exception e) {
                     MutableLiveData errorMessage = viewModel.errorMessage;
                     Context applicationContext = viewModel.getApplication().getApplicationContext();
                     errorMessage.setValue(ActivityUtils.buildErrorMessage(e, applicationContext));
                  }
               } else {
                  viewModel.routeAvailable.setValue(Boolean.FALSE);
               }

               return Unit.INSTANCE;
            }
            case 13:
               return ((Iterable)this.target).iterator();
            case 23:
            default: {
               Dialog dialog = ((DisableStopLocationsDialogFragment)this.target).getDialog();
               // getDialog can be null, and then there is nothing to dismiss.
               if (dialog != null) {
                  dialog.dismiss();
               }

               return Unit.INSTANCE;
            }
         }
      } catch (Throwable thrown) {
         // The unchecked cast is erased, so checked exceptions such as those thrown in the image
         // branch leave invoke unchanged. The return type only lets this stand after throw, and it
         // never returns.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
