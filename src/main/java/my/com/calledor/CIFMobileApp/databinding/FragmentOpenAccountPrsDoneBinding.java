/*
 * Ties the views of the fragment_open_account_prs_done layout to typed final fields, so callers
 * reach them without their own lookups. Callers either inflate the layout through one of the
 * inflate methods or hand an already inflated view to bind. Both routes end in bind, which looks
 * up every required child by id, wraps the two included layouts in their own binding objects, and
 * only then calls the private constructor. The result is either a complete object with every field
 * set or an exception naming the first missing id, so no field is ever null. The fields are
 * assigned once and never change afterwards.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.com.calledor.CIFMobileApp.R;

/**
 * Each instance holds the references of one view tree; binding two different roots gives two
 * independent objects.
 */
public final class FragmentOpenAccountPrsDoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which ViewBinding requires; typed as RelativeLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout completepage;

  /**
   * Not a view but the binding of an included layout, built by Footer3tabBinding.bind on the view
   * found under R.id.footer; its own views are reached through this object.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final TextInputLayout lblAmount;

  @NonNull
  public final TextInputLayout lblBankName;

  @NonNull
  public final TextInputLayout lblConsultant;

  @NonNull
  public final TextView lblContributionDetails;

  @NonNull
  public final TextInputLayout lblContributionType;

  @NonNull
  public final TextInputLayout lblDateTime;

  @NonNull
  public final TextInputLayout lblDefault;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextInputLayout lblNewNRIC;

  @NonNull
  public final TextInputLayout lblOtherID;

  @NonNull
  public final TextInputLayout lblPPANo;

  @NonNull
  public final TextView lblPRSMember;

  @NonNull
  public final TextView lblPaymentDetails;

  @NonNull
  public final TextInputLayout lblStatus;

  @NonNull
  public final TextInputLayout lblTransactionID;

  @NonNull
  public final TextInputLayout lblfund;

  @NonNull
  public final TextView lblopenaccLabelStep;

  @NonNull
  public final TextInputLayout lblrefno;

  @NonNull
  public final TextInputLayout lblunitholderstaff;

  @NonNull
  public final LinearLayout lnUnitHolderStaff;

  @NonNull
  public final LinearLayout lndonedetails;

  /**
   * Same pattern as footer: the binding built from the view with id R.id.loadingpage.
   */
  @NonNull
  public final LoadingPagePymtBinding loadingpage;

  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputEditText txtBankName;

  @NonNull
  public final TextInputEditText txtConsultant;

  @NonNull
  public final TextInputEditText txtContributionType;

  @NonNull
  public final TextInputEditText txtDateTime;

  @NonNull
  public final TextInputEditText txtDefault;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextInputEditText txtNewNRIC;

  @NonNull
  public final TextInputEditText txtOtherID;

  @NonNull
  public final TextInputEditText txtPPANo;

  @NonNull
  public final TextInputEditText txtStatus;

  @NonNull
  public final TextInputEditText txtTransactionID;

  @NonNull
  public final TextInputEditText txtfund;

  @NonNull
  public final TextInputEditText txtrefno;

  @NonNull
  public final TextInputEditText txtunitholderstaff;

  /**
   * Private, so bind is the only caller, and it passes each argument only after that lookup
   * returned non-null. The parameter order must match the argument list at the end of bind: many
   * parameters share a type such as TextInputLayout or TextInputEditText, so a swap would still
   * compile and silently bind the wrong view to a field.
   */
  private FragmentOpenAccountPrsDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout completepage, @NonNull Footer3tabBinding footer,
      @NonNull TextInputLayout lblAmount, @NonNull TextInputLayout lblBankName,
      @NonNull TextInputLayout lblConsultant, @NonNull TextView lblContributionDetails,
      @NonNull TextInputLayout lblContributionType, @NonNull TextInputLayout lblDateTime,
      @NonNull TextInputLayout lblDefault, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextInputLayout lblNewNRIC, @NonNull TextInputLayout lblOtherID,
      @NonNull TextInputLayout lblPPANo, @NonNull TextView lblPRSMember,
      @NonNull TextView lblPaymentDetails, @NonNull TextInputLayout lblStatus,
      @NonNull TextInputLayout lblTransactionID, @NonNull TextInputLayout lblfund,
      @NonNull TextView lblopenaccLabelStep, @NonNull TextInputLayout lblrefno,
      @NonNull TextInputLayout lblunitholderstaff, @NonNull LinearLayout lnUnitHolderStaff,
      @NonNull LinearLayout lndonedetails, @NonNull LoadingPagePymtBinding loadingpage,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputEditText txtBankName,
      @NonNull TextInputEditText txtConsultant, @NonNull TextInputEditText txtContributionType,
      @NonNull TextInputEditText txtDateTime, @NonNull TextInputEditText txtDefault,
      @NonNull TextInputEditText txtInvestAmt, @NonNull TextInputEditText txtNewNRIC,
      @NonNull TextInputEditText txtOtherID, @NonNull TextInputEditText txtPPANo,
      @NonNull TextInputEditText txtStatus, @NonNull TextInputEditText txtTransactionID,
      @NonNull TextInputEditText txtfund, @NonNull TextInputEditText txtrefno,
      @NonNull TextInputEditText txtunitholderstaff) {
    this.rootView = rootView;
    this.completepage = completepage;
    this.footer = footer;
    this.lblAmount = lblAmount;
    this.lblBankName = lblBankName;
    this.lblConsultant = lblConsultant;
    this.lblContributionDetails = lblContributionDetails;
    this.lblContributionType = lblContributionType;
    this.lblDateTime = lblDateTime;
    this.lblDefault = lblDefault;
    this.lblInvestAmt = lblInvestAmt;
    this.lblNewNRIC = lblNewNRIC;
    this.lblOtherID = lblOtherID;
    this.lblPPANo = lblPPANo;
    this.lblPRSMember = lblPRSMember;
    this.lblPaymentDetails = lblPaymentDetails;
    this.lblStatus = lblStatus;
    this.lblTransactionID = lblTransactionID;
    this.lblfund = lblfund;
    this.lblopenaccLabelStep = lblopenaccLabelStep;
    this.lblrefno = lblrefno;
    this.lblunitholderstaff = lblunitholderstaff;
    this.lnUnitHolderStaff = lnUnitHolderStaff;
    this.lndonedetails = lndonedetails;
    this.loadingpage = loadingpage;
    this.txtAmount = txtAmount;
    this.txtBankName = txtBankName;
    this.txtConsultant = txtConsultant;
    this.txtContributionType = txtContributionType;
    this.txtDateTime = txtDateTime;
    this.txtDefault = txtDefault;
    this.txtInvestAmt = txtInvestAmt;
    this.txtNewNRIC = txtNewNRIC;
    this.txtOtherID = txtOtherID;
    this.txtPPANo = txtPPANo;
    this.txtStatus = txtStatus;
    this.txtTransactionID = txtTransactionID;
    this.txtfund = txtfund;
    this.txtrefno = txtrefno;
    this.txtunitholderstaff = txtunitholderstaff;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that bind received, so for bindings made by inflate it is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentOpenAccountPrsDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. When
   * parent is non-null and attachToParent is false, the parent only supplies layout params for the
   * inflated root.
   */
  @NonNull
  public static FragmentOpenAccountPrsDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so inflate returns the layout root itself rather than the
    // parent. Attaching is done separately by addView, and bind receives the root in both cases.
    View root = inflater.inflate(R.layout.fragment_open_account_prs_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing, the exception is thrown with
    // the root already attached to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding every required id, whether it
   * was inflated here or elsewhere. A tree with another root type passes every lookup and then
   * fails with ClassCastException at the cast in the return statement.
   */
  @NonNull
  public static FragmentOpenAccountPrsDoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id and breaks out of this labeled block on null. Falling
    // out skips the return and reaches the error path with id still holding the failed resource
    // id. Lookups run in field order, so the first missing one wins: if lblAmount and txtAmount
    // are both absent, the message names only lblAmount.
    missingId: {
      id = R.id.completepage;
      // findChildViewById returns a generic type, so the result is cast to the declared local type
      // at this assignment. A view that has this id but a different class throws
      // ClassCastException here instead of taking the null path.
      ConstraintLayout completepage = ViewBindings.findChildViewById(rootView, id);
      if (completepage == null) {
        break missingId;
      }

      id = R.id.footer;
      // Looked up as a plain View because only the binding built from it is stored, not the view
      // itself.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Bound right after its null check and before any later lookup. How this nested bind reacts
      // to its own missing children depends on Footer3tabBinding.
      Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

      id = R.id.lblAmount;
      TextInputLayout lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblBankName;
      TextInputLayout lblBankName = ViewBindings.findChildViewById(rootView, id);
      if (lblBankName == null) {
        break missingId;
      }

      id = R.id.lblConsultant;
      TextInputLayout lblConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblConsultant == null) {
        break missingId;
      }

      // Declared as TextView, unlike the TextInputLayout lookups around it. Changing this view's
      // class in the layout means changing this local, the field and the constructor parameter
      // together.
      id = R.id.lblContributionDetails;
      TextView lblContributionDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblContributionDetails == null) {
        break missingId;
      }

      id = R.id.lblContributionType;
      TextInputLayout lblContributionType = ViewBindings.findChildViewById(rootView, id);
      if (lblContributionType == null) {
        break missingId;
      }

      id = R.id.lblDateTime;
      TextInputLayout lblDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lblDateTime == null) {
        break missingId;
      }

      id = R.id.lblDefault;
      TextInputLayout lblDefault = ViewBindings.findChildViewById(rootView, id);
      if (lblDefault == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblNewNRIC;
      TextInputLayout lblNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRIC == null) {
        break missingId;
      }

      id = R.id.lblOtherID;
      TextInputLayout lblOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherID == null) {
        break missingId;
      }

      id = R.id.lblPPANo;
      TextInputLayout lblPPANo = ViewBindings.findChildViewById(rootView, id);
      if (lblPPANo == null) {
        break missingId;
      }

      id = R.id.lblPRSMember;
      TextView lblPRSMember = ViewBindings.findChildViewById(rootView, id);
      if (lblPRSMember == null) {
        break missingId;
      }

      id = R.id.lblPaymentDetails;
      TextView lblPaymentDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblPaymentDetails == null) {
        break missingId;
      }

      id = R.id.lblStatus;
      TextInputLayout lblStatus = ViewBindings.findChildViewById(rootView, id);
      if (lblStatus == null) {
        break missingId;
      }

      id = R.id.lblTransactionID;
      TextInputLayout lblTransactionID = ViewBindings.findChildViewById(rootView, id);
      if (lblTransactionID == null) {
        break missingId;
      }

      id = R.id.lblfund;
      TextInputLayout lblfund = ViewBindings.findChildViewById(rootView, id);
      if (lblfund == null) {
        break missingId;
      }

      id = R.id.lblopenaccLabelStep;
      TextView lblopenaccLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblopenaccLabelStep == null) {
        break missingId;
      }

      id = R.id.lblrefno;
      TextInputLayout lblrefno = ViewBindings.findChildViewById(rootView, id);
      if (lblrefno == null) {
        break missingId;
      }

      id = R.id.lblunitholderstaff;
      TextInputLayout lblunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (lblunitholderstaff == null) {
        break missingId;
      }

      // Typed as LinearLayout; if the layout declares another class under this id, the assignment
      // cast fails before the null check is reached.
      id = R.id.lnUnitHolderStaff;
      LinearLayout lnUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
      if (lnUnitHolderStaff == null) {
        break missingId;
      }

      id = R.id.lndonedetails;
      LinearLayout lndonedetails = ViewBindings.findChildViewById(rootView, id);
      if (lndonedetails == null) {
        break missingId;
      }

      id = R.id.loadingpage;
      // Like footer, fetched as a plain View and kept only through its binding.
      View loadingpage = ViewBindings.findChildViewById(rootView, id);
      if (loadingpage == null) {
        break missingId;
      }
      // Like footer, bound at once; the resulting LoadingPagePymtBinding becomes the loadingpage
      // field.
      LoadingPagePymtBinding binding_loadingpage = LoadingPagePymtBinding.bind(loadingpage);

      id = R.id.txtAmount;
      TextInputEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextInputEditText txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      id = R.id.txtConsultant;
      TextInputEditText txtConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtConsultant == null) {
        break missingId;
      }

      id = R.id.txtContributionType;
      TextInputEditText txtContributionType = ViewBindings.findChildViewById(rootView, id);
      if (txtContributionType == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextInputEditText txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDefault;
      TextInputEditText txtDefault = ViewBindings.findChildViewById(rootView, id);
      if (txtDefault == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      id = R.id.txtNewNRIC;
      TextInputEditText txtNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRIC == null) {
        break missingId;
      }

      id = R.id.txtOtherID;
      TextInputEditText txtOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherID == null) {
        break missingId;
      }

      id = R.id.txtPPANo;
      TextInputEditText txtPPANo = ViewBindings.findChildViewById(rootView, id);
      if (txtPPANo == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextInputEditText txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTransactionID;
      TextInputEditText txtTransactionID = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionID == null) {
        break missingId;
      }

      id = R.id.txtfund;
      TextInputEditText txtfund = ViewBindings.findChildViewById(rootView, id);
      if (txtfund == null) {
        break missingId;
      }

      id = R.id.txtrefno;
      TextInputEditText txtrefno = ViewBindings.findChildViewById(rootView, id);
      if (txtrefno == null) {
        break missingId;
      }

      id = R.id.txtunitholderstaff;
      // Last lookup; once it passes, every constructor argument is known to be non-null.
      TextInputEditText txtunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (txtunitholderstaff == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast of rootView fails unless the root is a
      // RelativeLayout.
      return new FragmentOpenAccountPrsDoneBinding((RelativeLayout) rootView, completepage,
          binding_footer, lblAmount, lblBankName, lblConsultant, lblContributionDetails,
          lblContributionType, lblDateTime, lblDefault, lblInvestAmt, lblNewNRIC, lblOtherID,
          lblPPANo, lblPRSMember, lblPaymentDetails, lblStatus, lblTransactionID, lblfund,
          lblopenaccLabelStep, lblrefno, lblunitholderstaff, lnUnitHolderStaff, lndonedetails,
          binding_loadingpage, txtAmount, txtBankName, txtConsultant, txtContributionType,
          txtDateTime, txtDefault, txtInvestAmt, txtNewNRIC, txtOtherID, txtPPANo, txtStatus,
          txtTransactionID, txtfund, txtrefno, txtunitholderstaff);
    }
    // Turns the numeric id left by the failed lookup into its full resource name in
    // package:type/entry form, so the message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means callers see a missing view at bind time, not as a null field on first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
