/*
 * Wraps the item card layout in an object with one final field per required child view. Either
 * inflate overload builds the tree from the layout resource and passes its root to bind, which
 * looks up each child by id in a fixed order and, on the first one it cannot find, throws with
 * that view's resource name. Only bind calls the private constructor, so any instance that exists
 * has all thirty-two child views non-null and its root typed as a CardView.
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

public final class FragmentOpenAccountItemBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and exposed through getRoot with its CardView type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Every public field is final and set once by the constructor, so callers can read them without
   * null checks.
   */
  @NonNull
  public final ImageView analyticsShariah;

  @NonNull
  public final LinearLayout categoryLayout;

  @NonNull
  public final LinearLayout footerInfo;

  @NonNull
  public final LinearLayout fundAbbr;

  /**
   * A ConstraintLayout guideline is still a View with an id, so it is looked up and null-checked
   * like the visible children.
   */
  @NonNull
  public final Guideline guideline75Perc;

  /**
   * Typed as the FlowLayout from the com.nex3z library; bind assigns whatever view carries this id
   * to that type.
   */
  @NonNull
  public final FlowLayout iconContainer;

  @NonNull
  public final ImageView imgPriceFloat;

  /**
   * Declared as plain View, so the lookup accepts any widget with this id and callers get only the
   * View API.
   */
  @NonNull
  public final View itemDivider;

  @NonNull
  public final ImageView moreOption;

  @NonNull
  public final LinearLayout priceAsAtLayout;

  @NonNull
  public final LinearLayout priceFloatLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final LinearLayout riskLayout;

  @NonNull
  public final ImageView riskLevel;

  @NonNull
  public final LinearLayout shariahLayout;

  @NonNull
  public final TextView txtAnnualisedReturnPerc;

  @NonNull
  public final TextView txtCategoryLabel;

  @NonNull
  public final TextView txtCategoryValue;

  @NonNull
  public final TextView txtFundAbbr;

  @NonNull
  public final TextView txtFundName;

  @NonNull
  public final TextView txtLabelAnnualisedReturn;

  @NonNull
  public final TextView txtPriceAsAt;

  @NonNull
  public final TextView txtPriceAsAtDate;

  @NonNull
  public final TextView txtPriceFloatValue;

  @NonNull
  public final TextView txtPriceRm;

  @NonNull
  public final TextView txtPriceValue;

  @NonNull
  public final TextView txtRiskLabel;

  @NonNull
  public final TextView txtShariahLabel;

  @NonNull
  public final TextView txtVolatilityLabel;

  @NonNull
  public final TextView txtVolatilityValue;

  @NonNull
  public final TextView txtVolatilityValueType;

  @NonNull
  public final LinearLayout volatilityLayout;

  /**
   * Private: bind is the only caller, and it passes the views in exactly this parameter order
   * after checking each for null.
   */
  private FragmentOpenAccountItemBinding(@NonNull CardView rootView,
      @NonNull ImageView analyticsShariah, @NonNull LinearLayout categoryLayout,
      @NonNull LinearLayout footerInfo, @NonNull LinearLayout fundAbbr,
      @NonNull Guideline guideline75Perc, @NonNull FlowLayout iconContainer,
      @NonNull ImageView imgPriceFloat, @NonNull View itemDivider, @NonNull ImageView moreOption,
      @NonNull LinearLayout priceAsAtLayout, @NonNull LinearLayout priceFloatLayout,
      @NonNull LinearLayout priceLayout, @NonNull LinearLayout riskLayout,
      @NonNull ImageView riskLevel, @NonNull LinearLayout shariahLayout,
      @NonNull TextView txtAnnualisedReturnPerc, @NonNull TextView txtCategoryLabel,
      @NonNull TextView txtCategoryValue, @NonNull TextView txtFundAbbr,
      @NonNull TextView txtFundName, @NonNull TextView txtLabelAnnualisedReturn,
      @NonNull TextView txtPriceAsAt, @NonNull TextView txtPriceAsAtDate,
      @NonNull TextView txtPriceFloatValue, @NonNull TextView txtPriceRm,
      @NonNull TextView txtPriceValue, @NonNull TextView txtRiskLabel,
      @NonNull TextView txtShariahLabel, @NonNull TextView txtVolatilityLabel,
      @NonNull TextView txtVolatilityValue, @NonNull TextView txtVolatilityValueType,
      @NonNull LinearLayout volatilityLayout) {
    this.rootView = rootView;
    this.analyticsShariah = analyticsShariah;
    this.categoryLayout = categoryLayout;
    this.footerInfo = footerInfo;
    this.fundAbbr = fundAbbr;
    this.guideline75Perc = guideline75Perc;
    this.iconContainer = iconContainer;
    this.imgPriceFloat = imgPriceFloat;
    this.itemDivider = itemDivider;
    this.moreOption = moreOption;
    this.priceAsAtLayout = priceAsAtLayout;
    this.priceFloatLayout = priceFloatLayout;
    this.priceLayout = priceLayout;
    this.riskLayout = riskLayout;
    this.riskLevel = riskLevel;
    this.shariahLayout = shariahLayout;
    this.txtAnnualisedReturnPerc = txtAnnualisedReturnPerc;
    this.txtCategoryLabel = txtCategoryLabel;
    this.txtCategoryValue = txtCategoryValue;
    this.txtFundAbbr = txtFundAbbr;
    this.txtFundName = txtFundName;
    this.txtLabelAnnualisedReturn = txtLabelAnnualisedReturn;
    this.txtPriceAsAt = txtPriceAsAt;
    this.txtPriceAsAtDate = txtPriceAsAtDate;
    this.txtPriceFloatValue = txtPriceFloatValue;
    this.txtPriceRm = txtPriceRm;
    this.txtPriceValue = txtPriceValue;
    this.txtRiskLabel = txtRiskLabel;
    this.txtShariahLabel = txtShariahLabel;
    this.txtVolatilityLabel = txtVolatilityLabel;
    this.txtVolatilityValue = txtVolatilityValue;
    this.txtVolatilityValueType = txtVolatilityValueType;
    this.volatilityLayout = volatilityLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentOpenAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attach lets it build the root with the parent's
    // layout params while leaving the add to the next step.
    View root = inflater.inflate(R.layout.fragment_open_account_item, parent, false);
    if (attachToParent) {
      // Runs only when asked; parent is nullable in the signature, yet attachToParent true with a
      // null parent fails here.
      parent.addView(root);
    }
    // bind then resolves the children of the freshly inflated root.
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one from inflate; that root must contain every id
   * checked below and be a CardView.
   */
  @NonNull
  public static FragmentOpenAccountItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the id of the failing lookup is still readable after
    // the break.
    int id;
    // Each step sets id first and then looks the view up among the root's descendants; a null
    // result breaks out, skipping every later lookup and the return, so the code after the block
    // only runs on failure and reports the first missing view in this order.
    missingId: {
      // Lookups run in field order; reordering them changes which view an error names when several
      // are missing.
      id = R.id.analytics_shariah;
      ImageView analyticsShariah = ViewBindings.findChildViewById(rootView, id);
      if (analyticsShariah == null) {
        break missingId;
      }

      id = R.id.category_layout;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.footer_info;
      LinearLayout footerInfo = ViewBindings.findChildViewById(rootView, id);
      if (footerInfo == null) {
        break missingId;
      }

      id = R.id.fund_abbr;
      LinearLayout fundAbbr = ViewBindings.findChildViewById(rootView, id);
      if (fundAbbr == null) {
        break missingId;
      }

      id = R.id.guideline75Perc;
      Guideline guideline75Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline75Perc == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FlowLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.img_price_float;
      ImageView imgPriceFloat = ViewBindings.findChildViewById(rootView, id);
      if (imgPriceFloat == null) {
        break missingId;
      }

      id = R.id.item_divider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.more_option;
      ImageView moreOption = ViewBindings.findChildViewById(rootView, id);
      if (moreOption == null) {
        break missingId;
      }

      id = R.id.price_as_at_layout;
      LinearLayout priceAsAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceAsAtLayout == null) {
        break missingId;
      }

      id = R.id.price_float_layout;
      LinearLayout priceFloatLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceFloatLayout == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.risk_layout;
      LinearLayout riskLayout = ViewBindings.findChildViewById(rootView, id);
      if (riskLayout == null) {
        break missingId;
      }

      id = R.id.risk_level;
      ImageView riskLevel = ViewBindings.findChildViewById(rootView, id);
      if (riskLevel == null) {
        break missingId;
      }

      id = R.id.shariah_layout;
      LinearLayout shariahLayout = ViewBindings.findChildViewById(rootView, id);
      if (shariahLayout == null) {
        break missingId;
      }

      id = R.id.txt_annualised_return_perc;
      TextView txtAnnualisedReturnPerc = ViewBindings.findChildViewById(rootView, id);
      if (txtAnnualisedReturnPerc == null) {
        break missingId;
      }

      id = R.id.txt_category_label;
      TextView txtCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryLabel == null) {
        break missingId;
      }

      id = R.id.txt_category_value;
      TextView txtCategoryValue = ViewBindings.findChildViewById(rootView, id);
      if (txtCategoryValue == null) {
        break missingId;
      }

      id = R.id.txt_fund_abbr;
      TextView txtFundAbbr = ViewBindings.findChildViewById(rootView, id);
      if (txtFundAbbr == null) {
        break missingId;
      }

      id = R.id.txt_fund_name;
      TextView txtFundName = ViewBindings.findChildViewById(rootView, id);
      if (txtFundName == null) {
        break missingId;
      }

      id = R.id.txt_label_annualised_return;
      TextView txtLabelAnnualisedReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtLabelAnnualisedReturn == null) {
        break missingId;
      }

      id = R.id.txt_price_as_at;
      TextView txtPriceAsAt = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceAsAt == null) {
        break missingId;
      }

      id = R.id.txt_price_as_at_date;
      TextView txtPriceAsAtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceAsAtDate == null) {
        break missingId;
      }

      id = R.id.txt_price_float_value;
      TextView txtPriceFloatValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceFloatValue == null) {
        break missingId;
      }

      id = R.id.txt_price_rm;
      TextView txtPriceRm = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceRm == null) {
        break missingId;
      }

      id = R.id.txt_price_value;
      TextView txtPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceValue == null) {
        break missingId;
      }

      id = R.id.txt_risk_label;
      TextView txtRiskLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRiskLabel == null) {
        break missingId;
      }

      id = R.id.txt_shariah_label;
      TextView txtShariahLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtShariahLabel == null) {
        break missingId;
      }

      id = R.id.txt_volatility_label;
      TextView txtVolatilityLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtVolatilityLabel == null) {
        break missingId;
      }

      id = R.id.txt_volatility_value;
      TextView txtVolatilityValue = ViewBindings.findChildViewById(rootView, id);
      if (txtVolatilityValue == null) {
        break missingId;
      }

      id = R.id.txt_volatility_value_type;
      TextView txtVolatilityValueType = ViewBindings.findChildViewById(rootView, id);
      if (txtVolatilityValueType == null) {
        break missingId;
      }

      // Last check: getting past it means every lookup above succeeded.
      id = R.id.volatility_layout;
      LinearLayout volatilityLayout = ViewBindings.findChildViewById(rootView, id);
      if (volatilityLayout == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a CardView; a view of another type throws
      // ClassCastException here, after all lookups have passed. Argument order must match the
      // constructor's parameters.
      return new FragmentOpenAccountItemBinding((CardView) rootView, analyticsShariah,
          categoryLayout, footerInfo, fundAbbr, guideline75Perc, iconContainer, imgPriceFloat,
          itemDivider, moreOption, priceAsAtLayout, priceFloatLayout, priceLayout, riskLayout,
          riskLevel, shariahLayout, txtAnnualisedReturnPerc, txtCategoryLabel, txtCategoryValue,
          txtFundAbbr, txtFundName, txtLabelAnnualisedReturn, txtPriceAsAt, txtPriceAsAtDate,
          txtPriceFloatValue, txtPriceRm, txtPriceValue, txtRiskLabel, txtShariahLabel,
          txtVolatilityLabel, txtVolatilityValue, txtVolatilityValueType, volatilityLayout);
    }
    // Example: if txt_fund_name is absent, id still holds R.id.txt_fund_name from that step,
    // getResourceName yields a name in package:id/txt_fund_name form, and the exception message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
