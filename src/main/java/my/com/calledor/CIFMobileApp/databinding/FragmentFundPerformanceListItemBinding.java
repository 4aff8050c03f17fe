/*
 * Wraps one performance row: a LinearLayout root holding a guideline and three text views. It is
 * used on its own through inflate, and also as the nested row type inside
 * FragmentFundPerformanceLayoutBinding. There, the outer bind finds each row view by id and passes
 * it to bind here. bind checks the four children in a fixed order and either returns the binding
 * or throws an exception naming the first child that is absent.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundPerformanceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guidelinePerformance50Perc;

  @NonNull
  public final TextView performanceAnnualReturn;

  @NonNull
  public final TextView performancePeriodLabel;

  @NonNull
  public final TextView performanceReturnValue;

  /**
   * Private, so instances come only from bind after all four children have been found.
   */
  private FragmentFundPerformanceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline guidelinePerformance50Perc, @NonNull TextView performanceAnnualReturn,
      @NonNull TextView performancePeriodLabel, @NonNull TextView performanceReturnValue) {
    this.rootView = rootView;
    this.guidelinePerformance50Perc = guidelinePerformance50Perc;
    this.performanceAnnualReturn = performanceAnnualReturn;
    this.performancePeriodLabel = performancePeriodLabel;
    this.performanceReturnValue = performanceReturnValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundPerformanceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are ignored and the row is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundPerformanceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_fund_performance_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundPerformanceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The search covers only this row's subtree, so the same ids can exist in sibling rows
      // without one row picking up another row's views.
      id = R.id.guideline_performance_50_perc;
      Guideline guidelinePerformance50Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePerformance50Perc == null) {
        break missingId;
      }

      id = R.id.performance_annual_return;
      TextView performanceAnnualReturn = ViewBindings.findChildViewById(rootView, id);
      if (performanceAnnualReturn == null) {
        break missingId;
      }

      id = R.id.performance_period_label;
      TextView performancePeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (performancePeriodLabel == null) {
        break missingId;
      }

      id = R.id.performance_return_value;
      TextView performanceReturnValue = ViewBindings.findChildViewById(rootView, id);
      if (performanceReturnValue == null) {
        break missingId;
      }

      // The cast requires the row's top view to be a LinearLayout. When called from the table
      // binding, a row view of any other type throws ClassCastException there.
      return new FragmentFundPerformanceListItemBinding((LinearLayout) rootView,
          guidelinePerformance50Perc, performanceAnnualReturn, performancePeriodLabel,
          performanceReturnValue);
    }
    // id holds the id that failed. If performance_annual_return is missing, the message names it
    // even when later children are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
