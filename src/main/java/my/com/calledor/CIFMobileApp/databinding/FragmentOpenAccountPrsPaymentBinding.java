/*
 * Binds a layout that mixes plain views with included sub-layouts, each of which gets its own
 * binding object. The inflate overloads load the layout resource, attach it to a parent only on
 * request, and hand the root to bind. bind checks 29 ids in a fixed order. Five of these are
 * containers that are found as plain Views and passed straight to that sub-layout's own bind. The
 * first plain lookup that returns null stops the process and raises an error naming that id. The
 * private constructor stores the results, and getRoot returns the RelativeLayout root.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Five fields hold binding objects for included sub-layouts rather than views. Their child views
 * are reached through those nested bindings, not through this class.
 */
public final class FragmentOpenAccountPrsPaymentBinding implements ViewBinding {
  /**
   * bind casts whatever root it receives to RelativeLayout, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is built by CardBankBinding.bind on the container found under R.id.card_bank. The id used
   * for the lookup and the field name differ in spelling.
   */
  @NonNull
  public final CardBankBinding cardBank;

  @NonNull
  public final FragmentOpenAccountCardPaymentFullPrsBinding cardFullFundScheme;

  @NonNull
  public final FragmentOpenAccountCardFundBinding cardFundScheme;

  /**
   * Each of the three check boxes has its own LinearLayout and TextView field. This lets the box,
   * its row and its label be read or changed separately.
   */
  @NonNull
  public final CheckBox chkProductHighlight;

  @NonNull
  public final LinearLayout chkProductHighlightLayout;

  @NonNull
  public final CheckBox chkPropectus;

  @NonNull
  public final LinearLayout chkPropectusLayout;

  @NonNull
  public final CheckBox chkTermsandCond;

  @NonNull
  public final LinearLayout chkTermsandCondLayout;

  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final LinearLayout layoutCardBank;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblHSWarning;

  /**
   * This is a Material TextInputLayout. The editable field is bound separately, as txtInvestAmt.
   */
  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextView lblNote;

  @NonNull
  public final TextView lblNoteDesc;

  @NonNull
  public final TextView lblbankpayment;

  @NonNull
  public final TextView lblbankpaymentdesc;

  @NonNull
  public final TextView lblconfirm;

  @NonNull
  public final TextView lblopenaccLabelStep;

  @NonNull
  public final TextView lblpayment;

  @NonNull
  public final LinearLayout lnFullFundScheme;

  @NonNull
  public final LinearLayout lnFundScheme;

  @NonNull
  public final LinearLayout lnHSWarning;

  @NonNull
  public final PaymentNoteBinding paymentNote;

  @NonNull
  public final TextView txtChkProductHighlight;

  @NonNull
  public final TextView txtChkPropectus;

  @NonNull
  public final TextView txtChkTermsandCond;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  /**
   * Stores the resolved views and nested bindings without checking them. They are non-null only
   * because bind exits before this call whenever a lookup returns null.
   */
  private FragmentOpenAccountPrsPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardBankBinding cardBank,
      @NonNull FragmentOpenAccountCardPaymentFullPrsBinding cardFullFundScheme,
      @NonNull FragmentOpenAccountCardFundBinding cardFundScheme,
      @NonNull CheckBox chkProductHighlight, @NonNull LinearLayout chkProductHighlightLayout,
      @NonNull CheckBox chkPropectus, @NonNull LinearLayout chkPropectusLayout,
      @NonNull CheckBox chkTermsandCond, @NonNull LinearLayout chkTermsandCondLayout,
      @NonNull Footer3tabBinding footer, @NonNull LinearLayout layoutCardBank,
      @NonNull TextView lblError, @NonNull TextView lblHSWarning,
      @NonNull TextInputLayout lblInvestAmt, @NonNull TextView lblNote,
      @NonNull TextView lblNoteDesc, @NonNull TextView lblbankpayment,
      @NonNull TextView lblbankpaymentdesc, @NonNull TextView lblconfirm,
      @NonNull TextView lblopenaccLabelStep, @NonNull TextView lblpayment,
      @NonNull LinearLayout lnFullFundScheme, @NonNull LinearLayout lnFundScheme,
      @NonNull LinearLayout lnHSWarning, @NonNull PaymentNoteBinding paymentNote,
      @NonNull TextView txtChkProductHighlight, @NonNull TextView txtChkPropectus,
      @NonNull TextView txtChkTermsandCond, @NonNull TextInputEditText txtInvestAmt) {
    this.rootView = rootView;
    this.cardBank = cardBank;
    this.cardFullFundScheme = cardFullFundScheme;
    this.cardFundScheme = cardFundScheme;
    this.chkProductHighlight = chkProductHighlight;
    this.chkProductHighlightLayout = chkProductHighlightLayout;
    this.chkPropectus = chkPropectus;
    this.chkPropectusLayout = chkPropectusLayout;
    this.chkTermsandCond = chkTermsandCond;
    this.chkTermsandCondLayout = chkTermsandCondLayout;
    this.footer = footer;
    this.layoutCardBank = layoutCardBank;
    this.lblError = lblError;
    this.lblHSWarning = lblHSWarning;
    this.lblInvestAmt = lblInvestAmt;
    this.lblNote = lblNote;
    this.lblNoteDesc = lblNoteDesc;
    this.lblbankpayment = lblbankpayment;
    this.lblbankpaymentdesc = lblbankpaymentdesc;
    this.lblconfirm = lblconfirm;
    this.lblopenaccLabelStep = lblopenaccLabelStep;
    this.lblpayment = lblpayment;
    this.lnFullFundScheme = lnFullFundScheme;
    this.lnFundScheme = lnFundScheme;
    this.lnHSWarning = lnHSWarning;
    this.paymentNote = paymentNote;
    this.txtChkProductHighlight = txtChkProductHighlight;
    this.txtChkPropectus = txtChkPropectus;
    this.txtChkTermsandCond = txtChkTermsandCond;
    this.txtInvestAmt = txtInvestAmt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountPrsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attaching is off, so the root is not attached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenAccountPrsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is kept false so that LayoutInflater returns the inflated view itself and
    // not the parent. That view is what bind needs as its root.
    View root = inflater.inflate(R.layout.fragment_open_account_prs_payment, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenAccountPrsPaymentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.card_bank;
      // This container is fetched as a plain View, whatever its class, because only the nested
      // binding's bind needs to know what is inside it.
      View cardBank = ViewBindings.findChildViewById(rootView, id);
      if (cardBank == null) {
        break missingId;
      }
      // The nested bind runs at once, before any later id is checked. If it throws, the exception
      // leaves this method straight away and the remaining lookups never run.
      CardBankBinding binding_cardBank = CardBankBinding.bind(cardBank);

      id = R.id.cardFullFundScheme;
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      // This follows the same steps as for card_bank. The found container is passed whole to the
      // nested binding's bind, and any exception from that call propagates unchanged.
      FragmentOpenAccountCardPaymentFullPrsBinding binding_cardFullFundScheme = FragmentOpenAccountCardPaymentFullPrsBinding.bind(cardFullFundScheme);

      id = R.id.cardFundScheme;
      View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFundScheme == null) {
        break missingId;
      }
      FragmentOpenAccountCardFundBinding binding_cardFundScheme = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);

      id = R.id.chkProductHighlight;
      CheckBox chkProductHighlight = ViewBindings.findChildViewById(rootView, id);
      if (chkProductHighlight == null) {
        break missingId;
      }

      id = R.id.chkProductHighlightLayout;
      LinearLayout chkProductHighlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkProductHighlightLayout == null) {
        break missingId;
      }

      id = R.id.chkPropectus;
      CheckBox chkPropectus = ViewBindings.findChildViewById(rootView, id);
      if (chkPropectus == null) {
        break missingId;
      }

      id = R.id.chkPropectusLayout;
      LinearLayout chkPropectusLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkPropectusLayout == null) {
        break missingId;
      }

      id = R.id.chkTermsandCond;
      CheckBox chkTermsandCond = ViewBindings.findChildViewById(rootView, id);
      if (chkTermsandCond == null) {
        break missingId;
      }

      id = R.id.chkTermsandCondLayout;
      LinearLayout chkTermsandCondLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkTermsandCondLayout == null) {
        break missingId;
      }

      id = R.id.footer;
      // This container is looked up as a plain View, like the other included sub-layouts. Its own
      // bind runs before layout_card_bank and the remaining ids are checked.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      id = R.id.layout_card_bank;
      LinearLayout layoutCardBank = ViewBindings.findChildViewById(rootView, id);
      if (layoutCardBank == null) {
        break missingId;
      }

      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblHSWarning;
      TextView lblHSWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblHSWarning == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      // The lookup is generic, so a view of the wrong class under this id is not caught here. It
      // would raise ClassCastException at the assignment instead of returning null.
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblNote;
      TextView lblNote = ViewBindings.findChildViewById(rootView, id);
      if (lblNote == null) {
        break missingId;
      }

      id = R.id.lblNoteDesc;
      TextView lblNoteDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblNoteDesc == null) {
        break missingId;
      }

      id = R.id.lblbankpayment;
      TextView lblbankpayment = ViewBindings.findChildViewById(rootView, id);
      if (lblbankpayment == null) {
        break missingId;
      }

      id = R.id.lblbankpaymentdesc;
      TextView lblbankpaymentdesc = ViewBindings.findChildViewById(rootView, id);
      if (lblbankpaymentdesc == null) {
        break missingId;
      }

      id = R.id.lblconfirm;
      TextView lblconfirm = ViewBindings.findChildViewById(rootView, id);
      if (lblconfirm == null) {
        break missingId;
      }

      id = R.id.lblopenaccLabelStep;
      TextView lblopenaccLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblopenaccLabelStep == null) {
        break missingId;
      }

      id = R.id.lblpayment;
      TextView lblpayment = ViewBindings.findChildViewById(rootView, id);
      if (lblpayment == null) {
        break missingId;
      }

      id = R.id.lnFullFundScheme;
      LinearLayout lnFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFullFundScheme == null) {
        break missingId;
      }

      id = R.id.lnFundScheme;
      LinearLayout lnFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (lnFundScheme == null) {
        break missingId;
      }

      id = R.id.lnHSWarning;
      LinearLayout lnHSWarning = ViewBindings.findChildViewById(rootView, id);
      if (lnHSWarning == null) {
        break missingId;
      }

      id = R.id.paymentNote;
      // This is the last included sub-layout. After it, only the three label TextViews and the
      // amount field still have to be found.
      View paymentNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentNote == null) {
        break missingId;
      }
      PaymentNoteBinding binding_paymentNote = PaymentNoteBinding.bind(paymentNote);

      id = R.id.txtChkProductHighlight;
      TextView txtChkProductHighlight = ViewBindings.findChildViewById(rootView, id);
      if (txtChkProductHighlight == null) {
        break missingId;
      }

      id = R.id.txtChkPropectus;
      TextView txtChkPropectus = ViewBindings.findChildViewById(rootView, id);
      if (txtChkPropectus == null) {
        break missingId;
      }

      id = R.id.txtChkTermsandCond;
      TextView txtChkTermsandCond = ViewBindings.findChildViewById(rootView, id);
      if (txtChkTermsandCond == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      // All 29 lookups and the five nested binds have succeeded at this point. The root is cast to
      // RelativeLayout here, and this cast is the only check on the root's own type.
      return new FragmentOpenAccountPrsPaymentBinding((RelativeLayout) rootView, binding_cardBank,
          binding_cardFullFundScheme, binding_cardFundScheme, chkProductHighlight,
          chkProductHighlightLayout, chkPropectus, chkPropectusLayout, chkTermsandCond,
          chkTermsandCondLayout, binding_footer, layoutCardBank, lblError, lblHSWarning,
          lblInvestAmt, lblNote, lblNoteDesc, lblbankpayment, lblbankpaymentdesc, lblconfirm,
          lblopenaccLabelStep, lblpayment, lnFullFundScheme, lnFundScheme, lnHSWarning,
          binding_paymentNote, txtChkProductHighlight, txtChkPropectus, txtChkTermsandCond,
          txtInvestAmt);
    }
    // The numeric id is turned into its full resource name so the message shows a readable id
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind and on both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
