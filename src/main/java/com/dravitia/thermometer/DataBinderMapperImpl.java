/*
 * Maps six Android layout resource IDs to binding objects for their inflated views, and maps
 * root-view tags back to those IDs. A resource ID is first turned into a small internal code
 * through a lookup table filled once in the static block. The view's tag is then checked against
 * the expected "layout/<name>_0" string before the matching binding is built. getLayoutId does the
 * reverse lookup from tag to resource ID, convertBrIdToString names variable IDs, and
 * collectDependencies adds one further mapper.
 */
package com.dravitia.thermometer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.LanguageItemBindingImpl;
import app.databinding.LanguageItemBindingSimpleImpl;
import app.databinding.LayoutLoadingNativeSmallBinding;
import app.databinding.NativeAdBindingImpl;
import app.databinding.NativeAdCompactBindingImpl;
import app.databinding.NativeAdLoadingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must
   * stay free to mean "not one of these layouts".
   */
  private static final int LAYOUT_ITEMLANGUAGE = 1;

  private static final int LAYOUT_ITEMLANGUAGES = 2;

  private static final int LAYOUT_LAYOUTLOADINGADSNATIVE = 3;

  private static final int LAYOUT_LAYOUTLOADINGBANNER = 4;

  private static final int LAYOUT_LAYOUTLOADINGNATIVEMEDIUM = 5;

  private static final int LAYOUT_LAYOUTLOADINGNATIVESMALL = 6;

  /**
   * The initial capacity of 6 matches the six entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.item_languages, LAYOUT_ITEMLANGUAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.layout_loading_ads_native, LAYOUT_LAYOUTLOADINGADSNATIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.layout_loading_banner, LAYOUT_LAYOUTLOADINGBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.layout_loading_native_medium, LAYOUT_LAYOUTLOADINGNATIVEMEDIUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.room.temperature.meter.R.layout.layout_loading_native_small, LAYOUT_LAYOUTLOADINGNATIVESMALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource ID not in the table yields 0. For example, item_languages yields 2 and reaches
    // the second case, while any foreign layout skips the switch and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant was inflated, so a view without one cannot be
      // matched and fails with an exception rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ITEMLANGUAGE: {
          // Calling equals on the literal lets the tag be any Object type. A tag with a different
          // name or suffix, such as "_1", fails the check and throws.
          if ("layout/item_language_0".equals(tag)) {
            return new LanguageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGES: {
          if ("layout/item_languages_0".equals(tag)) {
            return new LanguageItemBindingSimpleImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_languages is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGADSNATIVE: {
          if ("layout/layout_loading_ads_native_0".equals(tag)) {
            return new NativeAdLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_ads_native is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGBANNER: {
          if ("layout/layout_loading_banner_0".equals(tag)) {
            return new NativeAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGNATIVEMEDIUM: {
          if ("layout/layout_loading_native_medium_0".equals(tag)) {
            return new NativeAdCompactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_native_medium is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOADINGNATIVESMALL: {
          if ("layout/layout_loading_native_small_0".equals(tag)) {
            return new LayoutLoadingNativeSmallBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_loading_native_small is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper does not handle the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and it must not be null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The returned list holds one extra mapper from the data binding library's base adapters,
    // which the library uses alongside this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // ID 0 maps to "_all" and ID 1 maps to "model". Any other ID gives null.
    return localId == 0 ? "_all" : localId == 1 ? "model" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // String.valueOf turns a null tag into "null", so the switch never throws on null and falls
    // through to return 0.
    switch (String.valueOf(tag)) {
      case "layout/item_language_0": return com.room.temperature.meter.R.layout.item_language;
      case "layout/item_languages_0": return com.room.temperature.meter.R.layout.item_languages;
      case "layout/layout_loading_ads_native_0": return com.room.temperature.meter.R.layout.layout_loading_ads_native;
      case "layout/layout_loading_banner_0": return com.room.temperature.meter.R.layout.layout_loading_banner;
      case "layout/layout_loading_native_medium_0": return com.room.temperature.meter.R.layout.layout_loading_native_medium;
      case "layout/layout_loading_native_small_0": return com.room.temperature.meter.R.layout.layout_loading_native_small;
      // 0 is returned for a tag this mapper does not recognise, matching the "not found" value
      // used by the lookup table above.
      default: return 0;
    }
  }
}
