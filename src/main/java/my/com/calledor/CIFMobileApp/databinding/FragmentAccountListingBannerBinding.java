/*
 * Binds the views of the account listing banner layout to typed final fields, so callers reach
 * each view without repeated lookups. Both inflate methods inflate the layout and pass its root to
 * bind. bind looks up every child by id in a fixed order and either builds an instance through the
 * private constructor or throws a NullPointerException naming the first id it could not find. The
 * root view serves as both rootView and accountListingBanner. Instances hold only these references
 * and no other state.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountListingBannerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes this same object as accountListingBanner, so both fields
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind takes the view it received and casts it to ConstraintLayout, so this
   * is the root itself.
   */
  @NonNull
  public final ConstraintLayout accountListingBanner;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imgSchemeIcon;

  @NonNull
  public final RelativeLayout investmentCostLayout;

  @NonNull
  public final TextView investmentCostValueText;

  @NonNull
  public final RelativeLayout layoutRealisedPL;

  @NonNull
  public final LinearLayout llScheme;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final LinearLayout llUnrealisedPL;

  @NonNull
  public final TextView portfolioHoldingsAsOfDate;

  @NonNull
  public final TextView portfolioHoldingsRM;

  @NonNull
  public final TextView portfolioHoldingsValue;

  @NonNull
  public final TextView realisedPLValueText;

  @NonNull
  public final RelativeLayout totalReturnLayout;

  @NonNull
  public final TextView totalReturnValueText;

  @NonNull
  public final TextView txtInvestmentCost;

  @NonNull
  public final TextView txtRealisedPL;

  @NonNull
  public final TextView txtSchemeType;

  @NonNull
  public final TextView txtTotalReturn;

  @NonNull
  public final TextView txtUnrealisedPL;

  @NonNull
  public final TextView unrealisedPLPerc;

  @NonNull
  public final TextView unrealisedPLValueText;

  private FragmentAccountListingBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountListingBanner, @NonNull Guideline guideline4,
      @NonNull ImageView imgSchemeIcon, @NonNull RelativeLayout investmentCostLayout,
      @NonNull TextView investmentCostValueText, @NonNull RelativeLayout layoutRealisedPL,
      @NonNull LinearLayout llScheme, @NonNull LinearLayout llSummary,
      @NonNull LinearLayout llUnrealisedPL, @NonNull TextView portfolioHoldingsAsOfDate,
      @NonNull TextView portfolioHoldingsRM, @NonNull TextView portfolioHoldingsValue,
      @NonNull TextView realisedPLValueText, @NonNull RelativeLayout totalReturnLayout,
      @NonNull TextView totalReturnValueText, @NonNull TextView txtInvestmentCost,
      @NonNull TextView txtRealisedPL, @NonNull TextView txtSchemeType,
      @NonNull TextView txtTotalReturn, @NonNull TextView txtUnrealisedPL,
      @NonNull TextView unrealisedPLPerc, @NonNull TextView unrealisedPLValueText) {
    this.rootView = rootView;
    this.accountListingBanner = accountListingBanner;
    this.guideline4 = guideline4;
    this.imgSchemeIcon = imgSchemeIcon;
    this.investmentCostLayout = investmentCostLayout;
    this.investmentCostValueText = investmentCostValueText;
    this.layoutRealisedPL = layoutRealisedPL;
    this.llScheme = llScheme;
    this.llSummary = llSummary;
    this.llUnrealisedPL = llUnrealisedPL;
    this.portfolioHoldingsAsOfDate = portfolioHoldingsAsOfDate;
    this.portfolioHoldingsRM = portfolioHoldingsRM;
    this.portfolioHoldingsValue = portfolioHoldingsValue;
    this.realisedPLValueText = realisedPLValueText;
    this.totalReturnLayout = totalReturnLayout;
    this.totalReturnValueText = totalReturnValueText;
    this.txtInvestmentCost = txtInvestmentCost;
    this.txtRealisedPL = txtRealisedPL;
    this.txtSchemeType = txtSchemeType;
    this.txtTotalReturn = txtTotalReturn;
    this.txtUnrealisedPL = txtUnrealisedPL;
    this.unrealisedPLPerc = unrealisedPLPerc;
    this.unrealisedPLValueText = unrealisedPLValueText;
  }

  /**
   * Returns the exact view that bind received, the top of this layout's tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentAccountListingBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view; with a null parent and false, the layout is inflated on its own.
   */
  @NonNull
  public static FragmentAccountListingBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent instead of
    // the layout's root, and bind needs the layout's own root. Passing parent still lets the
    // inflater build matching layout params.
    View root = inflater.inflate(R.layout.fragment_account_listing_banner, parent, false);
    if (attachToParent) {
      // Added only after inflation, so the view joins parent with the layout params already built
      // from it.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that matches this layout, not only one from inflate. rootView must be a
   * ConstraintLayout, or the cast below throws ClassCastException before any id is checked.
   */
  @NonNull
  public static FragmentAccountListingBannerBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is then reported.
    int id;
    // Each lookup first writes its id into id, so a break leaves id holding the id that failed.
    // Lookups run in this fixed order, so when, say, both img_scheme_icon and txtTotalReturn are
    // absent, only img_scheme_icon is reported.
    missingId: {
      // The cast comes before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-id error.
      ConstraintLayout accountListingBanner = (ConstraintLayout) rootView;

      id = R.id.guideline4;
      // findChildViewById searches the descendants of rootView, not rootView itself. A view with
      // this id but of another type makes the assignment throw ClassCastException.
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.img_scheme_icon;
      ImageView imgSchemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeIcon == null) {
        break missingId;
      }

      id = R.id.investmentCostLayout;
      RelativeLayout investmentCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (investmentCostLayout == null) {
        break missingId;
      }

      id = R.id.investmentCostValueText;
      TextView investmentCostValueText = ViewBindings.findChildViewById(rootView, id);
      if (investmentCostValueText == null) {
        break missingId;
      }

      id = R.id.layoutRealisedPL;
      RelativeLayout layoutRealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealisedPL == null) {
        break missingId;
      }

      id = R.id.ll_scheme;
      LinearLayout llScheme = ViewBindings.findChildViewById(rootView, id);
      if (llScheme == null) {
        break missingId;
      }

      id = R.id.llSummary;
      LinearLayout llSummary = ViewBindings.findChildViewById(rootView, id);
      if (llSummary == null) {
        break missingId;
      }

      id = R.id.llUnrealisedPL;
      LinearLayout llUnrealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (llUnrealisedPL == null) {
        break missingId;
      }

      id = R.id.portfolioHoldingsAsOfDate;
      TextView portfolioHoldingsAsOfDate = ViewBindings.findChildViewById(rootView, id);
      if (portfolioHoldingsAsOfDate == null) {
        break missingId;
      }

      id = R.id.portfolioHoldingsRM;
      TextView portfolioHoldingsRM = ViewBindings.findChildViewById(rootView, id);
      if (portfolioHoldingsRM == null) {
        break missingId;
      }

      id = R.id.portfolioHoldingsValue;
      TextView portfolioHoldingsValue = ViewBindings.findChildViewById(rootView, id);
      if (portfolioHoldingsValue == null) {
        break missingId;
      }

      id = R.id.realisedPLValueText;
      TextView realisedPLValueText = ViewBindings.findChildViewById(rootView, id);
      if (realisedPLValueText == null) {
        break missingId;
      }

      id = R.id.totalReturnLayout;
      RelativeLayout totalReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnLayout == null) {
        break missingId;
      }

      id = R.id.totalReturnValueText;
      TextView totalReturnValueText = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnValueText == null) {
        break missingId;
      }

      id = R.id.txtInvestmentCost;
      TextView txtInvestmentCost = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestmentCost == null) {
        break missingId;
      }

      id = R.id.txtRealisedPL;
      TextView txtRealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (txtRealisedPL == null) {
        break missingId;
      }

      id = R.id.txt_scheme_type;
      TextView txtSchemeType = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeType == null) {
        break missingId;
      }

      id = R.id.txtTotalReturn;
      TextView txtTotalReturn = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalReturn == null) {
        break missingId;
      }

      id = R.id.txtUnrealisedPL;
      TextView txtUnrealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (txtUnrealisedPL == null) {
        break missingId;
      }

      id = R.id.unrealisedPLPerc;
      TextView unrealisedPLPerc = ViewBindings.findChildViewById(rootView, id);
      if (unrealisedPLPerc == null) {
        break missingId;
      }

      id = R.id.unrealisedPLValueText;
      TextView unrealisedPLValueText = ViewBindings.findChildViewById(rootView, id);
      if (unrealisedPLValueText == null) {
        break missingId;
      }

      // Reached only when all 21 lookups returned views; the root is passed twice, once as
      // rootView and once as accountListingBanner.
      return new FragmentAccountListingBannerBinding((ConstraintLayout) rootView,
          accountListingBanner, guideline4, imgSchemeIcon, investmentCostLayout,
          investmentCostValueText, layoutRealisedPL, llScheme, llSummary, llUnrealisedPL,
          portfolioHoldingsAsOfDate, portfolioHoldingsRM, portfolioHoldingsValue,
          realisedPLValueText, totalReturnLayout, totalReturnValueText, txtInvestmentCost,
          txtRealisedPL, txtSchemeType, txtTotalReturn, txtUnrealisedPL, unrealisedPLPerc,
          unrealisedPLValueText);
    }
    // getResourceName turns the int id into its full name, of the form package:id/entry, for
    // example ending in id/txtTotalReturn, so the message is readable. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
