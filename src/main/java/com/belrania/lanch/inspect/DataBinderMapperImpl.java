/*
 * Maps layout resource ids and root view tags to binding classes for eleven layouts in this
 * module, and converts bindable property ids and tag strings in both directions. getDataBinder
 * first turns a layout id into a small internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks the root view's tag against the one tag expected for that layout before building the
 * matching binding. The two nested lookup classes hold the reverse tables used by getLayoutId and
 * convertBrIdToString. collectDependencies returns the mappers of two other modules.
 */
package com.belrania.lanch.inspect;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belrania.lanch.inspect.databinding.ActivityExportDataBindingImpl;
import com.belrania.lanch.inspect.databinding.ActivityInspectDetailBindingImpl;
import com.belrania.lanch.inspect.databinding.FragmentChoiceQuestionTypeBindingImpl;
import com.belrania.lanch.inspect.databinding.FragmentCountdownBindingImpl;
import com.belrania.lanch.inspect.databinding.FragmentInspectBindingImpl;
import com.belrania.lanch.inspect.databinding.FragmentQuestionTypeBindingImpl;
import com.belrania.lanch.inspect.databinding.LayoutExportDataFilterBindingImpl;
import com.belrania.lanch.inspect.databinding.LayoutInspectControllerBindingImpl;
import com.belrania.lanch.inspect.databinding.LayoutInspectItemBindingImpl;
import com.belrania.lanch.inspect.databinding.LayoutInspectTimeItemBindingImpl;
import com.belrania.lanch.inspect.databinding.LayoutInspectTopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 because 0 is what the lookup returns for an unknown layout id, so
   * new entries must stay positive and unique.
   */
  private static final int LAYOUT_ACTIVITYEXPORTDATA = 1;

  private static final int LAYOUT_ACTIVITYINSPECTDETAIL = 2;

  private static final int LAYOUT_FRAGMENTCHOICEQUESTIONTYPE = 3;

  private static final int LAYOUT_FRAGMENTCOUNTDOWN = 4;

  private static final int LAYOUT_FRAGMENTINSPECT = 5;

  private static final int LAYOUT_FRAGMENTQUESTIONTYPE = 6;

  private static final int LAYOUT_LAYOUTEXPORTDATAFILTER = 7;

  private static final int LAYOUT_LAYOUTINSPECTCONTROLLER = 8;

  private static final int LAYOUT_LAYOUTINSPECTITEM = 9;

  private static final int LAYOUT_LAYOUTINSPECTTIMEITEM = 10;

  private static final int LAYOUT_LAYOUTINSPECTTOP = 11;

  /**
   * Sized for the eleven entries put below; keys are resource ids and values are the internal
   * numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_export_data, LAYOUT_ACTIVITYEXPORTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inspect_detail, LAYOUT_ACTIVITYINSPECTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_choice_question_type, LAYOUT_FRAGMENTCHOICEQUESTIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_countdown, LAYOUT_FRAGMENTCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inspect, LAYOUT_FRAGMENTINSPECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_question_type, LAYOUT_FRAGMENTQUESTIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_export_data_filter, LAYOUT_LAYOUTEXPORTDATAFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspect_controller, LAYOUT_LAYOUTINSPECTCONTROLLER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspect_item, LAYOUT_LAYOUTINSPECTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspect_time_item, LAYOUT_LAYOUTINSPECTTIMEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inspect_top, LAYOUT_LAYOUTINSPECTTOP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, such as a layout from another module, and
    // the check below turns that into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known, so views of unknown layouts never reach the
      // null-tag error.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.fragment_countdown maps to 4, and a root view tagged
      // layout/fragment_countdown_0 yields a FragmentCountdownBindingImpl; the same layout with
      // any other tag throws IllegalArgumentException.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYEXPORTDATA: {
          if("layout/activity_export_data_0".equals(tag)) {
            return new ActivityExportDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_export_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINSPECTDETAIL: {
          if("layout/activity_inspect_detail_0".equals(tag)) {
            return new ActivityInspectDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_inspect_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHOICEQUESTIONTYPE: {
          if("layout/fragment_choice_question_type_0".equals(tag)) {
            return new FragmentChoiceQuestionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choice_question_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTDOWN: {
          if("layout/fragment_countdown_0".equals(tag)) {
            return new FragmentCountdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINSPECT: {
          if("layout/fragment_inspect_0".equals(tag)) {
            return new FragmentInspectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inspect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTIONTYPE: {
          if("layout/fragment_question_type_0".equals(tag)) {
            return new FragmentQuestionTypeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question_type is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTEXPORTDATAFILTER: {
          if("layout/layout_export_data_filter_0".equals(tag)) {
            return new LayoutExportDataFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_export_data_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINSPECTCONTROLLER: {
          if("layout/layout_inspect_controller_0".equals(tag)) {
            return new LayoutInspectControllerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inspect_controller is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINSPECTITEM: {
          if("layout/layout_inspect_item_0".equals(tag)) {
            return new LayoutInspectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inspect_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINSPECTTIMEITEM: {
          if("layout/layout_inspect_time_item_0".equals(tag)) {
            return new LayoutInspectTimeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inspect_time_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINSPECTTOP: {
          if("layout/layout_inspect_top_0".equals(tag)) {
            return new LayoutInspectTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_inspect_top is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from the lookup, because every known layout either returns a
    // binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is done.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for a known layout.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here with null, for known and
    // unknown layouts alike.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout, both for a null tag and for a tag absent from InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // Tags must match exactly, including the _0 suffix: layout/fragment_inspect_0 gives
    // R.layout.fragment_inspect, while layout/fragment_inspect gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for unknown ids such as 6, while ids 0 to 5 give the names that
    // match the constants in BR.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 fits the two mappers added, and a module that needs another mapper has to be
    // added to this list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.belrania.lanch.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first access, so each table is built only when its
   * method first uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // These pairs must stay equal to the constants in BR, or ids and names will disagree.
      sKeys.put(0, "_all");
      sKeys.put(1, "textSize");
      sKeys.put(2, "label");
      sKeys.put(3, "textColor");
      sKeys.put(4, "value");
      sKeys.put(5, "click");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each tag maps to the same layout id that INTERNAL_LAYOUT_ID_LOOKUP knows, so getLayoutId
      // and getDataBinder agree on every layout.
      sKeys.put("layout/activity_export_data_0", com.belrania.lanch.inspect.R.layout.activity_export_data);
      sKeys.put("layout/activity_inspect_detail_0", com.belrania.lanch.inspect.R.layout.activity_inspect_detail);
      sKeys.put("layout/fragment_choice_question_type_0", com.belrania.lanch.inspect.R.layout.fragment_choice_question_type);
      sKeys.put("layout/fragment_countdown_0", com.belrania.lanch.inspect.R.layout.fragment_countdown);
      sKeys.put("layout/fragment_inspect_0", com.belrania.lanch.inspect.R.layout.fragment_inspect);
      sKeys.put("layout/fragment_question_type_0", com.belrania.lanch.inspect.R.layout.fragment_question_type);
      sKeys.put("layout/layout_export_data_filter_0", com.belrania.lanch.inspect.R.layout.layout_export_data_filter);
      sKeys.put("layout/layout_inspect_controller_0", com.belrania.lanch.inspect.R.layout.layout_inspect_controller);
      sKeys.put("layout/layout_inspect_item_0", com.belrania.lanch.inspect.R.layout.layout_inspect_item);
      sKeys.put("layout/layout_inspect_time_item_0", com.belrania.lanch.inspect.R.layout.layout_inspect_time_item);
      sKeys.put("layout/layout_inspect_top_0", com.belrania.lanch.inspect.R.layout.layout_inspect_top);
    }
  }
}
