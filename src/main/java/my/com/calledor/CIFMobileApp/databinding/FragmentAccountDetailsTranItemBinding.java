/*
 * Binds the views of the transaction item layout to typed fields, so callers can reach each
 * header, row and text view without looking them up one by one. Callers get an instance either
 * through inflate, which builds R.layout.fragment_account_details_tran_item and hands its root to
 * bind, or by calling bind on a view they already hold. bind looks up every required child by
 * resource id in a fixed order and passes them all to the private constructor. An instance
 * therefore only exists when all 35 child views were found. getRoot returns the ConstraintLayout
 * that holds the whole set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountDetailsTranItemBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and set once by the constructor from the lookups in bind, so
   * each holds a non-null view for the life of the binding.
   */
  @NonNull
  public final ImageView imgSalesCharge;

  @NonNull
  public final ImageView imgTotalUnits;

  @NonNull
  public final LinearLayout itemDescription;

  @NonNull
  public final LinearLayout itemFees;

  @NonNull
  public final LinearLayout itemHeader;

  @NonNull
  public final TextView itemHeaderAmount;

  @NonNull
  public final ImageView itemHeaderImgAccordian;

  @NonNull
  public final TextView itemHeaderTranDate;

  @NonNull
  public final TextView itemHeaderType;

  @NonNull
  public final LinearLayout itemInvested;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final LinearLayout itemOtherCharges;

  @NonNull
  public final LinearLayout itemPaid;

  @NonNull
  public final LinearLayout itemPriceUnit;

  @NonNull
  public final LinearLayout itemRefAcct;

  @NonNull
  public final LinearLayout itemSalesCharge;

  @NonNull
  public final LinearLayout itemTotalUnits;

  /**
   * The txt fields come in pairs of a label view and a matching Value view; bind looks each half
   * up separately, so a layout missing either half fails the whole bind.
   */
  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDescriptionValue;

  @NonNull
  public final TextView txtFees;

  @NonNull
  public final TextView txtFeesValue;

  @NonNull
  public final TextView txtInvested;

  @NonNull
  public final TextView txtInvestedValue;

  @NonNull
  public final TextView txtOtherCharges;

  @NonNull
  public final TextView txtOtherChargesValue;

  @NonNull
  public final TextView txtPaid;

  @NonNull
  public final TextView txtPaidValue;

  @NonNull
  public final TextView txtPriceUnit;

  @NonNull
  public final TextView txtPriceUnitValue;

  @NonNull
  public final TextView txtRefAcct;

  @NonNull
  public final TextView txtRefAcctValue;

  @NonNull
  public final TextView txtSalesCharge;

  @NonNull
  public final TextView txtSalesChargeValue;

  @NonNull
  public final TextView txtTotalUnits;

  @NonNull
  public final TextView txtTotalUnitsValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument. Argument
   * order must match the order bind passes them in: many arguments share the type TextView or
   * LinearLayout, so a swapped pair would still compile but bind the wrong views.
   */
  private FragmentAccountDetailsTranItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgSalesCharge, @NonNull ImageView imgTotalUnits,
      @NonNull LinearLayout itemDescription, @NonNull LinearLayout itemFees,
      @NonNull LinearLayout itemHeader, @NonNull TextView itemHeaderAmount,
      @NonNull ImageView itemHeaderImgAccordian, @NonNull TextView itemHeaderTranDate,
      @NonNull TextView itemHeaderType, @NonNull LinearLayout itemInvested,
      @NonNull LinearLayout itemLayout, @NonNull LinearLayout itemOtherCharges,
      @NonNull LinearLayout itemPaid, @NonNull LinearLayout itemPriceUnit,
      @NonNull LinearLayout itemRefAcct, @NonNull LinearLayout itemSalesCharge,
      @NonNull LinearLayout itemTotalUnits, @NonNull TextView txtDescription,
      @NonNull TextView txtDescriptionValue, @NonNull TextView txtFees,
      @NonNull TextView txtFeesValue, @NonNull TextView txtInvested,
      @NonNull TextView txtInvestedValue, @NonNull TextView txtOtherCharges,
      @NonNull TextView txtOtherChargesValue, @NonNull TextView txtPaid,
      @NonNull TextView txtPaidValue, @NonNull TextView txtPriceUnit,
      @NonNull TextView txtPriceUnitValue, @NonNull TextView txtRefAcct,
      @NonNull TextView txtRefAcctValue, @NonNull TextView txtSalesCharge,
      @NonNull TextView txtSalesChargeValue, @NonNull TextView txtTotalUnits,
      @NonNull TextView txtTotalUnitsValue) {
    this.rootView = rootView;
    this.imgSalesCharge = imgSalesCharge;
    this.imgTotalUnits = imgTotalUnits;
    this.itemDescription = itemDescription;
    this.itemFees = itemFees;
    this.itemHeader = itemHeader;
    this.itemHeaderAmount = itemHeaderAmount;
    this.itemHeaderImgAccordian = itemHeaderImgAccordian;
    this.itemHeaderTranDate = itemHeaderTranDate;
    this.itemHeaderType = itemHeaderType;
    this.itemInvested = itemInvested;
    this.itemLayout = itemLayout;
    this.itemOtherCharges = itemOtherCharges;
    this.itemPaid = itemPaid;
    this.itemPriceUnit = itemPriceUnit;
    this.itemRefAcct = itemRefAcct;
    this.itemSalesCharge = itemSalesCharge;
    this.itemTotalUnits = itemTotalUnits;
    this.txtDescription = txtDescription;
    this.txtDescriptionValue = txtDescriptionValue;
    this.txtFees = txtFees;
    this.txtFeesValue = txtFeesValue;
    this.txtInvested = txtInvested;
    this.txtInvestedValue = txtInvestedValue;
    this.txtOtherCharges = txtOtherCharges;
    this.txtOtherChargesValue = txtOtherChargesValue;
    this.txtPaid = txtPaid;
    this.txtPaidValue = txtPaidValue;
    this.txtPriceUnit = txtPriceUnit;
    this.txtPriceUnitValue = txtPriceUnitValue;
    this.txtRefAcct = txtRefAcct;
    this.txtRefAcctValue = txtRefAcctValue;
    this.txtSalesCharge = txtSalesCharge;
    this.txtSalesChargeValue = txtSalesChargeValue;
    this.txtTotalUnits = txtTotalUnits;
    this.txtTotalUnitsValue = txtTotalUnitsValue;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller adds it to a view tree later.
   */
  @NonNull
  public static FragmentAccountDetailsTranItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added to it
   * directly.
   */
  @NonNull
  public static FragmentAccountDetailsTranItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without attaching it, so attaching stays under this method's control and happens before
    // bind.
    View root = inflater.inflate(R.layout.fragment_account_details_tran_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means any id missing from the layout surfaces here as the
    // exception thrown by bind, after any attach above has already happened.
    return bind(root);
  }

  /**
   * Fails fast: the first absent id in lookup order ends the search. For example, if both
   * img_total_units and txt_fees are absent, the message names img_total_units, because it is
   * checked second and txt_fees twentieth.
   */
  @NonNull
  public static FragmentAccountDetailsTranItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labelled block on a missing view; id then names the missing one.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it,
    // skipping the constructor call at its end.
    missingId: {
      // Setting id before the lookup, rather than after, is what keeps it valid when a break
      // leaves the block.
      id = R.id.img_sales_charge;
      // findChildViewById returns null for an absent id instead of throwing. Its generic return
      // type is cast at this assignment, so a view of another class under this id throws
      // ClassCastException here rather than breaking.
      ImageView imgSalesCharge = ViewBindings.findChildViewById(rootView, id);
      if (imgSalesCharge == null) {
        break missingId;
      }

      id = R.id.img_total_units;
      ImageView imgTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (imgTotalUnits == null) {
        break missingId;
      }

      id = R.id.item_description;
      LinearLayout itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_fees;
      LinearLayout itemFees = ViewBindings.findChildViewById(rootView, id);
      if (itemFees == null) {
        break missingId;
      }

      id = R.id.item_header;
      LinearLayout itemHeader = ViewBindings.findChildViewById(rootView, id);
      if (itemHeader == null) {
        break missingId;
      }

      id = R.id.item_header_amount;
      TextView itemHeaderAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderAmount == null) {
        break missingId;
      }

      id = R.id.item_header_img_accordian;
      ImageView itemHeaderImgAccordian = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderImgAccordian == null) {
        break missingId;
      }

      id = R.id.item_header_tran_date;
      TextView itemHeaderTranDate = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderTranDate == null) {
        break missingId;
      }

      id = R.id.item_header_type;
      TextView itemHeaderType = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderType == null) {
        break missingId;
      }

      id = R.id.item_invested;
      LinearLayout itemInvested = ViewBindings.findChildViewById(rootView, id);
      if (itemInvested == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_other_charges;
      LinearLayout itemOtherCharges = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherCharges == null) {
        break missingId;
      }

      id = R.id.item_paid;
      LinearLayout itemPaid = ViewBindings.findChildViewById(rootView, id);
      if (itemPaid == null) {
        break missingId;
      }

      id = R.id.item_price_unit;
      LinearLayout itemPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceUnit == null) {
        break missingId;
      }

      id = R.id.item_ref_acct;
      LinearLayout itemRefAcct = ViewBindings.findChildViewById(rootView, id);
      if (itemRefAcct == null) {
        break missingId;
      }

      id = R.id.item_sales_charge;
      LinearLayout itemSalesCharge = ViewBindings.findChildViewById(rootView, id);
      if (itemSalesCharge == null) {
        break missingId;
      }

      id = R.id.item_total_units;
      LinearLayout itemTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (itemTotalUnits == null) {
        break missingId;
      }

      // From here the lookups cover the txt label and value views, still in the order the
      // constructor takes them.
      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_description_value;
      TextView txtDescriptionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionValue == null) {
        break missingId;
      }

      id = R.id.txt_fees;
      TextView txtFees = ViewBindings.findChildViewById(rootView, id);
      if (txtFees == null) {
        break missingId;
      }

      id = R.id.txt_fees_value;
      TextView txtFeesValue = ViewBindings.findChildViewById(rootView, id);
      if (txtFeesValue == null) {
        break missingId;
      }

      id = R.id.txt_invested;
      TextView txtInvested = ViewBindings.findChildViewById(rootView, id);
      if (txtInvested == null) {
        break missingId;
      }

      id = R.id.txt_invested_value;
      TextView txtInvestedValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestedValue == null) {
        break missingId;
      }

      id = R.id.txt_other_charges;
      TextView txtOtherCharges = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherCharges == null) {
        break missingId;
      }

      id = R.id.txt_other_charges_value;
      TextView txtOtherChargesValue = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherChargesValue == null) {
        break missingId;
      }

      id = R.id.txt_paid;
      TextView txtPaid = ViewBindings.findChildViewById(rootView, id);
      if (txtPaid == null) {
        break missingId;
      }

      id = R.id.txt_paid_value;
      TextView txtPaidValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPaidValue == null) {
        break missingId;
      }

      id = R.id.txt_price_unit;
      TextView txtPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceUnit == null) {
        break missingId;
      }

      id = R.id.txt_price_unit_value;
      TextView txtPriceUnitValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceUnitValue == null) {
        break missingId;
      }

      id = R.id.txt_ref_acct;
      TextView txtRefAcct = ViewBindings.findChildViewById(rootView, id);
      if (txtRefAcct == null) {
        break missingId;
      }

      id = R.id.txt_ref_acct_value;
      TextView txtRefAcctValue = ViewBindings.findChildViewById(rootView, id);
      if (txtRefAcctValue == null) {
        break missingId;
      }

      id = R.id.txt_sales_charge;
      TextView txtSalesCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtSalesCharge == null) {
        break missingId;
      }

      id = R.id.txt_sales_charge_value;
      TextView txtSalesChargeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtSalesChargeValue == null) {
        break missingId;
      }

      id = R.id.txt_total_units;
      TextView txtTotalUnits = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUnits == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 35 children were found.
      id = R.id.txt_total_units_value;
      TextView txtTotalUnitsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTotalUnitsValue == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. bind called on any other view type throws
      // ClassCastException here, even if every child id was found.
      return new FragmentAccountDetailsTranItemBinding((ConstraintLayout) rootView, imgSalesCharge,
          imgTotalUnits, itemDescription, itemFees, itemHeader, itemHeaderAmount,
          itemHeaderImgAccordian, itemHeaderTranDate, itemHeaderType, itemInvested, itemLayout,
          itemOtherCharges, itemPaid, itemPriceUnit, itemRefAcct, itemSalesCharge, itemTotalUnits,
          txtDescription, txtDescriptionValue, txtFees, txtFeesValue, txtInvested,
          txtInvestedValue, txtOtherCharges, txtOtherChargesValue, txtPaid, txtPaidValue,
          txtPriceUnit, txtPriceUnitValue, txtRefAcct, txtRefAcctValue, txtSalesCharge,
          txtSalesChargeValue, txtTotalUnits, txtTotalUnitsValue);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, for example a name ending in id/txt_fees.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, rather than returning null, means callers never receive a binding with missing
    // fields, and the @NonNull return holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
