/*
 * Holds direct references to the views of the fragment_top_up_prs_done layout so callers can reach
 * them without their own lookups. Control runs from either inflate overload, which inflates the
 * layout and may attach it to a parent, into bind, which finds each required child by id and
 * passes the instance to the private constructor. The footer and loadingpage children are wrapped
 * in their own binding classes rather than kept as plain views. All fields are final and set once,
 * so a binding always reflects the single view tree it was built from.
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
 * Instances can only come from bind, because the constructor is private, and every public field
 * points at a view inside the tree returned by getRoot.
 */
public final class FragmentTopUpPrsDoneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; its type is RelativeLayout because bind casts
   * the supplied root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Non-null because bind only constructs the binding after every lookup, this one included, has
   * returned a view.
   */
  @NonNull
  public final ConstraintLayout completepage;

  /**
   * Not a view but a nested binding built from the view found under R.id.footer, so the footer's
   * children are reached through this object.
   */
  @NonNull
  public final Footer3tabBinding footer;

  /**
   * Each lbl and txt field is found by its own id; bind does not check how a txt field sits
   * relative to any lbl field in the tree.
   */
  @NonNull
  public final TextInputLayout lblAmount;

  @NonNull
  public final TextInputLayout lblBankName;

  @NonNull
  public final TextInputLayout lblContributionType;

  @NonNull
  public final TextInputLayout lblDateTime;

  @NonNull
  public final TextInputLayout lblDefault;

  @NonNull
  public final TextInputLayout lblFundAcc;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  /**
   * Typed as TextView unlike most lbl fields; if the layout held another view class under this id,
   * bind would fail with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final TextView lblInvestmentDetails;

  @NonNull
  public final TextView lblLabelStep;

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
  public final TextInputLayout lblUTConsultant;

  @NonNull
  public final TextInputLayout lblrefno;

  @NonNull
  public final TextInputLayout lblunitholderstaff;

  /**
   * Container views held so callers can act on a whole group of children at once, for example
   * changing its visibility.
   */
  @NonNull
  public final LinearLayout lnUnitHolderStaff;

  @NonNull
  public final LinearLayout lndonedetails;

  /**
   * Like footer, a nested binding wrapped around the view found under R.id.loadingpage rather than
   * the raw view.
   */
  @NonNull
  public final LoadingPagePymtBinding loadingpage;

  /**
   * The txt fields are TextInputEditText views; their text is read or set directly through these
   * references.
   */
  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputEditText txtBankName;

  @NonNull
  public final TextInputEditText txtContributionType;

  @NonNull
  public final TextInputEditText txtDateTime;

  @NonNull
  public final TextInputEditText txtDefault;

  @NonNull
  public final TextInputEditText txtFundacc;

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
  public final TextInputEditText txtUTConsultant;

  @NonNull
  public final TextInputEditText txtrefno;

  @NonNull
  public final TextInputEditText txtunitholderstaff;

  /**
   * Only stores its arguments; bind passes them in the same order as the parameters, so adding a
   * view means a new field, parameter, assignment and lookup kept in matching positions.
   */
  private FragmentTopUpPrsDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout completepage, @NonNull Footer3tabBinding footer,
      @NonNull TextInputLayout lblAmount, @NonNull TextInputLayout lblBankName,
      @NonNull TextInputLayout lblContributionType, @NonNull TextInputLayout lblDateTime,
      @NonNull TextInputLayout lblDefault, @NonNull TextInputLayout lblFundAcc,
      @NonNull TextInputLayout lblInvestAmt, @NonNull TextView lblInvestmentDetails,
      @NonNull TextView lblLabelStep, @NonNull TextInputLayout lblNewNRIC,
      @NonNull TextInputLayout lblOtherID, @NonNull TextInputLayout lblPPANo,
      @NonNull TextView lblPRSMember, @NonNull TextView lblPaymentDetails,
      @NonNull TextInputLayout lblStatus, @NonNull TextInputLayout lblTransactionID,
      @NonNull TextInputLayout lblUTConsultant, @NonNull TextInputLayout lblrefno,
      @NonNull TextInputLayout lblunitholderstaff, @NonNull LinearLayout lnUnitHolderStaff,
      @NonNull LinearLayout lndonedetails, @NonNull LoadingPagePymtBinding loadingpage,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputEditText txtBankName,
      @NonNull TextInputEditText txtContributionType, @NonNull TextInputEditText txtDateTime,
      @NonNull TextInputEditText txtDefault, @NonNull TextInputEditText txtFundacc,
      @NonNull TextInputEditText txtInvestAmt, @NonNull TextInputEditText txtNewNRIC,
      @NonNull TextInputEditText txtOtherID, @NonNull TextInputEditText txtPPANo,
      @NonNull TextInputEditText txtStatus, @NonNull TextInputEditText txtTransactionID,
      @NonNull TextInputEditText txtUTConsultant, @NonNull TextInputEditText txtrefno,
      @NonNull TextInputEditText txtunitholderstaff) {
    this.rootView = rootView;
    this.completepage = completepage;
    this.footer = footer;
    this.lblAmount = lblAmount;
    this.lblBankName = lblBankName;
    this.lblContributionType = lblContributionType;
    this.lblDateTime = lblDateTime;
    this.lblDefault = lblDefault;
    this.lblFundAcc = lblFundAcc;
    this.lblInvestAmt = lblInvestAmt;
    this.lblInvestmentDetails = lblInvestmentDetails;
    this.lblLabelStep = lblLabelStep;
    this.lblNewNRIC = lblNewNRIC;
    this.lblOtherID = lblOtherID;
    this.lblPPANo = lblPPANo;
    this.lblPRSMember = lblPRSMember;
    this.lblPaymentDetails = lblPaymentDetails;
    this.lblStatus = lblStatus;
    this.lblTransactionID = lblTransactionID;
    this.lblUTConsultant = lblUTConsultant;
    this.lblrefno = lblrefno;
    this.lblunitholderstaff = lblunitholderstaff;
    this.lnUnitHolderStaff = lnUnitHolderStaff;
    this.lndonedetails = lndonedetails;
    this.loadingpage = loadingpage;
    this.txtAmount = txtAmount;
    this.txtBankName = txtBankName;
    this.txtContributionType = txtContributionType;
    this.txtDateTime = txtDateTime;
    this.txtDefault = txtDefault;
    this.txtFundacc = txtFundacc;
    this.txtInvestAmt = txtInvestAmt;
    this.txtNewNRIC = txtNewNRIC;
    this.txtOtherID = txtOtherID;
    this.txtPPANo = txtPPANo;
    this.txtStatus = txtStatus;
    this.txtTransactionID = txtTransactionID;
    this.txtUTConsultant = txtUTConsultant;
    this.txtrefno = txtrefno;
    this.txtunitholderstaff = txtunitholderstaff;
  }

  /**
   * Returns the same view that was handed to bind, so after inflate it is exactly the view the
   * inflater produced.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout params from a
   * parent; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentTopUpPrsDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Lets a parent supply layout params and optionally receive the inflated root before the views
   * are looked up.
   */
  @NonNull
  public static FragmentTopUpPrsDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself; a non-null parent is still
    // used to build suitable layout params for the root.
    View root = inflater.inflate(R.layout.fragment_top_up_prs_done, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it directly
    // and a null parent ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so the lookups see the same inflated tree whether or not
    // it was added to the parent.
    return bind(root);
  }

  /**
   * Expects rootView to be the root of a tree inflated from fragment_top_up_prs_done; it either
   * returns a complete binding or throws, and never returns null.
   */
  @NonNull
  public static FragmentTopUpPrsDoneBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named below.
    int id;
    // The labelled block is left either by the return at its end or by a break from a failed
    // lookup, so the code after it runs only when some view was not found.
    missingId: {
      // Lookups run in a fixed order and stop at the first failure, so only one id is reported; if
      // lblAmount and txtAmount were both absent, the message would name lblAmount because it is
      // checked first.
      id = R.id.completepage;
      ConstraintLayout completepage = ViewBindings.findChildViewById(rootView, id);
      if (completepage == null) {
        break missingId;
      }

      id = R.id.footer;
      // Fetched as a plain View because it is only needed as the root to hand to
      // Footer3tabBinding.bind.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs before the lookups that follow, so anything it throws is raised before lblAmount and
      // the later ids are checked.
      Footer3tabBinding footerBinding = Footer3tabBinding.bind(footer);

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

      id = R.id.lblFundAcc;
      TextInputLayout lblFundAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblFundAcc == null) {
        break missingId;
      }

      id = R.id.lblInvestAmt;
      TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestAmt == null) {
        break missingId;
      }

      id = R.id.lblInvestmentDetails;
      TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblInvestmentDetails == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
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

      id = R.id.lblUTConsultant;
      TextInputLayout lblUTConsultant = ViewBindings.findChildViewById(rootView, id);
      if (lblUTConsultant == null) {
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
      // Handled like footer: found as a plain View, then wrapped by LoadingPagePymtBinding.bind
      // before the txt lookups continue.
      View loadingpage = ViewBindings.findChildViewById(rootView, id);
      if (loadingpage == null) {
        break missingId;
      }
      LoadingPagePymtBinding loadingpageBinding = LoadingPagePymtBinding.bind(loadingpage);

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

      id = R.id.txtFundacc;
      TextInputEditText txtFundacc = ViewBindings.findChildViewById(rootView, id);
      if (txtFundacc == null) {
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

      id = R.id.txtUTConsultant;
      TextInputEditText txtUTConsultant = ViewBindings.findChildViewById(rootView, id);
      if (txtUTConsultant == null) {
        break missingId;
      }

      id = R.id.txtrefno;
      TextInputEditText txtrefno = ViewBindings.findChildViewById(rootView, id);
      if (txtrefno == null) {
        break missingId;
      }

      id = R.id.txtunitholderstaff;
      TextInputEditText txtunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (txtunitholderstaff == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every lookup has succeeded; a root of
      // another class fails here with ClassCastException.
      return new FragmentTopUpPrsDoneBinding((RelativeLayout) rootView, completepage,
          footerBinding, lblAmount, lblBankName, lblContributionType, lblDateTime, lblDefault,
          lblFundAcc, lblInvestAmt, lblInvestmentDetails, lblLabelStep, lblNewNRIC, lblOtherID,
          lblPPANo, lblPRSMember, lblPaymentDetails, lblStatus, lblTransactionID, lblUTConsultant,
          lblrefno, lblunitholderstaff, lnUnitHolderStaff, lndonedetails, loadingpageBinding,
          txtAmount, txtBankName, txtContributionType, txtDateTime, txtDefault, txtFundacc,
          txtInvestAmt, txtNewNRIC, txtOtherID, txtPPANo, txtStatus, txtTransactionID,
          txtUTConsultant, txtrefno, txtunitholderstaff);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns that integer into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the view's resource name, so a layout missing a required
    // view fails at bind time, not later at first field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
