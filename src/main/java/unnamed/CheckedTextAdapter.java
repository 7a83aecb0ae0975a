/*
 * Adapts a list of MapOverlay items into checkable rows, each showing the overlay's title and
 * checked when the overlay is visible.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.miberen.germany.R;

import java.util.ArrayList;

public final class CheckedTextAdapter extends ArrayAdapter<MapOverlay> {
    public final LayoutInflater inflater;
    public final BasicListFragment fragment;

    public CheckedTextAdapter(BasicListFragment basicListFragment, Context context, LayoutInflater inflater, ArrayList<MapOverlay> list) {
        super(context, -1, list);
        this.fragment = basicListFragment;
        this.inflater = inflater;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextHolder holder;
        View view;
        parent.getClass();
        if (convertView == null) {
            // Inflated with attachToRoot false so the list, not the inflater, adds the row to
            // parent. The holder is kept in the view's tag so recycled rows skip findViewById.
            view = this.inflater.inflate(R.layout.listitem_checkedtextview, parent, false);
            holder = new CheckedTextHolder();
            View viewFindViewById = view.findViewById(android.R.id.text1);
            viewFindViewById.getClass();
            holder.textView = (CheckedTextView) viewFindViewById;
            view.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            // A recycled view must carry the CheckedTextHolder tag set in the branch above; a null
            // tag throws here.
            tag.getClass();
            holder = (CheckedTextHolder) tag;
            view = convertView;
        }
        MapOverlay item = getItem(position);
        // A null item leaves a recycled row showing its previous text and check state.
        if (item != null) {
            CheckedTextView checkedTextView = holder.textView;
            Context context = checkedTextView.getContext();
            context.getClass();
            // The title stays empty while the fragment has no controller.
            checkedTextView.setText(this.fragment.controller != null ? OverlayManager.getOverlayTitle(context, item) : "");
            checkedTextView.setChecked(item.isVisible());
        }
        return view;
    }
}
