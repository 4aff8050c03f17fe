/*
 * Holds typed references to the views of the fragment_dda_prs_done layout that bind looks up, so
 * callers reach them without their own findViewById calls. Both inflate overloads inflate that
 * layout and pass its root to bind. bind looks up each required child by id in a fixed order and
 * wraps the two included layouts, footer and loadingpage, in their own binding types. The first
 * absent id stops the lookups and is reported by resource name in a NullPointerException;
 * otherwise every reference goes to the private constructor, which only stores them.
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
 * Final with a private constructor, so bind is the only way to get an instance; every field is
 * final and set exactly once there.
 */
public final class FragmentDdaPrsDoneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout completepage;

  /**
   * Holds the Footer3tabBinding built from the view found under id footer, not the raw view, so
   * the footer's own children are reached through this object.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final TextInputLayout lblAmount;

  @NonNull
  public final TextInputLayout lblBank;

  @NonNull
  public final TextInputLayout lblBankName;

  @NonNull
  public final TextInputLayout lblDDAAmt;

  @NonNull
  public final TextInputLayout lblDDADate;

  @NonNull
  public final TextInputLayout lblDDARefNo;

  @NonNull
  public final TextView lblDDATitle;

  @NonNull
  public final TextInputLayout lblDateTime;

  @NonNull
  public final TextInputLayout lblFundAcc;

  @NonNull
  public final TextView lblLabelStep;

  @NonNull
  public final TextView lblPaymentDetails;

  @NonNull
  public final TextInputLayout lblStatus;

  @NonNull
  public final TextInputLayout lblTransactionID;

  @NonNull
  public final TextInputLayout lblrefno;

  @NonNull
  public final LinearLayout lndonedetails;

  /**
   * Like footer, this is a nested binding that LoadingPagePymtBinding.bind builds from the view
   * found under id loadingpage.
   */
  @NonNull
  public final LoadingPagePymtBinding loadingpage;

  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputEditText txtBank;

  @NonNull
  public final TextInputEditText txtBankName;

  @NonNull
  public final TextInputEditText txtDDAAmt;

  @NonNull
  public final TextInputEditText txtDDADate;

  @NonNull
  public final TextInputEditText txtDDARefNo;

  @NonNull
  public final TextInputEditText txtDateTime;

  @NonNull
  public final TextInputEditText txtFundacc;

  @NonNull
  public final TextInputEditText txtStatus;

  @NonNull
  public final TextInputEditText txtTransactionID;

  @NonNull
  public final TextInputEditText txtrefno;

  /**
   * Receives already-checked references from bind and assigns them in declaration order, so this
   * parameter list must stay in step with the argument list at the return in bind.
   */
  private FragmentDdaPrsDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout completepage, @NonNull Footer3tabBinding footer,
      @NonNull TextInputLayout lblAmount, @NonNull TextInputLayout lblBank,
      @NonNull TextInputLayout lblBankName, @NonNull TextInputLayout lblDDAAmt,
      @NonNull TextInputLayout lblDDADate, @NonNull TextInputLayout lblDDARefNo,
      @NonNull TextView lblDDATitle, @NonNull TextInputLayout lblDateTime,
      @NonNull TextInputLayout lblFundAcc, @NonNull TextView lblLabelStep,
      @NonNull TextView lblPaymentDetails, @NonNull TextInputLayout lblStatus,
      @NonNull TextInputLayout lblTransactionID, @NonNull TextInputLayout lblrefno,
      @NonNull LinearLayout lndonedetails, @NonNull LoadingPagePymtBinding loadingpage,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputEditText txtBank,
      @NonNull TextInputEditText txtBankName, @NonNull TextInputEditText txtDDAAmt,
      @NonNull TextInputEditText txtDDADate, @NonNull TextInputEditText txtDDARefNo,
      @NonNull TextInputEditText txtDateTime, @NonNull TextInputEditText txtFundacc,
      @NonNull TextInputEditText txtStatus, @NonNull TextInputEditText txtTransactionID,
      @NonNull TextInputEditText txtrefno) {
    this.rootView = rootView;
    this.completepage = completepage;
    this.footer = footer;
    this.lblAmount = lblAmount;
    this.lblBank = lblBank;
    this.lblBankName = lblBankName;
    this.lblDDAAmt = lblDDAAmt;
    this.lblDDADate = lblDDADate;
    this.lblDDARefNo = lblDDARefNo;
    this.lblDDATitle = lblDDATitle;
    this.lblDateTime = lblDateTime;
    this.lblFundAcc = lblFundAcc;
    this.lblLabelStep = lblLabelStep;
    this.lblPaymentDetails = lblPaymentDetails;
    this.lblStatus = lblStatus;
    this.lblTransactionID = lblTransactionID;
    this.lblrefno = lblrefno;
    this.lndonedetails = lndonedetails;
    this.loadingpage = loadingpage;
    this.txtAmount = txtAmount;
    this.txtBank = txtBank;
    this.txtBankName = txtBankName;
    this.txtDDAAmt = txtDDAAmt;
    this.txtDDADate = txtDDADate;
    this.txtDDARefNo = txtDDARefNo;
    this.txtDateTime = txtDateTime;
    this.txtFundacc = txtFundacc;
    this.txtStatus = txtStatus;
    this.txtTransactionID = txtTransactionID;
    this.txtrefno = txtrefno;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind was given, cast once to RelativeLayout, so fragment code can hand
    // it to the framework as the view to display.
    return rootView;
  }

  @NonNull
  public static FragmentDdaPrsDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout parameters are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDdaPrsDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, because with true LayoutInflater returns the parent
    // rather than the layout root, and bind would then search and cast the wrong view. The parent
    // is still passed so the root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.fragment_dda_prs_done, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDdaPrsDoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id kept for the error below.
    int id;
    // The labeled block lets each failed check jump past the return to the error path while id
    // still holds the value assigned just before it.
    missingId: {
      // id is set before each lookup so that after a break it names exactly the view that was
      // absent; when several are absent, the first one in this order is the one reported.
      id = R.id.completepage;
      // findChildViewById is generic, so the declared type is chosen by this assignment; a view of
      // an unrelated class under this id would throw ClassCastException here instead of taking the
      // null path.
      ConstraintLayout completepage = ViewBindings.findChildViewById(rootView, id);
      if (completepage == null) {
        break missingId;
      }

      id = R.id.footer;
      // Fetched as a plain View, because only the included layout's binding below needs it.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding is built as soon as its view is found, so it is ready before the
      // constructor call at the end.
      Footer3tabBinding footerBinding = Footer3tabBinding.bind(footer);

      id = R.id.lblAmount;
      TextInputLayout lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblBank;
      TextInputLayout lblBank = ViewBindings.findChildViewById(rootView, id);
      if (lblBank == null) {
        break missingId;
      }

      id = R.id.lblBankName;
      TextInputLayout lblBankName = ViewBindings.findChildViewById(rootView, id);
      if (lblBankName == null) {
        break missingId;
      }

      id = R.id.lblDDAAmt;
      TextInputLayout lblDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (lblDDAAmt == null) {
        break missingId;
      }

      id = R.id.lblDDADate;
      TextInputLayout lblDDADate = ViewBindings.findChildViewById(rootView, id);
      if (lblDDADate == null) {
        break missingId;
      }

      id = R.id.lblDDARefNo;
      TextInputLayout lblDDARefNo = ViewBindings.findChildViewById(rootView, id);
      if (lblDDARefNo == null) {
        break missingId;
      }

      id = R.id.lblDDATitle;
      TextView lblDDATitle = ViewBindings.findChildViewById(rootView, id);
      if (lblDDATitle == null) {
        break missingId;
      }

      id = R.id.lblDateTime;
      TextInputLayout lblDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lblDateTime == null) {
        break missingId;
      }

      id = R.id.lblFundAcc;
      TextInputLayout lblFundAcc = ViewBindings.findChildViewById(rootView, id);
      if (lblFundAcc == null) {
        break missingId;
      }

      id = R.id.lblLabelStep;
      TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id);
      if (lblLabelStep == null) {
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

      id = R.id.lblrefno;
      TextInputLayout lblrefno = ViewBindings.findChildViewById(rootView, id);
      if (lblrefno == null) {
        break missingId;
      }

      id = R.id.lndonedetails;
      LinearLayout lndonedetails = ViewBindings.findChildViewById(rootView, id);
      if (lndonedetails == null) {
        break missingId;
      }

      id = R.id.loadingpage;
      // Like footer, this is fetched as a plain View and wrapped in its own binding on the next
      // step.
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

      id = R.id.txtBank;
      TextInputEditText txtBank = ViewBindings.findChildViewById(rootView, id);
      if (txtBank == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextInputEditText txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      id = R.id.txtDDAAmt;
      TextInputEditText txtDDAAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtDDAAmt == null) {
        break missingId;
      }

      id = R.id.txtDDADate;
      TextInputEditText txtDDADate = ViewBindings.findChildViewById(rootView, id);
      if (txtDDADate == null) {
        break missingId;
      }

      id = R.id.txtDDARefNo;
      TextInputEditText txtDDARefNo = ViewBindings.findChildViewById(rootView, id);
      if (txtDDARefNo == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextInputEditText txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtFundacc;
      TextInputEditText txtFundacc = ViewBindings.findChildViewById(rootView, id);
      if (txtFundacc == null) {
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

      id = R.id.txtrefno;
      TextInputEditText txtrefno = ViewBindings.findChildViewById(rootView, id);
      if (txtrefno == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; any other root passes every lookup above and then
      // throws ClassCastException at this cast.
      return new FragmentDdaPrsDoneBinding((RelativeLayout) rootView, completepage, footerBinding,
          lblAmount, lblBank, lblBankName, lblDDAAmt, lblDDADate, lblDDARefNo, lblDDATitle,
          lblDateTime, lblFundAcc, lblLabelStep, lblPaymentDetails, lblStatus, lblTransactionID,
          lblrefno, lndonedetails, loadingpageBinding, txtAmount, txtBank, txtBankName, txtDDAAmt,
          txtDDADate, txtDDARefNo, txtDateTime, txtFundacc, txtStatus, txtTransactionID, txtrefno);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message. For
    // example, if txtStatus were absent, the break at its check leaves id equal to R.id.txtStatus,
    // and that entry's name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any required view fails here at bind time instead of leaving a null field
    // to be dereferenced later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
