/*
 * Polls a map view's pending-request count every 200 ms on the handler's thread and pushes it into
 * a title, a rolling bar chart, two max labels and a request list. Every view is held weakly, so
 * the handler does not keep a closed screen alive. The handler reschedules itself after handling a
 * message, so one initial message starts the loop. The loop stops for good once the context, the
 * map view or any held view is gone, or the activity is destroyed. Each extra message sent from
 * outside starts another parallel chain.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.views.MovingBarsView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

public final class MovingBarsUpdateHandler extends Handler {

   public final WeakReference<Context> contextRef;
   public final WeakReference<ScreenTileMapView2> mapViewRef;
   public final WeakReference<TextView> titleRef;
   public final WeakReference<TextView> subtitleRef;
   public final WeakReference<MovingBarsView> barsRef;
   public final WeakReference<TextView> maxRef;
   public final WeakReference<RecyclerView> listRef;
   public final WeakReference<TextView> emptyViewRef;
   /**
    * Created eagerly while the context is still strongly reachable, and reused when the adapter is
    * created.
    */
   public final LayoutInflater inflater;

   /**
    * Created on the first non-empty refresh and refilled in place afterwards, so the RecyclerView
    * keeps a single adapter.
    */
   public PendingRequestsAdapter listAdapter;

   /**
    * Handler that periodically refreshes the views showing the pending requests of a map view.
    */
   public MovingBarsUpdateHandler(
           @NonNull Context context,
           @NonNull ScreenTileMapView2 mapView,
           @NonNull TextView titleTextView,
           @NonNull TextView subtitleTextView,
           @NonNull MovingBarsView barsView,
           @NonNull TextView maxTextView,
           @NonNull RecyclerView listRecyclerView,
           @NonNull TextView listEmptyTextView) {
      super();

      contextRef = new WeakReference<>(context);
      mapViewRef = new WeakReference<>(mapView);
      titleRef = new WeakReference<>(titleTextView);
      subtitleRef = new WeakReference<>(subtitleTextView);
      barsRef = new WeakReference<>(barsView);
      maxRef = new WeakReference<>(maxTextView);
      listRef = new WeakReference<>(listRecyclerView);
      emptyViewRef = new WeakReference<>(listEmptyTextView);

      inflater = LayoutInflater.from(context);
   }

   @Override
   public void handleMessage(@NonNull Message msg) {
      Context ctx = contextRef.get();
      // A destroyed Activity that is still weakly reachable would otherwise keep receiving view
      // updates.
      if (ctx == null || (ctx instanceof Activity && ((Activity) ctx).isDestroyed())) {
         return;
      }
      ScreenTileMapView2 mapView = mapViewRef.get();
      if (mapView == null) {
         return;
      }

      if (msg.what == 1) {
         TextView tvTitle = titleRef.get();
         if (tvTitle == null) {
            return;
         }
         int currQueueSize = mapView.getPendingRequestsCount();
         tvTitle.setText(String.valueOf(currQueueSize));

         MovingBarsView barsView = barsRef.get();
         if (barsView == null) {
            return;
         }

         // The peak only grows; nothing here lowers it.
         barsView.maxValue = Math.max(barsView.maxValue, currQueueSize);
         ArrayList<Integer> values = barsView.values;
         // Rotating right by one shifts every sample one slot later and brings the oldest into
         // slot 0, which is then overwritten. For example, [5,3,1] with a count of 7 becomes
         // [7,5,3]. The list size never changes, and values must be non-empty or set throws.
         Collections.rotate(values, 1);
         values.set(0, currQueueSize);
         barsView.invalidate();

         TextView tvSub = subtitleRef.get();
         if (tvSub == null) {
            return;
         }
         tvSub.setText(String.valueOf(barsView.getCurrentMax()));

         TextView tvMax = maxRef.get();
         if (tvMax == null) {
            return;
         }
         tvMax.setText(String.valueOf(barsView.getCurrentMax()));

         // update the content within the pending requests list
         RecyclerView list = listRef.get();
         if (list == null) {
            return;
         }

         TextView tvEmpty = emptyViewRef.get();
         if (tvEmpty == null) {
            return;
         }

         Collection requests = mapView.getPendingRequests();
         if (requests == null || requests.isEmpty()) {
            list.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
         } else {
            // The copy keeps later changes to the map view's collection out of the adapter's data.
            ArrayList data = new ArrayList<>(requests);
            PendingRequestsAdapter adapter = listAdapter;
            if (adapter == null) {
               list.setAdapter(listAdapter = new PendingRequestsAdapter(ctx, Objects.requireNonNull(inflater), data));
            } else {
               // Contents are swapped under the list's monitor, so readers that synchronize on the
               // same list never see it half-filled.
               synchronized (adapter.items) {
                  adapter.items.clear();
                  adapter.items.addAll(data);
               }
               adapter.notifyDataSetChanged();
            }
            list.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
         }
      }

      // This is also reached for messages other than 1, so any message keeps the chain alive; only
      // the early returns above end it.
      sendEmptyMessageDelayed(1, 200L);
   }
}
