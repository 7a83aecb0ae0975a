/*
 * Keeps the data-binding mapper for this module, which lists two other mappers as dependencies and
 * binds no layouts itself. Both getDataBinder overloads return null on every path, and at most
 * report a view with no tag. getLayoutId and convertBrIdToString only look up entries in the
 * shared tables KeyedCache.cache and BindingKeys.keys.
 */
package com.miberen.germany;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.BindingKeys;
import unnamed.Diagnostics;
import unnamed.KeyedCache;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * No entries are put here, so get returns SparseIntArray's default 0 for any id unless another
   * class fills it.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  /**
   * Builds a new two-element list on each call: the base adapters mapper, then the mapapp module's
   * mapper.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.miberen.mapapp.DataBinderMapperImpl());
    return result;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // check if the layoutId is valid
    if (layoutIds.get(layoutId) > 0) {
      // Reached only for an id registered in layoutIds; even a tagged view still gets null below.
      if (view.getTag() == null) {
        Diagnostics.report("view must have a tag");
        return null;
      }
    }
    return null;
  }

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
    // A null tag and a tag missing from the cache both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) KeyedCache.cache.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int localId) {
    String tmpVal = (String) BindingKeys.keys.get(localId);
    return tmpVal;
  }
}
