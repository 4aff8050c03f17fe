/*
 * Gives typed access to the views of the fragment_open_account_card_fund_full layout: 26 required
 * children plus the root. Both inflate overloads build the tree unattached and then call bind.
 * bind resolves every child by id in a fixed order and constructs the holder only if none is
 * missing; otherwise it throws with the resource name of the first missing id. It requires the ids
 * fundName, item_card and lblfundinfoTitle, which FragmentOpenAccountCardFundBinding also
 * requires, so a root from either layout passes those three lookups. The two classes still bind
 * different layouts, and a FragmentOpenAccountCardFundBinding root fails here at btnHideFullPanel,
 * the first lookup. Fields are final and set once, so the holder's references never change after
 * construction.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentOpenAccountCardFundFullBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is private and reached only through that
   * method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnHideFullPanel;

  @NonNull
  public final TextView fundName;

  /**
   * A Guideline is a ConstraintLayout helper view that draws nothing and only serves as an anchor
   * for constraints. bind still treats it as required.
   */
  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final ImageView imgRiskLevel;

  @NonNull
  public final ImageView imgshariah;

  /**
   * Bound from the resource id item_card; the field name differs from the id.
   */
  @NonNull
  public final CardView itemCard;

  /**
   * The lbl and txt fields pair up by suffix: DistPolicy, FinancialYearEnd, NAV, Region,
   * SalesCharge, SinceInception, categoryfund and launchdate. lblRiskLevel and lblshariah instead
   * pair with imgRiskLevel and imgshariah.
   */
  @NonNull
  public final TextView lblDistPolicy;

  @NonNull
  public final TextView lblFinancialYearEnd;

  @NonNull
  public final TextView lblNAV;

  @NonNull
  public final TextView lblRegion;

  @NonNull
  public final TextView lblRiskLevel;

  @NonNull
  public final TextView lblSalesCharge;

  @NonNull
  public final TextView lblSinceInception;

  @NonNull
  public final TextView lblcategoryfund;

  @NonNull
  public final TextView lblfundinfoTitle;

  @NonNull
  public final TextView lbllaunchdate;

  @NonNull
  public final TextView lblshariah;

  /**
   * The only txt field with no matching lbl field.
   */
  @NonNull
  public final TextView txtAsAtDate;

  @NonNull
  public final TextView txtDistPolicy;

  @NonNull
  public final TextView txtFinancialYearEnd;

  @NonNull
  public final TextView txtNAV;

  @NonNull
  public final TextView txtRegion;

  @NonNull
  public final TextView txtSalesCharge;

  @NonNull
  public final TextView txtSinceInception;

  @NonNull
  public final TextView txtcategoryfund;

  @NonNull
  public final TextView txtlaunchdate;

  /**
   * Receives the 26 children in the same order in which bind passes them. Most are TextView, so
   * two swapped TextView arguments would still compile but store views in the wrong fields.
   */
  private FragmentOpenAccountCardFundFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnHideFullPanel, @NonNull TextView fundName,
      @NonNull Guideline guidelinehalf, @NonNull ImageView imgRiskLevel,
      @NonNull ImageView imgshariah, @NonNull CardView itemCard, @NonNull TextView lblDistPolicy,
      @NonNull TextView lblFinancialYearEnd, @NonNull TextView lblNAV, @NonNull TextView lblRegion,
      @NonNull TextView lblRiskLevel, @NonNull TextView lblSalesCharge,
      @NonNull TextView lblSinceInception, @NonNull TextView lblcategoryfund,
      @NonNull TextView lblfundinfoTitle, @NonNull TextView lbllaunchdate,
      @NonNull TextView lblshariah, @NonNull TextView txtAsAtDate, @NonNull TextView txtDistPolicy,
      @NonNull TextView txtFinancialYearEnd, @NonNull TextView txtNAV, @NonNull TextView txtRegion,
      @NonNull TextView txtSalesCharge, @NonNull TextView txtSinceInception,
      @NonNull TextView txtcategoryfund, @NonNull TextView txtlaunchdate) {
    this.rootView = rootView;
    this.btnHideFullPanel = btnHideFullPanel;
    this.fundName = fundName;
    this.guidelinehalf = guidelinehalf;
    this.imgRiskLevel = imgRiskLevel;
    this.imgshariah = imgshariah;
    this.itemCard = itemCard;
    this.lblDistPolicy = lblDistPolicy;
    this.lblFinancialYearEnd = lblFinancialYearEnd;
    this.lblNAV = lblNAV;
    this.lblRegion = lblRegion;
    this.lblRiskLevel = lblRiskLevel;
    this.lblSalesCharge = lblSalesCharge;
    this.lblSinceInception = lblSinceInception;
    this.lblcategoryfund = lblcategoryfund;
    this.lblfundinfoTitle = lblfundinfoTitle;
    this.lbllaunchdate = lbllaunchdate;
    this.lblshariah = lblshariah;
    this.txtAsAtDate = txtAsAtDate;
    this.txtDistPolicy = txtDistPolicy;
    this.txtFinancialYearEnd = txtFinancialYearEnd;
    this.txtNAV = txtNAV;
    this.txtRegion = txtRegion;
    this.txtSalesCharge = txtSalesCharge;
    this.txtSinceInception = txtSinceInception;
    this.txtcategoryfund = txtcategoryfund;
    this.txtlaunchdate = txtlaunchdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's XML layout parameters are not resolved against a container.
   */
  @NonNull
  public static FragmentOpenAccountCardFundFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountCardFundFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so inflate returns the layout's own root rather than parent, which it returns
    // when attaching; bind must search under that root.
    View root = inflater.inflate(R.layout.fragment_open_account_card_fund_full, parent, false);
    // A true attachToParent with a null parent calls addView on null and throws before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountCardFundFullBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Once a lookup returns null, control skips every remaining lookup and the constructor. The id
    // assigned just before that lookup is what reaches the error message.
    missingId: {
      id = R.id.btnHideFullPanel;
      ImageView btnHideFullPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnHideFullPanel == null) {
        break missingId;
      }

      id = R.id.fundName;
      TextView fundName = ViewBindings.findChildViewById(rootView, id);
      if (fundName == null) {
        break missingId;
      }

      // A Guideline is looked up like any other child. Removing it from the layout makes bind
      // throw here, even though it has no visible content.
      id = R.id.guidelinehalf;
      Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelinehalf == null) {
        break missingId;
      }

      id = R.id.imgRiskLevel;
      ImageView imgRiskLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgRiskLevel == null) {
        break missingId;
      }

      id = R.id.imgshariah;
      ImageView imgshariah = ViewBindings.findChildViewById(rootView, id);
      if (imgshariah == null) {
        break missingId;
      }

      // Shares the resource id item_card with FragmentOpenAccountCardFundBinding, which performs
      // the same lookup.
      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.lblDistPolicy;
      TextView lblDistPolicy = ViewBindings.findChildViewById(rootView, id);
      if (lblDistPolicy == null) {
        break missingId;
      }

      id = R.id.lblFinancialYearEnd;
      TextView lblFinancialYearEnd = ViewBindings.findChildViewById(rootView, id);
      if (lblFinancialYearEnd == null) {
        break missingId;
      }

      id = R.id.lblNAV;
      TextView lblNAV = ViewBindings.findChildViewById(rootView, id);
      if (lblNAV == null) {
        break missingId;
      }

      id = R.id.lblRegion;
      TextView lblRegion = ViewBindings.findChildViewById(rootView, id);
      if (lblRegion == null) {
        break missingId;
      }

      id = R.id.lblRiskLevel;
      TextView lblRiskLevel = ViewBindings.findChildViewById(rootView, id);
      if (lblRiskLevel == null) {
        break missingId;
      }

      id = R.id.lblSalesCharge;
      TextView lblSalesCharge = ViewBindings.findChildViewById(rootView, id);
      if (lblSalesCharge == null) {
        break missingId;
      }

      id = R.id.lblSinceInception;
      TextView lblSinceInception = ViewBindings.findChildViewById(rootView, id);
      if (lblSinceInception == null) {
        break missingId;
      }

      id = R.id.lblcategoryfund;
      TextView lblcategoryfund = ViewBindings.findChildViewById(rootView, id);
      if (lblcategoryfund == null) {
        break missingId;
      }

      id = R.id.lblfundinfoTitle;
      TextView lblfundinfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblfundinfoTitle == null) {
        break missingId;
      }

      id = R.id.lbllaunchdate;
      TextView lbllaunchdate = ViewBindings.findChildViewById(rootView, id);
      if (lbllaunchdate == null) {
        break missingId;
      }

      id = R.id.lblshariah;
      TextView lblshariah = ViewBindings.findChildViewById(rootView, id);
      if (lblshariah == null) {
        break missingId;
      }

      id = R.id.txtAsAtDate;
      TextView txtAsAtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtAsAtDate == null) {
        break missingId;
      }

      id = R.id.txtDistPolicy;
      TextView txtDistPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtDistPolicy == null) {
        break missingId;
      }

      id = R.id.txtFinancialYearEnd;
      TextView txtFinancialYearEnd = ViewBindings.findChildViewById(rootView, id);
      if (txtFinancialYearEnd == null) {
        break missingId;
      }

      id = R.id.txtNAV;
      TextView txtNAV = ViewBindings.findChildViewById(rootView, id);
      if (txtNAV == null) {
        break missingId;
      }

      id = R.id.txtRegion;
      TextView txtRegion = ViewBindings.findChildViewById(rootView, id);
      if (txtRegion == null) {
        break missingId;
      }

      id = R.id.txtSalesCharge;
      TextView txtSalesCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtSalesCharge == null) {
        break missingId;
      }

      id = R.id.txtSinceInception;
      TextView txtSinceInception = ViewBindings.findChildViewById(rootView, id);
      if (txtSinceInception == null) {
        break missingId;
      }

      id = R.id.txtcategoryfund;
      TextView txtcategoryfund = ViewBindings.findChildViewById(rootView, id);
      if (txtcategoryfund == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 26 children were found under
      // rootView.
      id = R.id.txtlaunchdate;
      TextView txtlaunchdate = ViewBindings.findChildViewById(rootView, id);
      if (txtlaunchdate == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentOpenAccountCardFundFullBinding((ConstraintLayout) rootView,
          btnHideFullPanel, fundName, guidelinehalf, imgRiskLevel, imgshariah, itemCard,
          lblDistPolicy, lblFinancialYearEnd, lblNAV, lblRegion, lblRiskLevel, lblSalesCharge,
          lblSinceInception, lblcategoryfund, lblfundinfoTitle, lbllaunchdate, lblshariah,
          txtAsAtDate, txtDistPolicy, txtFinancialYearEnd, txtNAV, txtRegion, txtSalesCharge,
          txtSinceInception, txtcategoryfund, txtlaunchdate);
    }
    // Converts the failing numeric id into its package:type/entry resource name, so the message
    // identifies the view by its XML id rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
