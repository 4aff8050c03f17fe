/*
 * Binds the views of the fragment_dda_prs_payment layout to typed, final fields so callers reach
 * each view without calling findViewById. Either inflate overload creates the view tree and passes
 * its root to bind. bind looks up every required child by id in a fixed order, wraps two children
 * in their own binding types, and constructs the instance only when all lookups succeed. The first
 * id not found ends the search and surfaces as a NullPointerException naming that id. Instances
 * are immutable after construction, and getRoot returns the RelativeLayout that bind received.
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
 * Holds one final reference per required view. The constructor is private and only bind calls it,
 * so every field is set from a successful lookup under the same root.
 */
public final class FragmentDdaPrsPaymentBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed through getRoot. bind casts the view it
     * receives to RelativeLayout, so the layout's root must be of that type.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * A nested binding rather than a View. bind wraps the child found under cardFullFundScheme
     * with CardFundTopupFullPrsBinding.bind, so that child's views are reached through this
     * object's own fields.
     */
    @NonNull
    public final CardFundTopupFullPrsBinding cardFullFundScheme;

    /**
     * chkPaynetTnc, chkProductHighlight, chkPropectus and chkTermsandCond are CheckBox fields,
     * each with a LinearLayout field of the same name plus Layout. bind looks each one up
     * separately by its own id, so no field is found through another.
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
     * Also a nested binding: bind wraps the child with id footer using Footer3tabBinding.bind, but
     * only after that child's null check passes.
     */
    @NonNull
    public final Footer3tabBinding footer;

    /**
     * For ids containing underscores, the field name is their camel-case form: fpxTransactFeeMsg
     * comes from fpx_transact_fee_msg, as paymentFpx, paymentPbe and radioGroup do. Search the
     * layout by the underscored id, not the field name.
     */
    @NonNull
    public final TextView fpxTransactFeeMsg;

    @NonNull
    public final LinearLayout layoutFullFundScheme;

    @NonNull
    public final TextView lblBankTitle;

    /**
     * lblDDAAmt and lblDDATotalAmt are TextInputLayout containers. The matching txtDDAAmt and
     * txtDDATotalAmt are the TextInputEditText fields that hold the entered text.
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

    /**
     * radioGroup, radiofpx and radiopbe are each found by their own id lookup under the root, not
     * through the group's children.
     */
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
     * Takes one argument per field in declaration order and stores each without checks. Being
     * private, it is reached only from bind, which has already rejected every null lookup.
     */
    private FragmentDdaPrsPaymentBinding(@NonNull RelativeLayout rootView,
            @NonNull CardFundTopupFullPrsBinding cardFullFundScheme,
            @NonNull CheckBox chkPaynetTnc, @NonNull LinearLayout chkPaynetTncLayout,
            @NonNull CheckBox chkProductHighlight,
            @NonNull LinearLayout chkProductHighlightLayout, @NonNull CheckBox chkPropectus,
            @NonNull LinearLayout chkPropectusLayout, @NonNull CheckBox chkTermsandCond,
            @NonNull LinearLayout chkTermsandCondLayout, @NonNull LinearLayout ddDDADate,
            @NonNull TextView ddDDADateTitle, @NonNull LinearLayout ddFPXBank,
            @NonNull Footer3tabBinding footer, @NonNull TextView fpxTransactFeeMsg,
            @NonNull LinearLayout layoutFullFundScheme, @NonNull TextView lblBankTitle,
            @NonNull TextInputLayout lblDDAAmt, @NonNull TextView lblDDATitle,
            @NonNull TextInputLayout lblDDATotalAmt, @NonNull TextView lblDeductionDate,
            @NonNull TextView lblError, @NonNull TextView lblFpxAccMsg,
            @NonNull TextView lblHSWarning, @NonNull TextView lblLabelStep,
            @NonNull TextView lblNote, @NonNull TextView lblNoteDesc,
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

    /**
     * Returns the same RelativeLayout that bind cast from its argument, so attaching or removing
     * this view moves the whole bound tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. No layout parameters are generated from a parent
     * for the root, and the caller must add getRoot to a container itself.
     */
    @NonNull
    public static FragmentDdaPrsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDdaPrsPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, even when attachToParent is true. Passing
        // parent still lets the inflater build layout parameters for the root, and the explicit
        // addView below does the attaching. This keeps the inflater from returning the parent
        // instead of the layout root.
        View root = inflater.inflate(R.layout.fragment_dda_prs_payment, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Hands the fresh root to bind, so a layout missing any required id fails here with a
        // NullPointerException rather than later at first use.
        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order inside the labeled block missingId. id is set
     * just before each lookup, so on any miss it names the absent view. For example, if every
     * lookup before lblError succeeds and lblError is absent, id is R.id.lblError when the block
     * exits, and the thrown message names that id. The method therefore returns only a fully
     * populated binding or throws.
     */
    @NonNull
    public static FragmentDdaPrsPaymentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so its last value survives the break and can be
        // reported below.
        int id;
        missingId: {
            // Unlike the later checks, this one wraps the rest of the block in if != null. A
            // missing cardFullFundScheme skips straight to the throw with id still set to
            // R.id.cardFullFundScheme, the same outcome as a break.
            id = R.id.cardFullFundScheme;
            View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (cardFullFundScheme != null) {
                // Wraps the found child at once, ahead of every later lookup.
                // CardFundTopupFullPrsBinding.bind receives that child view as its own root.
                CardFundTopupFullPrsBinding binding_cardFullFundScheme = CardFundTopupFullPrsBinding.bind(cardFullFundScheme);
                id = R.id.chkPaynetTnc;
                // findChildViewById returns the view cast to the declared variable type. A view
                // with this id but another class raises ClassCastException here rather than
                // yielding null.
                CheckBox chkPaynetTnc = ViewBindings.findChildViewById(rootView, id);
                // Each null check jumps to the end of the block and skips all later lookups. Only
                // the first missing id is reported, even if several are absent.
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
                // Looked up as a plain View because the field keeps a nested binding, not the view
                // itself.
                View footer = ViewBindings.findChildViewById(rootView, id);
                if (footer == null) {
                    break missingId;
                }
                Footer3tabBinding binding_footer = Footer3tabBinding.bind(footer);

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

                // payment_fpx and payment_pbe map to paymentFpx and paymentPbe. Both containers
                // must be present in the layout for bind to succeed.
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

                // Last lookup. Reaching the return below means every required id, including the
                // two wrapped by nested bindings, was found.
                id = R.id.txtchkPaynetTnc;
                TextView txtchkPaynetTnc = ViewBindings.findChildViewById(rootView, id);
                if (txtchkPaynetTnc == null) {
                    break missingId;
                }

                // The cast requires the view passed to bind to be a RelativeLayout. Arguments
                // follow the constructor's parameter order, with binding_cardFullFundScheme and
                // binding_footer in place of the raw views.
                return new FragmentDdaPrsPaymentBinding((RelativeLayout) rootView,
                        binding_cardFullFundScheme, chkPaynetTnc, chkPaynetTncLayout, chkProductHighlight,
                        chkProductHighlightLayout, chkPropectus, chkPropectusLayout, chkTermsandCond,
                        chkTermsandCondLayout, ddDDADate, ddDDADateTitle, ddFPXBank, binding_footer,
                        fpxTransactFeeMsg, layoutFullFundScheme, lblBankTitle, lblDDAAmt, lblDDATitle,
                        lblDDATotalAmt, lblDeductionDate, lblError, lblFpxAccMsg, lblHSWarning, lblLabelStep,
                        lblNote, lblNoteDesc, lblPaymentDesc, lblconfirm, lblfpxwarning, lblpbewarning,
                        lnHSWarning, paymentFpx, paymentPbe, radioGroup, radiofpx, radiopbe,
                        txtChkProductHighlight, txtChkPropectus, txtChkTermsandCond, txtDDAAmt, txtDDADate,
                        txtDDATotalAmt, txtFPXBank, txtchkPaynetTnc);
            }
        }
        // Reached only by a break or by the failed cardFullFundScheme check. getResourceName turns
        // the numeric id into a name of the form package:id/entry, ending in id/lblError in the
        // example above, so the message names the view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as an unchecked NullPointerException, so callers need no handler. A layout that
        // drops or renames any required id fails on every bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
