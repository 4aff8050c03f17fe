/*
 * Holds typed references to every view of the top-up payment fragment layout, built either by
 * inflating that layout or by binding a root view that is already inflated. Both inflate overloads
 * funnel into bind, which looks up each required child by id in a fixed order. It wraps the four
 * included sub-layouts in their own binding classes and constructs the object only when every
 * lookup succeeded. Otherwise it throws, naming the first id it could not find. All fields are
 * final and assigned once by the private constructor, so a binding never changes which views it
 * points to.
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
 * Callers get one instance per inflated layout and reach views through its public fields instead
 * of calling findViewById themselves.
 */
public final class FragmentTopUpPaymentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Binding of the included layout found under the card_bank id, built by CardBankBinding.bind
   * inside bind before any later lookup runs.
   */
  @NonNull
  public final CardBankBinding cardBank;

  @NonNull
  public final CardFundTopupFullBinding cardFullFundScheme;

  /**
   * Each of the four agreement check boxes is paired with its own LinearLayout field, and both are
   * looked up separately so either one missing fails the bind.
   */
  @NonNull
  public final CheckBox chkDisclosure;

  @NonNull
  public final LinearLayout chkDisclosureLayout;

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
   * Binding of the included footer layout, created the same way as cardBank from the view with the
   * footer id.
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
  public final TextInputLayout lblPromoCode;

  @NonNull
  public final TextView lblconfirm;

  @NonNull
  public final LinearLayout lnHSWarning;

  @NonNull
  public final LinearLayout lnPromoCode;

  /**
   * Binding of the included payment note layout, created from the view with the paymentNote id.
   */
  @NonNull
  public final PaymentNoteBinding paymentNote;

  @NonNull
  public final TextView txtChkDisclosure;

  @NonNull
  public final TextView txtChkProductHighlight;

  @NonNull
  public final TextView txtChkPropectus;

  @NonNull
  public final TextView txtChkTermsandCond;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextInputEditText txtPromoCode;

  /**
   * Only bind calls this constructor, and it does so after every lookup returned a non-null view,
   * so each stored reference is non-null. The parameter order must match the argument order of the
   * call in bind, since several adjacent parameters share a type and a swap would still compile.
   */
  private FragmentTopUpPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardBankBinding cardBank, @NonNull CardFundTopupFullBinding cardFullFundScheme,
      @NonNull CheckBox chkDisclosure, @NonNull LinearLayout chkDisclosureLayout,
      @NonNull CheckBox chkProductHighlight, @NonNull LinearLayout chkProductHighlightLayout,
      @NonNull CheckBox chkPropectus, @NonNull LinearLayout chkPropectusLayout,
      @NonNull CheckBox chkTermsandCond, @NonNull LinearLayout chkTermsandCondLayout,
      @NonNull Footer3tabBinding footer, @NonNull LinearLayout layoutFullFundScheme,
      @NonNull TextView lblBankDesc, @NonNull TextView lblBankTitle, @NonNull TextView lblError,
      @NonNull TextView lblHSWarning, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextView lblLabelStep, @NonNull TextView lblNote, @NonNull TextView lblNoteDesc,
      @NonNull TextView lblPaymentDesc, @NonNull TextInputLayout lblPromoCode,
      @NonNull TextView lblconfirm, @NonNull LinearLayout lnHSWarning,
      @NonNull LinearLayout lnPromoCode, @NonNull PaymentNoteBinding paymentNote,
      @NonNull TextView txtChkDisclosure, @NonNull TextView txtChkProductHighlight,
      @NonNull TextView txtChkPropectus, @NonNull TextView txtChkTermsandCond,
      @NonNull TextInputEditText txtInvestAmt, @NonNull TextInputEditText txtPromoCode) {
    this.rootView = rootView;
    this.cardBank = cardBank;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkDisclosure = chkDisclosure;
    this.chkDisclosureLayout = chkDisclosureLayout;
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
    this.lblPromoCode = lblPromoCode;
    this.lblconfirm = lblconfirm;
    this.lnHSWarning = lnHSWarning;
    this.lnPromoCode = lnPromoCode;
    this.paymentNote = paymentNote;
    this.txtChkDisclosure = txtChkDisclosure;
    this.txtChkProductHighlight = txtChkProductHighlight;
    this.txtChkPropectus = txtChkPropectus;
    this.txtChkTermsandCond = txtChkTermsandCond;
    this.txtInvestAmt = txtInvestAmt;
    this.txtPromoCode = txtPromoCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding, so generic code can get the root view without knowing this class.
    return rootView;
  }

  @NonNull
  public static FragmentTopUpPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater has no parent to build layout params from, so the
    // layout_ attributes on the XML root are dropped. Use the three-argument form when those
    // matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attachToRoot false, even when attaching is requested, so the call
    // returns the layout root rather than the parent. bind therefore receives the right view,
    // while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_top_up_payment, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the exception thrown by bind, after the root may already
    // have been added to the parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, a RelativeLayout. findChildViewById searches
   * rootView's descendants, and a root of another type fails with a ClassCastException at the
   * final cast, after all lookups succeed.
   */
  @NonNull
  public static FragmentTopUpPaymentBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the id that
    // failed, so control jumps straight to the error message below. The return inside the block is
    // reached only when all thirty-two lookups succeed.
    missingId: {
      id = R.id.card_bank;
      View cardBank = ViewBindings.findChildViewById(rootView, id);
      if (cardBank == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root is found. If one of its own children is
      // missing, that nested bind throws its own exception before the lookups that follow here
      // run.
      CardBankBinding binding_cardBank = CardBankBinding.bind(cardBank);

      id = R.id.cardFullFundScheme;
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      CardFundTopupFullBinding binding_cardFullFundScheme = CardFundTopupFullBinding.bind(cardFullFundScheme);

      // Lookups run in this fixed order and stop at the first miss, so only one id is ever
      // reported. For example, if both lblError and txtPromoCode are absent, the message names
      // lblError because it is checked first.
      id = R.id.chkDisclosure;
      // The generic lookup returns the view typed as the declared variable. A view with this id
      // but of an incompatible class fails with a ClassCastException rather than taking the
      // missing-view path.
      CheckBox chkDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (chkDisclosure == null) {
        break missingId;
      }

      id = R.id.chkDisclosureLayout;
      LinearLayout chkDisclosureLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkDisclosureLayout == null) {
        break missingId;
      }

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

      // The footer, like the other included layouts, is found as a plain View and then wrapped,
      // because only its binding class knows the views inside it.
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

      id = R.id.lblPromoCode;
      TextInputLayout lblPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (lblPromoCode == null) {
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

      id = R.id.lnPromoCode;
      LinearLayout lnPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (lnPromoCode == null) {
        break missingId;
      }

      // Another included layout, bound immediately like card_bank and footer.
      id = R.id.paymentNote;
      View paymentNote = ViewBindings.findChildViewById(rootView, id);
      if (paymentNote == null) {
        break missingId;
      }
      PaymentNoteBinding binding_paymentNote = PaymentNoteBinding.bind(paymentNote);

      id = R.id.txtChkDisclosure;
      TextView txtChkDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (txtChkDisclosure == null) {
        break missingId;
      }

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

      // Last lookup; once it passes, every local holds a non-null view and the constructor call
      // below can run.
      id = R.id.txtPromoCode;
      TextInputEditText txtPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoCode == null) {
        break missingId;
      }

      // The cast happens only here, so a wrongly typed root is detected only after every child
      // lookup has succeeded.
      return new FragmentTopUpPaymentBinding((RelativeLayout) rootView, binding_cardBank,
          binding_cardFullFundScheme, chkDisclosure, chkDisclosureLayout, chkProductHighlight,
          chkProductHighlightLayout, chkPropectus, chkPropectusLayout, chkTermsandCond,
          chkTermsandCondLayout, binding_footer, layoutFullFundScheme, lblBankDesc, lblBankTitle,
          lblError, lblHSWarning, lblInvestAmt, lblLabelStep, lblNote, lblNoteDesc, lblPaymentDesc,
          lblPromoCode, lblconfirm, lnHSWarning, lnPromoCode, binding_paymentNote, txtChkDisclosure,
          txtChkProductHighlight, txtChkPropectus, txtChkTermsandCond, txtInvestAmt, txtPromoCode);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing footer
    // yields a message ending in id/footer instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees callers never receive a partly bound object.
    // The NullPointerException type matches the non-null contract on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
