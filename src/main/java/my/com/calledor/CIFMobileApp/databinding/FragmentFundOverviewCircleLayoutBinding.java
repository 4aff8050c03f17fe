/*
 * Gives typed access to the five text views of the circle section layout, either by inflating that
 * layout itself or by wrapping an existing view such as the one FragmentFundOverviewBinding.bind
 * finds under id fund_circle. Every inflate path ends in bind, which looks up each child by id and
 * builds the object through the private constructor only if all are present. Otherwise it throws
 * with the resource name of the first missing id.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundOverviewCircleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView circleDate;

  @NonNull
  public final TextView circleValue;

  @NonNull
  public final TextView fundVolatilityLabel;

  @NonNull
  public final TextView levelType;

  @NonNull
  public final TextView lipperAnalytics;

  private FragmentFundOverviewCircleLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView circleDate, @NonNull TextView circleValue,
      @NonNull TextView fundVolatilityLabel, @NonNull TextView levelType,
      @NonNull TextView lipperAnalytics) {
    this.rootView = rootView;
    this.circleDate = circleDate;
    this.circleValue = circleValue;
    this.fundVolatilityLabel = fundVolatilityLabel;
    this.levelType = levelType;
    this.lipperAnalytics = lipperAnalytics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundOverviewCircleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundOverviewCircleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the outer binding, inflation never attaches here. A non-null parent only lends layout
    // params, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_fund_overview_circle_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Same lookup scheme as the outer binding but on a LinearLayout root. When called from
   * FragmentFundOverviewBinding.bind, any failure here aborts the outer bind too.
   */
  @NonNull
  public static FragmentFundOverviewCircleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.circle_date;
      TextView circleDate = ViewBindings.findChildViewById(rootView, id);
      if (circleDate == null) {
        break missingId;
      }

      id = R.id.circleValue;
      TextView circleValue = ViewBindings.findChildViewById(rootView, id);
      if (circleValue == null) {
        break missingId;
      }

      id = R.id.fund_volatility_label;
      TextView fundVolatilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundVolatilityLabel == null) {
        break missingId;
      }

      id = R.id.level_type;
      TextView levelType = ViewBindings.findChildViewById(rootView, id);
      if (levelType == null) {
        break missingId;
      }

      id = R.id.lipper_analytics;
      TextView lipperAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (lipperAnalytics == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the type getRoot returns.
      return new FragmentFundOverviewCircleLayoutBinding((LinearLayout) rootView, circleDate,
          circleValue, fundVolatilityLabel, levelType, lipperAnalytics);
    }
    // Example: if circle_date and circleValue are found but fund_volatility_label is not, id holds
    // R.id.fund_volatility_label and the message names ':id/fund_volatility_label'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
