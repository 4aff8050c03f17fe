/*
 * Builds a typed holder for the views of the fragment_dda_payment layout. Either inflate overload
 * creates the view tree from R.layout.fragment_dda_payment and hands its root to bind. bind looks
 * up each required child by id, wraps the views with ids cardFullFundScheme and footer in their
 * own binding types, and passes the results to the private constructor. The object that comes back
 * holds only final references, so callers read its public fields instead of calling findViewById,
 * and getRoot returns the top RelativeLayout. Binding stops with a NullPointerException that names
 * the first id it could not find.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Turns off all compiler warnings for the whole class.
 */
@SuppressWarnings("all")
public final class FragmentDdaPaymentBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts it to RelativeLayout, so the layout's root element
   * must be a RelativeLayout. It stays private and is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a plain view but a nested binding built from the view with id cardFullFundScheme, so its
   * children are reached as fields of this object rather than as fields of this class.
   */
  @NonNull
  public final CardFundTopupFullBinding cardFullFundScheme;

  /**
   * Each check row is held as separate views: a CheckBox, a LinearLayout named with a Layout
   * suffix, and a TextView named txtChk or txtchk. This class does not link them, so changing one
   * widget leaves the others as they were.
   */
  @NonNull
  public final CheckBox chkPaynetTnc;

  @NonNull
  public final LinearLayout chkPaynetTncLayout;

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
  public final LinearLayout ddDDADate;

  @NonNull
  public final TextView ddDDADateTitle;

  @NonNull
  public final LinearLayout ddFPXBank;

  /**
   * Second nested binding, built from the view with id footer. Like cardFullFundScheme, it exposes
   * its own fields rather than a View.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final TextView fpxTransactFeeMsg;

  @NonNull
  public final LinearLayout layoutFullFundScheme;

  @NonNull
  public final TextView lblBankTitle;

  /**
   * TextInputLayout is the Material wrapper that carries hint and error text. Typed text is read
   * from a TextInputEditText field such as txtDDAAmt, not from this one.
   */
  @NonNull
  public final TextInputLayout lblDDAAmt;

  @NonNull
  public final TextView lblDDATitle;

  @NonNull
  public final TextInputLayout lblDDATotalAmt;

  @NonNull
  public final TextView lblDeductionDate;

  @NonNull
  public final TextView lblError;

  @NonNull
  public final TextView lblFpxAccMsg;

  @NonNull
  public final TextView lblHSWarning;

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
  public final TextView lblfpxwarning;

  @NonNull
  public final TextView lblpbewarning;

  @NonNull
  public final LinearLayout lnHSWarning;

  @NonNull
  public final LinearLayout paymentFpx;

  @NonNull
  public final LinearLayout paymentPbe;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radiofpx;

  @NonNull
  public final RadioButton radiopbe;

  @NonNull
  public final TextView txtChkProductHighlight;

  @NonNull
  public final TextView txtChkPropectus;

  @NonNull
  public final TextView txtChkTermsandCond;

  /**
   * This field and txtDDATotalAmt are the only two TextInputEditText fields. The other txt fields
   * are plain TextViews and cannot take typed input.
   */
  @NonNull
  public final TextInputEditText txtDDAAmt;

  @NonNull
  public final TextView txtDDADate;

  @NonNull
  public final TextInputEditText txtDDATotalAmt;

  @NonNull
  public final TextView txtFPXBank;

  @NonNull
  public final TextView txtchkPaynetTnc;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores references. A new view needs a field here, a parameter in this list
   * and a lookup in bind, and the arguments in bind's constructor call must follow this parameter
   * order.
   */
  private FragmentDdaPaymentBinding(@NonNull RelativeLayout rootView,
      @NonNull CardFundTopupFullBinding cardFullFundScheme, @NonNull CheckBox chkPaynetTnc,
      @NonNull LinearLayout chkPaynetTncLayout, @NonNull CheckBox chkProductHighlight,
      @NonNull LinearLayout chkProductHighlightLayout, @NonNull CheckBox chkPropectus,
      @NonNull LinearLayout chkPropectusLayout, @NonNull CheckBox chkTermsandCond,
      @NonNull LinearLayout chkTermsandCondLayout, @NonNull LinearLayout ddDDADate,
      @NonNull TextView ddDDADateTitle, @NonNull LinearLayout ddFPXBank,
      @NonNull Footer3tabBinding footer, @NonNull TextView fpxTransactFeeMsg,
      @NonNull LinearLayout layoutFullFundScheme, @NonNull TextView lblBankTitle,
      @NonNull TextInputLayout lblDDAAmt, @NonNull TextView lblDDATitle,
      @NonNull TextInputLayout lblDDATotalAmt, @NonNull TextView lblDeductionDate,
      @NonNull TextView lblError, @NonNull TextView lblFpxAccMsg, @NonNull TextView lblHSWarning,
      @NonNull TextView lblLabelStep, @NonNull TextView lblNote, @NonNull TextView lblNoteDesc,
      @NonNull TextView lblPaymentDesc, @NonNull TextView lblconfirm,
      @NonNull TextView lblfpxwarning, @NonNull TextView lblpbewarning,
      @NonNull LinearLayout lnHSWarning, @NonNull LinearLayout paymentFpx,
      @NonNull LinearLayout paymentPbe, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radiofpx, @NonNull RadioButton radiopbe,
      @NonNull TextView txtChkProductHighlight, @NonNull TextView txtChkPropectus,
      @NonNull TextView txtChkTermsandCond, @NonNull TextInputEditText txtDDAAmt,
      @NonNull TextView txtDDADate, @NonNull TextInputEditText txtDDATotalAmt,
      @NonNull TextView txtFPXBank, @NonNull TextView txtchkPaynetTnc) {
    this.rootView = rootView;
    this.cardFullFundScheme = cardFullFundScheme;
    this.chkPaynetTnc = chkPaynetTnc;
    this.chkPaynetTncLayout = chkPaynetTncLayout;
    this.chkProductHighlight = chkProductHighlight;
    this.chkProductHighlightLayout = chkProductHighlightLayout;
    this.chkPropectus = chkPropectus;
    this.chkPropectusLayout = chkPropectusLayout;
    this.chkTermsandCond = chkTermsandCond;
    this.chkTermsandCondLayout = chkTermsandCondLayout;
    this.ddDDADate = ddDDADate;
    this.ddDDADateTitle = ddDDADateTitle;
    this.ddFPXBank = ddFPXBank;
    this.footer = footer;
    this.fpxTransactFeeMsg = fpxTransactFeeMsg;
    this.layoutFullFundScheme = layoutFullFundScheme;
    this.lblBankTitle = lblBankTitle;
    this.lblDDAAmt = lblDDAAmt;
    this.lblDDATitle = lblDDATitle;
    this.lblDDATotalAmt = lblDDATotalAmt;
    this.lblDeductionDate = lblDeductionDate;
    this.lblError = lblError;
    this.lblFpxAccMsg = lblFpxAccMsg;
    this.lblHSWarning = lblHSWarning;
    this.lblLabelStep = lblLabelStep;
    this.lblNote = lblNote;
    this.lblNoteDesc = lblNoteDesc;
    this.lblPaymentDesc = lblPaymentDesc;
    this.lblconfirm = lblconfirm;
    this.lblfpxwarning = lblfpxwarning;
    this.lblpbewarning = lblpbewarning;
    this.lnHSWarning = lnHSWarning;
    this.paymentFpx = paymentFpx;
    this.paymentPbe = paymentPbe;
    this.radioGroup = radioGroup;
    this.radiofpx = radiofpx;
    this.radiopbe = radiopbe;
    this.txtChkProductHighlight = txtChkProductHighlight;
    this.txtChkPropectus = txtChkPropectus;
    this.txtChkTermsandCond = txtChkTermsandCond;
    this.txtDDAAmt = txtDDAAmt;
    this.txtDDADate = txtDDADate;
    this.txtDDATotalAmt = txtDDATotalAmt;
    this.txtFPXBank = txtFPXBank;
    this.txtchkPaynetTnc = txtchkPaynetTnc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout. It returns the same object that
    // was passed to bind, so callers put this view on screen and reach its children through the
    // fields.
    return rootView;
  }

  @NonNull
  public static FragmentDdaPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to be resolved
    // against. Use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdaPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand. With true, LayoutInflater.inflate would return the
    // parent instead of the layout's root, and bind would then search and cast the wrong view.
    // Passing parent still lets the root get its layout params from it.
    View root = inflater.inflate(R.layout.fragment_dda_payment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if an id is missing the exception is thrown while the root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Looks up views in a fixed order and stops at the first null, leaving id set to that view's id.
   * For example, if chkPaynetTnc is found but chkPaynetTncLayout is not, the block is left with id
   * equal to R.id.chkPaynetTncLayout and the message names that id. No partly filled binding is
   * ever returned.
   */
  @NonNull
  public static FragmentDdaPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A labeled block: break missingId jumps past the return to the error code after the block.
    // Reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.cardFullFundScheme;
      // Looked up as a plain View because only the nested binding built from it is kept.
      View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardFullFundScheme == null) {
        break missingId;
      }
      CardFundTopupFullBinding binding_cardFullFundScheme = CardFundTopupFullBinding.bind(cardFullFundScheme);

      id = R.id.chkPaynetTnc;
      // findChildViewById returns the type of the variable it is assigned to. If the layout gave
      // this id to a widget that is not a CheckBox, this line would throw ClassCastException
      // instead of returning null, and the same holds for every typed lookup below.
      CheckBox chkPaynetTnc = ViewBindings.findChildViewById(rootView, id);
      if (chkPaynetTnc == null) {
        break missingId;
      }

      id = R.id.chkPaynetTncLayout;
      LinearLayout chkPaynetTncLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkPaynetTncLayout == null) {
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

      id = R.id.ddDDADate;
      LinearLayout ddDDADate = ViewBindings.findChildViewById(rootView, id);
      if (ddDDADate == null) {
        break missingId;
      }

      id = R.id.ddDDADateTitle;
      TextView ddDDADateTitle = ViewBindings.findChildViewById(rootView, id);
      if (ddDDADateTitle == null) {
        break missingId;
      }

      id = R.id.ddFPXBank;
      LinearLayout ddFPXBank = ViewBindings.findChildViewById(rootView, id);
      if (ddFPXBank == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Same pattern as cardFullFundScheme: the raw view is dropped and only the nested binding
      // reaches the constructor.
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      // The id uses underscores while the field is camel-cased, as also for payment_fpx,
      // payment_pbe and radio_group. Search the layout by the id, not by the field name.
      id = R.id.fpx_transact_fee_msg;
      TextView fpxTransactFeeMsg = ViewBindings.findChildViewById(rootView, id);
      if (fpxTransactFeeMsg == null) {
        break missingId;
      }

      id = R.id.layoutFullFundScheme;
      LinearLayout layoutFullFundScheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutFullFundScheme == null) {
        break missingId;
      }

      id = R.id.lblBankTitle;
      TextView lblBankTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblBankTitle == null) {
        break missingId;
      }

      id = R.id.lblDDAAmt;
      TextInputLayout lblDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblDDAAmt == null) {
        break missingId;
      }

      id = R.id.lblDDATitle;
      TextView lblDDATitle = ViewBindings.findChildViewById(rootView, id);
      if (lblDDATitle == null) {
        break missingId;
      }

      id = R.id.lblDDATotalAmt;
      TextInputLayout lblDDATotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblDDATotalAmt == null) {
        break missingId;
      }

      id = R.id.lblDeductionDate;
      TextView lblDeductionDate = ViewBindings.findChildViewById(rootView, id);
      if (lblDeductionDate == null) {
        break missingId;
      }

      id = R.id.lblError;
      TextView lblError = ViewBindings.findChildViewById(rootView, id);
      if (lblError == null) {
        break missingId;
      }

      id = R.id.lblFpxAccMsg;
      TextView lblFpxAccMsg = ViewBindings.findChildViewById(rootView, id);
      if (lblFpxAccMsg == null) {
        break missingId;
      }

      id = R.id.lblHSWarning;
      TextView lblHSWarning = ViewBindings.findChildViewById(rootView, id);
      if (lblHSWarning == null) {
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

      id = R.id.lblfpxwarning;
      TextView lblfpxwarning = ViewBindings.findChildViewById(rootView, id);
      if (lblfpxwarning == null) {
        break missingId;
      }

      id = R.id.lblpbewarning;
      TextView lblpbewarning = ViewBindings.findChildViewById(rootView, id);
      if (lblpbewarning == null) {
        break missingId;
      }

      id = R.id.lnHSWarning;
      LinearLayout lnHSWarning = ViewBindings.findChildViewById(rootView, id);
      if (lnHSWarning == null) {
        break missingId;
      }

      id = R.id.payment_fpx;
      LinearLayout paymentFpx = ViewBindings.findChildViewById(rootView, id);
      if (paymentFpx == null) {
        break missingId;
      }

      id = R.id.payment_pbe;
      LinearLayout paymentPbe = ViewBindings.findChildViewById(rootView, id);
      if (paymentPbe == null) {
        break missingId;
      }

      // RadioGroup and its two RadioButton fields, radiofpx and radiopbe, are looked up
      // independently, so each must carry its own id in the layout.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radiofpx;
      RadioButton radiofpx = ViewBindings.findChildViewById(rootView, id);
      if (radiofpx == null) {
        break missingId;
      }

      id = R.id.radiopbe;
      RadioButton radiopbe = ViewBindings.findChildViewById(rootView, id);
      if (radiopbe == null) {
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

      // One of the two editable inputs. Its TextInputLayout counterpart, if any, is a separate
      // lookup and is not reached through this view.
      id = R.id.txtDDAAmt;
      TextInputEditText txtDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtDDAAmt == null) {
        break missingId;
      }

      id = R.id.txtDDADate;
      TextView txtDDADate = ViewBindings.findChildViewById(rootView, id);
      if (txtDDADate == null) {
        break missingId;
      }

      id = R.id.txtDDATotalAmt;
      TextInputEditText txtDDATotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtDDATotalAmt == null) {
        break missingId;
      }

      id = R.id.txtFPXBank;
      TextView txtFPXBank = ViewBindings.findChildViewById(rootView, id);
      if (txtFPXBank == null) {
        break missingId;
      }

      // Last required lookup. A new view's lookup can go anywhere inside this block, as long as
      // its result is also added to the constructor call.
      id = R.id.txtchkPaynetTnc;
      TextView txtchkPaynetTnc = ViewBindings.findChildViewById(rootView, id);
      if (txtchkPaynetTnc == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass. Calling bind on a root that is not a
      // RelativeLayout but has every child id therefore fails here with ClassCastException, not
      // with the missing-view error.
      return new FragmentDdaPaymentBinding((RelativeLayout) rootView, binding_cardFullFundScheme,
          chkPaynetTnc, chkPaynetTncLayout, chkProductHighlight, chkProductHighlightLayout,
          chkPropectus, chkPropectusLayout, chkTermsandCond, chkTermsandCondLayout, ddDDADate,
          ddDDADateTitle, ddFPXBank, binding_footer, fpxTransactFeeMsg, layoutFullFundScheme,
          lblBankTitle, lblDDAAmt, lblDDATitle, lblDDATotalAmt, lblDeductionDate, lblError,
          lblFpxAccMsg, lblHSWarning, lblLabelStep, lblNote, lblNoteDesc, lblPaymentDesc, lblconfirm,
          lblfpxwarning, lblpbewarning, lnHSWarning, paymentFpx, paymentPbe, radioGroup, radiofpx,
          radiopbe, txtChkProductHighlight, txtChkPropectus, txtChkTermsandCond, txtDDAAmt,
          txtDDADate, txtDDATotalAmt, txtFPXBank, txtchkPaynetTnc);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/name
    // form, for example one ending in id/lblError, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no catch or throws
    // clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
