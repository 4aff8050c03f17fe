/*
 * Binds the fragment_fin_goal_item layout, whose root is a CardView, to typed references for its
 * text fields, images, nested ConstraintLayouts, a LinearLayout and a Guideline. The inflate
 * overloads produce the view tree and hand its root to bind; bind alone can construct the object.
 * Every lookup is required: the first id that resolves to null stops binding with a
 * NullPointerException naming that id, and nested included layouts are not used here, so each
 * field is a direct view.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFinGoalItemBinding implements ViewBinding {
  /**
   * Unlike the other screens' bindings, the root here is a CardView, so getRoot returns a CardView
   * and bind casts to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView finGoalFloatValue;

  @NonNull
  public final TextView finGoalFundName;

  @NonNull
  public final TextView finGoalItemRmLabel;

  @NonNull
  public final TextView finGoalItemValue;

  @NonNull
  public final TextView finGoalPrice;

  /**
   * A ConstraintLayout nested inside the CardView root, found by id under the root's children, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout finGoalRootConstraint;

  @NonNull
  public final ImageView finGoalSelected;

  @NonNull
  public final LinearLayout finGoalValueFloatLayout;

  @NonNull
  public final ConstraintLayout finGoalValueLayout;

  /**
   * A Guideline is a ConstraintLayout helper view; it must still be present in the layout, or bind
   * fails on its id.
   */
  @NonNull
  public final Guideline guidelineStart55;

  @NonNull
  public final ImageView imgFinGoalFloat;

  @NonNull
  public final TextView lastPriceAsAt;

  @NonNull
  public final TextView txtFinGoalAccNo;

  @NonNull
  public final TextView txtFinGoalUnits;

  /**
   * Private so that instances come only from bind, after each of the fourteen child lookups
   * returned a view.
   */
  private FragmentFinGoalItemBinding(@NonNull CardView rootView, @NonNull TextView finGoalFloatValue,
      @NonNull TextView finGoalFundName, @NonNull TextView finGoalItemRmLabel,
      @NonNull TextView finGoalItemValue, @NonNull TextView finGoalPrice,
      @NonNull ConstraintLayout finGoalRootConstraint, @NonNull ImageView finGoalSelected,
      @NonNull LinearLayout finGoalValueFloatLayout, @NonNull ConstraintLayout finGoalValueLayout,
      @NonNull Guideline guidelineStart55, @NonNull ImageView imgFinGoalFloat,
      @NonNull TextView lastPriceAsAt, @NonNull TextView txtFinGoalAccNo,
      @NonNull TextView txtFinGoalUnits) {
    this.rootView = rootView;
    this.finGoalFloatValue = finGoalFloatValue;
    this.finGoalFundName = finGoalFundName;
    this.finGoalItemRmLabel = finGoalItemRmLabel;
    this.finGoalItemValue = finGoalItemValue;
    this.finGoalPrice = finGoalPrice;
    this.finGoalRootConstraint = finGoalRootConstraint;
    this.finGoalSelected = finGoalSelected;
    this.finGoalValueFloatLayout = finGoalValueFloatLayout;
    this.finGoalValueLayout = finGoalValueLayout;
    this.guidelineStart55 = guidelineStart55;
    this.imgFinGoalFloat = imgFinGoalFloat;
    this.lastPriceAsAt = lastPriceAsAt;
    this.txtFinGoalAccNo = txtFinGoalAccNo;
    this.txtFinGoalUnits = txtFinGoalUnits;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinGoalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinGoalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters; the third argument stays false so the
    // inflated root, not the parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.fragment_fin_goal_item, parent, false);
    // When attachToParent is true the root is added here, so a null parent with true throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinGoalItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that it names the failing view when control leaves the block.
    int id;
    // Lookups run in a fixed order and any null result breaks out to the throw; for example, if
    // the first thirteen views are found but txt_fin_goal_units is absent, id equals
    // R.id.txt_fin_goal_units at the break and the message names it.
    missingId: {
      id = R.id.fin_goal_float_value;
      TextView finGoalFloatValue = ViewBindings.findChildViewById(rootView, id);
      if (finGoalFloatValue == null) {
        break missingId;
      }

      id = R.id.fin_goal_fund_name;
      TextView finGoalFundName = ViewBindings.findChildViewById(rootView, id);
      if (finGoalFundName == null) {
        break missingId;
      }

      id = R.id.fin_goal_item_rm_label;
      TextView finGoalItemRmLabel = ViewBindings.findChildViewById(rootView, id);
      if (finGoalItemRmLabel == null) {
        break missingId;
      }

      id = R.id.fin_goal_item_value;
      TextView finGoalItemValue = ViewBindings.findChildViewById(rootView, id);
      if (finGoalItemValue == null) {
        break missingId;
      }

      id = R.id.fin_goal_price;
      TextView finGoalPrice = ViewBindings.findChildViewById(rootView, id);
      if (finGoalPrice == null) {
        break missingId;
      }

      id = R.id.fin_goal_root_constraint;
      ConstraintLayout finGoalRootConstraint = ViewBindings.findChildViewById(rootView, id);
      if (finGoalRootConstraint == null) {
        break missingId;
      }

      id = R.id.fin_goal_selected;
      ImageView finGoalSelected = ViewBindings.findChildViewById(rootView, id);
      if (finGoalSelected == null) {
        break missingId;
      }

      id = R.id.fin_goal_value_float_layout;
      LinearLayout finGoalValueFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (finGoalValueFloatLayout == null) {
        break missingId;
      }

      id = R.id.fin_goal_value_layout;
      ConstraintLayout finGoalValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (finGoalValueLayout == null) {
        break missingId;
      }

      id = R.id.guidelineStart55;
      // The Guideline is looked up by id like every other view, so even a purely positional helper
      // is required.
      Guideline guidelineStart55 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart55 == null) {
        break missingId;
      }

      id = R.id.img_fin_goal_float;
      ImageView imgFinGoalFloat = ViewBindings.findChildViewById(rootView, id);
      if (imgFinGoalFloat == null) {
        break missingId;
      }

      id = R.id.last_price_as_at;
      TextView lastPriceAsAt = ViewBindings.findChildViewById(rootView, id);
      if (lastPriceAsAt == null) {
        break missingId;
      }

      id = R.id.txt_fin_goal_acc_no;
      TextView txtFinGoalAccNo = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoalAccNo == null) {
        break missingId;
      }

      id = R.id.txt_fin_goal_units;
      TextView txtFinGoalUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtFinGoalUnits == null) {
        break missingId;
      }

      // All fourteen lookups succeeded to get here; the root must be a CardView or this cast
      // throws a ClassCastException.
      return new FragmentFinGoalItemBinding((CardView) rootView, finGoalFloatValue, finGoalFundName,
          finGoalItemRmLabel, finGoalItemValue, finGoalPrice, finGoalRootConstraint,
          finGoalSelected, finGoalValueFloatLayout, finGoalValueLayout, guidelineStart55,
          imgFinGoalFloat, lastPriceAsAt, txtFinGoalAccNo, txtFinGoalUnits);
    }
    // The numeric id is turned into its resource name so the exception message identifies which
    // required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
