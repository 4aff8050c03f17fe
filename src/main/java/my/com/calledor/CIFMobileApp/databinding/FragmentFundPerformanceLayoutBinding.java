/*
 * Binds the fund performance table: three header blocks, one guideline, six period rows and five
 * dividers. Every row except the since-commencement row has a matching divider. Each row is its
 * own small layout handled by FragmentFundPerformanceListItemBinding. bind first finds the row
 * view by id at this level, then hands it to that class's bind, which resolves the row's four
 * inner views. The inflate methods build the tree and call bind. bind either returns a binding
 * holding every view and nested row binding, or throws at the first missing id.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundPerformanceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout annualReturnHeader;

  @NonNull
  public final TextView annualReturnLabel;

  @NonNull
  public final TextView annualReturnPercLabel;

  @NonNull
  public final View fiveYearDivider;

  /**
   * Row bindings wrap the included row view. A row's inner views are reached through it, as in
   * fiveYearRow.performancePeriodLabel, and the row's own LinearLayout through
   * fiveYearRow.getRoot().
   */
  @NonNull
  public final FragmentFundPerformanceListItemBinding fiveYearRow;

  @NonNull
  public final Guideline guidelineHeader50Perc;

  @NonNull
  public final View oneYearDivider;

  @NonNull
  public final FragmentFundPerformanceListItemBinding oneYearRow;

  @NonNull
  public final LinearLayout performanceHeader;

  /**
   * Unlike the other five rows, this row has no matching divider field.
   */
  @NonNull
  public final FragmentFundPerformanceListItemBinding sinceCommRow;

  @NonNull
  public final View tenYearDivider;

  @NonNull
  public final FragmentFundPerformanceListItemBinding tenYearRow;

  @NonNull
  public final View threeYearDivider;

  @NonNull
  public final FragmentFundPerformanceListItemBinding threeYearRow;

  @NonNull
  public final LinearLayout totalReturnHeader;

  @NonNull
  public final TextView totalReturnLabel;

  @NonNull
  public final TextView totalReturnPercLabel;

  @NonNull
  public final View ytdDivider;

  @NonNull
  public final FragmentFundPerformanceListItemBinding ytdRow;

  /**
   * Private and reached only from bind, after every view and nested row binding has been found.
   */
  private FragmentFundPerformanceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout annualReturnHeader, @NonNull TextView annualReturnLabel,
      @NonNull TextView annualReturnPercLabel, @NonNull View fiveYearDivider,
      @NonNull FragmentFundPerformanceListItemBinding fiveYearRow,
      @NonNull Guideline guidelineHeader50Perc, @NonNull View oneYearDivider,
      @NonNull FragmentFundPerformanceListItemBinding oneYearRow,
      @NonNull LinearLayout performanceHeader,
      @NonNull FragmentFundPerformanceListItemBinding sinceCommRow, @NonNull View tenYearDivider,
      @NonNull FragmentFundPerformanceListItemBinding tenYearRow, @NonNull View threeYearDivider,
      @NonNull FragmentFundPerformanceListItemBinding threeYearRow,
      @NonNull LinearLayout totalReturnHeader, @NonNull TextView totalReturnLabel,
      @NonNull TextView totalReturnPercLabel, @NonNull View ytdDivider,
      @NonNull FragmentFundPerformanceListItemBinding ytdRow) {
    this.rootView = rootView;
    this.annualReturnHeader = annualReturnHeader;
    this.annualReturnLabel = annualReturnLabel;
    this.annualReturnPercLabel = annualReturnPercLabel;
    this.fiveYearDivider = fiveYearDivider;
    this.fiveYearRow = fiveYearRow;
    this.guidelineHeader50Perc = guidelineHeader50Perc;
    this.oneYearDivider = oneYearDivider;
    this.oneYearRow = oneYearRow;
    this.performanceHeader = performanceHeader;
    this.sinceCommRow = sinceCommRow;
    this.tenYearDivider = tenYearDivider;
    this.tenYearRow = tenYearRow;
    this.threeYearDivider = threeYearDivider;
    this.threeYearRow = threeYearRow;
    this.totalReturnHeader = totalReturnHeader;
    this.totalReturnLabel = totalReturnLabel;
    this.totalReturnPercLabel = totalReturnPercLabel;
    this.ytdDivider = ytdDivider;
    this.ytdRow = ytdRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundPerformanceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundPerformanceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout parameters come from the parent here. The attach happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fund_performance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundPerformanceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. If both
      // ten_year_divider and ytd_row are absent, the message names ten_year_divider.
      id = R.id.annual_return_header;
      LinearLayout annualReturnHeader = ViewBindings.findChildViewById(rootView, id);
      if (annualReturnHeader == null) {
        break missingId;
      }

      id = R.id.annual_return_label;
      TextView annualReturnLabel = ViewBindings.findChildViewById(rootView, id);
      if (annualReturnLabel == null) {
        break missingId;
      }

      id = R.id.annual_return_perc_label;
      TextView annualReturnPercLabel = ViewBindings.findChildViewById(rootView, id);
      if (annualReturnPercLabel == null) {
        break missingId;
      }

      id = R.id.five_year_divider;
      View fiveYearDivider = ViewBindings.findChildViewById(rootView, id);
      if (fiveYearDivider == null) {
        break missingId;
      }

      // Only the row's own id is checked at this level; the views inside the row are checked by
      // the nested bind that follows.
      id = R.id.five_year_row;
      View fiveYearRow = ViewBindings.findChildViewById(rootView, id);
      if (fiveYearRow == null) {
        break missingId;
      }
      // The nested bind looks up the same inner ids in every row, which works because its search
      // covers only this row's subtree. If an inner view is missing, the nested bind throws its
      // own NullPointerException naming the inner id, for example performance_period_label, not
      // five_year_row. It also casts the row view to LinearLayout.
      FragmentFundPerformanceListItemBinding binding_fiveYearRow = FragmentFundPerformanceListItemBinding.bind(fiveYearRow);

      id = R.id.guideline_header_50_perc;
      Guideline guidelineHeader50Perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeader50Perc == null) {
        break missingId;
      }

      id = R.id.one_year_divider;
      View oneYearDivider = ViewBindings.findChildViewById(rootView, id);
      if (oneYearDivider == null) {
        break missingId;
      }

      id = R.id.one_year_row;
      View oneYearRow = ViewBindings.findChildViewById(rootView, id);
      if (oneYearRow == null) {
        break missingId;
      }
      // As with the five-year row, a fault inside this row is reported by the nested bind, not by
      // the message at the end of this method.
      FragmentFundPerformanceListItemBinding binding_oneYearRow = FragmentFundPerformanceListItemBinding.bind(oneYearRow);

      id = R.id.performance_header;
      LinearLayout performanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (performanceHeader == null) {
        break missingId;
      }

      id = R.id.since_comm_row;
      View sinceCommRow = ViewBindings.findChildViewById(rootView, id);
      if (sinceCommRow == null) {
        break missingId;
      }
      // The since-commencement row is bound the same way, even though no divider lookup goes with
      // it.
      FragmentFundPerformanceListItemBinding binding_sinceCommRow = FragmentFundPerformanceListItemBinding.bind(sinceCommRow);

      id = R.id.ten_year_divider;
      View tenYearDivider = ViewBindings.findChildViewById(rootView, id);
      if (tenYearDivider == null) {
        break missingId;
      }

      id = R.id.ten_year_row;
      View tenYearRow = ViewBindings.findChildViewById(rootView, id);
      if (tenYearRow == null) {
        break missingId;
      }
      FragmentFundPerformanceListItemBinding binding_tenYearRow = FragmentFundPerformanceListItemBinding.bind(tenYearRow);

      id = R.id.three_year_divider;
      View threeYearDivider = ViewBindings.findChildViewById(rootView, id);
      if (threeYearDivider == null) {
        break missingId;
      }

      id = R.id.three_year_row;
      View threeYearRow = ViewBindings.findChildViewById(rootView, id);
      if (threeYearRow == null) {
        break missingId;
      }
      FragmentFundPerformanceListItemBinding binding_threeYearRow = FragmentFundPerformanceListItemBinding.bind(threeYearRow);

      id = R.id.total_return_header;
      LinearLayout totalReturnHeader = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnHeader == null) {
        break missingId;
      }

      id = R.id.total_return_label;
      TextView totalReturnLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnLabel == null) {
        break missingId;
      }

      id = R.id.total_return_perc_label;
      TextView totalReturnPercLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnPercLabel == null) {
        break missingId;
      }

      id = R.id.ytd_divider;
      View ytdDivider = ViewBindings.findChildViewById(rootView, id);
      if (ytdDivider == null) {
        break missingId;
      }

      id = R.id.ytd_row;
      View ytdRow = ViewBindings.findChildViewById(rootView, id);
      if (ytdRow == null) {
        break missingId;
      }
      // ytd_row is the last lookup, so every other view and row has already been found when this
      // nested bind runs.
      FragmentFundPerformanceListItemBinding binding_ytdRow = FragmentFundPerformanceListItemBinding.bind(ytdRow);

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentFundPerformanceLayoutBinding((ConstraintLayout) rootView,
          annualReturnHeader, annualReturnLabel, annualReturnPercLabel, fiveYearDivider,
          binding_fiveYearRow, guidelineHeader50Perc, oneYearDivider, binding_oneYearRow,
          performanceHeader, binding_sinceCommRow, tenYearDivider, binding_tenYearRow,
          threeYearDivider, binding_threeYearRow, totalReturnHeader, totalReturnLabel,
          totalReturnPercLabel, ytdDivider, binding_ytdRow);
    }
    // This message covers only ids looked up at this level, because missing views inside a row
    // throw from the nested bind before control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
