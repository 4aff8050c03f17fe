/*
 * Binds the fragment_fund_analytics layout to fourteen typed child fields under a ConstraintLayout
 * root. The children include a header ConstraintLayout, a RecyclerView, a framework SearchView, a
 * SwitchCompat, filter and sort controls, a Guideline and several TextViews. The inflate overloads
 * inflate the layout and delegate to bind. bind resolves every child by resource ID in declaration
 * order and throws a NullPointerException naming the first absent one. A returned instance always
 * has all fields non-null.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundAnalyticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout analyticHeader;

  @NonNull
  public final RecyclerView analyticsRv;

  @NonNull
  public final LinearLayout analyticsSearchLayout;

  /**
   * This is the framework android.widget.SearchView, not the AppCompat one, so code using it must
   * call the framework API.
   */
  @NonNull
  public final SearchView analyticsSearchview;

  @NonNull
  public final SwitchCompat analyticsSwitch;

  /**
   * The filter control is a FrameLayout, not an ImageView like btnSort. It is bound by its own
   * container type.
   */
  @NonNull
  public final FrameLayout btnFilter;

  @NonNull
  public final ImageView btnSort;

  @NonNull
  public final ImageView endButton;

  /**
   * A ConstraintLayout Guideline is bound like any other view and must exist in the layout, or
   * bind throws.
   */
  @NonNull
  public final Guideline guideline55Perc;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final LinearLayout llSwitchAnalytics;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final TextView txtAnalyticsCash;

  @NonNull
  public final TextView txtAnalyticsPrs;

  /**
   * Private. Only bind calls it, once all fourteen children are known to be non-null.
   */
  private FragmentFundAnalyticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyticHeader, @NonNull RecyclerView analyticsRv,
      @NonNull LinearLayout analyticsSearchLayout, @NonNull SearchView analyticsSearchview,
      @NonNull SwitchCompat analyticsSwitch, @NonNull FrameLayout btnFilter,
      @NonNull ImageView btnSort, @NonNull ImageView endButton, @NonNull Guideline guideline55Perc,
      @NonNull ImageView imgFilter, @NonNull LinearLayout llSwitchAnalytics,
      @NonNull TextView noResultText, @NonNull TextView txtAnalyticsCash,
      @NonNull TextView txtAnalyticsPrs) {
    this.rootView = rootView;
    this.analyticHeader = analyticHeader;
    this.analyticsRv = analyticsRv;
    this.analyticsSearchLayout = analyticsSearchLayout;
    this.analyticsSearchview = analyticsSearchview;
    this.analyticsSwitch = analyticsSwitch;
    this.btnFilter = btnFilter;
    this.btnSort = btnSort;
    this.endButton = endButton;
    this.guideline55Perc = guideline55Perc;
    this.imgFilter = imgFilter;
    this.llSwitchAnalytics = llSwitchAnalytics;
    this.noResultText = noResultText;
    this.txtAnalyticsCash = txtAnalyticsCash;
    this.txtAnalyticsPrs = txtAnalyticsPrs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root for bind. The parent still supplies layout
    // params when given.
    View root = inflater.inflate(R.layout.fragment_fund_analytics, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundAnalyticsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null one decides which ID is reported. If
    // several views are missing, only the earliest in this sequence appears in the message.
    missingId: {
      // id is assigned before each search, so it holds the ID of whichever view breaks out of the
      // block.
      id = R.id.analytic_header;
      ConstraintLayout analyticHeader = ViewBindings.findChildViewById(rootView, id);
      if (analyticHeader == null) {
        break missingId;
      }

      id = R.id.analytics_rv;
      RecyclerView analyticsRv = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRv == null) {
        break missingId;
      }

      id = R.id.analytics_search_layout;
      LinearLayout analyticsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSearchLayout == null) {
        break missingId;
      }

      id = R.id.analytics_searchview;
      SearchView analyticsSearchview = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSearchview == null) {
        break missingId;
      }

      id = R.id.analytics_switch;
      SwitchCompat analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      FrameLayout btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_sort;
      ImageView btnSort = ViewBindings.findChildViewById(rootView, id);
      if (btnSort == null) {
        break missingId;
      }

      id = R.id.end_button;
      ImageView endButton = ViewBindings.findChildViewById(rootView, id);
      if (endButton == null) {
        break missingId;
      }

      id = R.id.guideline55Perc;
      Guideline guideline55Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline55Perc == null) {
        break missingId;
      }

      id = R.id.img_filter;
      ImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.ll_switch_analytics;
      LinearLayout llSwitchAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchAnalytics == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.txt_analytics_cash;
      TextView txtAnalyticsCash = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsCash == null) {
        break missingId;
      }

      id = R.id.txt_analytics_prs;
      TextView txtAnalyticsPrs = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsPrs == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException
      // after all lookups succeed.
      return new FragmentFundAnalyticsBinding((ConstraintLayout) rootView, analyticHeader,
          analyticsRv, analyticsSearchLayout, analyticsSearchview, analyticsSwitch, btnFilter,
          btnSort, endButton, guideline55Perc, imgFilter, llSwitchAnalytics, noResultText,
          txtAnalyticsCash, txtAnalyticsPrs);
    }
    // For example, if btn_sort and end_button are both missing, the break happens at btn_sort. id
    // equals R.id.btn_sort, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
