/*
 * Creates data-binding objects for two fragment layouts, each with a landscape and a portrait
 * variant. getDataBinder turns the layout resource id into a local code through layoutIds, then
 * picks the binding class by the root view's tag. That class's path maps the view tree with
 * ViewDataBinding.mapBindings, attaches change listeners, clears view tags and invalidates the
 * binding so the first bind evaluates every expression. The array overload and unregistered ids
 * give null. getLayoutId and convertBrIdToString read the shared tables
 * LayoutResourceMap.layoutIds and BindingKeys.keys.
 */
package com.miberen.mapapp;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.miberen.germany.R;
import com.miberen.mapapp.view.SegmentsSeekbar;
import com.miberen.mapapp.view.SegmentsSeekbarTouchIndicatorView;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingKeys;
import unnamed.Diagnostics;
import unnamed.FragAddTiledOnlineLayerNameBinding;
import unnamed.FragAddTiledOnlineLayerNameLandBinding;
import unnamed.FragAddTiledOnlineLayerUrlBinding;
import unnamed.FragAddTiledOnlineLayerUrlLandBinding;
import unnamed.LayoutResourceMap;
import unnamed.NameBindingListener;
import unnamed.Preconditions2;
import unnamed.UrlBindingListener;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGADDTILEDONLINELAYERNAME = 1;

  private static final int LAYOUT_FRAGADDTILEDONLINELAYERURL = 2;

  /**
   * Maps the two R.layout ids to the local codes. It is filled once when the class loads.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.layout.frag_add_tiled_online_layer_name, LAYOUT_FRAGADDTILEDONLINELAYERNAME);
    layoutIds.put(R.layout.frag_add_tiled_online_layer_url, LAYOUT_FRAGADDTILEDONLINELAYERURL);
  }

  /**
   * Only the base adapters mapper is listed as a dependency.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // check if the layoutId is valid
    if (layoutIds.get(layoutId) > 0) {
      // The tag names the layout folder and file. It decides between the landscape and portrait
      // binding classes, and a null tag is reported and gives null.
      Object tag = view.getTag();
      if (tag == null) {
        Diagnostics.report("view must have a tag");
        return null;
      }
      switch(layoutIds.get(layoutId)) {
        case  LAYOUT_FRAGADDTILEDONLINELAYERNAME: {
          // Both variants follow the same steps and differ only in the binding class and its
          // viewsWithIds table.
          if ("layout-land/frag_add_tiled_online_layer_name_0".equals(tag)) {
            // 9 is the size of the bindings array, so indices run 0 to 8. Index 0 is the root
            // LinearLayout, and the indices do not follow the constructor's argument order.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, FragAddTiledOnlineLayerNameLandBinding.viewsWithIds);
            CheckBox firstCheckBox = (CheckBox) bindings[2];
            CheckBox secondCheckBox = (CheckBox) bindings[5];
            CheckBox thirdCheckBox = (CheckBox) bindings[6];
            TextInputEditText firstEditText = (TextInputEditText) bindings[1];
            TextInputEditText secondEditText = (TextInputEditText) bindings[3];
            Spinner spinner = (Spinner) bindings[4];
            // views the binding doesn't keep are still type-checked
            TextView secondTextView = (TextView) bindings[8];
            TextView firstTextView = (TextView) bindings[7];
            FragAddTiledOnlineLayerNameLandBinding binding = new FragAddTiledOnlineLayerNameLandBinding(bindingComponent, view, firstCheckBox, secondCheckBox, thirdCheckBox, firstEditText, secondEditText, spinner);
            // Each listener receives the binding and a distinct index from 0 to 5.
            binding.firstAttrChanged = new NameBindingListener(binding, 0);
            binding.secondAttrChanged = new NameBindingListener(binding, 1);
            binding.thirdAttrChanged = new NameBindingListener(binding, 2);
            binding.fourthAttrChanged = new NameBindingListener(binding, 3);
            binding.fifthAttrChanged = new NameBindingListener(binding, 4);
            binding.sixthAttrChanged = new NameBindingListener(binding, 5);
            // -1L sets every bit, so all expressions start out dirty.
            binding.dirtyFlags = -1L;
            // Clears the tags on every bound view, root included. setRootTag then ties the binding
            // to the root.
            binding.firstCheckBox.setTag(null);
            binding.secondCheckBox.setTag(null);
            binding.thirdCheckBox.setTag(null);
            binding.firstEditText.setTag(null);
            binding.secondEditText.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.spinner.setTag(null);
            binding.setRootTag(view);
            // Requests a rebind so the first pass writes every bound value into the views.
            binding.invalidateAll();
            return binding;
          }
          // Portrait variant: the same steps, building FragAddTiledOnlineLayerNameBinding instead.
          if ("layout/frag_add_tiled_online_layer_name_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, null, FragAddTiledOnlineLayerNameBinding.viewsWithIds);
            CheckBox firstCheckBox = (CheckBox) bindings[2];
            CheckBox secondCheckBox = (CheckBox) bindings[5];
            CheckBox thirdCheckBox = (CheckBox) bindings[6];
            TextInputEditText firstEditText = (TextInputEditText) bindings[1];
            TextInputEditText secondEditText = (TextInputEditText) bindings[3];
            Spinner spinner = (Spinner) bindings[4];
            // views the binding doesn't keep are still type-checked
            TextView secondTextView = (TextView) bindings[8];
            TextView firstTextView = (TextView) bindings[7];
            FragAddTiledOnlineLayerNameBinding binding = new FragAddTiledOnlineLayerNameBinding(bindingComponent, view, firstCheckBox, secondCheckBox, thirdCheckBox, firstEditText, secondEditText, spinner);
            binding.firstAttrChanged = new NameBindingListener(binding, 0);
            binding.secondAttrChanged = new NameBindingListener(binding, 1);
            binding.thirdAttrChanged = new NameBindingListener(binding, 2);
            binding.fourthAttrChanged = new NameBindingListener(binding, 3);
            binding.fifthAttrChanged = new NameBindingListener(binding, 4);
            binding.sixthAttrChanged = new NameBindingListener(binding, 5);
            binding.dirtyFlags = -1L;
            binding.firstCheckBox.setTag(null);
            binding.secondCheckBox.setTag(null);
            binding.thirdCheckBox.setTag(null);
            binding.firstEditText.setTag(null);
            binding.secondEditText.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.spinner.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Any other tag fails through failIllegalArgument with the received tag added to the
          // message. The null return is reached only if that call returns.
          Preconditions2.failIllegalArgument(tag, "The tag for frag_add_tiled_online_layer_name is invalid. Received: ");
          return null;
        }
        case  LAYOUT_FRAGADDTILEDONLINELAYERURL: {
          if ("layout-land/frag_add_tiled_online_layer_url_0".equals(tag)) {
            // 10 slots here, indices 0 to 9. Only the two edit texts and the spinner are handed to
            // the binding.
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, FragAddTiledOnlineLayerUrlLandBinding.viewsWithIds);
            TextInputEditText firstEditText = (TextInputEditText) bindings[1];
            TextInputEditText secondEditText = (TextInputEditText) bindings[2];
            // views the binding doesn't keep are still type-checked
            CardView cardView = (CardView) bindings[8];
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[9];
            SegmentsSeekbar seekbar = (SegmentsSeekbar) bindings[7];
            SegmentsSeekbarTouchIndicatorView seekbarTouchIndicator = (SegmentsSeekbarTouchIndicatorView) bindings[6];
            Spinner spinner = (Spinner) bindings[3];
            TextView textView = (TextView) bindings[4];
            LinearLayout linearLayout = (LinearLayout) bindings[5];
            FragAddTiledOnlineLayerUrlLandBinding binding = new FragAddTiledOnlineLayerUrlLandBinding(bindingComponent, view, firstEditText, secondEditText, spinner);
            // The URL layouts get three listeners, indexed 0 to 2.
            binding.firstAttrChanged = new UrlBindingListener(binding, 0);
            binding.secondAttrChanged = new UrlBindingListener(binding, 1);
            binding.thirdAttrChanged = new UrlBindingListener(binding, 2);
            binding.dirtyFlags = -1L;
            binding.firstEditText.setTag(null);
            binding.secondEditText.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.spinner.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          // Portrait variant of the URL layout, building FragAddTiledOnlineLayerUrlBinding.
          if ("layout/frag_add_tiled_online_layer_url_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 10, null, FragAddTiledOnlineLayerUrlBinding.viewsWithIds);
            TextInputEditText firstEditText = (TextInputEditText) bindings[1];
            TextInputEditText secondEditText = (TextInputEditText) bindings[2];
            // views the binding doesn't keep are still type-checked
            CardView cardView = (CardView) bindings[8];
            FragmentContainerView fragmentContainer = (FragmentContainerView) bindings[9];
            SegmentsSeekbar seekbar = (SegmentsSeekbar) bindings[7];
            SegmentsSeekbarTouchIndicatorView seekbarTouchIndicator = (SegmentsSeekbarTouchIndicatorView) bindings[6];
            Spinner spinner = (Spinner) bindings[3];
            TextView textView = (TextView) bindings[4];
            LinearLayout linearLayout = (LinearLayout) bindings[5];
            FragAddTiledOnlineLayerUrlBinding binding = new FragAddTiledOnlineLayerUrlBinding(bindingComponent, view, firstEditText, secondEditText, spinner);
            binding.firstAttrChanged = new UrlBindingListener(binding, 0);
            binding.secondAttrChanged = new UrlBindingListener(binding, 1);
            binding.thirdAttrChanged = new UrlBindingListener(binding, 2);
            binding.dirtyFlags = -1L;
            binding.firstEditText.setTag(null);
            binding.secondEditText.setTag(null);
            ((LinearLayout) bindings[0]).setTag(null);
            binding.spinner.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          Preconditions2.failIllegalArgument(tag, "The tag for frag_add_tiled_online_layer_url is invalid. Received: ");
          return null;
        }
      }
    }
    // Reached for ids missing from layoutIds, so the caller receives null.
    return null;
  }

  /**
   * No multi-root layouts are handled here. Every path returns null, after reporting a first view
   * with no tag.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // check if the layoutId is valid
    if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        Diagnostics.report("view must have a tag");
        return null;
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    // A null tag and a tag missing from LayoutResourceMap both give 0, the same value used for
    // unknown layouts.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutResourceMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Yields null for an id that has no entry in BindingKeys.keys.
   */
  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingKeys.keys.get(localId);
    return tmpVal;
  }
}
