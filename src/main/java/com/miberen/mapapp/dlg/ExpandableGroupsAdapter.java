/*
 * Shows the dialog fragment's groups in an expandable list: group labels come from the Groups key
 * list, and each group's children from the inner list at the same index of the value list, both
 * taken once in the constructor. Group rows use a group layout, tinted with the fragment's
 * background color when one is set; child rows use a checkbox layout in multi-select mode and a
 * plain one otherwise. Both row kinds keep their TextView in a holder in the view's tag, so
 * recycled rows skip the lookup. Group and child IDs are their positions.
 */
package com.miberen.mapapp.dlg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.miberen.germany.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.TextViewHolder;
import unnamed.TextViewHolder2;

public final class ExpandableGroupsAdapter extends BaseExpandableListAdapter {

    public final LayoutInflater inflater;

    /**
     * Null when the fragment has no groups.
     */
    public final ArrayList groupNames;

    /**
     * Entry i is the list of child strings for group i, matching groupNames by index.
     */
    public final ArrayList childNames;

    public final ExpandableListViewDialogFragment fragment;

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groupNames.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        // A null list counts as zero groups.
        return this.groupNames != null ? this.groupNames.size() : 0;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        ArrayList children = this.childNames;
        return (String) ((List) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        TextViewHolder2 holder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.listitem_mapoverlay_group, parent, false);
            // The tint is applied only when a row is inflated; recycled rows keep it.
            if (this.fragment.hasBgColor) {
                view.setBackgroundColor(this.fragment.groupBgColor);
            }

            holder = new TextViewHolder2(Objects.requireNonNull(view));
            view.setTag(holder);
        } else {
            holder = (TextViewHolder2) view.getTag();
        }

        String label = this.getGroup(groupPosition).toString();
        holder.textView.setText(label);

        return view;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((List) this.childNames.get(groupPosition)).size();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                                   ViewGroup parent) {
        TextViewHolder holder;
        if (view == null) {
            // The layout is chosen only at inflation, so a recycled row keeps the layout of the
            // mode it was created in.
            int resId = this.fragment.multiSelect ? R.layout.listitem_checkbox_delegate : R.layout.listitem_datafield;
            view = this.inflater.inflate(resId, parent, false);
            holder = new TextViewHolder();
            // Both child layouts must contain a view with id android.R.id.text1.
            View childTextView = view.findViewById(android.R.id.text1);
            holder.textView = (TextView) childTextView;
            view.setTag(holder);
        } else {
            holder = (TextViewHolder) view.getTag();
        }

        String childString = (String) ((List) this.childNames.get(groupPosition)).get(childPosition);
        holder.textView.setText(childString);
        return view;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public ExpandableGroupsAdapter(ExpandableListViewDialogFragment fragment, LayoutInflater inflater) {
        this.fragment = fragment;

        this.inflater = inflater;
        ExpandableListViewDialogFragment.Groups localGroups = this.fragment.groups;
        ArrayList values = null;
        ArrayList keys;
        if (localGroups != null) {
            // buildLists must run before keyList is read; it runs again below before valueList is
            // read.
            localGroups.buildLists();
            keys = localGroups.keyList;
        } else {
            keys = null;
        }

        this.groupNames = keys;
        ExpandableListViewDialogFragment.Groups groups = this.fragment.groups;
        if (groups != null) {
            groups.buildLists();
            values = groups.valueList;
        }

        this.childNames = values;
    }
}
