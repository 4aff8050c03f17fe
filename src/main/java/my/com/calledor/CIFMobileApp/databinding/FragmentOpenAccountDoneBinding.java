/*
 * Inflates the fragment_open_account_done layout and gathers typed references to its views into
 * one object, so callers can reach them without their own findViewById calls. Both inflate
 * overloads load the layout and hand its root to bind, which looks up every required view by ID
 * and stops at the first one it cannot find. Two lookups, footer and loadingpage, are wrapped in
 * their own binding objects rather than kept as plain views. The private constructor is reached
 * only from bind, so every instance holds a full set of non-null views. Each field is final and
 * assigned exactly once.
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
 * Holds one final reference per looked-up view plus the root view. Because fields are assigned
 * only in the private constructor, a caller cannot get an instance with some views missing; a
 * missing view makes bind throw instead.
 */
public final class FragmentOpenAccountDoneBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot. Its type is RelativeLayout because bind
   * casts the inflated root to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout completepage;

  /**
   * A nested binding, not a View: the footer's own child views are reached through this object.
   * The footer's root view comes from that binding's own code.
   */
  @NonNull
  public final Footer3tabBinding footer;

  @NonNull
  public final TextView lblAccDetails;

  @NonNull
  public final TextInputLayout lblAmount;

  @NonNull
  public final TextInputLayout lblAuth;

  @NonNull
  public final TextInputLayout lblBankName;

  @NonNull
  public final TextInputLayout lblDateTime;

  @NonNull
  public final TextInputLayout lblDistribution;

  @NonNull
  public final TextView lblFirstholder;

  @NonNull
  public final TextInputLayout lblInvestAmt;

  @NonNull
  public final TextView lblInvestmentDetails;

  @NonNull
  public final TextInputLayout lblJname;

  @NonNull
  public final TextView lblJointholder;

  @NonNull
  public final TextInputLayout lblNewNRIC;

  @NonNull
  public final TextInputLayout lblNewNRICJ;

  @NonNull
  public final TextInputLayout lblOtherID;

  @NonNull
  public final TextInputLayout lblOtherIDJ;

  @NonNull
  public final TextView lblPaymentDetails;

  @NonNull
  public final TextInputLayout lblStatus;

  @NonNull
  public final TextInputLayout lblTransactionID;

  @NonNull
  public final TextInputLayout lblUTConsultant;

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
   * Also a nested binding. bind builds it from the view with ID loadingpage, so its children are
   * reached through this object rather than looked up here.
   */
  @NonNull
  public final LoadingPagePymtBinding loadingpage;

  @NonNull
  public final TextInputEditText txtAmount;

  @NonNull
  public final TextInputEditText txtAuth;

  @NonNull
  public final TextInputEditText txtBankName;

  @NonNull
  public final TextInputEditText txtDateTime;

  @NonNull
  public final TextInputEditText txtDistribution;

  @NonNull
  public final TextInputEditText txtInvestAmt;

  @NonNull
  public final TextInputEditText txtJname;

  @NonNull
  public final TextInputEditText txtNewNRIC;

  @NonNull
  public final TextInputEditText txtNewNRICJ;

  @NonNull
  public final TextInputEditText txtOtherID;

  @NonNull
  public final TextInputEditText txtOtherIDJ;

  @NonNull
  public final TextInputEditText txtStatus;

  @NonNull
  public final TextInputEditText txtTransactionID;

  @NonNull
  public final TextInputEditText txtUTConsultant;

  @NonNull
  public final TextInputEditText txtfund;

  @NonNull
  public final TextInputEditText txtrefno;

  @NonNull
  public final TextInputEditText txtunitholderstaff;

  /**
   * Private so that bind is the only way to build an instance. It does no checks of its own and
   * relies on bind having already rejected null lookups. The parameter order must match the
   * argument order of the call in bind exactly. Many parameters share a type, so a swap there
   * would still compile but would wire fields to the wrong views.
   */
  private FragmentOpenAccountDoneBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout completepage, @NonNull Footer3tabBinding footer,
      @NonNull TextView lblAccDetails, @NonNull TextInputLayout lblAmount,
      @NonNull TextInputLayout lblAuth, @NonNull TextInputLayout lblBankName,
      @NonNull TextInputLayout lblDateTime, @NonNull TextInputLayout lblDistribution,
      @NonNull TextView lblFirstholder, @NonNull TextInputLayout lblInvestAmt,
      @NonNull TextView lblInvestmentDetails, @NonNull TextInputLayout lblJname,
      @NonNull TextView lblJointholder, @NonNull TextInputLayout lblNewNRIC,
      @NonNull TextInputLayout lblNewNRICJ, @NonNull TextInputLayout lblOtherID,
      @NonNull TextInputLayout lblOtherIDJ, @NonNull TextView lblPaymentDetails,
      @NonNull TextInputLayout lblStatus, @NonNull TextInputLayout lblTransactionID,
      @NonNull TextInputLayout lblUTConsultant, @NonNull TextInputLayout lblfund,
      @NonNull TextView lblopenaccLabelStep, @NonNull TextInputLayout lblrefno,
      @NonNull TextInputLayout lblunitholderstaff, @NonNull LinearLayout lnUnitHolderStaff,
      @NonNull LinearLayout lndonedetails, @NonNull LoadingPagePymtBinding loadingpage,
      @NonNull TextInputEditText txtAmount, @NonNull TextInputEditText txtAuth,
      @NonNull TextInputEditText txtBankName, @NonNull TextInputEditText txtDateTime,
      @NonNull TextInputEditText txtDistribution, @NonNull TextInputEditText txtInvestAmt,
      @NonNull TextInputEditText txtJname, @NonNull TextInputEditText txtNewNRIC,
      @NonNull TextInputEditText txtNewNRICJ, @NonNull TextInputEditText txtOtherID,
      @NonNull TextInputEditText txtOtherIDJ, @NonNull TextInputEditText txtStatus,
      @NonNull TextInputEditText txtTransactionID, @NonNull TextInputEditText txtUTConsultant,
      @NonNull TextInputEditText txtfund, @NonNull TextInputEditText txtrefno,
      @NonNull TextInputEditText txtunitholderstaff) {
    this.rootView = rootView;
    this.completepage = completepage;
    this.footer = footer;
    this.lblAccDetails = lblAccDetails;
    this.lblAmount = lblAmount;
    this.lblAuth = lblAuth;
    this.lblBankName = lblBankName;
    this.lblDateTime = lblDateTime;
    this.lblDistribution = lblDistribution;
    this.lblFirstholder = lblFirstholder;
    this.lblInvestAmt = lblInvestAmt;
    this.lblInvestmentDetails = lblInvestmentDetails;
    this.lblJname = lblJname;
    this.lblJointholder = lblJointholder;
    this.lblNewNRIC = lblNewNRIC;
    this.lblNewNRICJ = lblNewNRICJ;
    this.lblOtherID = lblOtherID;
    this.lblOtherIDJ = lblOtherIDJ;
    this.lblPaymentDetails = lblPaymentDetails;
    this.lblStatus = lblStatus;
    this.lblTransactionID = lblTransactionID;
    this.lblUTConsultant = lblUTConsultant;
    this.lblfund = lblfund;
    this.lblopenaccLabelStep = lblopenaccLabelStep;
    this.lblrefno = lblrefno;
    this.lblunitholderstaff = lblunitholderstaff;
    this.lnUnitHolderStaff = lnUnitHolderStaff;
    this.lndonedetails = lndonedetails;
    this.loadingpage = loadingpage;
    this.txtAmount = txtAmount;
    this.txtAuth = txtAuth;
    this.txtBankName = txtBankName;
    this.txtDateTime = txtDateTime;
    this.txtDistribution = txtDistribution;
    this.txtInvestAmt = txtInvestAmt;
    this.txtJname = txtJname;
    this.txtNewNRIC = txtNewNRIC;
    this.txtNewNRICJ = txtNewNRICJ;
    this.txtOtherID = txtOtherID;
    this.txtOtherIDJ = txtOtherIDJ;
    this.txtStatus = txtStatus;
    this.txtTransactionID = txtTransactionID;
    this.txtUTConsultant = txtUTConsultant;
    this.txtfund = txtfund;
    this.txtrefno = txtrefno;
    this.txtunitholderstaff = txtunitholderstaff;
  }

  /**
   * Returns the same view that was passed to bind, or that inflate created. Callers that attach
   * this layout themselves use this view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root therefore gets no layout parameters from a
   * container, and the caller must add it somewhere before it is shown.
   */
  @NonNull
  public static FragmentOpenAccountDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must be non-null, because the code calls
   * parent.addView without checking it.
   */
  @NonNull
  public static FragmentOpenAccountDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToParent as false here even when the caller asked to attach. When parent is
    // non-null it still supplies layout parameters, and inflate then returns the layout's own
    // root, which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.fragment_open_account_done, parent, false);
    // Attaches by hand after inflation so that root stays the layout's root rather than the
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a failure in bind leaves the view already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds these IDs, not only views from inflate, so it can also
   * bind a view that was inflated elsewhere. It throws NullPointerException when a required ID is
   * absent. It throws ClassCastException if rootView is not a RelativeLayout.
   */
  @NonNull
  public static FragmentOpenAccountDoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, and any null result breaks out of this block. On
    // exit, id therefore names exactly the view that was missing, and the code after the block
    // uses it for the error message. Success returns from inside the block, so the code after it
    // runs only on failure.
    missingId: {
      // Lookups run in a fixed order, and the first missing ID wins. For example, if both
      // lblAmount and txtAmount were absent, only lblAmount would be reported, because it is
      // checked earlier.
      id = R.id.completepage;
      ConstraintLayout completepage = ViewBindings.findChildViewById(rootView, id);
      if (completepage == null) {
        break missingId;
      }

      // Fetched as a plain View because only its ID is checked here. Its concrete type is handled
      // by the nested binding on the next step.
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a view missing inside the footer makes that call fail
      // before any later ID in this method is checked.
      Footer3tabBinding footerBinding = Footer3tabBinding.bind(footer);

      // Each findChildViewById result is assigned to the declared widget type through a generic
      // return. A view that exists but has a different class fails on this assignment with
      // ClassCastException, not with the missing-ID error.
      id = R.id.lblAccDetails;
      TextView lblAccDetails = ViewBindings.findChildViewById(rootView, id);
      if (lblAccDetails == null) {
        break missingId;
      }

      id = R.id.lblAmount;
      TextInputLayout lblAmount = ViewBindings.findChildViewById(rootView, id);
      if (lblAmount == null) {
        break missingId;
      }

      id = R.id.lblAuth;
      TextInputLayout lblAuth = ViewBindings.findChildViewById(rootView, id);
      if (lblAuth == null) {
        break missingId;
      }

      id = R.id.lblBankName;
      TextInputLayout lblBankName = ViewBindings.findChildViewById(rootView, id);
      if (lblBankName == null) {
        break missingId;
      }

      id = R.id.lblDateTime;
      TextInputLayout lblDateTime = ViewBindings.findChildViewById(rootView, id);
      if (lblDateTime == null) {
        break missingId;
      }

      id = R.id.lblDistribution;
      TextInputLayout lblDistribution = ViewBindings.findChildViewById(rootView, id);
      if (lblDistribution == null) {
        break missingId;
      }

      id = R.id.lblFirstholder;
      TextView lblFirstholder = ViewBindings.findChildViewById(rootView, id);
      if (lblFirstholder == null) {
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

      id = R.id.lblJname;
      TextInputLayout lblJname = ViewBindings.findChildViewById(rootView, id);
      if (lblJname == null) {
        break missingId;
      }

      id = R.id.lblJointholder;
      TextView lblJointholder = ViewBindings.findChildViewById(rootView, id);
      if (lblJointholder == null) {
        break missingId;
      }

      id = R.id.lblNewNRIC;
      TextInputLayout lblNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRIC == null) {
        break missingId;
      }

      id = R.id.lblNewNRICJ;
      TextInputLayout lblNewNRICJ = ViewBindings.findChildViewById(rootView, id);
      if (lblNewNRICJ == null) {
        break missingId;
      }

      id = R.id.lblOtherID;
      TextInputLayout lblOtherID = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherID == null) {
        break missingId;
      }

      id = R.id.lblOtherIDJ;
      TextInputLayout lblOtherIDJ = ViewBindings.findChildViewById(rootView, id);
      if (lblOtherIDJ == null) {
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

      // Handled the same way as footer: the raw view is found first, then wrapped by its own
      // binding.
      id = R.id.loadingpage;
      View loadingpage = ViewBindings.findChildViewById(rootView, id);
      if (loadingpage == null) {
        break missingId;
      }
      // If a view inside the loading page is missing, the failure comes from
      // LoadingPagePymtBinding.bind. That happens before any of the txt lookups below run.
      LoadingPagePymtBinding loadingpageBinding = LoadingPagePymtBinding.bind(loadingpage);

      id = R.id.txtAmount;
      TextInputEditText txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtAuth;
      TextInputEditText txtAuth = ViewBindings.findChildViewById(rootView, id);
      if (txtAuth == null) {
        break missingId;
      }

      id = R.id.txtBankName;
      TextInputEditText txtBankName = ViewBindings.findChildViewById(rootView, id);
      if (txtBankName == null) {
        break missingId;
      }

      id = R.id.txtDateTime;
      TextInputEditText txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txtDistribution;
      TextInputEditText txtDistribution = ViewBindings.findChildViewById(rootView, id);
      if (txtDistribution == null) {
        break missingId;
      }

      id = R.id.txtInvestAmt;
      TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
      if (txtInvestAmt == null) {
        break missingId;
      }

      id = R.id.txtJname;
      TextInputEditText txtJname = ViewBindings.findChildViewById(rootView, id);
      if (txtJname == null) {
        break missingId;
      }

      id = R.id.txtNewNRIC;
      TextInputEditText txtNewNRIC = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRIC == null) {
        break missingId;
      }

      id = R.id.txtNewNRICJ;
      TextInputEditText txtNewNRICJ = ViewBindings.findChildViewById(rootView, id);
      if (txtNewNRICJ == null) {
        break missingId;
      }

      id = R.id.txtOtherID;
      TextInputEditText txtOtherID = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherID == null) {
        break missingId;
      }

      id = R.id.txtOtherIDJ;
      TextInputEditText txtOtherIDJ = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherIDJ == null) {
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
      TextInputEditText txtunitholderstaff = ViewBindings.findChildViewById(rootView, id);
      if (txtunitholderstaff == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded. The cast is unchecked against the layout, so a
      // root that is not a RelativeLayout throws here, after every lookup has already passed.
      return new FragmentOpenAccountDoneBinding((RelativeLayout) rootView, completepage,
          footerBinding, lblAccDetails, lblAmount, lblAuth, lblBankName, lblDateTime,
          lblDistribution, lblFirstholder, lblInvestAmt, lblInvestmentDetails, lblJname,
          lblJointholder, lblNewNRIC, lblNewNRICJ, lblOtherID, lblOtherIDJ, lblPaymentDetails,
          lblStatus, lblTransactionID, lblUTConsultant, lblfund, lblopenaccLabelStep, lblrefno,
          lblunitholderstaff, lnUnitHolderStaff, lndonedetails, loadingpageBinding, txtAmount,
          txtAuth, txtBankName, txtDateTime, txtDistribution, txtInvestAmt, txtJname, txtNewNRIC,
          txtNewNRICJ, txtOtherID, txtOtherIDJ, txtStatus, txtTransactionID, txtUTConsultant,
          txtfund, txtrefno, txtunitholderstaff);
    }
    // getResourceName returns the full name of the ID. For example, a missing lblAmount produces
    // the message "Missing required view with ID: " followed by the package name and
    // "id/lblAmount". getResourceName itself throws if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException, so callers that catch it must expect this type rather than a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
