/*
 * Serves several unrelated Android lists from one ArrayAdapter, with a mode fixed by the
 * constructor choosing the row layout, the item type and the view holder. getView switches on that
 * mode, inflating a new row or reusing a recycled one through the tag it stored. It then binds the
 * row from the item at that position, cast to the type the mode expects. Mode 8 exposes ListItem
 * ids as stable ids, mode 4 splits drawer entries into three view types and disables separators,
 * and a mode with no case of its own falls back to ArrayAdapter's behaviour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;
import com.miberen.mapapp.CM;
import com.miberen.mapapp.SystemCheckActivity;
import com.miberen.mapapp.wizard.ImportGeoDataActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiTypeListAdapter extends ArrayAdapter {
    // Selects the kind of list this adapter serves (layout, item type and view holder)
    public final int mode;
    /**
     * Held as Object and cast to LayoutInflater wherever a row is inflated; the two mode-8
     * constructors leave it null, and mode 8 never reads it because its rows come from the
     * inherited getView.
     */
    public Object inflater;

    /**
     * Mode 8 over a supplied list of ListItem objects, drawn by ArrayAdapter from the given
     * resource.
     */
    public MultiTypeListAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
        this.mode = 8;
    }

    /**
     * Mode 8 starting with an empty list; items are added later through ArrayAdapter's own
     * methods.
     */
    public MultiTypeListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.mode = 8;
    }

    /**
     * Scans from position 0 and returns the first row whose ListItem id equals itemId, or -1 when
     * none matches or the list is empty; for ids 5, 9, 9 and itemId 9 it returns 1. Each item must
     * be a ListItem, or the cast throws.
     */
    public int findPositionByItemId(long itemId) {
        int size = getCount();
        for (int i = 0; i < size; i++) {
            Object item = getItem(i);
            if (((ListItem) item).id == itemId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Mode 8 returns the item's own id, and -1 for an empty list, a position past the end or a
     * null item; a negative position makes getItem throw IndexOutOfBoundsException, which is
     * caught so -1 is still returned. Other modes keep ArrayAdapter's id, which is the position.
     */
    @Override
    public long getItemId(int position) {
        long itemId = -1;
        switch (this.mode) {
            case 8:
                try {
                    if (getCount() != 0 && position < getCount()) {
                        ListItem item = (ListItem) getItem(position);
                        if (item != null) {
                            itemId = item.id;
                        }
                    }
                } catch (IndexOutOfBoundsException exception) {
                    int debugLevel = Constants.debugLevel;
                }
                return itemId;
            default:
                return super.getItemId(position);
        }
    }

    /**
     * Only mode 8 reports stable ids, matching its getItemId, which returns item ids rather than
     * positions.
     */
    @Override
    public boolean hasStableIds() {
        switch (this.mode) {
            case 8:
                return true;
            default:
                return super.hasStableIds();
        }
    }

    /**
     * Mode 4 declares three view types so headers, text rows and separators are recycled only into
     * rows of their own type; getItemViewType must stay within 0 to 2.
     */
    @Override
    public int getViewTypeCount() {
        switch (this.mode) {
            case 4:
                return 3;
            default:
                return super.getViewTypeCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (this.mode) {
            case 4:
                Object item = getItem(position);
                DrawerItem headerItem = (DrawerItem) item;
                DrawerItemType type = headerItem != null ? headerItem.type : null;
                int i = type == null ? -1 : DrawerItemTypeMappings.typeMapping[type.ordinal()];
                // Types are looked up in DrawerItemTypeMappings.typeMapping by ordinal: a mapped 1
                // gives view type 1, a mapped 2 gives 2, and anything else, including -1 for a
                // null item or type, gives 0.
                return i != 1 ? i != 2 ? 0 : 2 : 1;
            default:
                return super.getItemViewType(position);
        }
    }

    /**
     * Mode 4 over drawer entries; the text-row resource is passed to ArrayAdapter, but getView
     * inflates a layout for each entry type itself.
     */
    public MultiTypeListAdapter(FragmentActivity context, LayoutInflater layoutInflater, ArrayList drawerAdapterData) {
        super(context, R.layout.drawer_list_item_text, drawerAdapterData);
        this.mode = 4;
        this.inflater = layoutInflater;
    }

    /**
     * Modes 3 and 5 enable every row, mode 4 disables separators but keeps a null item enabled,
     * and other modes defer to ArrayAdapter.
     */
    @Override
    public boolean isEnabled(int position) {
        switch (this.mode) {
            case 3:
                return true;
            case 4:
                Object item = getItem(position);
                DrawerItem sep = (DrawerItem) item;
                if (sep != null && sep.type == DrawerItemType.SEPARATOR) {
                    return false;
                }
                return true;
            case 5:
                return true;
            default:
                return super.isEnabled(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Cases with a holder inflate the mode's layout unattached on a fresh row and store the
        // holder in its tag, then read that tag back on a recycled row, so a recycled view must
        // come from the same mode.
        switch (this.mode) {
            case 0: {
                StorageInfoViewHolder holder;
                if (convertView == null) {
                    view = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_cache_root, parent, false);
                    holder = new StorageInfoViewHolder(Objects.requireNonNull(view));
                    view.setTag(holder);
                } else {
                    holder = (StorageInfoViewHolder) convertView.getTag();
                    view = convertView;
                }
                CacheRootItem item = (CacheRootItem) getItem(position);
                holder.labelView.setText(item.label);
                holder.freeSpaceView.setText(DistanceFormatter.formatBytes(getContext(), item.freeSpace));
                holder.pathView.setText(item.dir.getAbsolutePath());
                // Inactive roots hide the marker explicitly, because a recycled row
                // may still show it from an active item.
                if (item.active) {
                    holder.noteView.setText(R.string.active);
                    holder.noteView.setVisibility(View.VISIBLE);
                } else {
                    holder.noteView.setVisibility(View.GONE);
                }
                return view;
            }
            case 1: {
                CoordinateViewHolder holder;
                if (convertView == null) {
                    view = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_coordinate, parent, false);
                    holder = new CoordinateViewHolder(Objects.requireNonNull(view));
                    view.setTag(holder);
                } else {
                    holder = (CoordinateViewHolder) convertView.getTag();
                    view = convertView;
                }
                CoordFormat coord = (CoordFormat) getItem(position);
                // A null coordinate is skipped and leaves the row's texts as they were.
                if (coord != null) {
                    holder.valueView.setText(coord.formatted);
                    holder.titleView.setText(coord.label);
                }
                return view;
            }
            case 2: {
                // Mode 2 ignores convertView and inflates a fresh row on every call, so no holder
                // is kept.
                view = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_exitnotidle, parent, false);
                int operation = ((Number) getItem(position)).intValue();
                // The item is an operation code: 128, 512, 1024 and 4096 each set an icon and a
                // label, for example 1024 gives the navigation icon and text, and any other code
                // keeps the layout's defaults.
                if (operation == 128) {
                    ((ImageView) view.findViewById(R.id.iv_op)).setImageResource(R.drawable.jk_tb_track_record_active_vector);
                    ((TextView) view.findViewById(R.id.tv_op)).setText(R.string.track_record);
                } else if (operation == 512) {
                    ((ImageView) view.findViewById(R.id.iv_op)).setImageResource(R.drawable.jk_tb_goto_active_vector);
                    ((TextView) view.findViewById(R.id.tv_op)).setText(R.string.goto_active);
                } else if (operation != 1024) {
                    if (operation == 4096) {
                        ((ImageView) view.findViewById(R.id.iv_op)).setImageResource(R.drawable.jk_tb_locate_me_active_vector);
                        ((TextView) view.findViewById(R.id.tv_op)).setText(R.string.follow_position);
                    }
                } else {
                    ((ImageView) view.findViewById(R.id.iv_op)).setImageResource(R.drawable.jk_tb_p2p_navigation_active_vector);
                    ((TextView) view.findViewById(R.id.tv_op)).setText(R.string.navigation);
                }
                return view;
            }
            case 3: {
                ItemViewHolder holder;
                if (convertView == null) {
                    view = ((LayoutInflater) this.inflater).inflate(R.layout.import_data_feature_item, parent, false);
                    ImageView img = (ImageView) view.findViewById(R.id.iv_icon);
                    TextView title = (TextView) view.findViewById(R.id.tv_feature);
                    holder = new ItemViewHolder(img, title);
                    view.setTag(holder);
                } else {
                    holder = (ItemViewHolder) convertView.getTag();
                    view = convertView;
                }
                TileSourceConfig myTss = (TileSourceConfig) getItem(position);
                if (myTss != null) {
                    // The icon shows the tile source's enabled flag as a checked or unchecked box,
                    // and hidden sources are drawn in bold; both are set on every call so recycled
                    // rows are refreshed.
                    holder.imageView.setImageResource(myTss.enabled ? R.drawable.ic_listitem_check_on_vector : R.drawable.ic_listitem_check_off_vector);
                    holder.textView.setText(myTss.name);
                    holder.textView.setTypeface(myTss.hidden ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                }
                return view;
            }
            case 4: {
                // Mode 4 keeps no holder: header and separator rows are returned as inflated or
                // recycled, and only text rows are rebound.
                LayoutInflater layoutInflater = (LayoutInflater) this.inflater;
                DrawerItem item2 = (DrawerItem) getItem(position);
                DrawerItemType drawerItemType;
                // A null item or a null type falls back to the separator layout.
                if (item2 == null || (drawerItemType = item2.type) == null) {
                    drawerItemType = DrawerItemType.SEPARATOR;
                }
                // Ordinal 0: header, 1: text entry, 2: separator
                int ordinal = drawerItemType.ordinal();
                if (ordinal == 0) {
                    if (convertView == null) {
                        // Header rows inflate the layout carried by the item, so the item must be
                        // a DrawerHeaderItem for the cast to pass.
                        convertView = layoutInflater.inflate(((DrawerHeaderItem) item2).layoutRes, parent, false);
                    }
                    return convertView;
                }
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.drawer_list_item_sep, parent, false);
                        }
                        return convertView;
                    }
                    // Any ordinal beyond the three handled here goes to
                    // SwitchFactory.throwUnsupported.
                    SwitchFactory.throwUnsupported();
                    return null;
                }
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.drawer_list_item_text, parent, false);
                }
                if (convertView != null) {
                    TextView tvLabel = convertView.findViewById(android.R.id.text1);
                    tvLabel.setText(item2 != null ? item2.title : null);
                    // Item id 14 is drawn in gold and bold; every other row, including a null
                    // item, is reset to the primary colour and normal weight so a recycled row
                    // drops the highlight.
                    if (item2 == null || item2.id != 14) {
                        tvLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.textColorPrimary_daynight));
                        tvLabel.setTypeface(Typeface.DEFAULT);
                    } else {
                        tvLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.go_pro_gold));
                        tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                    // A drawable from the item takes the left slot; without one the item's iconRes
                    // is used, and the 0 passed for a null item leaves no icon.
                    Drawable drawable = item2 != null ? item2.getDrawable(getContext()) : null;
                    if (drawable != null) {
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        tvLabel.setCompoundDrawablesWithIntrinsicBounds(item2 != null ? item2.iconRes : 0, 0, 0, 0);
                    }
                }
                return convertView;
            }
            case 5: {
                SystemCheckViewHolder holder;
                if (convertView == null) {
                    // Mode 5 fills its holder fields by hand after inflating the grid cell.
                    convertView = ((LayoutInflater) this.inflater).inflate(R.layout.griditem_systemcheck, parent, false);
                    holder = new SystemCheckViewHolder();
                    holder.labelView = (TextView) convertView.findViewById(R.id.tv_label);
                    holder.tookView = (TextView) convertView.findViewById(R.id.tv_took);
                    holder.viewSwitcher = (ViewSwitcher) convertView.findViewById(R.id.viewswitcher);
                    holder.iconView = convertView.findViewById(R.id.icon);
                    convertView.setTag(holder);
                } else {
                    holder = (SystemCheckViewHolder) convertView.getTag();
                }
                ValidationCheck vc = (ValidationCheck) getItem(position);
                if (vc != null) {
                    TextView labelView = holder.labelView;
                    labelView.setText(vc.getLabel(getContext()));
                    // While a check is in progress only the label is set and the switcher keeps
                    // its current child; once finished it shows child 1, colours the label and
                    // icon by pass or fail, and sets the details text.
                    if (!vc.getInProgress()) {
                        holder.viewSwitcher.setDisplayedChild(1);
                        if (vc.getPassed()) {
                            holder.labelView.setTextColor(SystemCheckActivity.okColor);
                            holder.iconView.setBackgroundResource(vc.getCheckIconResource(true));
                        } else {
                            holder.labelView.setTextColor(SystemCheckActivity.failColor);
                            holder.iconView.setBackgroundResource(vc.getCheckIconResource(false));
                        }
                        holder.tookView.setText(vc.getDetails(getContext()));
                    }
                }
                return convertView;
            }
            case 6: {
                CheckBoxViewHolder holder;
                if (convertView == null) {
                    // Mode 6 shows each string as the label of a checkbox found under the
                    // framework text1 id.
                    convertView = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_checkbox, parent, false);
                    holder = new CheckBoxViewHolder();
                    holder.checkBox = (CheckBox) convertView.findViewById(android.R.id.text1);
                    convertView.setTag(holder);
                } else {
                    holder = (CheckBoxViewHolder) convertView.getTag();
                }
                String reg = (String) getItem(position);
                if (reg != null) {
                    holder.checkBox.setText(reg);
                }
                return convertView;
            }
            case 7: {
                ViewPair viewPair;
                if (convertView == null) {
                    view = ((LayoutInflater) this.inflater).inflate(R.layout.listitem_wms_server, parent, false);
                    viewPair = new ViewPair();
                    viewPair.firstView = (TextView) view.findViewById(R.id.tv_region_and_area);
                    viewPair.secondView = (TextView) view.findViewById(R.id.tv_title);
                    view.setTag(viewPair);
                } else {
                    viewPair = (ViewPair) convertView.getTag();
                    view = convertView;
                }
                WmsLayerInfo mli = (WmsLayerInfo) getItem(position);
                if (mli != null) {
                    TextView regionView = viewPair.firstView;
                    // The first line joins the region, passed through CM.translate, and the area
                    // with a comma, so region R and area A give "R, A"; a null area leaves only
                    // the region.
                    String region = CM.translate(mli.region);
                    StringBuilder sb = new StringBuilder(region);
                    if (mli.area != null) {
                        sb.append(", ");
                        sb.append(mli.area);
                    }
                    regionView.setText(sb.toString());
                    viewPair.secondView.setText(mli.title);
                }
                return view;
            }
            // Mode 8 and any mode without a case use ArrayAdapter's own row, built from the
            // resource given to the constructor.
            default:
                return super.getView(position, convertView, parent);
        }
    }

    /**
     * The caller picks the mode and no base resource is given (-1), so only modes with their own
     * getView case can draw rows.
     */
    public MultiTypeListAdapter(Context context, LayoutInflater inflater, ArrayList logItems, int mode, boolean synchItems) {
        super(context, -1, logItems);
        this.mode = mode;
        this.inflater = inflater;
    }

    /**
     * Mode 6 over an array of strings, with an inflater made from the context.
     */
    public MultiTypeListAdapter(Context context, String[] foundCoords) {
        super(context, -1, foundCoords);
        this.mode = 6;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Mode 5 over a fixed array of checks; ArrayAdapter wraps an array in a list that cannot grow
     * or shrink.
     */
    public MultiTypeListAdapter(Context context, LayoutInflater inflater, ValidationCheck[] basicCheckRunnables) {
        super(context, -1, basicCheckRunnables);
        this.mode = 5;
        this.inflater = inflater;
    }

    public MultiTypeListAdapter(Context context, LayoutInflater inflater, ArrayList drawerAdapterData, int mode) {
        // Mode 7 gets the WMS server row as its base resource and every other mode gets the
        // cache-root row; this only matters to inherited view code, since modes 0 to 7 inflate
        // their own rows.
        super(context, mode == 7 ? R.layout.listitem_wms_server : R.layout.listitem_cache_root, drawerAdapterData);
        this.mode = mode;
        this.inflater = inflater;
    }

    public MultiTypeListAdapter(ImportGeoDataActivity activity, LayoutInflater layoutInflater, ArrayList overlays) {
        // Mode 3 over tile source entries, inflated through the supplied inflater.
        super(activity, R.layout.import_data_feature_item, overlays);
        this.mode = 3;
        this.inflater = layoutInflater;
    }
}
