/*
 * Binds the views of the fund analytics item layout to typed fields so callers can reach each
 * child without their own lookups. The inflate methods turn the layout resource into a view tree
 * and hand its root to bind. bind finds each required child by id beneath that root, in a fixed
 * order. Only when every lookup succeeds does bind call the private constructor, so any instance
 * holds a non-null reference in each field. A missing child stops binding with a
 * NullPointerException naming the first absent id, and the root itself must be a CardView.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nex3z.flowlayout.FlowLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. It holds nothing but
 * view references set once at construction, and it does no further lookups after bind returns.
 */
public final class FragmentFundAnalyticsItemBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private and reached only through getRoot, which returns it typed
   * as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout analyticsCategoryLayout;

  /**
   * Like every public field here, it is final and set once in the constructor: callers may change
   * the view's state but cannot swap the reference.
   */
  @NonNull
  public final ImageView analyticsFav;

  @NonNull
  public final LinearLayout analyticsFooterInfo;

  /**
   * Typed as plain View, so bind accepts any view class under the divider id.
   */
  @NonNull
  public final View analyticsItemDivider;

  @NonNull
  public final ImageView analyticsMoreOption;

  @NonNull
  public final LinearLayout analyticsPriceAsAtLayout;

  @NonNull
  public final LinearLayout analyticsPriceFloatLayout;

  @NonNull
  public final LinearLayout analyticsPriceLayout;

  @NonNull
  public final LinearLayout analyticsRiskLayout;

  @NonNull
  public final ImageView analyticsRiskLevel;

  @NonNull
  public final ImageView analyticsShariah;

  @NonNull
  public final LinearLayout analyticsShariahLayout;

  @NonNull
  public final LinearLayout analyticsVolatilityLayout;

  @NonNull
  public final LinearLayout fundAbbr;

  /**
   * Held as a FlowLayout, so the view under this id must be that class; a view of another class
   * makes bind throw ClassCastException rather than report it missing.
   */
  @NonNull
  public final FlowLayout fundAnalyticsIconContainer;

  /**
   * A ConstraintLayout Guideline held like the other views. It must be present for bind to
   * succeed, even though it is a layout helper rather than visible content.
   */
  @NonNull
  public final Guideline guideline75Perc;

  @NonNull
  public final ImageView imgAnalyticsPriceFloat;

  @NonNull
  public final TextView txtAnalyticsAnnualisedReturnPerc;

  @NonNull
  public final TextView txtAnalyticsCategoryLabel;

  @NonNull
  public final TextView txtAnalyticsCategoryValue;

  @NonNull
  public final TextView txtAnalyticsFundAbbr;

  @NonNull
  public final TextView txtAnalyticsFundName;

  @NonNull
  public final TextView txtAnalyticsPriceAsAtDate;

  @NonNull
  public final TextView txtAnalyticsPriceFloatValue;

  @NonNull
  public final TextView txtAnalyticsPriceRm;

  @NonNull
  public final TextView txtAnalyticsPriceValue;

  @NonNull
  public final TextView txtAnalyticsRiskLabel;

  @NonNull
  public final TextView txtAnalyticsShariahLabel;

  @NonNull
  public final TextView txtAnalyticsVolatilityLabel;

  @NonNull
  public final TextView txtAnalyticsVolatilityValue;

  @NonNull
  public final TextView txtAnalyticsVolatilityValueType;

  @NonNull
  public final TextView txtLabelAnnualisedReturn;

  /**
   * Private, so bind is the only way to build an instance. It stores each reference without
   * checking, relying on bind having already rejected every null.
   */
  private FragmentFundAnalyticsItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout analyticsCategoryLayout, @NonNull ImageView analyticsFav,
      @NonNull LinearLayout analyticsFooterInfo, @NonNull View analyticsItemDivider,
      @NonNull ImageView analyticsMoreOption, @NonNull LinearLayout analyticsPriceAsAtLayout,
      @NonNull LinearLayout analyticsPriceFloatLayout, @NonNull LinearLayout analyticsPriceLayout,
      @NonNull LinearLayout analyticsRiskLayout, @NonNull ImageView analyticsRiskLevel,
      @NonNull ImageView analyticsShariah, @NonNull LinearLayout analyticsShariahLayout,
      @NonNull LinearLayout analyticsVolatilityLayout, @NonNull LinearLayout fundAbbr,
      @NonNull FlowLayout fundAnalyticsIconContainer, @NonNull Guideline guideline75Perc,
      @NonNull ImageView imgAnalyticsPriceFloat,
      @NonNull TextView txtAnalyticsAnnualisedReturnPerc,
      @NonNull TextView txtAnalyticsCategoryLabel, @NonNull TextView txtAnalyticsCategoryValue,
      @NonNull TextView txtAnalyticsFundAbbr, @NonNull TextView txtAnalyticsFundName,
      @NonNull TextView txtAnalyticsPriceAsAtDate, @NonNull TextView txtAnalyticsPriceFloatValue,
      @NonNull TextView txtAnalyticsPriceRm, @NonNull TextView txtAnalyticsPriceValue,
      @NonNull TextView txtAnalyticsRiskLabel, @NonNull TextView txtAnalyticsShariahLabel,
      @NonNull TextView txtAnalyticsVolatilityLabel,
      @NonNull TextView txtAnalyticsVolatilityValue,
      @NonNull TextView txtAnalyticsVolatilityValueType,
      @NonNull TextView txtLabelAnnualisedReturn) {
    this.rootView = rootView;
    this.analyticsCategoryLayout = analyticsCategoryLayout;
    this.analyticsFav = analyticsFav;
    this.analyticsFooterInfo = analyticsFooterInfo;
    this.analyticsItemDivider = analyticsItemDivider;
    this.analyticsMoreOption = analyticsMoreOption;
    this.analyticsPriceAsAtLayout = analyticsPriceAsAtLayout;
    this.analyticsPriceFloatLayout = analyticsPriceFloatLayout;
    this.analyticsPriceLayout = analyticsPriceLayout;
    this.analyticsRiskLayout = analyticsRiskLayout;
    this.analyticsRiskLevel = analyticsRiskLevel;
    this.analyticsShariah = analyticsShariah;
    this.analyticsShariahLayout = analyticsShariahLayout;
    this.analyticsVolatilityLayout = analyticsVolatilityLayout;
    this.fundAbbr = fundAbbr;
    this.fundAnalyticsIconContainer = fundAnalyticsIconContainer;
    this.guideline75Perc = guideline75Perc;
    this.imgAnalyticsPriceFloat = imgAnalyticsPriceFloat;
    this.txtAnalyticsAnnualisedReturnPerc = txtAnalyticsAnnualisedReturnPerc;
    this.txtAnalyticsCategoryLabel = txtAnalyticsCategoryLabel;
    this.txtAnalyticsCategoryValue = txtAnalyticsCategoryValue;
    this.txtAnalyticsFundAbbr = txtAnalyticsFundAbbr;
    this.txtAnalyticsFundName = txtAnalyticsFundName;
    this.txtAnalyticsPriceAsAtDate = txtAnalyticsPriceAsAtDate;
    this.txtAnalyticsPriceFloatValue = txtAnalyticsPriceFloatValue;
    this.txtAnalyticsPriceRm = txtAnalyticsPriceRm;
    this.txtAnalyticsPriceValue = txtAnalyticsPriceValue;
    this.txtAnalyticsRiskLabel = txtAnalyticsRiskLabel;
    this.txtAnalyticsShariahLabel = txtAnalyticsShariahLabel;
    this.txtAnalyticsVolatilityLabel = txtAnalyticsVolatilityLabel;
    this.txtAnalyticsVolatilityValue = txtAnalyticsVolatilityValue;
    this.txtAnalyticsVolatilityValueType = txtAnalyticsVolatilityValueType;
    this.txtLabelAnnualisedReturn = txtLabelAnnualisedReturn;
  }

  /**
   * Narrows the ViewBinding return type from View to CardView, so callers need no cast to use
   * card-specific methods.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container against which to resolve the root's layout
   * attributes, and the result is left unattached. The caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentFundAnalyticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentFundAnalyticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater uses parent only to build layout
    // parameters and returns the layout's own root rather than parent. bind needs that root,
    // because its lookups and cast assume it.
    View root = inflater.inflate(R.layout.fragment_fund_analytics_item, parent, false);
    if (attachToParent) {
      // Runs after inflation, so root already carries the layout parameters derived from parent
      // when it is added.
      parent.addView(root);
    }
    // Binding runs whether or not the root was attached. If bind throws after addView, the view
    // stays added to parent.
    return bind(root);
  }

  /**
   * Looks up each required child by id and builds the binding only if all are found.
   * ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Lookups
   * run in the order written, so with both analytics_fav and fund_abbr absent the error names
   * analytics_fav, which comes first. A view of the wrong class under a matching id raises
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentFundAnalyticsItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one that was not found.
    int id;
    // Labelled block: every failed lookup breaks out to the error path below, and the block cannot
    // complete normally because it ends in a return.
    missingId: {
      // id is assigned before each lookup so that, on a break, it already holds the id that
      // failed.
      id = R.id.analytics_category_layout;
      LinearLayout analyticsCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsCategoryLayout == null) {
        break missingId;
      }

      id = R.id.analytics_fav;
      ImageView analyticsFav = ViewBindings.findChildViewById(rootView, id);
      if (analyticsFav == null) {
        break missingId;
      }

      id = R.id.analytics_footer_info;
      LinearLayout analyticsFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (analyticsFooterInfo == null) {
        break missingId;
      }

      id = R.id.analytics_item_divider;
      View analyticsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (analyticsItemDivider == null) {
        break missingId;
      }

      id = R.id.analytics_more_option;
      ImageView analyticsMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (analyticsMoreOption == null) {
        break missingId;
      }

      id = R.id.analytics_price_as_at_layout;
      LinearLayout analyticsPriceAsAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsPriceAsAtLayout == null) {
        break missingId;
      }

      id = R.id.analytics_price_float_layout;
      LinearLayout analyticsPriceFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsPriceFloatLayout == null) {
        break missingId;
      }

      id = R.id.analytics_price_layout;
      LinearLayout analyticsPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsPriceLayout == null) {
        break missingId;
      }

      id = R.id.analytics_risk_layout;
      LinearLayout analyticsRiskLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRiskLayout == null) {
        break missingId;
      }

      id = R.id.analytics_risk_level;
      ImageView analyticsRiskLevel = ViewBindings.findChildViewById(rootView, id);
      if (analyticsRiskLevel == null) {
        break missingId;
      }

      id = R.id.analytics_shariah;
      ImageView analyticsShariah = ViewBindings.findChildViewById(rootView, id);
      if (analyticsShariah == null) {
        break missingId;
      }

      id = R.id.analytics_shariah_layout;
      LinearLayout analyticsShariahLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsShariahLayout == null) {
        break missingId;
      }

      id = R.id.analytics_volatility_layout;
      LinearLayout analyticsVolatilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsVolatilityLayout == null) {
        break missingId;
      }

      id = R.id.fund_abbr;
      LinearLayout fundAbbr = ViewBindings.findChildViewById(rootView, id);
      if (fundAbbr == null) {
        break missingId;
      }

      id = R.id.fund_analytics_icon_container;
      FlowLayout fundAnalyticsIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fundAnalyticsIconContainer == null) {
        break missingId;
      }

      id = R.id.guideline75Perc;
      Guideline guideline75Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline75Perc == null) {
        break missingId;
      }

      id = R.id.img_analytics_price_float;
      ImageView imgAnalyticsPriceFloat = ViewBindings.findChildViewById(rootView, id);
      if (imgAnalyticsPriceFloat == null) {
        break missingId;
      }

      id = R.id.txt_analytics_annualised_return_perc;
      TextView txtAnalyticsAnnualisedReturnPerc = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsAnnualisedReturnPerc == null) {
        break missingId;
      }

      id = R.id.txt_analytics_category_label;
      TextView txtAnalyticsCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsCategoryLabel == null) {
        break missingId;
      }

      id = R.id.txt_analytics_category_value;
      TextView txtAnalyticsCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsCategoryValue == null) {
        break missingId;
      }

      id = R.id.txt_analytics_fund_abbr;
      TextView txtAnalyticsFundAbbr = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsFundAbbr == null) {
        break missingId;
      }

      id = R.id.txt_analytics_fund_name;
      TextView txtAnalyticsFundName = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsFundName == null) {
        break missingId;
      }

      id = R.id.txt_analytics_price_as_at_date;
      TextView txtAnalyticsPriceAsAtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsPriceAsAtDate == null) {
        break missingId;
      }

      id = R.id.txt_analytics_price_float_value;
      TextView txtAnalyticsPriceFloatValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsPriceFloatValue == null) {
        break missingId;
      }

      id = R.id.txt_analytics_price_rm;
      TextView txtAnalyticsPriceRm = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsPriceRm == null) {
        break missingId;
      }

      id = R.id.txt_analytics_price_value;
      TextView txtAnalyticsPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsPriceValue == null) {
        break missingId;
      }

      id = R.id.txt_analytics_risk_label;
      TextView txtAnalyticsRiskLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsRiskLabel == null) {
        break missingId;
      }

      id = R.id.txt_analytics_shariah_label;
      TextView txtAnalyticsShariahLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsShariahLabel == null) {
        break missingId;
      }

      id = R.id.txt_analytics_volatility_label;
      TextView txtAnalyticsVolatilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsVolatilityLabel == null) {
        break missingId;
      }

      id = R.id.txt_analytics_volatility_value;
      TextView txtAnalyticsVolatilityValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsVolatilityValue == null) {
        break missingId;
      }

      id = R.id.txt_analytics_volatility_value_type;
      TextView txtAnalyticsVolatilityValueType = ViewBindings.findChildViewById(rootView, id);
      if (txtAnalyticsVolatilityValueType == null) {
        break missingId;
      }

      id = R.id.txt_label_annualised_return;
      TextView txtLabelAnnualisedReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelAnnualisedReturn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a CardView. Any other root type fails here with
      // ClassCastException, and only after every child lookup has passed.
      return new FragmentFundAnalyticsItemBinding((CardView) rootView, analyticsCategoryLayout,
          analyticsFav, analyticsFooterInfo, analyticsItemDivider, analyticsMoreOption,
          analyticsPriceAsAtLayout, analyticsPriceFloatLayout, analyticsPriceLayout,
          analyticsRiskLayout, analyticsRiskLevel, analyticsShariah, analyticsShariahLayout,
          analyticsVolatilityLayout, fundAbbr, fundAnalyticsIconContainer, guideline75Perc,
          imgAnalyticsPriceFloat, txtAnalyticsAnnualisedReturnPerc, txtAnalyticsCategoryLabel,
          txtAnalyticsCategoryValue, txtAnalyticsFundAbbr, txtAnalyticsFundName,
          txtAnalyticsPriceAsAtDate, txtAnalyticsPriceFloatValue, txtAnalyticsPriceRm,
          txtAnalyticsPriceValue, txtAnalyticsRiskLabel, txtAnalyticsShariahLabel,
          txtAnalyticsVolatilityLabel, txtAnalyticsVolatilityValue, txtAnalyticsVolatilityValueType,
          txtLabelAnnualisedReturn);
    }
    // This String shares the label's name but is a separate variable. getResourceName gives the
    // id's full name in the package:type/entry form that Resources uses, and throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract for every value it
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
