/*
 * Holds typed references to the views of the fund overview layout whose ids this code names, so
 * callers use fields instead of repeated id lookups. Creation runs one way: an inflate overload
 * inflates the layout and hands its root to bind, or a caller with an already inflated root calls
 * bind directly. bind fetches each view by id and passes them all to the private constructor. The
 * nested circle section gets its own binding object, built by
 * FragmentFundOverviewCircleLayoutBinding.bind from the view with id fund_circle. If any required
 * view is absent, bind throws instead of returning a partly filled object, so every field is
 * non-null once construction succeeds.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * All fields are final and set only by the private constructor, so an instance stays tied to the
 * one view tree it was built from. To show a fresh tree, create a new binding through inflate or
 * bind.
 */
public final class FragmentFundOverviewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ScrollView; bind casts the
   * passed root to this type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnFundReport;

  @NonNull
  public final ImageView btnFundReview;

  @NonNull
  public final ImageView btnHighlightSheet;

  @NonNull
  public final ImageView btnPropectus;

  @NonNull
  public final TextView distPolicyLabel;

  @NonNull
  public final LinearLayout distPolicyLayout;

  @NonNull
  public final TextView distPolicyValue;

  @NonNull
  public final TextView finYearEndLabel;

  @NonNull
  public final LinearLayout finYearEndLayout;

  @NonNull
  public final TextView finYearEndValue;

  @NonNull
  public final TextView foreignExpLabel;

  @NonNull
  public final LinearLayout foreignExpLayout;

  @NonNull
  public final TextView foreignExpValue;

  @NonNull
  public final TextView fundCategoryLabel;

  @NonNull
  public final LinearLayout fundCategoryLayout;

  @NonNull
  public final TextView fundCategoryValue;

  /**
   * Not a view but a binding for the nested circle section. Its own fields reach the views inside
   * the view with id fund_circle, and its getRoot returns that view as a LinearLayout.
   */
  @NonNull
  public final FragmentFundOverviewCircleLayoutBinding fundCircle;

  @NonNull
  public final TextView fundNavLabel;

  @NonNull
  public final LinearLayout fundNavLayout;

  @NonNull
  public final TextView fundNavValue;

  @NonNull
  public final TextView fundObjLabel;

  @NonNull
  public final TextView fundObjValue;

  @NonNull
  public final Guideline guidelineDocEnd;

  @NonNull
  public final Guideline guidelineDocStart;

  @NonNull
  public final LinearLayout infoLine1;

  @NonNull
  public final LinearLayout infoLine2;

  @NonNull
  public final LinearLayout infoLine3;

  @NonNull
  public final LinearLayout infoLine4;

  @NonNull
  public final LinearLayout infoLine5;

  @NonNull
  public final TextView launchDateLabel;

  @NonNull
  public final LinearLayout launchDateLayout;

  @NonNull
  public final TextView launchDateValue;

  @NonNull
  public final LinearLayout mainHeader;

  @NonNull
  public final TextView noShariahValue;

  @NonNull
  public final TextView priceDistLabel;

  @NonNull
  public final LinearLayout priceDistLayout;

  @NonNull
  public final TextView priceDistValue;

  @NonNull
  public final TextView riskLevelLabel;

  @NonNull
  public final LinearLayout riskLevelLayout;

  @NonNull
  public final TextView riskLevelValue;

  @NonNull
  public final TextView salesChargeLabel;

  @NonNull
  public final LinearLayout salesChargeLayout;

  @NonNull
  public final TextView salesChargeValue;

  @NonNull
  public final TextView shariahLabel;

  @NonNull
  public final LinearLayout shariahLayout;

  /**
   * Declared as ImageView while noShariahValue is a TextView. The layout's view types must match
   * these declarations, or bind fails with a ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final ImageView shariahValue;

  @NonNull
  public final TextView vfFooterLabel;

  @NonNull
  public final LinearLayout viewDocActionLayout;

  @NonNull
  public final TextView viewDocLabel;

  /**
   * Only bind calls this, after every lookup has succeeded. The argument order must match the call
   * in bind parameter for parameter: many neighbouring parameters share a type, so a swap would
   * compile yet wire the wrong view to a field.
   */
  private FragmentFundOverviewBinding(@NonNull ScrollView rootView,
      @NonNull ImageView btnFundReport, @NonNull ImageView btnFundReview,
      @NonNull ImageView btnHighlightSheet, @NonNull ImageView btnPropectus,
      @NonNull TextView distPolicyLabel, @NonNull LinearLayout distPolicyLayout,
      @NonNull TextView distPolicyValue, @NonNull TextView finYearEndLabel,
      @NonNull LinearLayout finYearEndLayout, @NonNull TextView finYearEndValue,
      @NonNull TextView foreignExpLabel, @NonNull LinearLayout foreignExpLayout,
      @NonNull TextView foreignExpValue, @NonNull TextView fundCategoryLabel,
      @NonNull LinearLayout fundCategoryLayout, @NonNull TextView fundCategoryValue,
      @NonNull FragmentFundOverviewCircleLayoutBinding fundCircle,
      @NonNull TextView fundNavLabel, @NonNull LinearLayout fundNavLayout,
      @NonNull TextView fundNavValue, @NonNull TextView fundObjLabel,
      @NonNull TextView fundObjValue, @NonNull Guideline guidelineDocEnd,
      @NonNull Guideline guidelineDocStart, @NonNull LinearLayout infoLine1,
      @NonNull LinearLayout infoLine2, @NonNull LinearLayout infoLine3,
      @NonNull LinearLayout infoLine4, @NonNull LinearLayout infoLine5,
      @NonNull TextView launchDateLabel, @NonNull LinearLayout launchDateLayout,
      @NonNull TextView launchDateValue, @NonNull LinearLayout mainHeader,
      @NonNull TextView noShariahValue, @NonNull TextView priceDistLabel,
      @NonNull LinearLayout priceDistLayout, @NonNull TextView priceDistValue,
      @NonNull TextView riskLevelLabel, @NonNull LinearLayout riskLevelLayout,
      @NonNull TextView riskLevelValue, @NonNull TextView salesChargeLabel,
      @NonNull LinearLayout salesChargeLayout, @NonNull TextView salesChargeValue,
      @NonNull TextView shariahLabel, @NonNull LinearLayout shariahLayout,
      @NonNull ImageView shariahValue, @NonNull TextView vfFooterLabel,
      @NonNull LinearLayout viewDocActionLayout, @NonNull TextView viewDocLabel) {
    this.rootView = rootView;
    this.btnFundReport = btnFundReport;
    this.btnFundReview = btnFundReview;
    this.btnHighlightSheet = btnHighlightSheet;
    this.btnPropectus = btnPropectus;
    this.distPolicyLabel = distPolicyLabel;
    this.distPolicyLayout = distPolicyLayout;
    this.distPolicyValue = distPolicyValue;
    this.finYearEndLabel = finYearEndLabel;
    this.finYearEndLayout = finYearEndLayout;
    this.finYearEndValue = finYearEndValue;
    this.foreignExpLabel = foreignExpLabel;
    this.foreignExpLayout = foreignExpLayout;
    this.foreignExpValue = foreignExpValue;
    this.fundCategoryLabel = fundCategoryLabel;
    this.fundCategoryLayout = fundCategoryLayout;
    this.fundCategoryValue = fundCategoryValue;
    this.fundCircle = fundCircle;
    this.fundNavLabel = fundNavLabel;
    this.fundNavLayout = fundNavLayout;
    this.fundNavValue = fundNavValue;
    this.fundObjLabel = fundObjLabel;
    this.fundObjValue = fundObjValue;
    this.guidelineDocEnd = guidelineDocEnd;
    this.guidelineDocStart = guidelineDocStart;
    this.infoLine1 = infoLine1;
    this.infoLine2 = infoLine2;
    this.infoLine3 = infoLine3;
    this.infoLine4 = infoLine4;
    this.infoLine5 = infoLine5;
    this.launchDateLabel = launchDateLabel;
    this.launchDateLayout = launchDateLayout;
    this.launchDateValue = launchDateValue;
    this.mainHeader = mainHeader;
    this.noShariahValue = noShariahValue;
    this.priceDistLabel = priceDistLabel;
    this.priceDistLayout = priceDistLayout;
    this.priceDistValue = priceDistValue;
    this.riskLevelLabel = riskLevelLabel;
    this.riskLevelLayout = riskLevelLayout;
    this.riskLevelValue = riskLevelValue;
    this.salesChargeLabel = salesChargeLabel;
    this.salesChargeLayout = salesChargeLayout;
    this.salesChargeValue = salesChargeValue;
    this.shariahLabel = shariahLabel;
    this.shariahLayout = shariahLayout;
    this.shariahValue = shariahValue;
    this.vfFooterLabel = vfFooterLabel;
    this.viewDocActionLayout = viewDocActionLayout;
    this.viewDocLabel = viewDocLabel;
  }

  /**
   * Covariant override of ViewBinding.getRoot, so callers get the ScrollView without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and false for attaching, so the root is inflated without parent-supplied
   * layout params and is left detached for the caller to place.
   */
  @NonNull
  public static FragmentFundOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFundOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, even when attachToParent is true. The parent then
    // only supplies layout params and the explicit addView below does the attaching, so the
    // returned root is the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_fund_overview, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. A layout that lacks a required id therefore fails here after
    // its root may already have been added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ScrollView holding views with every id below and of the declared
   * types; each id is searched among rootView's descendants. The first missing id ends the search
   * with an exception, so only one id is reported per call even if several are absent.
   */
  @NonNull
  public static FragmentFundOverviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The success path returns from inside this labelled block. Control reaches the code after it
    // only through a break, at which point id still holds the id whose lookup just failed.
    missingId: {
      id = R.id.btn_fund_report;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view with this id but another widget type throws ClassCastException here,
      // not the missing-view exception.
      ImageView btnFundReport = ViewBindings.findChildViewById(rootView, id);
      if (btnFundReport == null) {
        break missingId;
      }

      id = R.id.btn_fund_review;
      ImageView btnFundReview = ViewBindings.findChildViewById(rootView, id);
      if (btnFundReview == null) {
        break missingId;
      }

      id = R.id.btn_highlight_sheet;
      ImageView btnHighlightSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnHighlightSheet == null) {
        break missingId;
      }

      id = R.id.btn_propectus;
      ImageView btnPropectus = ViewBindings.findChildViewById(rootView, id);
      if (btnPropectus == null) {
        break missingId;
      }

      id = R.id.dist_policy_label;
      TextView distPolicyLabel = ViewBindings.findChildViewById(rootView, id);
      if (distPolicyLabel == null) {
        break missingId;
      }

      id = R.id.dist_policy_layout;
      LinearLayout distPolicyLayout = ViewBindings.findChildViewById(rootView, id);
      if (distPolicyLayout == null) {
        break missingId;
      }

      id = R.id.dist_policy_value;
      TextView distPolicyValue = ViewBindings.findChildViewById(rootView, id);
      if (distPolicyValue == null) {
        break missingId;
      }

      id = R.id.fin_year_end_label;
      TextView finYearEndLabel = ViewBindings.findChildViewById(rootView, id);
      if (finYearEndLabel == null) {
        break missingId;
      }

      id = R.id.fin_year_end_layout;
      LinearLayout finYearEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (finYearEndLayout == null) {
        break missingId;
      }

      id = R.id.fin_year_end_value;
      TextView finYearEndValue = ViewBindings.findChildViewById(rootView, id);
      if (finYearEndValue == null) {
        break missingId;
      }

      id = R.id.foreign_exp_label;
      TextView foreignExpLabel = ViewBindings.findChildViewById(rootView, id);
      if (foreignExpLabel == null) {
        break missingId;
      }

      id = R.id.foreign_exp_layout;
      LinearLayout foreignExpLayout = ViewBindings.findChildViewById(rootView, id);
      if (foreignExpLayout == null) {
        break missingId;
      }

      id = R.id.foreign_exp_value;
      TextView foreignExpValue = ViewBindings.findChildViewById(rootView, id);
      if (foreignExpValue == null) {
        break missingId;
      }

      id = R.id.fund_category_label;
      TextView fundCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundCategoryLabel == null) {
        break missingId;
      }

      id = R.id.fund_category_layout;
      LinearLayout fundCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundCategoryLayout == null) {
        break missingId;
      }

      id = R.id.fund_category_value;
      TextView fundCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (fundCategoryValue == null) {
        break missingId;
      }

      // Looked up as a plain View because only the nested binding needs its concrete type.
      id = R.id.fund_circle;
      View fundCircle = ViewBindings.findChildViewById(rootView, id);
      if (fundCircle == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and checks its five inner ids itself. If
      // one is missing it throws its own exception naming that inner id, so the lookups after this
      // point never run and the message does not come from the missingId path below.
      FragmentFundOverviewCircleLayoutBinding binding_fundCircle = FragmentFundOverviewCircleLayoutBinding.bind(fundCircle);

      id = R.id.fund_nav_label;
      TextView fundNavLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundNavLabel == null) {
        break missingId;
      }

      id = R.id.fund_nav_layout;
      LinearLayout fundNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (fundNavLayout == null) {
        break missingId;
      }

      id = R.id.fund_nav_value;
      TextView fundNavValue = ViewBindings.findChildViewById(rootView, id);
      if (fundNavValue == null) {
        break missingId;
      }

      id = R.id.fund_obj_label;
      TextView fundObjLabel = ViewBindings.findChildViewById(rootView, id);
      if (fundObjLabel == null) {
        break missingId;
      }

      id = R.id.fund_obj_value;
      TextView fundObjValue = ViewBindings.findChildViewById(rootView, id);
      if (fundObjValue == null) {
        break missingId;
      }

      id = R.id.guidelineDocEnd;
      Guideline guidelineDocEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDocEnd == null) {
        break missingId;
      }

      id = R.id.guidelineDocStart;
      Guideline guidelineDocStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineDocStart == null) {
        break missingId;
      }

      id = R.id.info_line1;
      LinearLayout infoLine1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLine1 == null) {
        break missingId;
      }

      id = R.id.info_line2;
      LinearLayout infoLine2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLine2 == null) {
        break missingId;
      }

      id = R.id.info_line3;
      LinearLayout infoLine3 = ViewBindings.findChildViewById(rootView, id);
      if (infoLine3 == null) {
        break missingId;
      }

      id = R.id.info_line4;
      LinearLayout infoLine4 = ViewBindings.findChildViewById(rootView, id);
      if (infoLine4 == null) {
        break missingId;
      }

      id = R.id.info_line5;
      LinearLayout infoLine5 = ViewBindings.findChildViewById(rootView, id);
      if (infoLine5 == null) {
        break missingId;
      }

      id = R.id.launch_date_label;
      TextView launchDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (launchDateLabel == null) {
        break missingId;
      }

      id = R.id.launch_date_layout;
      LinearLayout launchDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (launchDateLayout == null) {
        break missingId;
      }

      id = R.id.launch_date_value;
      TextView launchDateValue = ViewBindings.findChildViewById(rootView, id);
      if (launchDateValue == null) {
        break missingId;
      }

      id = R.id.main_header;
      LinearLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.no_shariah_value;
      TextView noShariahValue = ViewBindings.findChildViewById(rootView, id);
      if (noShariahValue == null) {
        break missingId;
      }

      id = R.id.price_dist_label;
      TextView priceDistLabel = ViewBindings.findChildViewById(rootView, id);
      if (priceDistLabel == null) {
        break missingId;
      }

      id = R.id.price_dist_layout;
      LinearLayout priceDistLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceDistLayout == null) {
        break missingId;
      }

      id = R.id.price_dist_value;
      TextView priceDistValue = ViewBindings.findChildViewById(rootView, id);
      if (priceDistValue == null) {
        break missingId;
      }

      id = R.id.risk_level_label;
      TextView riskLevelLabel = ViewBindings.findChildViewById(rootView, id);
      if (riskLevelLabel == null) {
        break missingId;
      }

      id = R.id.risk_level_layout;
      LinearLayout riskLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (riskLevelLayout == null) {
        break missingId;
      }

      id = R.id.risk_level_value;
      TextView riskLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (riskLevelValue == null) {
        break missingId;
      }

      id = R.id.sales_charge_label;
      TextView salesChargeLabel = ViewBindings.findChildViewById(rootView, id);
      if (salesChargeLabel == null) {
        break missingId;
      }

      id = R.id.sales_charge_layout;
      LinearLayout salesChargeLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesChargeLayout == null) {
        break missingId;
      }

      id = R.id.sales_charge_value;
      TextView salesChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (salesChargeValue == null) {
        break missingId;
      }

      id = R.id.shariah_label;
      TextView shariahLabel = ViewBindings.findChildViewById(rootView, id);
      if (shariahLabel == null) {
        break missingId;
      }

      id = R.id.shariah_layout;
      LinearLayout shariahLayout = ViewBindings.findChildViewById(rootView, id);
      if (shariahLayout == null) {
        break missingId;
      }

      id = R.id.shariah_value;
      ImageView shariahValue = ViewBindings.findChildViewById(rootView, id);
      if (shariahValue == null) {
        break missingId;
      }

      id = R.id.vf_footer_label;
      TextView vfFooterLabel = ViewBindings.findChildViewById(rootView, id);
      if (vfFooterLabel == null) {
        break missingId;
      }

      id = R.id.view_doc_action_layout;
      LinearLayout viewDocActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewDocActionLayout == null) {
        break missingId;
      }

      id = R.id.view_doc_label;
      TextView viewDocLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewDocLabel == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. The cast fails with ClassCastException
      // if rootView is not a ScrollView, and that check comes after all child lookups, not before.
      return new FragmentFundOverviewBinding((ScrollView) rootView, btnFundReport, btnFundReview,
          btnHighlightSheet, btnPropectus, distPolicyLabel, distPolicyLayout, distPolicyValue,
          finYearEndLabel, finYearEndLayout, finYearEndValue, foreignExpLabel, foreignExpLayout,
          foreignExpValue, fundCategoryLabel, fundCategoryLayout, fundCategoryValue,
          binding_fundCircle, fundNavLabel, fundNavLayout, fundNavValue, fundObjLabel, fundObjValue,
          guidelineDocEnd, guidelineDocStart, infoLine1, infoLine2, infoLine3, infoLine4, infoLine5,
          launchDateLabel, launchDateLayout, launchDateValue, mainHeader, noShariahValue,
          priceDistLabel, priceDistLayout, priceDistValue, riskLevelLabel, riskLevelLayout,
          riskLevelValue, salesChargeLabel, salesChargeLayout, salesChargeValue, shariahLabel,
          shariahLayout, shariahValue, vfFooterLabel, viewDocActionLayout, viewDocLabel);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry. For
    // example, if btn_fund_report is found but btn_fund_review is not, id is R.id.btn_fund_review
    // and the message ends in ':id/btn_fund_review'.
    String missingId = rootView.getResources().getResourceName(id);
    // Carrying the resource name instead of the raw integer lets the missing view be identified
    // from the exception message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
