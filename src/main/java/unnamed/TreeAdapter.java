/*
 * RecyclerView adapter that shows a tree of menu items as a flat list. roots holds the top-level
 * items, and getFlatItems rebuilds flatItems whenever dirty is set, by a depth-first walk that
 * descends only into expanded groups. The constructor links each root back to this adapter and
 * marks the list dirty, so the first read builds it. onBindViewHolder treats view types 2 and 3 as
 * groups and other types as layer rows, indents rows by their number of parents and attaches click
 * listeners. Binding casts this to MenuAdapterHolder, so it requires that type.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.collections.ArraysKt;

public abstract class TreeAdapter extends RecyclerView.Adapter {
    public final ArrayList flatItems;
    public final LayoutInflater inflater;
    public MenuAdapterHolder listener;
    public boolean dirty;
    public final ArrayList roots;
    public ItemSelectionListener selectionListener;

    public TreeAdapter(LayoutInflater layoutInflater, ArgumentList navMenu) {
        inflater = layoutInflater;
        roots = navMenu.items;
        for (ListItem2 listItem : (ArrayList<ListItem2>) roots) {
            listItem.adapter = this;
            ArgumentList.attach(this, listItem);
        }
        dirty = true;
        flatItems = new ArrayList();
    }

    /**
     * A null item adds nothing. Otherwise the item is added, then, if it is expanded, its children
     * in order: ListItem2 children recurse and other OverlayItems are added as leaves. E.g. an
     * expanded A with a collapsed group B and a leaf c gives A, B, c, and B's children are
     * skipped.
     */
    public final void addFlattened(ListItem2 listItem) {
        if (listItem == null) {
            return;
        }
        flatItems.add(listItem);
        if (listItem.expanded) {
            for (Object child : listItem.children) {
                OverlayItem listItem2 = (OverlayItem) child;
                if (listItem2 instanceof ListItem2) {
                    addFlattened((ListItem2) listItem2);
                } else {
                    flatItems.add(listItem2);
                }
            }
        }
    }

    public final ArrayList getFlatItems() {
        // The list is rebuilt only when dirty, and the same list instance is always returned, so a
        // caller holding it sees later rebuilds in place.
        if (dirty) {
            synchronized (flatItems) {
                flatItems.clear();
                for (ListItem2 root : (ArrayList<ListItem2>) roots) {
                    addFlattened(root);
                }
            }
            dirty = false;
        }
        return flatItems;
    }

    /**
     * A null argument means the current flattened list. Checked items are collected first and
     * unchecked in a second pass; the result is the same as a single pass.
     */
    public final void clearChecked(ArrayList arrayList) {
        if (arrayList == null) {
            arrayList = getFlatItems();
        }
        ArrayList arrayList2 = new ArrayList();
        for (OverlayItem listItem : (ArrayList<OverlayItem>) arrayList) {
            if (listItem.checked) {
                arrayList2.add(listItem);
            }
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            ((OverlayItem) it.next()).checked = false;
        }
    }

    @Override
    public final int getItemCount() {
        return getFlatItems().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ArrayList arrayList = getFlatItems();
        MenuAdapterHolder menuHolder = (MenuAdapterHolder) this;
        int itemViewType = viewHolder.getItemViewType();
        int indent = menuHolder.indentPx;
        int i2 = 0;
        // Types 2 and 3 are groups, and only type 3 is indented. Every other type is read as an
        // OverlayItem whose data is a LayerInfo2.
        if (itemViewType == 2 || itemViewType == 3) {
            ListItem2 nb = (ListItem2) arrayList.get(i);
            MenuGroupViewHolder groupHolder = (MenuGroupViewHolder) viewHolder;
            ImageView imageView = groupHolder.icon;
            int itemId = (int) nb.id;
            Context ctx = menuHolder.context;
            // A value of -1 from getBackgroundColor leaves the row background as it was.
            int bg = menuHolder.getBackgroundColor(ctx, nb);
            if (bg != -1) {
                groupHolder.itemView.setBackgroundColor(bg);
            }
            groupHolder.title.setText(nb.title);
            // An icon id of -1 hides the icon. A null drawable keeps the previous image, but the
            // view is still shown.
            int iconId = menuHolder.getIconResource(itemId);
            if (iconId != -1) {
                Drawable d = ContextCompat.getDrawable(ctx, iconId);
                if (d != null) {
                    imageView.setImageDrawable(d);
                }
                imageView.setBackgroundColor(bg);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (groupHolder.getItemViewType() == 3) {
                // indent by nesting depth
                OverlayItem item = nb;
                // Counts ancestors by following parent links; e.g. an item two levels below a root
                // gets a depth of 2 and a left margin of 2 times indentPx. Depth 0 sets the margin
                // to 0 explicitly, because a recycled view may still carry an earlier margin.
                while (true) {
                    item = item.parent;
                    if (item == null) {
                        break;
                    }
                    i2++;
                }
                if (i2 > 0) {
                    ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
                    ((RecyclerView.LayoutParams) layoutParams).leftMargin = i2 * indent;
                } else {
                    ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = 0;
                }
            }
        } else {
            OverlayItem entry = (OverlayItem) arrayList.get(i);
            LayerInfo2 layer = (LayerInfo2) entry.data;
            LayerViewHolder layerHolder = (LayerViewHolder) viewHolder;
            ImageView imageView2 = layerHolder.icon;
            CheckedTextView checkedTextView = layerHolder.label;
            checkedTextView.setText(layer != null ? layer.label : null);
            checkedTextView.setChecked(entry.checked);
            // With null data the label is cleared, and the icon keeps whatever visibility the
            // recycled view had.
            if (layer != null) {
                // A layer without the app-internal tile cache (cache_intern) is a local one.
                boolean z = !layer.cacheIntern;
                // A layer is locked when pro is not unlocked and its id is in proLayerIds.
                boolean z2 = !menuHolder.proUnlocked && ArraysKt.contains(menuHolder.proLayerIds, layer.id);
                final boolean deprecated = layer.state == LayerState.Deprecated;
                // The icon is hidden only for a local, unlocked, non-deprecated layer. Otherwise
                // the deprecated icon wins, then the pro icon, then the online icon; e.g. a
                // cacheIntern layer that is neither locked nor deprecated shows the online icon.
                boolean isVisible = (z && !z2 && !deprecated) ? false : true;
                imageView2.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                if (isVisible) {
                    int iconId = deprecated ? R.drawable.ic_layer_deprecated_24dp : z2 ? R.drawable.ic_pro_vector_24dp : R.drawable.ic_layer_online_vector;
                    imageView2.setImageResource(iconId);
                }
            }
            // indent by nesting depth
            OverlayItem item = entry;
            while (true) {
                item = item.parent;
                if (item == null) {
                    break;
                } else {
                    i2++;
                }
            }
            if (i2 > 0) {
                ViewGroup.LayoutParams layoutParams2 = viewHolder.itemView.getLayoutParams();
                ((RecyclerView.LayoutParams) layoutParams2).leftMargin = i2 * indent;
            } else {
                ((RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams()).leftMargin = 0;
            }
        }
        // Type 1 rows get a ClickActionListener only when selectionListener is set; groups get a
        // TabOrExpandClickListener, which also receives the holder. Other types get no new
        // listener, so any listener set on an earlier bind stays.
        switch (viewHolder.getItemViewType()) {
            case 1:
                if (selectionListener == null) {
                    return;
                }
                // The listener captures the list and position as they are at bind time.
                viewHolder.itemView.setOnClickListener(new ClickActionListener(arrayList, i, this, 4));
                return;
            case 2:
            case 3:
                viewHolder.itemView.setOnClickListener(new TabOrExpandClickListener(arrayList, i, this, viewHolder));
                return;
            default:
                return;
        }
    }
}
