/*
 * Binds the portfolio summary banner. It holds the holdings value and its labels, an image, and
 * label/value pairs for investment cost, realised and unrealised profit or loss, and total return,
 * grouped inside small layouts. Both inflate methods build the view tree and call bind. bind looks
 * up twenty of the twenty-one public views by id in a fixed order. The remaining one,
 * portfolioBanner, is the root itself. The result is either a binding with every reference set, or
 * an exception naming the first id that was not found.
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

public final class FragmentHomeBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imgMutualGoldStatus;

  @NonNull
  public final RelativeLayout investmentCostLayout;

  @NonNull
  public final TextView investmentCostValue;

  @NonNull
  public final RelativeLayout layoutRealisedPL;

  @NonNull
  public final LinearLayout llSummary;

  @NonNull
  public final LinearLayout llUnrealisedPL;

  /**
   * The same object as rootView and getRoot(). It is never looked up by id, so it can never be the
   * view reported as missing.
   */
  @NonNull
  public final ConstraintLayout portfolioBanner;

  @NonNull
  public final TextView portfolioHoldingsAsOf;

  @NonNull
  public final TextView portfolioHoldingsRM;

  @NonNull
  public final TextView portfolioHoldingsValue;

  @NonNull
  public final TextView realisedPLValue;

  @NonNull
  public final RelativeLayout totalReturnLayout;

  @NonNull
  public final TextView totalReturnValue;

  @NonNull
  public final TextView txtInvestmentCost;

  @NonNull
  public final TextView txtRealisedPL;

  @NonNull
  public final TextView txtTotalReturn;

  @NonNull
  public final TextView txtUnrealisedPL;

  @NonNull
  public final TextView unrealisedPLPerc;

  @NonNull
  public final TextView unrealisedPLValue;

  @NonNull
  public final TextView yourPortfolioHoldings;

  /**
   * Private and reached only from bind, after every child lookup has succeeded.
   */
  private FragmentHomeBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline4, @NonNull ImageView imgMutualGoldStatus,
      @NonNull RelativeLayout investmentCostLayout, @NonNull TextView investmentCostValue,
      @NonNull RelativeLayout layoutRealisedPL, @NonNull LinearLayout llSummary,
      @NonNull LinearLayout llUnrealisedPL, @NonNull ConstraintLayout portfolioBanner,
      @NonNull TextView portfolioHoldingsAsOf, @NonNull TextView portfolioHoldingsRM,
      @NonNull TextView portfolioHoldingsValue, @NonNull TextView realisedPLValue,
      @NonNull RelativeLayout totalReturnLayout, @NonNull TextView totalReturnValue,
      @NonNull TextView txtInvestmentCost, @NonNull TextView txtRealisedPL,
      @NonNull TextView txtTotalReturn, @NonNull TextView txtUnrealisedPL,
      @NonNull TextView unrealisedPLPerc, @NonNull TextView unrealisedPLValue,
      @NonNull TextView yourPortfolioHoldings) {
    this.rootView = rootView;
    this.guideline4 = guideline4;
    this.imgMutualGoldStatus = imgMutualGoldStatus;
    this.investmentCostLayout = investmentCostLayout;
    this.investmentCostValue = investmentCostValue;
    this.layoutRealisedPL = layoutRealisedPL;
    this.llSummary = llSummary;
    this.llUnrealisedPL = llUnrealisedPL;
    this.portfolioBanner = portfolioBanner;
    this.portfolioHoldingsAsOf = portfolioHoldingsAsOf;
    this.portfolioHoldingsRM = portfolioHoldingsRM;
    this.portfolioHoldingsValue = portfolioHoldingsValue;
    this.realisedPLValue = realisedPLValue;
    this.totalReturnLayout = totalReturnLayout;
    this.totalReturnValue = totalReturnValue;
    this.txtInvestmentCost = txtInvestmentCost;
    this.txtRealisedPL = txtRealisedPL;
    this.txtTotalReturn = txtTotalReturn;
    this.txtUnrealisedPL = txtUnrealisedPL;
    this.unrealisedPLPerc = unrealisedPLPerc;
    this.unrealisedPLValue = unrealisedPLValue;
    this.yourPortfolioHoldings = yourPortfolioHoldings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view as portfolioBanner.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not resolved against any container
    // and the banner is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done by hand below, so
    // attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.fragment_home_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks decides which id is reported when several are missing. For
      // example, if both txtTotalReturn and yourPortfolioHoldings are absent, the message names
      // txtTotalReturn, because it is checked first.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.imgMutualGoldStatus;
      ImageView imgMutualGoldStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgMutualGoldStatus == null) {
        break missingId;
      }

      id = R.id.investmentCostLayout;
      RelativeLayout investmentCostLayout = ViewBindings.findChildViewById(rootView, id);
      if (investmentCostLayout == null) {
        break missingId;
      }

      id = R.id.investmentCostValue;
      TextView investmentCostValue = ViewBindings.findChildViewById(rootView, id);
      if (investmentCostValue == null) {
        break missingId;
      }

      id = R.id.layoutRealisedPL;
      RelativeLayout layoutRealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (layoutRealisedPL == null) {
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

      // The root fills the banner field with no lookup and no null check. id keeps the value
      // llUnrealisedPL until the next assignment. The cast throws ClassCastException if the root
      // is not a ConstraintLayout, before any later child is checked.
      ConstraintLayout portfolioBanner = (ConstraintLayout) rootView;

      id = R.id.portfolioHoldingsAsOf;
      TextView portfolioHoldingsAsOf = ViewBindings.findChildViewById(rootView, id);
      if (portfolioHoldingsAsOf == null) {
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

      // Each value text view is checked separately from its label and layout. A layout containing
      // only the label still fails here with the value's id.
      id = R.id.realisedPLValue;
      TextView realisedPLValue = ViewBindings.findChildViewById(rootView, id);
      if (realisedPLValue == null) {
        break missingId;
      }

      id = R.id.totalReturnLayout;
      RelativeLayout totalReturnLayout = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnLayout == null) {
        break missingId;
      }

      id = R.id.totalReturnValue;
      TextView totalReturnValue = ViewBindings.findChildViewById(rootView, id);
      if (totalReturnValue == null) {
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

      // unrealisedPLPerc and unrealisedPLValue are both required, so dropping either one from the
      // layout makes every bind call throw.
      id = R.id.unrealisedPLPerc;
      TextView unrealisedPLPerc = ViewBindings.findChildViewById(rootView, id);
      if (unrealisedPLPerc == null) {
        break missingId;
      }

      id = R.id.unrealisedPLValue;
      TextView unrealisedPLValue = ViewBindings.findChildViewById(rootView, id);
      if (unrealisedPLValue == null) {
        break missingId;
      }

      id = R.id.yourPortfolioHoldings;
      TextView yourPortfolioHoldings = ViewBindings.findChildViewById(rootView, id);
      if (yourPortfolioHoldings == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the root field and portfolioBanner
      // end up holding the same view.
      return new FragmentHomeBannerBinding((ConstraintLayout) rootView, guideline4,
          imgMutualGoldStatus, investmentCostLayout, investmentCostValue, layoutRealisedPL,
          llSummary, llUnrealisedPL, portfolioBanner, portfolioHoldingsAsOf, portfolioHoldingsRM,
          portfolioHoldingsValue, realisedPLValue, totalReturnLayout, totalReturnValue,
          txtInvestmentCost, txtRealisedPL, txtTotalReturn, txtUnrealisedPL, unrealisedPLPerc,
          unrealisedPLValue, yourPortfolioHoldings);
    }
    // getResourceName turns the numeric id into its resource name so the message shows which view
    // is missing, such as the entry for realisedPLValue when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
