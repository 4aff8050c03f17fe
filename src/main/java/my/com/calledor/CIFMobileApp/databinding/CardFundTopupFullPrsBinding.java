/*
 * Holds typed references to the views of the card_fund_topup_full_prs layout, so callers reach
 * each child without their own id lookups. Callers either inflate the layout through one of the
 * inflate methods or pass an already inflated tree to bind. Both paths end in bind, which looks up
 * every required child by id in a fixed order and only then calls the private constructor. If any
 * child is absent, no binding is built and a NullPointerException naming the first missing id is
 * thrown instead. Once built, the instance does not change: every field is final and points into
 * the one view tree whose top getRoot returns.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Each public field below is non-null on any instance, because bind returns an instance only after
 * every lookup succeeded, so callers can use the fields without null checks.
 */
public final class CardFundTopupFullPrsBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and reachable only through getRoot to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are sorted by name with capitals before lower case, which is why lblUTConsultant comes
   * before lblavailableUnit. The constructor takes them and bind looks them up in that same order.
   * Keeping all three in step matters because the constructor arguments are positional and most
   * share the type TextView, so two swapped arguments would still compile.
   */
  @NonNull
  public final RelativeLayout availableUnitsLbl;

  @NonNull
  public final ImageView btnHideFullPanel;

  @NonNull
  public final ConstraintLayout cardFundInfoBottom;

  /**
   * cardFundInfoTop is a LinearLayout while cardFundInfoBottom is a ConstraintLayout, so code that
   * changes their layout parameters must use the matching LayoutParams class for each.
   */
  @NonNull
  public final LinearLayout cardFundInfoTop;

  @NonNull
  public final TextView fundAccount;

  /**
   * Held like the other children, although a Guideline only positions siblings inside a
   * ConstraintLayout and shows nothing itself.
   */
  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final ImageView imgAvailableUnits;

  @NonNull
  public final ImageView imgLastPrice;

  @NonNull
  public final ImageView imgTotalUnits;

  /**
   * The one CardView child; bind checks it like any other id, so removing the card from the layout
   * makes every bind call fail rather than leaving this field null.
   */
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final RelativeLayout lastPriceLbl;

  @NonNull
  public final LinearLayout layoutPinkDetails;

  @NonNull
  public final TextView lblInvestmentDetails;

  @NonNull
  public final TextView lblLastPrice;

  @NonNull
  public final TextView lblMGQP;

  @NonNull
  public final TextView lblPinkDetails;

  @NonNull
  public final TextView lblTotalUnit;

  @NonNull
  public final TextView lblUTConsultant;

  @NonNull
  public final TextView lblavailableUnit;

  @NonNull
  public final LinearLayout listDdainfo;

  @NonNull
  public final TextView noDdaEnrolled;

  /**
   * totalUnitsLbl, lastPriceLbl and availableUnitsLbl are RelativeLayout containers despite the
   * Lbl suffix, while the fields starting with lbl are TextViews.
   */
  @NonNull
  public final RelativeLayout totalUnitsLbl;

  @NonNull
  public final TextView txtAccA;

  @NonNull
  public final TextView txtAccB;

  @NonNull
  public final TextView txtContributionType;

  @NonNull
  public final TextView txtDefault;

  @NonNull
  public final TextView txtJointDetails;

  @NonNull
  public final TextView txtLastPrice;

  @NonNull
  public final TextView txtMGQP;

  @NonNull
  public final TextView txtPinkYN;

  @NonNull
  public final TextView txtTotalUnit;

  @NonNull
  public final TextView txtUTConsultant;

  @NonNull
  public final TextView txtVestingUnit;

  @NonNull
  public final TextView txtavailableUnit;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor validates nothing and only stores the references it is given.
   */
  private CardFundTopupFullPrsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout availableUnitsLbl, @NonNull ImageView btnHideFullPanel,
      @NonNull ConstraintLayout cardFundInfoBottom, @NonNull LinearLayout cardFundInfoTop,
      @NonNull TextView fundAccount, @NonNull Guideline guidelinehalf,
      @NonNull ImageView imgAvailableUnits, @NonNull ImageView imgLastPrice,
      @NonNull ImageView imgTotalUnits, @NonNull CardView itemCard,
      @NonNull RelativeLayout lastPriceLbl, @NonNull LinearLayout layoutPinkDetails,
      @NonNull TextView lblInvestmentDetails, @NonNull TextView lblLastPrice,
      @NonNull TextView lblMGQP, @NonNull TextView lblPinkDetails, @NonNull TextView lblTotalUnit,
      @NonNull TextView lblUTConsultant, @NonNull TextView lblavailableUnit,
      @NonNull LinearLayout listDdainfo, @NonNull TextView noDdaEnrolled,
      @NonNull RelativeLayout totalUnitsLbl, @NonNull TextView txtAccA, @NonNull TextView txtAccB,
      @NonNull TextView txtContributionType, @NonNull TextView txtDefault,
      @NonNull TextView txtJointDetails, @NonNull TextView txtLastPrice, @NonNull TextView txtMGQP,
      @NonNull TextView txtPinkYN, @NonNull TextView txtTotalUnit,
      @NonNull TextView txtUTConsultant, @NonNull TextView txtVestingUnit,
      @NonNull TextView txtavailableUnit) {
    this.rootView = rootView;
    this.availableUnitsLbl = availableUnitsLbl;
    this.btnHideFullPanel = btnHideFullPanel;
    this.cardFundInfoBottom = cardFundInfoBottom;
    this.cardFundInfoTop = cardFundInfoTop;
    this.fundAccount = fundAccount;
    this.guidelinehalf = guidelinehalf;
    this.imgAvailableUnits = imgAvailableUnits;
    this.imgLastPrice = imgLastPrice;
    this.imgTotalUnits = imgTotalUnits;
    this.itemCard = itemCard;
    this.lastPriceLbl = lastPriceLbl;
    this.layoutPinkDetails = layoutPinkDetails;
    this.lblInvestmentDetails = lblInvestmentDetails;
    this.lblLastPrice = lblLastPrice;
    this.lblMGQP = lblMGQP;
    this.lblPinkDetails = lblPinkDetails;
    this.lblTotalUnit = lblTotalUnit;
    this.lblUTConsultant = lblUTConsultant;
    this.lblavailableUnit = lblavailableUnit;
    this.listDdainfo = listDdainfo;
    this.noDdaEnrolled = noDdaEnrolled;
    this.totalUnitsLbl = totalUnitsLbl;
    this.txtAccA = txtAccA;
    this.txtAccB = txtAccB;
    this.txtContributionType = txtContributionType;
    this.txtDefault = txtDefault;
    this.txtJointDetails = txtJointDetails;
    this.txtLastPrice = txtLastPrice;
    this.txtMGQP = txtMGQP;
    this.txtPinkYN = txtPinkYN;
    this.txtTotalUnit = txtTotalUnit;
    this.txtUTConsultant = txtUTConsultant;
    this.txtVestingUnit = txtVestingUnit;
    this.txtavailableUnit = txtavailableUnit;
  }

  /**
   * Returns the ConstraintLayout that bind cast and passed in, the same object on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes are not turned into
   * LayoutParams for any container and the view is left detached; equivalent to calling the
   * three-argument form with null and false.
   */
  @NonNull
  public static CardFundTopupFullPrsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFundTopupFullPrsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build LayoutParams that suit it, while attachToRoot
    // stays false so the call returns the layout's own root rather than the parent; attaching,
    // when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.card_fund_topup_full_prs, parent, false);
    // With attachToParent true and a null parent, this reaches addView on null and throws a
    // NullPointerException, so callers that attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths finish here, so freshly inflated trees get the same checks as trees
    // passed straight to bind.
    return bind(root);
  }

  /**
   * Accepts any tree that contains the required ids, but the cast at the end needs rootView to be
   * a ConstraintLayout; any other root type throws a ClassCastException after all the lookups have
   * succeeded.
   */
  @NonNull
  public static CardFundTopupFullPrsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before searching, so at any break id names exactly the view that failed.
    // Later views are not searched, so when several are missing only the first in this order is
    // reported. For example, if availableUnitsLbl is found but btnHideFullPanel is not, id holds
    // R.id.btnHideFullPanel when control leaves the block.
    missingId: {
      id = R.id.availableUnitsLbl;
      // findChildViewById searches the descendants of rootView rather than rootView itself and
      // returns null when nothing matches; that null is what triggers the break.
      RelativeLayout availableUnitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (availableUnitsLbl == null) {
        break missingId;
      }

      id = R.id.btnHideFullPanel;
      ImageView btnHideFullPanel = ViewBindings.findChildViewById(rootView, id);
      if (btnHideFullPanel == null) {
        break missingId;
      }

      id = R.id.cardFundInfoBottom;
      ConstraintLayout cardFundInfoBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardFundInfoBottom == null) {
        break missingId;
      }

      id = R.id.cardFundInfoTop;
      LinearLayout cardFundInfoTop = ViewBindings.findChildViewById(rootView, id);
      if (cardFundInfoTop == null) {
        break missingId;
      }

      id = R.id.fundAccount;
      TextView fundAccount = ViewBindings.findChildViewById(rootView, id);
      if (fundAccount == null) {
        break missingId;
      }

      id = R.id.guidelinehalf;
      Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelinehalf == null) {
        break missingId;
      }

      // From here, several layout ids use underscores (img_available_units, item_card,
      // list_ddainfo) while the Java fields use camel case, so the id form is what must match the
      // layout file.
      id = R.id.img_available_units;
      ImageView imgAvailableUnits = ViewBindings.findChildViewById(rootView, id);
      if (imgAvailableUnits == null) {
        break missingId;
      }

      id = R.id.img_last_price;
      ImageView imgLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (imgLastPrice == null) {
        break missingId;
      }

      id = R.id.img_total_units;
      ImageView imgTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (imgTotalUnits == null) {
        break missingId;
      }

      id = R.id.item_card;
      CardView itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.lastPriceLbl;
      RelativeLayout lastPriceLbl = ViewBindings.findChildViewById(rootView, id);
      if (lastPriceLbl == null) {
        break missingId;
      }

      id = R.id.layoutPinkDetails;
      LinearLayout layoutPinkDetails = ViewBindings.findChildViewById(rootView, id);
      if (layoutPinkDetails == null) {
        break missingId;
      }

      id = R.id.lblInvestmentDetails;
      TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestmentDetails == null) {
        break missingId;
      }

      id = R.id.lblLastPrice;
      TextView lblLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (lblLastPrice == null) {
        break missingId;
      }

      id = R.id.lblMGQP;
      TextView lblMGQP = ViewBindings.findChildViewById(rootView, id);
      if (lblMGQP == null) {
        break missingId;
      }

      id = R.id.lblPinkDetails;
      TextView lblPinkDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblPinkDetails == null) {
        break missingId;
      }

      id = R.id.lblTotalUnit;
      TextView lblTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (lblTotalUnit == null) {
        break missingId;
      }

      id = R.id.lblUTConsultant;
      TextView lblUTConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblUTConsultant == null) {
        break missingId;
      }

      id = R.id.lblavailableUnit;
      TextView lblavailableUnit = ViewBindings.findChildViewById(rootView, id);
      if (lblavailableUnit == null) {
        break missingId;
      }

      id = R.id.list_ddainfo;
      LinearLayout listDdainfo = ViewBindings.findChildViewById(rootView, id);
      if (listDdainfo == null) {
        break missingId;
      }

      id = R.id.no_dda_enrolled;
      TextView noDdaEnrolled = ViewBindings.findChildViewById(rootView, id);
      if (noDdaEnrolled == null) {
        break missingId;
      }

      id = R.id.totalUnitsLbl;
      RelativeLayout totalUnitsLbl = ViewBindings.findChildViewById(rootView, id);
      if (totalUnitsLbl == null) {
        break missingId;
      }

      id = R.id.txtAccA;
      TextView txtAccA = ViewBindings.findChildViewById(rootView, id);
      if (txtAccA == null) {
        break missingId;
      }

      id = R.id.txtAccB;
      TextView txtAccB = ViewBindings.findChildViewById(rootView, id);
      if (txtAccB == null) {
        break missingId;
      }

      id = R.id.txtContributionType;
      TextView txtContributionType = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionType == null) {
        break missingId;
      }

      id = R.id.txtDefault;
      TextView txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txtJointDetails;
      TextView txtJointDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtJointDetails == null) {
        break missingId;
      }

      id = R.id.txtLastPrice;
      TextView txtLastPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtLastPrice == null) {
        break missingId;
      }

      id = R.id.txtMGQP;
      TextView txtMGQP = ViewBindings.findChildViewById(rootView, id);
      if (txtMGQP == null) {
        break missingId;
      }

      id = R.id.txtPinkYN;
      TextView txtPinkYN = ViewBindings.findChildViewById(rootView, id);
      if (txtPinkYN == null) {
        break missingId;
      }

      id = R.id.txtTotalUnit;
      TextView txtTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUnit == null) {
        break missingId;
      }

      id = R.id.txtUTConsultant;
      TextView txtUTConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtUTConsultant == null) {
        break missingId;
      }

      id = R.id.txtVestingUnit;
      TextView txtVestingUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtVestingUnit == null) {
        break missingId;
      }

      id = R.id.txtavailableUnit;
      TextView txtavailableUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtavailableUnit == null) {
        break missingId;
      }

      // Reached only when all 34 lookups above returned non-null. The arguments follow the
      // constructor's parameter order exactly.
      return new CardFundTopupFullPrsBinding((ConstraintLayout) rootView, availableUnitsLbl,
          btnHideFullPanel, cardFundInfoBottom, cardFundInfoTop, fundAccount, guidelinehalf,
          imgAvailableUnits, imgLastPrice, imgTotalUnits, itemCard, lastPriceLbl, layoutPinkDetails,
          lblInvestmentDetails, lblLastPrice, lblMGQP, lblPinkDetails, lblTotalUnit,
          lblUTConsultant, lblavailableUnit, listDdainfo, noDdaEnrolled, totalUnitsLbl, txtAccA,
          txtAccB, txtContributionType, txtDefault, txtJointDetails, txtLastPrice, txtMGQP,
          txtPinkYN, txtTotalUnit, txtUTConsultant, txtVestingUnit, txtavailableUnit);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry, so the message
    // names the missing view instead of a bare integer. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, but an incomplete layout fails when
    // bind is called rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
