/*
 * Binds the views of the fragment_account_listing_item layout, whose root is a CardView, to typed
 * fields so callers can reach each child without their own lookups. Callers either pass an already
 * inflated view to bind, or let one of the two inflate methods build the hierarchy, which then
 * hands its root to bind. bind resolves twenty-seven child ids in a fixed order and fails on the
 * first one that is absent. It builds the object through the private constructor only after every
 * lookup succeeds. Every field is final and set once, so an instance is a fixed index into one
 * inflated hierarchy.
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

public final class FragmentAccountListingItemBinding implements ViewBinding {
  /**
   * The CardView that bind received. It is reachable only through getRoot, which keeps it typed as
   * CardView for callers.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Each public field below refers to a view found inside rootView by bind. None can be null,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout analyticsCategoryLayout;

  @NonNull
  public final LinearLayout analyticsFooterInfo;

  @NonNull
  public final View analyticsItemDivider;

  @NonNull
  public final LinearLayout analyticsRiskLayout;

  @NonNull
  public final ImageView analyticsRiskLevel;

  @NonNull
  public final ImageView analyticsShariah;

  @NonNull
  public final ConstraintLayout analyticsShariahLayout;

  /**
   * Guideline fields are held like any other child even though a Guideline only positions siblings
   * in a ConstraintLayout.
   */
  @NonNull
  public final Guideline guideline80;

  @NonNull
  public final ImageView imgSchemeItemFloat;

  @NonNull
  public final Guideline innerGuideline15;

  @NonNull
  public final ImageView schemeItemMoreOption;

  @NonNull
  public final TextView txtAnalyticsCategoryLabel;

  @NonNull
  public final TextView txtAnalyticsCategoryValue;

  @NonNull
  public final TextView txtAnalyticsRiskLabel;

  @NonNull
  public final TextView txtAnalyticsShariahLabel;

  @NonNull
  public final TextView txtSchemeInd;

  @NonNull
  public final TextView txtSchemeItemAccNo;

  @NonNull
  public final TextView txtSchemeItemFloatValue;

  @NonNull
  public final TextView txtSchemeItemLastPrice;

  @NonNull
  public final TextView txtSchemeItemName;

  @NonNull
  public final TextView txtSchemeItemPl;

  @NonNull
  public final TextView txtSchemeItemPlPerc;

  @NonNull
  public final TextView txtSchemeItemPrice;

  @NonNull
  public final TextView txtSchemeItemPriceAsAtDate;

  @NonNull
  public final TextView txtSchemeItemRM;

  @NonNull
  public final TextView txtSchemeItemUnrealisedPl;

  @NonNull
  public final TextView txtSchemeItemValue;

  /**
   * Private, so bind is the only way to build an instance, which is what guarantees every field is
   * non-null. Arguments arrive in the same order as the field declarations and are stored as
   * given.
   */
  private FragmentAccountListingItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout analyticsCategoryLayout, @NonNull LinearLayout analyticsFooterInfo,
      @NonNull View analyticsItemDivider, @NonNull LinearLayout analyticsRiskLayout,
      @NonNull ImageView analyticsRiskLevel, @NonNull ImageView analyticsShariah,
      @NonNull ConstraintLayout analyticsShariahLayout, @NonNull Guideline guideline80,
      @NonNull ImageView imgSchemeItemFloat, @NonNull Guideline innerGuideline15,
      @NonNull ImageView schemeItemMoreOption, @NonNull TextView txtAnalyticsCategoryLabel,
      @NonNull TextView txtAnalyticsCategoryValue, @NonNull TextView txtAnalyticsRiskLabel,
      @NonNull TextView txtAnalyticsShariahLabel, @NonNull TextView txtSchemeInd,
      @NonNull TextView txtSchemeItemAccNo, @NonNull TextView txtSchemeItemFloatValue,
      @NonNull TextView txtSchemeItemLastPrice, @NonNull TextView txtSchemeItemName,
      @NonNull TextView txtSchemeItemPl, @NonNull TextView txtSchemeItemPlPerc,
      @NonNull TextView txtSchemeItemPrice, @NonNull TextView txtSchemeItemPriceAsAtDate,
      @NonNull TextView txtSchemeItemRM, @NonNull TextView txtSchemeItemUnrealisedPl,
      @NonNull TextView txtSchemeItemValue) {
    // Only assignments happen here. No view is changed, so creating the binding has no visible
    // effect on the hierarchy.
    this.rootView = rootView;
    this.analyticsCategoryLayout = analyticsCategoryLayout;
    this.analyticsFooterInfo = analyticsFooterInfo;
    this.analyticsItemDivider = analyticsItemDivider;
    this.analyticsRiskLayout = analyticsRiskLayout;
    this.analyticsRiskLevel = analyticsRiskLevel;
    this.analyticsShariah = analyticsShariah;
    this.analyticsShariahLayout = analyticsShariahLayout;
    this.guideline80 = guideline80;
    this.imgSchemeItemFloat = imgSchemeItemFloat;
    this.innerGuideline15 = innerGuideline15;
    this.schemeItemMoreOption = schemeItemMoreOption;
    this.txtAnalyticsCategoryLabel = txtAnalyticsCategoryLabel;
    this.txtAnalyticsCategoryValue = txtAnalyticsCategoryValue;
    this.txtAnalyticsRiskLabel = txtAnalyticsRiskLabel;
    this.txtAnalyticsShariahLabel = txtAnalyticsShariahLabel;
    this.txtSchemeInd = txtSchemeInd;
    this.txtSchemeItemAccNo = txtSchemeItemAccNo;
    this.txtSchemeItemFloatValue = txtSchemeItemFloatValue;
    this.txtSchemeItemLastPrice = txtSchemeItemLastPrice;
    this.txtSchemeItemName = txtSchemeItemName;
    this.txtSchemeItemPl = txtSchemeItemPl;
    this.txtSchemeItemPlPerc = txtSchemeItemPlPerc;
    this.txtSchemeItemPrice = txtSchemeItemPrice;
    this.txtSchemeItemPriceAsAtDate = txtSchemeItemPriceAsAtDate;
    this.txtSchemeItemRM = txtSchemeItemRM;
    this.txtSchemeItemUnrealisedPl = txtSchemeItemUnrealisedPl;
    this.txtSchemeItemValue = txtSchemeItemValue;
  }

  /**
   * Satisfies ViewBinding with the narrower CardView return type, so callers get the card without
   * a cast. The same object is returned on every call.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The new root gets no layout params from a container
   * and stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentAccountListingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. parent may be null only when attachToParent is false,
   * because attaching calls parent.addView directly.
   */
  @NonNull
  public static FragmentAccountListingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are generated for that container, but attach is
    // always false. Attaching inside LayoutInflater.inflate would make it return the parent
    // instead of the new root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_account_listing_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListingItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the resource currently being looked up, so after a break it names the view
    // that was absent. Because the lookups run in this fixed sequence, when several views are
    // missing only the first one in the sequence is reported.
    missingId: {
      id = R.id.analytics_category_layout;
      // findChildViewById returns null when no view with this id lies under rootView. Each check
      // breaks out of the labelled block at the first null, so later lookups are not evaluated.
      LinearLayout analyticsCategoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsCategoryLayout == null) {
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
      ConstraintLayout analyticsShariahLayout = ViewBindings.findChildViewById(rootView, id);
      if (analyticsShariahLayout == null) {
        break missingId;
      }

      // guideline80 and innerGuideline15 are required as strictly as the visible views, so
      // removing either one from the layout makes bind throw.
      id = R.id.guideline80;
      Guideline guideline80 = ViewBindings.findChildViewById(rootView, id);
      if (guideline80 == null) {
        break missingId;
      }

      id = R.id.img_scheme_item_float;
      ImageView imgSchemeItemFloat = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeItemFloat == null) {
        break missingId;
      }

      id = R.id.innerGuideline15;
      Guideline innerGuideline15 = ViewBindings.findChildViewById(rootView, id);
      if (innerGuideline15 == null) {
        break missingId;
      }

      id = R.id.scheme_item_more_option;
      ImageView schemeItemMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (schemeItemMoreOption == null) {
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

      id = R.id.txt_scheme_ind;
      TextView txtSchemeInd = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeInd == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_acc_no;
      TextView txtSchemeItemAccNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemAccNo == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_float_value;
      TextView txtSchemeItemFloatValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemFloatValue == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_last_price;
      TextView txtSchemeItemLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemLastPrice == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_name;
      TextView txtSchemeItemName = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemName == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_pl;
      TextView txtSchemeItemPl = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemPl == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_pl_perc;
      TextView txtSchemeItemPlPerc = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemPlPerc == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_price;
      TextView txtSchemeItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemPrice == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_price_as_at_date;
      TextView txtSchemeItemPriceAsAtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemPriceAsAtDate == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_RM;
      TextView txtSchemeItemRM = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemRM == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_unrealised_pl;
      TextView txtSchemeItemUnrealisedPl = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemUnrealisedPl == null) {
        break missingId;
      }

      id = R.id.txt_scheme_item_value;
      TextView txtSchemeItemValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeItemValue == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups returned a view. The cast then assumes the
      // layout root is a CardView and throws ClassCastException if it is not, after all lookups
      // have already succeeded.
      return new FragmentAccountListingItemBinding((CardView) rootView, analyticsCategoryLayout,
          analyticsFooterInfo, analyticsItemDivider, analyticsRiskLayout, analyticsRiskLevel,
          analyticsShariah, analyticsShariahLayout, guideline80, imgSchemeItemFloat,
          innerGuideline15, schemeItemMoreOption, txtAnalyticsCategoryLabel,
          txtAnalyticsCategoryValue, txtAnalyticsRiskLabel, txtAnalyticsShariahLabel, txtSchemeInd,
          txtSchemeItemAccNo, txtSchemeItemFloatValue, txtSchemeItemLastPrice, txtSchemeItemName,
          txtSchemeItemPl, txtSchemeItemPlPerc, txtSchemeItemPrice, txtSchemeItemPriceAsAtDate,
          txtSchemeItemRM, txtSchemeItemUnrealisedPl, txtSchemeItemValue);
    }
    // Example: if txt_scheme_item_name is absent but every earlier id resolves, id still holds
    // R.id.txt_scheme_item_name, and getResourceName gives a string of the form
    // package:id/txt_scheme_item_name, which is appended to the message. This local String shares
    // its name with the label, which Java keeps in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
