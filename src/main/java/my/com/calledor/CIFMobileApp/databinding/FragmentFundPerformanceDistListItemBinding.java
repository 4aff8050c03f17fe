/*
 * Holds direct references to the child views of one distribution row so callers can reach its
 * date, amount, year and divider views without repeated lookups. Both inflate methods build the
 * view tree and pass it to bind. bind finds each required child by id in a fixed order. It either
 * returns a binding with every reference filled or throws an exception naming the first id it
 * could not find. getRoot gives back the top-level ConstraintLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFundPerformanceDistListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView decDate;

  @NonNull
  public final TextView distAmount;

  @NonNull
  public final LinearLayout distContentLayout;

  @NonNull
  public final View distItemDivider;

  @NonNull
  public final TextView finYear;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument was
   * found.
   */
  private FragmentFundPerformanceDistListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView decDate, @NonNull TextView distAmount,
      @NonNull LinearLayout distContentLayout, @NonNull View distItemDivider,
      @NonNull TextView finYear) {
    this.rootView = rootView;
    this.decDate = decDate;
    this.distAmount = distAmount;
    this.distContentLayout = distContentLayout;
    this.distItemDivider = distItemDivider;
    this.finYear = finYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFundPerformanceDistListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the LayoutInflater ignores the root's layout parameters from the XML and
    // attaches the view to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundPerformanceDistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it. attachToRoot
    // stays false and the add is done by hand below, so attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_fund_performance_dist_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFundPerformanceDistListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dec_date;
      TextView decDate = ViewBindings.findChildViewById(rootView, id);
      if (decDate == null) {
        break missingId;
      }

      id = R.id.dist_amount;
      TextView distAmount = ViewBindings.findChildViewById(rootView, id);
      if (distAmount == null) {
        break missingId;
      }

      id = R.id.dist_content_layout;
      LinearLayout distContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (distContentLayout == null) {
        break missingId;
      }

      id = R.id.dist_item_divider;
      View distItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (distItemDivider == null) {
        break missingId;
      }

      id = R.id.fin_year;
      TextView finYear = ViewBindings.findChildViewById(rootView, id);
      if (finYear == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new FragmentFundPerformanceDistListItemBinding((ConstraintLayout) rootView, decDate,
          distAmount, distContentLayout, distItemDivider, finYear);
    }
    // id still holds the last value tried. For example, if dec_date exists but dist_amount and
    // fin_year are both absent, the message names only dist_amount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
