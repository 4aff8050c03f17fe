/*
 * Wraps an inflated fragment_top_up_done layout, giving typed references to its RelativeLayout
 * root, its many TextInputLayout, TextInputEditText, TextView and container children, and two
 * nested bindings for the included footer and loading page. Both inflate methods inflate the
 * layout and then call bind. bind searches for every id in one fixed sequence and fails fast at
 * the first absent view with a NullPointerException from missing. Only after all twenty-five
 * lookups succeed does it call the private constructor, so callers can use every field without a
 * null check.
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

/** View binding wrapper for {@code fragment_top_up_done.xml}. */
public final class FragmentTopUpDoneBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout completepage;

    @NonNull
    public final Footer3tabBinding footer;

    @NonNull
    public final TextInputLayout lblAmount;

    @NonNull
    public final TextInputLayout lblBankName;

    @NonNull
    public final TextInputLayout lblDateTime;

    @NonNull
    public final TextInputLayout lblFundAcc;

    @NonNull
    public final TextInputLayout lblInvestAmt;

    @NonNull
    public final TextView lblInvestmentDetails;

    @NonNull
    public final TextView lblLabelStep;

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
    public final LinearLayout lndonedetails;

    @NonNull
    public final LoadingPagePymtBinding loadingpage;

    @NonNull
    public final TextInputEditText txtAmount;

    @NonNull
    public final TextInputEditText txtBankName;

    @NonNull
    public final TextInputEditText txtDateTime;

    @NonNull
    public final TextInputEditText txtFundacc;

    @NonNull
    public final TextInputEditText txtInvestAmt;

    @NonNull
    public final TextInputEditText txtStatus;

    @NonNull
    public final TextInputEditText txtTransactionID;

    @NonNull
    public final TextInputEditText txtUTConsultant;

    @NonNull
    public final TextInputEditText txtrefno;

    /**
     * Private, so within this class bind is the only caller. The arguments are positional, so
     * adding or removing a view means changing this parameter list, the assignments below and the
     * call in bind in the same order, because swapping two arguments of the same type would still
     * compile.
     */
    private FragmentTopUpDoneBinding(@NonNull RelativeLayout rootView,
                                     @NonNull ConstraintLayout completepage, @NonNull Footer3tabBinding footer,
                                     @NonNull TextInputLayout lblAmount, @NonNull TextInputLayout lblBankName,
                                     @NonNull TextInputLayout lblDateTime, @NonNull TextInputLayout lblFundAcc,
                                     @NonNull TextInputLayout lblInvestAmt,
                                     @NonNull TextView lblInvestmentDetails, @NonNull TextView lblLabelStep,
                                     @NonNull TextView lblPaymentDetails, @NonNull TextInputLayout lblStatus,
                                     @NonNull TextInputLayout lblTransactionID,
                                     @NonNull TextInputLayout lblUTConsultant, @NonNull TextInputLayout lblrefno,
                                     @NonNull LinearLayout lndonedetails,
                                     @NonNull LoadingPagePymtBinding loadingpage,
                                     @NonNull TextInputEditText txtAmount,
                                     @NonNull TextInputEditText txtBankName,
                                     @NonNull TextInputEditText txtDateTime,
                                     @NonNull TextInputEditText txtFundacc,
                                     @NonNull TextInputEditText txtInvestAmt,
                                     @NonNull TextInputEditText txtStatus,
                                     @NonNull TextInputEditText txtTransactionID,
                                     @NonNull TextInputEditText txtUTConsultant,
                                     @NonNull TextInputEditText txtrefno) {
        this.rootView = rootView;
        this.completepage = completepage;
        this.footer = footer;
        this.lblAmount = lblAmount;
        this.lblBankName = lblBankName;
        this.lblDateTime = lblDateTime;
        this.lblFundAcc = lblFundAcc;
        this.lblInvestAmt = lblInvestAmt;
        this.lblInvestmentDetails = lblInvestmentDetails;
        this.lblLabelStep = lblLabelStep;
        this.lblPaymentDetails = lblPaymentDetails;
        this.lblStatus = lblStatus;
        this.lblTransactionID = lblTransactionID;
        this.lblUTConsultant = lblUTConsultant;
        this.lblrefno = lblrefno;
        this.lndonedetails = lndonedetails;
        this.loadingpage = loadingpage;
        this.txtAmount = txtAmount;
        this.txtBankName = txtBankName;
        this.txtDateTime = txtDateTime;
        this.txtFundacc = txtFundacc;
        this.txtInvestAmt = txtInvestAmt;
        this.txtStatus = txtStatus;
        this.txtTransactionID = txtTransactionID;
        this.txtUTConsultant = txtUTConsultant;
        this.txtrefno = txtrefno;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTopUpDoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the view is inflated without
        // container layout params and left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTopUpDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The third argument is always false, so inflate returns the layout's own root for bind,
        // and parent only supplies layout params.
        final View v = inflater.inflate(R.layout.fragment_top_up_done, parent, false);
        // attachToParent true with a null parent throws NullPointerException here, after inflation
        // has already happened.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentTopUpDoneBinding bind(@NonNull View rootView) {
        // Each lookup assigns id inside the call, so after a failed null check it still holds the
        // id just searched for. For example, if both lblStatus and txtStatus were absent, the
        // exception would name lblStatus, because it is checked first.
        int id;
        // findChildViewById returns null when no view below rootView carries the id, and that null
        // is what every check in this method tests.
        final ConstraintLayout completepage = ViewBindings.findChildViewById(rootView, id = R.id.completepage);
        if (completepage == null) { throw missing(rootView, id); }
        // The include is null-checked as a plain View before the nested bind, so a missing include
        // is reported here under the footer id.
        final View footerInclude = ViewBindings.findChildViewById(rootView, id = R.id.footer);
        if (footerInclude == null) { throw missing(rootView, id); }
        // Errors about views inside the footer come from Footer3tabBinding.bind, not from this
        // class's missing.
        final Footer3tabBinding footer = Footer3tabBinding.bind(footerInclude);
        final TextInputLayout lblAmount = ViewBindings.findChildViewById(rootView, id = R.id.lblAmount);
        if (lblAmount == null) { throw missing(rootView, id); }
        final TextInputLayout lblBankName = ViewBindings.findChildViewById(rootView, id = R.id.lblBankName);
        if (lblBankName == null) { throw missing(rootView, id); }
        final TextInputLayout lblDateTime = ViewBindings.findChildViewById(rootView, id = R.id.lblDateTime);
        if (lblDateTime == null) { throw missing(rootView, id); }
        final TextInputLayout lblFundAcc = ViewBindings.findChildViewById(rootView, id = R.id.lblFundAcc);
        if (lblFundAcc == null) { throw missing(rootView, id); }
        final TextInputLayout lblInvestAmt = ViewBindings.findChildViewById(rootView, id = R.id.lblInvestAmt);
        if (lblInvestAmt == null) { throw missing(rootView, id); }
        final TextView lblInvestmentDetails = ViewBindings.findChildViewById(rootView, id = R.id.lblInvestmentDetails);
        if (lblInvestmentDetails == null) { throw missing(rootView, id); }
        final TextView lblLabelStep = ViewBindings.findChildViewById(rootView, id = R.id.lblLabelStep);
        if (lblLabelStep == null) { throw missing(rootView, id); }
        final TextView lblPaymentDetails = ViewBindings.findChildViewById(rootView, id = R.id.lblPaymentDetails);
        if (lblPaymentDetails == null) { throw missing(rootView, id); }
        final TextInputLayout lblStatus = ViewBindings.findChildViewById(rootView, id = R.id.lblStatus);
        if (lblStatus == null) { throw missing(rootView, id); }
        final TextInputLayout lblTransactionID = ViewBindings.findChildViewById(rootView, id = R.id.lblTransactionID);
        if (lblTransactionID == null) { throw missing(rootView, id); }
        final TextInputLayout lblUTConsultant = ViewBindings.findChildViewById(rootView, id = R.id.lblUTConsultant);
        if (lblUTConsultant == null) { throw missing(rootView, id); }
        final TextInputLayout lblrefno = ViewBindings.findChildViewById(rootView, id = R.id.lblrefno);
        if (lblrefno == null) { throw missing(rootView, id); }
        final LinearLayout lndonedetails = ViewBindings.findChildViewById(rootView, id = R.id.lndonedetails);
        if (lndonedetails == null) { throw missing(rootView, id); }
        // Handled like the footer: the include root must exist here, and its inner views are
        // resolved by LoadingPagePymtBinding.bind.
        final View loadingpageInclude = ViewBindings.findChildViewById(rootView, id = R.id.loadingpage);
        if (loadingpageInclude == null) { throw missing(rootView, id); }
        final LoadingPagePymtBinding loadingpage = LoadingPagePymtBinding.bind(loadingpageInclude);
        final TextInputEditText txtAmount = ViewBindings.findChildViewById(rootView, id = R.id.txtAmount);
        if (txtAmount == null) { throw missing(rootView, id); }
        final TextInputEditText txtBankName = ViewBindings.findChildViewById(rootView, id = R.id.txtBankName);
        if (txtBankName == null) { throw missing(rootView, id); }
        final TextInputEditText txtDateTime = ViewBindings.findChildViewById(rootView, id = R.id.txtDateTime);
        if (txtDateTime == null) { throw missing(rootView, id); }
        final TextInputEditText txtFundacc = ViewBindings.findChildViewById(rootView, id = R.id.txtFundacc);
        if (txtFundacc == null) { throw missing(rootView, id); }
        final TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id = R.id.txtInvestAmt);
        if (txtInvestAmt == null) { throw missing(rootView, id); }
        final TextInputEditText txtStatus = ViewBindings.findChildViewById(rootView, id = R.id.txtStatus);
        if (txtStatus == null) { throw missing(rootView, id); }
        final TextInputEditText txtTransactionID = ViewBindings.findChildViewById(rootView, id = R.id.txtTransactionID);
        if (txtTransactionID == null) { throw missing(rootView, id); }
        final TextInputEditText txtUTConsultant = ViewBindings.findChildViewById(rootView, id = R.id.txtUTConsultant);
        if (txtUTConsultant == null) { throw missing(rootView, id); }
        final TextInputEditText txtrefno = ViewBindings.findChildViewById(rootView, id = R.id.txtrefno);
        if (txtrefno == null) { throw missing(rootView, id); }
        // Reached only when all lookups have passed. The cast throws ClassCastException if bind
        // was given a view that is not a RelativeLayout, such as a child of the layout.
        return new FragmentTopUpDoneBinding((RelativeLayout) rootView, completepage, footer, lblAmount, lblBankName,
                lblDateTime, lblFundAcc, lblInvestAmt, lblInvestmentDetails, lblLabelStep, lblPaymentDetails,
                lblStatus, lblTransactionID, lblUTConsultant, lblrefno, lndonedetails, loadingpage, txtAmount,
                txtBankName, txtDateTime, txtFundacc, txtInvestAmt, txtStatus, txtTransactionID, txtUTConsultant,
                txtrefno);
    }

    /**
     * Returns the exception rather than throwing it, so each check reads throw missing(rootView,
     * id) and the compiler treats that branch as ending.
     */
    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        // getResourceName gives the full package:type/entry name, so the message ends in a form
        // like package:id/txtrefno instead of a bare integer.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
