/*
 * Gives typed access to the views of the fragment_top_up_prs_payment layout, so screen code can
 * reach each checkbox, label, input and nested card without searching the tree itself. Control
 * runs from inflate, which builds the view tree, into bind, which looks up every required id in a
 * fixed order, and then into the private constructor, which stores the results in final fields.
 * Four ids point at included layouts: card_bank, cardFullFundScheme, footer and paymentNote. Their
 * views are wrapped in their own binding objects rather than kept as plain views. If any id has no
 * matching view, no binding is built; an exception naming the first missing id is thrown instead.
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
 * Instances are immutable snapshots: every field is final and set once, so a re-inflated layout
 * needs a new binding from inflate or bind.
 */
public final class FragmentTopUpPrsPaymentBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, which the ViewBinding contract
   * requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the included card_bank view; its inner views are reached through this nested binding
   * rather than through fields on this class.
   */
  @NonNull
  public final CardBankBinding cardBank;

  @NonNull
  public final CardFundTopupFullPrsBinding cardFullFundScheme;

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

  /**
   * Nested binding for the included footer, built from the view found under R.id.footer during
   * bind.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final LinearLayout layoutFullFundScheme;

  @NonNull
  public final TextView lblBankDesc;

  @NonNull
  public final TextView lblBankTitle;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblHSWarning;

  /**
   * The TextInputLayout wrapper around the amount field; hints and error text belong here, while
   * the typed value is read from txtInvestAmt.
   */
  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblNote;

  @NonNull
  public final TextView lblNoteDesc;

  @NonNull
  public final TextView lblPaymentDesc;

  @NonNull
  public final TextView lblconfirm;

  @NonNull
  public final LinearLayout lnHSWarning;

  /**
   * Nested binding for the included paymentNote view, built the same way as cardBank and footer.
   */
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
   * Private so that bind is the only way in, which guarantees that every argument has already been
   * found and null-checked.
   */
  private FragmentTopUpPrsPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardBankBinding cardBank, @NonNull CardFundTopupFullPrsBinding cardFullFundScheme,
      @NonNull CheckBox chkProductHighlight, @NonNull LinearLayout chkProductHighlightLayout,
      @NonNull CheckBox chkPropectus, @NonNull LinearLayout chkPropectusLayout,
      @NonNull CheckBox chkTermsandCond, @NonNull LinearLayout chkTermsandCondLayout,
      @NonNull Footer3tabBinding footer, @NonNull LinearLayout layoutFullFundScheme,
      @NonNull TextView lblBankDesc, @NonNull TextView lblBankTitle, @NonNull TextView lblError,
      @NonNull TextView lblHSWarning, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextView lblLabelStep, @NonNull TextView lblNote, @NonNull TextView lblNoteDesc,
      @NonNull TextView lblPaymentDesc, @NonNull TextView lblconfirm,
      @NonNull LinearLayout lnHSWarning, @NonNull PaymentNoteBinding paymentNote,
      @NonNull TextView txtChkProductHighlight, @NonNull TextView txtChkPropectus,
      @NonNull TextView txtChkTermsandCond, @NonNull TextInputEditText txtInvestAmt) {
    this.rootView = rootView;
    this.cardBank = cardBank;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkProductHighlight = chkProductHighlight;
    this.chkProductHighlightLayout = chkProductHighlightLayout;
    this.chkPropectus = chkPropectus;
    this.chkPropectusLayout = chkPropectusLayout;
    this.chkTermsandCond = chkTermsandCond;
    this.chkTermsandCondLayout = chkTermsandCondLayout;
    this.footer = footer;
    this.layoutFullFundScheme = layoutFullFundScheme;
    this.lblBankDesc = lblBankDesc;
    this.lblBankTitle = lblBankTitle;
    this.lblError = lblError;
    this.lblHSWarning = lblHSWarning;
    this.lblInvestAmt = lblInvestAmt;
    this.lblLabelStep = lblLabelStep;
    this.lblNote = lblNote;
    this.lblNoteDesc = lblNoteDesc;
    this.lblPaymentDesc = lblPaymentDesc;
    this.lblconfirm = lblconfirm;
    this.lnHSWarning = lnHSWarning;
    this.paymentNote = paymentNote;
    this.txtChkProductHighlight = txtChkProductHighlight;
    this.txtChkPropectus = txtChkPropectus;
    this.txtChkTermsandCond = txtChkTermsandCond;
    this.txtInvestAmt = txtInvestAmt;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view a fragment would hand
   * back as its content.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the tree is built unattached and without layout params
   * taken from a container.
   */
  @NonNull
  public static FragmentTopUpPrsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpPrsPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent is used only to build matching layout
    // params; the view is added below by hand so that root stays the inflated layout itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_top_up_prs_payment, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated view of this layout, for example one that a fragment inflated
   * itself. The views are searched under rootView, and the method either returns a complete
   * binding or throws.
   */
  @NonNull
  public static FragmentTopUpPrsPaymentBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of this block; id then holds the missing view's id.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. The success path
    // leaves the method through the return at the end of the block, so the code after it runs only
    // when a view is missing.
    missingId: {
      // id is set before each lookup so that, on failure, it still holds the id that was not
      // found; the error message relies on this ordering.
      id = R.id.card_bank;
      View card_bank = ViewBindings.findChildViewById(rootView, id);
      if (card_bank == null) {
        break missingId;
      }
      // The included view is handed to the nested binding's bind, which checks its own inner
      // views.
      CardBankBinding binding_cardBank = CardBankBinding.bind(card_bank);

      id = R.id.cardFullFundScheme;
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      CardFundTopupFullPrsBinding binding_cardFullFundScheme = CardFundTopupFullPrsBinding.bind(cardFullFundScheme);

      id = R.id.chkProductHighlight;
      // The lookup is generic in its return type, so the declared variable type decides the cast.
      // A view with this id but a different class would fail with a ClassCastException here, not
      // with the missing-view error.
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
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      id = R.id.layoutFullFundScheme;
      LinearLayout layoutFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullFundScheme == null) {
        break missingId;
      }

      id = R.id.lblBankDesc;
      TextView lblBankDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblBankDesc == null) {
        break missingId;
      }

      id = R.id.lblBankTitle;
      TextView lblBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblBankTitle == null) {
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
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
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

      id = R.id.lblPaymentDesc;
      TextView lblPaymentDesc = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentDesc == null) {
        break missingId;
      }

      id = R.id.lblconfirm;
      TextView lblconfirm = ViewBindings.findChildViewById(rootView, id);
      if (lblconfirm == null) {
        break missingId;
      }

      id = R.id.lnHSWarning;
      LinearLayout lnHSWarning = ViewBindings.findChildViewById(rootView, id);
      if (lnHSWarning == null) {
        break missingId;
      }

      id = R.id.paymentNote;
      View paymentNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentNote == null) {
        break missingId;
      }
      // The last nested binding. After this point only plain views remain to be looked up.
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

      // Final lookup. Reaching the return below means every required view was found in this order.
      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so passing a view whose root is another layout type
      // throws ClassCastException even when all children are present.
      return new FragmentTopUpPrsPaymentBinding((RelativeLayout) rootView, binding_cardBank,
          binding_cardFullFundScheme, chkProductHighlight, chkProductHighlightLayout, chkPropectus,
          chkPropectusLayout, chkTermsandCond, chkTermsandCondLayout, binding_footer,
          layoutFullFundScheme, lblBankDesc, lblBankTitle, lblError, lblHSWarning, lblInvestAmt,
          lblLabelStep, lblNote, lblNoteDesc, lblPaymentDesc, lblconfirm, lnHSWarning,
          binding_paymentNote, txtChkProductHighlight, txtChkPropectus, txtChkTermsandCond,
          txtInvestAmt);
    }
    // Turns the numeric id into its resource name for the message. For example, if txtInvestAmt is
    // absent, the text names R.id.txtInvestAmt's resource rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing view, so callers that catch only other
    // exception types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
