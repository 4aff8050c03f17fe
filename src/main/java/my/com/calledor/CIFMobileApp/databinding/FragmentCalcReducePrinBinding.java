/*
 * Binds the fragment_calc_reduce_prin layout by holding one final reference to each of its 36
 * id-bearing child views, so callers read and write those views without repeated lookups. The
 * inflate methods build the tree, optionally add it to a parent, and pass the root to bind. bind
 * finds each child by id in a fixed order, stops with a NullPointerException naming the first id
 * it cannot find, and otherwise passes every view to the private constructor. An instance keeps no
 * state beyond these references; all logic that uses the views lives with the caller.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * One instance maps one inflated tree; a second inflation needs a second binding, because the
 * fields are final and are fixed in the constructor.
 */
public final class FragmentCalcReducePrinBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ScrollView because bind casts the
   * supplied root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout assumptionItemLayout;

  @NonNull
  public final CardView calcReducePrinResultCard;

  @NonNull
  public final LinearLayout disclaimerLayout;

  @NonNull
  public final EditText edtAnnualWithdrawal;

  @NonNull
  public final EditText edtExpectedRor;

  @NonNull
  public final EditText edtInflationRate;

  @NonNull
  public final EditText edtRetirementFund;

  @NonNull
  public final EditText edtYearInRetirement;

  @NonNull
  public final TextView expectedRorErrMsg;

  @NonNull
  public final LinearLayout expectedRorErrorLayout;

  /**
   * Both guidelines are looked up and required like any other view, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineEnd40;

  @NonNull
  public final Guideline guidelineEnd45;

  @NonNull
  public final TextView inflationRateErrMsg;

  @NonNull
  public final LinearLayout inflationRateErrorLayout;

  @NonNull
  public final LinearLayout llSwitchWithdrawalBy;

  @NonNull
  public final LinearLayout llWithdrawalByEntry;

  @NonNull
  public final TextView retirementFundErrMsg;

  @NonNull
  public final LinearLayout retirementFundErrorLayout;

  @NonNull
  public final TextView txtAssumptionTitle;

  @NonNull
  public final TextView txtCalculated;

  @NonNull
  public final TextView txtDisclaimerLabel;

  @NonNull
  public final TextView txtExpectedRor;

  @NonNull
  public final TextView txtInflationRate;

  @NonNull
  public final TextView txtReducePrinMainLabel;

  @NonNull
  public final TextView txtResultTitle;

  @NonNull
  public final TextView txtResultValue;

  @NonNull
  public final TextView txtResultYear;

  @NonNull
  public final TextView txtRetirementFund;

  @NonNull
  public final TextView txtWithdrawalBy;

  @NonNull
  public final TextView txtWithdrawalByAnnual;

  @NonNull
  public final TextView txtWithdrawalByDesc;

  @NonNull
  public final TextView txtWithdrawalByEntry;

  @NonNull
  public final TextView txtWithdrawalByYear;

  @NonNull
  public final TextView withdrawalByErrMsg;

  @NonNull
  public final LinearLayout withdrawalByErrorLayout;

  /**
   * Declared as SwitchCompat, so the view with this id in the layout must be a SwitchCompat or a
   * subclass of it.
   */
  @NonNull
  public final SwitchCompat withdrawalBySwitch;

  private FragmentCalcReducePrinBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout assumptionItemLayout, @NonNull CardView calcReducePrinResultCard,
      @NonNull LinearLayout disclaimerLayout, @NonNull EditText edtAnnualWithdrawal,
      @NonNull EditText edtExpectedRor, @NonNull EditText edtInflationRate,
      @NonNull EditText edtRetirementFund, @NonNull EditText edtYearInRetirement,
      @NonNull TextView expectedRorErrMsg, @NonNull LinearLayout expectedRorErrorLayout,
      @NonNull Guideline guidelineEnd40, @NonNull Guideline guidelineEnd45,
      @NonNull TextView inflationRateErrMsg, @NonNull LinearLayout inflationRateErrorLayout,
      @NonNull LinearLayout llSwitchWithdrawalBy, @NonNull LinearLayout llWithdrawalByEntry,
      @NonNull TextView retirementFundErrMsg, @NonNull LinearLayout retirementFundErrorLayout,
      @NonNull TextView txtAssumptionTitle, @NonNull TextView txtCalculated,
      @NonNull TextView txtDisclaimerLabel, @NonNull TextView txtExpectedRor,
      @NonNull TextView txtInflationRate, @NonNull TextView txtReducePrinMainLabel,
      @NonNull TextView txtResultTitle, @NonNull TextView txtResultValue,
      @NonNull TextView txtResultYear, @NonNull TextView txtRetirementFund,
      @NonNull TextView txtWithdrawalBy, @NonNull TextView txtWithdrawalByAnnual,
      @NonNull TextView txtWithdrawalByDesc, @NonNull TextView txtWithdrawalByEntry,
      @NonNull TextView txtWithdrawalByYear, @NonNull TextView withdrawalByErrMsg,
      @NonNull LinearLayout withdrawalByErrorLayout, @NonNull SwitchCompat withdrawalBySwitch) {
    this.rootView = rootView;
    this.assumptionItemLayout = assumptionItemLayout;
    this.calcReducePrinResultCard = calcReducePrinResultCard;
    this.disclaimerLayout = disclaimerLayout;
    this.edtAnnualWithdrawal = edtAnnualWithdrawal;
    this.edtExpectedRor = edtExpectedRor;
    this.edtInflationRate = edtInflationRate;
    this.edtRetirementFund = edtRetirementFund;
    this.edtYearInRetirement = edtYearInRetirement;
    this.expectedRorErrMsg = expectedRorErrMsg;
    this.expectedRorErrorLayout = expectedRorErrorLayout;
    this.guidelineEnd40 = guidelineEnd40;
    this.guidelineEnd45 = guidelineEnd45;
    this.inflationRateErrMsg = inflationRateErrMsg;
    this.inflationRateErrorLayout = inflationRateErrorLayout;
    this.llSwitchWithdrawalBy = llSwitchWithdrawalBy;
    this.llWithdrawalByEntry = llWithdrawalByEntry;
    this.retirementFundErrMsg = retirementFundErrMsg;
    this.retirementFundErrorLayout = retirementFundErrorLayout;
    this.txtAssumptionTitle = txtAssumptionTitle;
    this.txtCalculated = txtCalculated;
    this.txtDisclaimerLabel = txtDisclaimerLabel;
    this.txtExpectedRor = txtExpectedRor;
    this.txtInflationRate = txtInflationRate;
    this.txtReducePrinMainLabel = txtReducePrinMainLabel;
    this.txtResultTitle = txtResultTitle;
    this.txtResultValue = txtResultValue;
    this.txtResultYear = txtResultYear;
    this.txtRetirementFund = txtRetirementFund;
    this.txtWithdrawalBy = txtWithdrawalBy;
    this.txtWithdrawalByAnnual = txtWithdrawalByAnnual;
    this.txtWithdrawalByDesc = txtWithdrawalByDesc;
    this.txtWithdrawalByEntry = txtWithdrawalByEntry;
    this.txtWithdrawalByYear = txtWithdrawalByYear;
    this.withdrawalByErrMsg = withdrawalByErrMsg;
    this.withdrawalByErrorLayout = withdrawalByErrorLayout;
    this.withdrawalBySwitch = withdrawalBySwitch;
  }

  /**
   * Returns the exact ScrollView handed to bind, the outermost view of the layout, not one of the
   * looked-up children.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's own layout_ attributes get no container to build layout params
   * from, and the view is attached nowhere.
   */
  @NonNull
  public static FragmentCalcReducePrinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here so that inflate returns the layout's root itself for bind; a
   * non-null parent still supplies layout params, and attaching is done by hand below.
   */
  @NonNull
  public static FragmentCalcReducePrinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_calc_reduce_prin, parent, false);
    // attachToParent true with a null parent reaches parent.addView and throws
    // NullPointerException, so a caller asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere: rootView must be a ScrollView and must contain every
   * id below among its descendants. Because lookups run in a fixed order, when several views are
   * missing only the first one in this order is reported.
   */
  @NonNull
  public static FragmentCalcReducePrinBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view for the error.
    int id;
    missingId: {
      // id is assigned before each lookup, not after, so at a break it still holds the failing id;
      // e.g. if disclaimer_layout were absent, the first two lookups pass, id equals
      // R.id.disclaimer_layout, and the error names that entry.
      id = R.id.assumption_item_layout;
      // findChildViewById searches below rootView and returns the type the assignment asks for; a
      // view found with the right id but a different class fails with ClassCastException, not with
      // the missing-view error.
      LinearLayout assumptionItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (assumptionItemLayout == null) {
        break missingId;
      }

      id = R.id.calc_reduce_prin_result_card;
      CardView calcReducePrinResultCard = ViewBindings.findChildViewById(rootView, id);
      if (calcReducePrinResultCard == null) {
        break missingId;
      }

      id = R.id.disclaimer_layout;
      LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerLayout == null) {
        break missingId;
      }

      // The five EditText lookups follow; each must resolve to an EditText or subclass, for the
      // same cast reason as above.
      id = R.id.edt_annual_withdrawal;
      EditText edtAnnualWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (edtAnnualWithdrawal == null) {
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

      id = R.id.edt_year_in_retirement;
      EditText edtYearInRetirement = ViewBindings.findChildViewById(rootView, id);
      if (edtYearInRetirement == null) {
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

      // Guidelines go through the same null check as visible views; nothing in this method treats
      // them differently.
      id = R.id.guidelineEnd40;
      Guideline guidelineEnd40 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd40 == null) {
        break missingId;
      }

      id = R.id.guidelineEnd45;
      Guideline guidelineEnd45 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd45 == null) {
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

      id = R.id.ll_switch_withdrawal_by;
      LinearLayout llSwitchWithdrawalBy = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchWithdrawalBy == null) {
        break missingId;
      }

      id = R.id.ll_withdrawal_by_entry;
      LinearLayout llWithdrawalByEntry = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawalByEntry == null) {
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

      id = R.id.txt_disclaimer_label;
      TextView txtDisclaimerLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDisclaimerLabel == null) {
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

      id = R.id.txt_reduce_prin_main_label;
      TextView txtReducePrinMainLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtReducePrinMainLabel == null) {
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

      id = R.id.txt_result_year;
      TextView txtResultYear = ViewBindings.findChildViewById(rootView, id);
      if (txtResultYear == null) {
        break missingId;
      }

      id = R.id.txt_retirement_fund;
      TextView txtRetirementFund = ViewBindings.findChildViewById(rootView, id);
      if (txtRetirementFund == null) {
        break missingId;
      }

      id = R.id.txt_withdrawal_by;
      TextView txtWithdrawalBy = ViewBindings.findChildViewById(rootView, id);
      if (txtWithdrawalBy == null) {
        break missingId;
      }

      id = R.id.txt_withdrawal_by_annual;
      TextView txtWithdrawalByAnnual = ViewBindings.findChildViewById(rootView, id);
      if (txtWithdrawalByAnnual == null) {
        break missingId;
      }

      id = R.id.txt_withdrawal_by_desc;
      TextView txtWithdrawalByDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtWithdrawalByDesc == null) {
        break missingId;
      }

      id = R.id.txt_withdrawal_by_entry;
      TextView txtWithdrawalByEntry = ViewBindings.findChildViewById(rootView, id);
      if (txtWithdrawalByEntry == null) {
        break missingId;
      }

      id = R.id.txt_withdrawal_by_year;
      TextView txtWithdrawalByYear = ViewBindings.findChildViewById(rootView, id);
      if (txtWithdrawalByYear == null) {
        break missingId;
      }

      id = R.id.withdrawal_by_err_msg;
      TextView withdrawalByErrMsg = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalByErrMsg == null) {
        break missingId;
      }

      id = R.id.withdrawal_by_error_layout;
      LinearLayout withdrawalByErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalByErrorLayout == null) {
        break missingId;
      }

      id = R.id.withdrawal_by_switch;
      // Last lookup; passing it means every required view was found, and control falls through to
      // the constructor call.
      SwitchCompat withdrawalBySwitch = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalBySwitch == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The (ScrollView) cast is the one check the labeled
      // block does not cover, so a root of another class throws ClassCastException here. Arguments
      // are positional and most share the TextView or LinearLayout type, so reordering this call
      // or the constructor parameters would swap views without a compile error.
      return new FragmentCalcReducePrinBinding((ScrollView) rootView, assumptionItemLayout,
          calcReducePrinResultCard, disclaimerLayout, edtAnnualWithdrawal, edtExpectedRor,
          edtInflationRate, edtRetirementFund, edtYearInRetirement, expectedRorErrMsg,
          expectedRorErrorLayout, guidelineEnd40, guidelineEnd45, inflationRateErrMsg,
          inflationRateErrorLayout, llSwitchWithdrawalBy, llWithdrawalByEntry, retirementFundErrMsg,
          retirementFundErrorLayout, txtAssumptionTitle, txtCalculated, txtDisclaimerLabel,
          txtExpectedRor, txtInflationRate, txtReducePrinMainLabel, txtResultTitle, txtResultValue,
          txtResultYear, txtRetirementFund, txtWithdrawalBy, txtWithdrawalByAnnual, txtWithdrawalByDesc,
          txtWithdrawalByEntry, txtWithdrawalByYear, withdrawalByErrMsg, withdrawalByErrorLayout, withdrawalBySwitch);
    }
    // getResourceName turns the int id into its package:type/entry form so the message names the
    // view; it throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding object is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
