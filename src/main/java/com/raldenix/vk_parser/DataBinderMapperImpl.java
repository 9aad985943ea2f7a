/*
 * Turns layout resource ids and root-view tags into the generated bindings for the main and
 * screen_load layouts. getDataBinder first maps the resource id to a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then requires the view's tag to match that layout before building
 * the binding. getLayoutId goes the other way, from tag string to resource id, and
 * convertBrIdToString turns a BR id into a property name. Ids or tags it does not know give null
 * or 0.
 */
package com.raldenix.vk_parser;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.raldenix.vk_parser.databinding.MainBindingImpl;
import com.raldenix.vk_parser.databinding.ScreenLoadBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_MAIN = 1;

  private static final int LAYOUT_SCREENLOAD = 2;

  /**
   * SparseIntArray.get returns 0 for a missing key. The local constants therefore start at 1, and
   * 0 means the layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raldenix.vk_parser.R.layout.main, LAYOUT_MAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.raldenix.vk_parser.R.layout.screen_load, LAYOUT_SCREENLOAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAIN: {
          // The tag must equal this exact string, suffix included; a mismatch throws instead of
          // returning null.
          if ("layout/main_0".equals(tag)) {
            return new MainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main is invalid. Received: " + tag);
        }
        case  LAYOUT_SCREENLOAD: {
          if ("layout/screen_load_0".equals(tag)) {
            return new ScreenLoadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for screen_load is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For known layouts this only insists on a tag on views[0]. Every path through this method
    // returns null or throws.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the table yields 0, the same as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Only id 0, named _all, is registered; other ids return null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/main_0", com.raldenix.vk_parser.R.layout.main);
      sKeys.put("layout/screen_load_0", com.raldenix.vk_parser.R.layout.screen_load);
    }
  }
}
