/*
 * Feeds an expandable legend list. Each LegendGroup becomes a group row with a title and
 * description, and its MapItemHolder children are drawn in one of three layouts. A child whose
 * selection is a LayerLegendBase gets a view built by that object, an ITEM child gets a label plus
 * a MapLegendView icon or line, and any other child gets an annotation text row. The first and
 * last layouts also get opacity and visibility controls through bindLayerControls. That method
 * shares checkedLayers and layerCache across all binds, so the layer manager is queried at most
 * once per layer for the adapter's lifetime.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miberen.germany.R;
import com.miberen.mapapp.MapLegendFragment;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.ui.MapLegendView;
import com.miberen.mapapp.view.WideSeekbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;
import kotlin.text.StringsKt;

public final class MapLegendListAdapter extends BaseExpandableListAdapter {
    public final MapLegendFragment fragment;
    public final MapView mapController;
    public final LayoutInflater inflater;
    public final ArrayList<LegendGroup> groups;
    public final Resources resources;

    public float opacityScale;
    /**
     * Layers whose lookup has been tried. A layer in this set that is not in the cache is not
     * looked up again on later binds. The set is never cleared here.
     */
    public final HashSet<TiledMapLayer> checkedLayers;
    /**
     * Holds only successful lookups; a lookup that returns null leaves its layer in checkedLayers
     * but never adds it here.
     */
    public final HashMap<TiledMapLayer, LayerInfo2> layerCache;

    public MapLegendListAdapter(
            MapLegendFragment fragment,
            Context context,
            MapView mapController,
            LayoutInflater inflater,
            ArrayList<LegendGroup> groups) {
        super();
        this.fragment = fragment;
        this.mapController = mapController;
        this.inflater = inflater;
        this.groups = groups;
        Resources res = context.getResources();
        this.resources = res;
        this.opacityScale = 100.0F;
        this.checkedLayers = new HashSet<TiledMapLayer>();
        this.layerCache = new HashMap<TiledMapLayer, LayerInfo2>();
    }

    // Sets up the opacity and visibility controls of an overlay layer row; each layer is looked up only once
    // and the currently shown base map layer is skipped.
    public final void bindLayerControls(MapItemHolder itemHolder, LayerControlHolder row) {
        // Rows without a layer are left as they are.
        TiledMapLayer itemLayer = itemHolder.layer;
        if (itemLayer != null) {
            TiledMapLayer currentLayer = this.mapController.getTiledMapLayer();
            // A row for the layer the map is currently showing, matched by id, keeps its controls
            // untouched; when there is no current layer, every row goes on.
            if (currentLayer == null || currentLayer.getId() != itemLayer.getId()) {
                // Passes on the first bind of a layer and on every bind of a cached one. A layer
                // already tried whose lookup returned null stops here, so later binds of its row
                // leave the controls as they were.
                if (!this.checkedLayers.contains(itemLayer) || this.layerCache.containsKey(itemLayer)) {
                    this.checkedLayers.add(itemLayer);
                    LayerInfo2 layerInfo;
                    if (this.layerCache.containsKey(itemLayer)) {
                        // Reuse a cached layer.
                        layerInfo = this.layerCache.get(itemLayer);
                    } else {
                        // Look the layer up in the layer manager.
                        LayerDatabase layerManager = this.fragment.layerManager.getValue();
                        long id = itemLayer.getId();
                        // A layer without a uuid string is looked up by id alone; a uuid string
                        // that is not a valid UUID makes UUID.fromString throw
                        // IllegalArgumentException.
                        UUID uuid = itemLayer.getUuid() != null ? UUID.fromString(itemLayer.getUuid()) : null;
                        layerInfo = layerManager.findLayer(new ILayerManager.LayerId(id, uuid));

                        // Save to the cache.
                        if (layerInfo != null) {
                            this.layerCache.put(itemLayer, layerInfo);
                        }
                    }

                    // Update the view.
                    if (layerInfo != null) {
                        // Base layers only hide the opacity panel; every other type gets the
                        // seekbar and checkbox wired to the stored opacity.
                        if (layerInfo.type != LayerType.BaseLayer) {
                            float checkedProgress = layerInfo.opacity;
                            WideSeekbar opacitySeekBar = row.opacitySeekbar;
                            if (opacitySeekBar != null) {
                                // A new mapper on every bind replaces whatever mapper and listener
                                // the recycled seekbar carried for an earlier layer.
                                WideSeekbar.ValueMapper mapper = new OpacityValueMapper();
                                opacitySeekBar.setValueMapper(mapper);
                                mapper.setValue(checkedProgress);
                                View opacityPanel = row.opacityContainer;
                                if (opacityPanel != null) {
                                    opacityPanel.setVisibility(View.VISIBLE);
                                }
                                // The opacity listener is attached only while the fragment has an
                                // activity, and it receives that activity's application context.
                                Context activity = this.fragment.getActivity();
                                if (activity != null) {
                                    Context applicationContext = activity.getApplicationContext();
                                    if (applicationContext != null) {
                                        mapper.listener = new LegendOpacityListener(layerInfo, itemLayer, this, this.fragment, applicationContext);
                                    }
                                }
                            }
                            CheckBox visibilityCheckBox = row.visibleCheckbox;
                            if (visibilityCheckBox != null) {
                                // Removing the listener first keeps setChecked from firing the
                                // listener left over from the row's previous bind.
                                visibilityCheckBox.setOnCheckedChangeListener(null);
                                // Visibility follows opacity: 0.0 shows unchecked, and any
                                // positive value such as 0.4 shows checked.
                                visibilityCheckBox.setChecked(checkedProgress > 0.0F);
                            }
                            CheckBox checkBox = row.visibleCheckbox;
                            if (checkBox != null) {
                                // The new listener is installed only after the state is set, so
                                // only user changes reach it.
                                checkBox.setOnCheckedChangeListener(new LegendCheckListener(row, this, 0, itemLayer));
                                return;
                            }
                        } else {
                            View opacityPanel = row.opacityContainer;
                            if (opacityPanel != null) {
                                opacityPanel.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final Object getChild(int groupPosition, int childPosition) {
        LegendGroup groupItem = this.groups.get(groupPosition);
        Object itemHolder = groupItem.children.get(childPosition);
        return (MapItemHolder) itemHolder;
    }

    public final long getChildId(int groupPosition, int childPosition) {
        // Child ids are child positions, unique only within one group.
        return childPosition;
    }

    public final int getChildType(int groupPosition, int childPosition) {
        LegendGroup groupItem = this.groups.get(groupPosition);
        Object child = groupItem.children.get(childPosition);
        MapItemHolder itemHolder = (MapItemHolder) child;
        // Types 2, 4 and 0 match the three layouts in getChildView and stay below the count of 5
        // that getChildTypeCount reports, so the list hands a recycled row only to a child of the
        // same type.
        return itemHolder.selection instanceof LayerLegendBase ? 2 : itemHolder.type == MapItemKind.ITEM ? 4 : 0;
    }

    public final int getChildTypeCount() {
        return 5;
    }

    public final View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
        // Retrieve the top-level group item.
        LegendGroup groupItem = this.groups.get(groupPosition);

        // Retrieve the child item.
        Object child = groupItem.children.get(childPosition);
        // The casts here and in the other getters assume every child object is a MapItemHolder.
        MapItemHolder itemHolder = (MapItemHolder) child;

        // Determine the view type and handle accordingly.
        if (itemHolder.selection instanceof LayerLegendBase) {
            // Special case: custom legend content.
            Fragment frag = this.fragment;
            Context ctx = frag.requireContext();

            LayerLegendBase legendContent = (LayerLegendBase) itemHolder.selection;

            View rowView;
            LayerControlHolder row;
            if (convertView == null) {
                // Create a new view if needed.
                rowView = legendContent.createView(ctx, parent, this.inflater);

                // Find the views we need.
                View opacityPanel = rowView.findViewById(R.id.container_opacity);
                WideSeekbar opacitySeekBar = (WideSeekbar) rowView.findViewById(R.id.sb_opacity);
                CheckBox visibilityCheckBox = (CheckBox) rowView.findViewById(R.id.cb_visible);
                // Fields are copied into the holder only when all three controls exist; otherwise
                // the holder keeps null fields and bindLayerControls skips each missing part.
                boolean hasAllFields = (opacityPanel != null)
                        && (opacitySeekBar != null)
                        && (visibilityCheckBox != null);

                // Create our new holder
                LayerControlHolder childHolder = new LayerControlHolder();
                if (hasAllFields) {
                    childHolder.opacityContainer = opacityPanel;
                    childHolder.opacitySeekbar = opacitySeekBar;
                    childHolder.visibleCheckbox = visibilityCheckBox;
                }
                rowView.setTag(childHolder);
                row = childHolder;
            } else {
                // Reuse an existing view.
                rowView = convertView;
                Object tagVal = rowView.getTag();
                // The tag is the LayerControlHolder set when this row was first built, since
                // getChildType keeps type-2 rows apart from the others.
                row = (LayerControlHolder) tagVal;
            }

            bindLayerControls(itemHolder, row);

            // The legend object gets the fragment's current activity after each bind, which is
            // null while the fragment is detached.
            legendContent.activity = frag.getActivity();
            return rowView;

        } else if (itemHolder.type == MapItemKind.ITEM) {
            // Standard label case.
            View v = convertView;
            LegendItemHolder row;
            View labelView;
            if (v == null) {
                labelView = this.inflater.inflate(R.layout.map_legend_item, parent, false);
                LegendItemHolder newSlot = new LegendItemHolder();
                View findViewById = labelView.findViewById(R.id.mltv);
                newSlot.legendView = (MapLegendView) findViewById;
                // The line width is set once, when the row is inflated, not on each bind.
                newSlot.legendView.setLineWidth(this.resources.getDimension(R.dimen.dip3));
                View nameView = labelView.findViewById(R.id.tv_name);
                newSlot.text1 = (CheckedTextView) nameView;
                labelView.setTag(newSlot);
                row = newSlot;
            } else {
                Object tagVal = v.getTag();
                labelView = v;
                row = (LegendItemHolder) tagVal;
            }
            String labelText = itemHolder.label;
            if (labelText != null) {
                CharSequence lText;
                TextView item = row.text1;
                if (item == null) {
                    // This is Kotlin's lateinit check: the call throws for a holder whose text1
                    // was never set, so the throw below is not reached.
                    Intrinsics.throwUninitializedPropertyAccessException("text1");
                    throw null;
                }
                // The visible flag decides the parsing: when set, the label is read as HTML; when
                // clear, it is shown literally, tags included.
                if (itemHolder.visible) {
                    // This overload needs API 24.
                    Spanned htmlLabel = Html.fromHtml(labelText, Html.FROM_HTML_MODE_COMPACT);
                    lText = htmlLabel;
                } else {
                    lText = labelText;
                }
                item.setText(lText);
            }
            ListItem feature = itemHolder.options;
            // Waypoints show their category icon, and tracks and GPS track points show a line
            // coloured by the holder's index. Any other option type leaves the legend view as its
            // previous bind left it.
            if (feature instanceof WayPoint) {
                row.legendView.setType$germany_map(TrackDisplayMode.ICON);
                MapLegendView customView = row.legendView;
                ListItem featureGeoObject = itemHolder.options;
                customView.setMapIconType(((WayPoint) featureGeoObject).category);
            } else if (feature instanceof Track) {
                row.legendView.setType$germany_map(TrackDisplayMode.LINE);
                row.legendView.setLineColor(itemHolder.index);
            } else if (feature instanceof GpsTrackPoint) {
                row.legendView.setType$germany_map(TrackDisplayMode.LINE);
                row.legendView.setLineColor(itemHolder.index);
            }
            return labelView;

        } else {
            // Standard text case.
            LegendTextHolder row;
            View labelView;
            // A convertView tagged with another holder type is not reused; a fresh text row is
            // inflated instead.
            if (convertView == null || (convertView.getTag() != null && !(convertView.getTag() instanceof LegendTextHolder))) {
                View v = this.inflater.inflate(R.layout.map_legend_maplegend_txt, parent, false);
                LegendTextHolder newSlot = new LegendTextHolder();
                newSlot.label = (TextView) v.findViewById(R.id.tv_anno);
                newSlot.opacityContainer = v.findViewById(R.id.container_opacity);
                newSlot.opacitySeekbar = (WideSeekbar) v.findViewById(R.id.sb_opacity);
                newSlot.visibleCheckbox = (CheckBox) v.findViewById(R.id.cb_visible);
                v.setTag(newSlot);
                labelView = v;
                row = newSlot;
            } else {
                View v = convertView;
                Object tagVal = v.getTag();
                labelView = v;
                row = (LegendTextHolder) tagVal;
            }
            String labelText = itemHolder.label;
            if (labelText != null) {
                TextView annoItem = row.label;
                Spanned htmlLabel = Html.fromHtml(labelText, Html.FROM_HTML_MODE_COMPACT);
                // Blankness is judged after HTML parsing, so a label such as "<b> </b>" hides the
                // text view rather than showing an empty line.
                if (StringsKt.isBlank(htmlLabel)) {
                    annoItem.setVisibility(View.GONE);
                } else {
                    annoItem.setText(htmlLabel);
                    annoItem.setVisibility(View.VISIBLE);
                }
            }
            // Text rows get the same layer controls; controls missing from the layout are null in
            // the holder, and bindLayerControls skips them.
            bindLayerControls(itemHolder, row);
            return labelView;
        }
    }

    public final int getChildrenCount(int groupPosition) {
        return this.groups.get(groupPosition).children.size();
    }

    public final Object getGroup(int groupPosition) {
        Object group = this.groups.get(groupPosition);
        return (LegendGroup) group;
    }

    public final int getGroupCount() {
        return this.groups.size();
    }

    public final long getGroupId(int groupPosition) {
        // Group ids are the group positions.
        return (long) groupPosition;
    }

    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // Each group row keeps its TextViews in a GroupHolder tag, so only the first bind of a row
        // does the view lookups.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.map_legend_group, parent, false);
            holder = new GroupHolder();
            View findViewById = convertView.findViewById(R.id.textview);
            holder.title = (TextView) findViewById;
            View findViewById2 = convertView.findViewById(R.id.tv_group_desc);
            holder.description = (TextView) findViewById2;
            convertView.setTag(holder);
        } else {
            Object tag = convertView.getTag();
            holder = (GroupHolder) tag;
        }
        Object l = this.groups.get(groupPosition);
        LegendGroup group = (LegendGroup) l;
        String title = group.title;
        TextView titleView = holder.title;
        titleView.setText(title);
        ViewUtils.setOptionalText(holder.description, group.description);
        return convertView;
    }
}
