/*
 * Maps the fragment_calc_prin_intact layout onto twenty-three typed final fields plus the
 * ScrollView root. Either inflate overload inflates the layout and hands the root to bind; bind
 * can also be called directly on a tree inflated elsewhere. bind resolves every id in sequence and
 * builds the object only when none is missing. On the first missing id it stops and throws an
 * exception carrying that id's resource name. Apart from these references, set once in the private
 * constructor, the object has no state.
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
 * Construction goes only through bind, so code holding an instance can use any public field
 * without a null check.
 */
public final class FragmentCalcPrinIntactBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ScrollView rather than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout assumptionItemLayout;

  @NonNull
  public final CardView calcPrinIntactResultCard;

  @NonNull
  public final LinearLayout disclaimerLayout;

  /**
   * Of the bound widgets, only the three EditText fields take user input.
   */
  @NonNull
  public final EditText edtExpectedRor;

  @NonNull
  public final EditText edtInflationRate;

  @NonNull
  public final EditText edtRetirementFund;

  /**
   * Each of the three inputs has an error TextView and a separate LinearLayout around it, bound as
   * distinct fields.
   */
  @NonNull
  public final TextView expectedRorErrMsg;

  @NonNull
  public final LinearLayout expectedRorErrorLayout;

  @NonNull
  public final Guideline guidelineEnd40;

  @NonNull
  public final TextView inflationRateErrMsg;

  @NonNull
  public final LinearLayout inflationRateErrorLayout;

  @NonNull
  public final TextView retirementFundErrMsg;

  @NonNull
  public final LinearLayout retirementFundErrorLayout;

  @NonNull
  public final TextView txtAssumptionTitle;

  @NonNull
  public final TextView txtCalculated;

  /**
   * The field name follows the id txt_disclamier_label exactly as spelled in the layout, so
   * renaming one without the other breaks the lookup in bind.
   */
  @NonNull
  public final TextView txtDisclamierLabel;

  @NonNull
  public final TextView txtExpectedRor;

  @NonNull
  public final TextView txtInflationRate;

  @NonNull
  public final TextView txtPrinIntactMainLabel;

  @NonNull
  public final TextView txtResultSubTitle;

  @NonNull
  public final TextView txtResultTitle;

  @NonNull
  public final TextView txtResultValue;

  @NonNull
  public final TextView txtRetirementFund;

  /**
   * Private; bind supplies every argument after checking it, and each value is stored as received.
   */
  private FragmentCalcPrinIntactBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout assumptionItemLayout, @NonNull CardView calcPrinIntactResultCard,
      @NonNull LinearLayout disclaimerLayout, @NonNull EditText edtExpectedRor,
      @NonNull EditText edtInflationRate, @NonNull EditText edtRetirementFund,
      @NonNull TextView expectedRorErrMsg, @NonNull LinearLayout expectedRorErrorLayout,
      @NonNull Guideline guidelineEnd40, @NonNull TextView inflationRateErrMsg,
      @NonNull LinearLayout inflationRateErrorLayout, @NonNull TextView retirementFundErrMsg,
      @NonNull LinearLayout retirementFundErrorLayout, @NonNull TextView txtAssumptionTitle,
      @NonNull TextView txtCalculated, @NonNull TextView txtDisclamierLabel,
      @NonNull TextView txtExpectedRor, @NonNull TextView txtInflationRate,
      @NonNull TextView txtPrinIntactMainLabel, @NonNull TextView txtResultSubTitle,
      @NonNull TextView txtResultTitle, @NonNull TextView txtResultValue,
      @NonNull TextView txtRetirementFund) {
    this.rootView = rootView;
    this.assumptionItemLayout = assumptionItemLayout;
    this.calcPrinIntactResultCard = calcPrinIntactResultCard;
    this.disclaimerLayout = disclaimerLayout;
    this.edtExpectedRor = edtExpectedRor;
    this.edtInflationRate = edtInflationRate;
    this.edtRetirementFund = edtRetirementFund;
    this.expectedRorErrMsg = expectedRorErrMsg;
    this.expectedRorErrorLayout = expectedRorErrorLayout;
    this.guidelineEnd40 = guidelineEnd40;
    this.inflationRateErrMsg = inflationRateErrMsg;
    this.inflationRateErrorLayout = inflationRateErrorLayout;
    this.retirementFundErrMsg = retirementFundErrMsg;
    this.retirementFundErrorLayout = retirementFundErrorLayout;
    this.txtAssumptionTitle = txtAssumptionTitle;
    this.txtCalculated = txtCalculated;
    this.txtDisclamierLabel = txtDisclamierLabel;
    this.txtExpectedRor = txtExpectedRor;
    this.txtInflationRate = txtInflationRate;
    this.txtPrinIntactMainLabel = txtPrinIntactMainLabel;
    this.txtResultSubTitle = txtResultSubTitle;
    this.txtResultTitle = txtResultTitle;
    this.txtResultValue = txtResultValue;
    this.txtRetirementFund = txtRetirementFund;
  }

  /**
   * Returns the root that was passed to bind, the same object each time.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, leaving the root without parent-derived layout
   * params.
   */
  @NonNull
  public static FragmentCalcPrinIntactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, so the returned view is the inflated root rather
   * than parent. Passing parent still lets the inflater build matching layout params. If
   * attachToParent is true, parent must not be null, because addView is called on it without a
   * check.
   */
  @NonNull
  public static FragmentCalcPrinIntactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calc_prin_intact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failed lookup leaves the root already inside parent.
    return bind(root);
  }

  /**
   * The final cast needs rootView to be a ScrollView. Any other root type throws
   * ClassCastException once every id has been found.
   */
  @NonNull
  public static FragmentCalcPrinIntactBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break from any step skips the return and lands on the throw below, with id still naming
    // the view that was not found. Because the steps run top to bottom, when several views are
    // missing only the earliest in this list appears in the message.
    missingId: {
      id = R.id.assumption_item_layout;
      // The call returns null when no child under rootView has the id. The declared local type
      // drives the cast, so a match of the wrong class throws ClassCastException instead of null.
      LinearLayout assumptionItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (assumptionItemLayout == null) {
        break missingId;
      }

      id = R.id.calc_prin_intact_result_card;
      CardView calcPrinIntactResultCard = ViewBindings.findChildViewById(rootView, id);
      if (calcPrinIntactResultCard == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      id = R.id.edt_expected_ror;
      EditText edtExpectedRor = ViewBindings.findChildViewById(rootView, id);
      if (edtExpectedRor == null) {
        break missingId;
      }

      id = R.id.edt_inflation_rate;
      EditText edtInflationRate = ViewBindings.findChildViewById(rootView, id);
      if (edtInflationRate == null) {
        break missingId;
      }

      id = R.id.edt_retirement_fund;
      EditText edtRetirementFund = ViewBindings.findChildViewById(rootView, id);
      if (edtRetirementFund == null) {
        break missingId;
      }

      id = R.id.expected_ror_err_msg;
      TextView expectedRorErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (expectedRorErrMsg == null) {
        break missingId;
      }

      id = R.id.expected_ror_error_layout;
      LinearLayout expectedRorErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (expectedRorErrorLayout == null) {
        break missingId;
      }

      id = R.id.guidelineEnd40;
      Guideline guidelineEnd40 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd40 == null) {
        break missingId;
      }

      id = R.id.inflation_rate_err_msg;
      TextView inflationRateErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (inflationRateErrMsg == null) {
        break missingId;
      }

      id = R.id.inflation_rate_error_layout;
      LinearLayout inflationRateErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (inflationRateErrorLayout == null) {
        break missingId;
      }

      id = R.id.retirement_fund_err_msg;
      TextView retirementFundErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (retirementFundErrMsg == null) {
        break missingId;
      }

      id = R.id.retirement_fund_error_layout;
      LinearLayout retirementFundErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (retirementFundErrorLayout == null) {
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

      // The id spelling here must match the layout resource; if it does not, the reference to R.id
      // will not compile.
      id = R.id.txt_disclamier_label;
      TextView txtDisclamierLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclamierLabel == null) {
        break missingId;
      }

      id = R.id.txt_expected_ror;
      TextView txtExpectedRor = ViewBindings.findChildViewById(rootView, id);
      if (txtExpectedRor == null) {
        break missingId;
      }

      id = R.id.txt_inflation_rate;
      TextView txtInflationRate = ViewBindings.findChildViewById(rootView, id);
      if (txtInflationRate == null) {
        break missingId;
      }

      id = R.id.txt_prin_intact_main_label;
      TextView txtPrinIntactMainLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtPrinIntactMainLabel == null) {
        break missingId;
      }

      id = R.id.txt_result_sub_title;
      TextView txtResultSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResultSubTitle == null) {
        break missingId;
      }

      id = R.id.txt_result_title;
      TextView txtResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtResultTitle == null) {
        break missingId;
      }

      id = R.id.txt_result_value;
      TextView txtResultValue = ViewBindings.findChildViewById(rootView, id);
      if (txtResultValue == null) {
        break missingId;
      }

      id = R.id.txt_retirement_fund;
      TextView txtRetirementFund = ViewBindings.findChildViewById(rootView, id);
      if (txtRetirementFund == null) {
        break missingId;
      }

      // Reached only after all twenty-three lookups succeed. Arguments must stay in constructor
      // order, because adjacent TextView and LinearLayout parameters would accept a swap without a
      // compile error.
      return new FragmentCalcPrinIntactBinding((ScrollView) rootView, assumptionItemLayout,
          calcPrinIntactResultCard, disclaimerLayout, edtExpectedRor, edtInflationRate,
          edtRetirementFund, expectedRorErrMsg, expectedRorErrorLayout, guidelineEnd40,
          inflationRateErrMsg, inflationRateErrorLayout, retirementFundErrMsg,
          retirementFundErrorLayout, txtAssumptionTitle, txtCalculated, txtDisclamierLabel,
          txtExpectedRor, txtInflationRate, txtPrinIntactMainLabel, txtResultSubTitle,
          txtResultTitle, txtResultValue, txtRetirementFund);
    }
    // Executed only after a break; getResourceName converts the integer id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Naming the resource in the exception text lets a log identify the absent view without
    // looking up the number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
