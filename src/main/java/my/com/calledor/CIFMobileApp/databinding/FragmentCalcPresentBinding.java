/*
 * Binds the views of the fragment_calc_present layout to typed final fields, so callers reach each
 * widget without their own lookups and casts. A caller either inflates the layout through one of
 * the two inflate overloads or passes an already inflated tree to bind. Both routes end in bind,
 * which looks up all twenty-five child ids in a fixed order and only then calls the private
 * constructor. If any id is absent, bind throws an exception naming that id instead of returning a
 * partly filled object. The instance holds no state beyond these references, which are set once
 * and never change.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Every public field is final and non-null once an instance exists, because bind reaches the
 * constructor only after every lookup has returned a view.
 */
public final class FragmentCalcPresentBinding implements ViewBinding {
  /**
   * Kept private and typed as ScrollView, so getRoot can hand it out with a narrower type than the
   * View declared by the ViewBinding interface.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout assumptionItemLayout;

  @NonNull
  public final CardView calcPresentResultCard;

  @NonNull
  public final LinearLayout disclaimerLayout;

  /**
   * The three EditText fields are the only editable widgets bound here; the others are TextView,
   * LinearLayout, CardView or Guideline.
   */
  @NonNull
  public final EditText edtEstimatedRor;

  @NonNull
  public final EditText edtTargetAmount;

  @NonNull
  public final EditText edtTargetPeriod;

  /**
   * Each error message and its enclosing layout are bound as separate fields, so a caller can
   * reach the text and its container on their own.
   */
  @NonNull
  public final TextView estimatedRorErrMsg;

  @NonNull
  public final LinearLayout estimatedRorErrorLayout;

  /**
   * Guideline is a View subclass, so it is bound like any widget even though it only serves as a
   * layout anchor.
   */
  @NonNull
  public final Guideline guidelineEnd40;

  @NonNull
  public final LinearLayout resultLumpSumLayout;

  @NonNull
  public final TextView resultOr;

  @NonNull
  public final LinearLayout resultRegMonthlyInvLayout;

  @NonNull
  public final TextView targetAmountErrMsg;

  @NonNull
  public final LinearLayout targetAmountErrorLayout;

  @NonNull
  public final TextView txtAssumptionTitle;

  @NonNull
  public final TextView txtCalculated;

  @NonNull
  public final TextView txtDisclaimerLabel;

  @NonNull
  public final TextView txtEstimatedRor;

  @NonNull
  public final TextView txtPresentMainLabel;

  @NonNull
  public final TextView txtResultLumpSumTitle;

  @NonNull
  public final TextView txtResultLumpSumValue;

  @NonNull
  public final TextView txtResultRegMonthlyInvTitle;

  @NonNull
  public final TextView txtResultRegMonthlyInvValue;

  @NonNull
  public final TextView txtTargetAmount;

  @NonNull
  public final TextView txtTargetPeriod;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * values are stored as given, in the order bind passes them.
   */
  private FragmentCalcPresentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout assumptionItemLayout, @NonNull CardView calcPresentResultCard,
      @NonNull LinearLayout disclaimerLayout, @NonNull EditText edtEstimatedRor,
      @NonNull EditText edtTargetAmount, @NonNull EditText edtTargetPeriod,
      @NonNull TextView estimatedRorErrMsg, @NonNull LinearLayout estimatedRorErrorLayout,
      @NonNull Guideline guidelineEnd40, @NonNull LinearLayout resultLumpSumLayout,
      @NonNull TextView resultOr, @NonNull LinearLayout resultRegMonthlyInvLayout,
      @NonNull TextView targetAmountErrMsg, @NonNull LinearLayout targetAmountErrorLayout,
      @NonNull TextView txtAssumptionTitle, @NonNull TextView txtCalculated,
      @NonNull TextView txtDisclaimerLabel, @NonNull TextView txtEstimatedRor,
      @NonNull TextView txtPresentMainLabel, @NonNull TextView txtResultLumpSumTitle,
      @NonNull TextView txtResultLumpSumValue, @NonNull TextView txtResultRegMonthlyInvTitle,
      @NonNull TextView txtResultRegMonthlyInvValue, @NonNull TextView txtTargetAmount,
      @NonNull TextView txtTargetPeriod) {
    this.rootView = rootView;
    this.assumptionItemLayout = assumptionItemLayout;
    this.calcPresentResultCard = calcPresentResultCard;
    this.disclaimerLayout = disclaimerLayout;
    this.edtEstimatedRor = edtEstimatedRor;
    this.edtTargetAmount = edtTargetAmount;
    this.edtTargetPeriod = edtTargetPeriod;
    this.estimatedRorErrMsg = estimatedRorErrMsg;
    this.estimatedRorErrorLayout = estimatedRorErrorLayout;
    this.guidelineEnd40 = guidelineEnd40;
    this.resultLumpSumLayout = resultLumpSumLayout;
    this.resultOr = resultOr;
    this.resultRegMonthlyInvLayout = resultRegMonthlyInvLayout;
    this.targetAmountErrMsg = targetAmountErrMsg;
    this.targetAmountErrorLayout = targetAmountErrorLayout;
    this.txtAssumptionTitle = txtAssumptionTitle;
    this.txtCalculated = txtCalculated;
    this.txtDisclaimerLabel = txtDisclaimerLabel;
    this.txtEstimatedRor = txtEstimatedRor;
    this.txtPresentMainLabel = txtPresentMainLabel;
    this.txtResultLumpSumTitle = txtResultLumpSumTitle;
    this.txtResultLumpSumValue = txtResultLumpSumValue;
    this.txtResultRegMonthlyInvTitle = txtResultRegMonthlyInvTitle;
    this.txtResultRegMonthlyInvValue = txtResultRegMonthlyInvValue;
    this.txtTargetAmount = txtTargetAmount;
    this.txtTargetPeriod = txtTargetPeriod;
  }

  /**
   * Returns the same ScrollView on every call, which is the top of the tree that bind was given.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached nowhere.
   */
  @NonNull
  public static FragmentCalcPresentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, because with true LayoutInflater returns the parent
   * instead of the inflated root that bind needs. Passing parent still lets the inflater build
   * layout params for the root. When attachToParent is true, parent must be non-null, because
   * addView is called on it directly. For example, inflate(i, container, true) adds the new
   * ScrollView as the last child of container before binding.
   */
  @NonNull
  public static FragmentCalcPresentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calc_present, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach step, so if an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the final cast requires the root itself to be a ScrollView. A root of
   * another type throws ClassCastException, and only after all lookups have succeeded.
   */
  @NonNull
  public static FragmentCalcPresentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block works as a forward jump. Each failed lookup breaks out while id still
    // names that view, and success never falls out of the block because it ends in a return.
    // Lookups run in the order listed, so if both assumption_item_layout and
    // calc_present_result_card are missing, only assumption_item_layout is reported.
    missingId: {
      id = R.id.assumption_item_layout;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null rather than throwing when nothing matches. The target type comes from this
      // assignment, so a view with the right id but the wrong class fails here with
      // ClassCastException.
      LinearLayout assumptionItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (assumptionItemLayout == null) {
        break missingId;
      }

      id = R.id.calc_present_result_card;
      CardView calcPresentResultCard = ViewBindings.findChildViewById(rootView, id);
      if (calcPresentResultCard == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.edt_estimated_ror;
      EditText edtEstimatedRor = ViewBindings.findChildViewById(rootView, id);
      if (edtEstimatedRor == null) {
        break missingId;
      }

      id = R.id.edt_target_amount;
      EditText edtTargetAmount = ViewBindings.findChildViewById(rootView, id);
      if (edtTargetAmount == null) {
        break missingId;
      }

      id = R.id.edt_target_period;
      EditText edtTargetPeriod = ViewBindings.findChildViewById(rootView, id);
      if (edtTargetPeriod == null) {
        break missingId;
      }

      id = R.id.estimated_ror_err_msg;
      TextView estimatedRorErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRorErrMsg == null) {
        break missingId;
      }

      id = R.id.estimated_ror_error_layout;
      LinearLayout estimatedRorErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (estimatedRorErrorLayout == null) {
        break missingId;
      }

      // A Guideline missing from the layout fails bind in the same way as a missing visible
      // widget.
      id = R.id.guidelineEnd40;
      Guideline guidelineEnd40 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd40 == null) {
        break missingId;
      }

      id = R.id.result_lump_sum_layout;
      LinearLayout resultLumpSumLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLumpSumLayout == null) {
        break missingId;
      }

      id = R.id.result_or;
      TextView resultOr = ViewBindings.findChildViewById(rootView, id);
      if (resultOr == null) {
        break missingId;
      }

      id = R.id.result_reg_monthly_inv_layout;
      LinearLayout resultRegMonthlyInvLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultRegMonthlyInvLayout == null) {
        break missingId;
      }

      id = R.id.target_amount_err_msg;
      TextView targetAmountErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (targetAmountErrMsg == null) {
        break missingId;
      }

      id = R.id.target_amount_error_layout;
      LinearLayout targetAmountErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (targetAmountErrorLayout == null) {
        break missingId;
      }

      id = R.id.txt_assumption_title;
      TextView txtAssumptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAssumptionTitle == null) {
        break missingId;
      }

      id = R.id.txt_calculated;
      TextView txtCalculated = ViewBindings.findChildViewById(rootView, id);
      if (txtCalculated == null) {
        break missingId;
      }

      id = R.id.txt_disclaimer_label;
      TextView txtDisclaimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerLabel == null) {
        break missingId;
      }

      id = R.id.txt_estimated_ror;
      TextView txtEstimatedRor = ViewBindings.findChildViewById(rootView, id);
      if (txtEstimatedRor == null) {
        break missingId;
      }

      id = R.id.txt_present_main_label;
      TextView txtPresentMainLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPresentMainLabel == null) {
        break missingId;
      }

      id = R.id.txt_result_lump_sum_title;
      TextView txtResultLumpSumTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResultLumpSumTitle == null) {
        break missingId;
      }

      id = R.id.txt_result_lump_sum_value;
      TextView txtResultLumpSumValue = ViewBindings.findChildViewById(rootView, id);
      if (txtResultLumpSumValue == null) {
        break missingId;
      }

      id = R.id.txt_result_reg_monthly_inv_title;
      TextView txtResultRegMonthlyInvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResultRegMonthlyInvTitle == null) {
        break missingId;
      }

      id = R.id.txt_result_reg_monthly_inv_value;
      TextView txtResultRegMonthlyInvValue = ViewBindings.findChildViewById(rootView, id);
      if (txtResultRegMonthlyInvValue == null) {
        break missingId;
      }

      id = R.id.txt_target_amount;
      TextView txtTargetAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtTargetAmount == null) {
        break missingId;
      }

      id = R.id.txt_target_period;
      TextView txtTargetPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtTargetPeriod == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly. Many neighbouring
      // parameters share a type, so a swap would still compile and silently bind the wrong views.
      return new FragmentCalcPresentBinding((ScrollView) rootView, assumptionItemLayout,
          calcPresentResultCard, disclaimerLayout, edtEstimatedRor, edtTargetAmount,
          edtTargetPeriod, estimatedRorErrMsg, estimatedRorErrorLayout, guidelineEnd40,
          resultLumpSumLayout, resultOr, resultRegMonthlyInvLayout, targetAmountErrMsg,
          targetAmountErrorLayout, txtAssumptionTitle, txtCalculated, txtDisclaimerLabel,
          txtEstimatedRor, txtPresentMainLabel, txtResultLumpSumTitle, txtResultLumpSumValue,
          txtResultRegMonthlyInvTitle, txtResultRegMonthlyInvValue, txtTargetAmount,
          txtTargetPeriod);
    }
    // Reached only through a break, so id holds the failed resource; getResourceName expands it to
    // the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved name, so the log shows which view is absent rather than a
    // bare integer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
