/*
 * Click listener whose mode is fixed by which constructor runs. Mode 0 makes the clicked button
 * the single selected, bold route tab. It then shows that alternative's points on the edit-route
 * overlay, records the position and refreshes the details. Mode 1 toggles the expanded flag of a
 * tree-menu item, marks the item's child adapter dirty, swaps the group title's arrow icon and
 * redraws the list. The generic owner, target and holder fields hold different types per mode and
 * are cast back in onClick.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.ArrayList;

public final class TabOrExpandClickListener implements View.OnClickListener {
   public final int mode;
   public final Object owner;
   public final Object target;
   public final Object holder;
   public final int position;

   public TabOrExpandClickListener(RouteEditCallback owner, Button target, RouteAlternative holder, int position) {
      this.mode = 0;
      this.owner = owner;
      this.target = target;
      this.holder = holder;
      this.position = position;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         RouteEditCallback route = (RouteEditCallback)this.owner;
         Button button = (Button)this.target;
         RouteAlternative alternative = (RouteAlternative)this.holder;
         // The previous tab is reset before button is overwritten, so exactly one tab stays
         // selected and bold.
         TextView previous = route.button;
         if (previous != null) {
            previous.setSelected(false);
         }

         previous = route.button;
         if (previous != null) {
            previous.setTypeface(Typeface.DEFAULT);
         }

         button.setSelected(true);
         button.setTypeface(Typeface.DEFAULT_BOLD);
         // The clicked button is stored only after the old one is reset, so a second click on the
         // same tab still ends selected and bold.
         route.button = button;
         route.editRouteOverlay.setOverviewPoints(alternative.points);
         // The position is stored before updateDetails, which runs last so it sees the new
         // alternative.
         route.selectedAlternative = this.position;
         route.updateDetails();
         break;
      }
      default: {
         ArrayList items = (ArrayList)this.owner;
         TreeAdapter adapter = (TreeAdapter)this.target;
         RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder)this.holder;
         // position is fixed at construction and must still index items when the click happens, or
         // get throws.
         ListItem2 item = (ListItem2)items.get(this.position);
         boolean expanded = item.expanded;
         boolean toggled = !expanded;
         if (toggled != expanded) {
            TreeAdapter itemAdapter = item.adapter;
            if (itemAdapter != null) {
               // The child adapter is marked dirty so it knows the item's expanded state changed.
               itemAdapter.dirty = true;
            }

            item.expanded = toggled;
         }

         MenuAdapterHolder listener = adapter.listener;
         // The arrow icon is only swapped when the adapter has a listener, because the drawable is
         // loaded from the listener's context; the holder must be a MenuGroupViewHolder.
         if (listener != null) {
            ((MenuGroupViewHolder)viewHolder).title.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(listener.context, item.expanded ? R.drawable.ic_arrow_down_white_24dp : R.drawable.ic_arrow_right_white_24dp), null, null, null);
         }

         // Every row is rebound so the children of the toggled group appear or disappear.
         adapter.notifyDataSetChanged();
      }
      }

   }

   public TabOrExpandClickListener(ArrayList items, int position, TreeAdapter adapter, RecyclerView.ViewHolder holder) {
      this.mode = 1;
      this.owner = items;
      this.position = position;
      this.target = adapter;
      this.holder = holder;
   }
}
