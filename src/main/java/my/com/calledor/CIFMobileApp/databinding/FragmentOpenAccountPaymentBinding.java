/*
 * Holds direct references to every view that the open-account payment layout needs, so callers can
 * reach them without repeated ID lookups. The two inflate overloads build the view tree from the
 * layout resource, optionally add it to a parent, and then hand the root to bind. bind looks up
 * each required child by ID in a fixed top-to-bottom order, wraps each included sub-layout in its
 * own binding object, and builds the instance through the private constructor. The first lookup
 * that fails stops the sequence and ends in a NullPointerException naming that ID. All fields are
 * final, so a binding always refers to the tree it was bound to, and a newly inflated tree needs a
 * new binding.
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

/** Binding class for fragment_open_account_payment.xml. */
public final class FragmentOpenAccountPaymentBinding implements ViewBinding {

    /**
     * Top of the bound tree. bind casts it to RelativeLayout, and getRoot exposes it to satisfy
     * the ViewBinding contract.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Fields typed as another binding class (cardBank, cardFullFundScheme, cardFundScheme, footer,
     * paymentNote) hold a whole sub-layout rather than a single view. Reach the views inside
     * through that object's own fields.
     */
    @NonNull
    public final CardBankBinding cardBank;
    @NonNull
    public final FragmentOpenAccountCardPaymentFullBinding cardFullFundScheme;
    @NonNull
    public final FragmentOpenAccountCardFundBinding cardFundScheme;
    /**
     * Each checkbox, its LinearLayout and its txtChk TextView come from separate IDs and are
     * looked up separately in bind, so each of them must exist in the layout on its own.
     */
    @NonNull
    public final CheckBox chkDisclosure;
    @NonNull
    public final LinearLayout chkDisclosureLayout;
    /**
     * Unlike the other checkboxes, chkPink has no companion Layout or txtChk field.
     */
    @NonNull
    public final CheckBox chkPink;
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
     * The declared type must match the view's type in the layout. findChildViewById is generic, so
     * a view of another class with this ID makes the assignment in bind throw ClassCastException
     * rather than NullPointerException.
     */
    @NonNull
    public final TextInputLayout lblInvestAmt;
    @NonNull
    public final TextView lblNote;
    @NonNull
    public final TextView lblNoteDesc;
    @NonNull
    public final TextInputLayout lblPromoCode;
    @NonNull
    public final TextInputLayout lblStaff;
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
    public final TextView lblunitholderstaff;
    @NonNull
    public final LinearLayout lnFullFundScheme;
    @NonNull
    public final LinearLayout lnFundScheme;
    @NonNull
    public final LinearLayout lnHSWarning;
    @NonNull
    public final LinearLayout lnPromoCode;
    @NonNull
    public final LinearLayout lnUnitHolderStaff;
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
    @NonNull
    public final TextInputEditText txtStaff;

    /**
     * Only bind calls this constructor. Many parameters share a type (TextView, LinearLayout,
     * CheckBox), so a swapped argument in the call in bind would still compile but point a field
     * at the wrong view. Keep the parameter order and the call's argument order in step.
     */
    private FragmentOpenAccountPaymentBinding(@NonNull RelativeLayout rootView, @NonNull CardBankBinding cardBank, @NonNull FragmentOpenAccountCardPaymentFullBinding cardFullFundScheme, @NonNull FragmentOpenAccountCardFundBinding cardFundScheme, @NonNull CheckBox chkDisclosure, @NonNull LinearLayout chkDisclosureLayout, @NonNull CheckBox chkPink, @NonNull CheckBox chkProductHighlight, @NonNull LinearLayout chkProductHighlightLayout, @NonNull CheckBox chkPropectus, @NonNull LinearLayout chkPropectusLayout, @NonNull CheckBox chkTermsandCond, @NonNull LinearLayout chkTermsandCondLayout, @NonNull Footer3tabBinding footer, @NonNull LinearLayout layoutCardBank, @NonNull TextView lblError, @NonNull TextView lblHSWarning, @NonNull TextInputLayout lblInvestAmt, @NonNull TextView lblNote, @NonNull TextView lblNoteDesc, @NonNull TextInputLayout lblPromoCode, @NonNull TextInputLayout lblStaff, @NonNull TextView lblbankpayment, @NonNull TextView lblbankpaymentdesc, @NonNull TextView lblconfirm, @NonNull TextView lblopenaccLabelStep, @NonNull TextView lblpayment, @NonNull TextView lblunitholderstaff, @NonNull LinearLayout lnFullFundScheme, @NonNull LinearLayout lnFundScheme, @NonNull LinearLayout lnHSWarning, @NonNull LinearLayout lnPromoCode, @NonNull LinearLayout lnUnitHolderStaff, @NonNull PaymentNoteBinding paymentNote, @NonNull TextView txtChkDisclosure, @NonNull TextView txtChkProductHighlight, @NonNull TextView txtChkPropectus, @NonNull TextView txtChkTermsandCond, @NonNull TextInputEditText txtInvestAmt, @NonNull TextInputEditText txtPromoCode, @NonNull TextInputEditText txtStaff) {
        this.rootView = rootView;
        this.cardBank = cardBank;
        this.cardFullFundScheme = cardFullFundScheme;
        this.cardFundScheme = cardFundScheme;
        this.chkDisclosure = chkDisclosure;
        this.chkDisclosureLayout = chkDisclosureLayout;
        this.chkPink = chkPink;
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
        this.lblPromoCode = lblPromoCode;
        this.lblStaff = lblStaff;
        this.lblbankpayment = lblbankpayment;
        this.lblbankpaymentdesc = lblbankpaymentdesc;
        this.lblconfirm = lblconfirm;
        this.lblopenaccLabelStep = lblopenaccLabelStep;
        this.lblpayment = lblpayment;
        this.lblunitholderstaff = lblunitholderstaff;
        this.lnFullFundScheme = lnFullFundScheme;
        this.lnFundScheme = lnFundScheme;
        this.lnHSWarning = lnHSWarning;
        this.lnPromoCode = lnPromoCode;
        this.lnUnitHolderStaff = lnUnitHolderStaff;
        this.paymentNote = paymentNote;
        this.txtChkDisclosure = txtChkDisclosure;
        this.txtChkProductHighlight = txtChkProductHighlight;
        this.txtChkPropectus = txtChkPropectus;
        this.txtChkTermsandCond = txtChkTermsandCond;
        this.txtInvestAmt = txtInvestAmt;
        this.txtPromoCode = txtPromoCode;
        this.txtStaff = txtStaff;
    }

    /**
     * Returns the exact view that was passed to bind. This is the view to place in a hierarchy, or
     * to use as the screen's content.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the layout_* attributes on the XML root have nothing to resolve
     * against. The returned root is also not attached anywhere.
     */
    @NonNull
    public static FragmentOpenAccountPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpenAccountPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, even when the caller asks to attach. With
        // attach set to true, LayoutInflater would return the parent instead of the layout root,
        // and bind needs the root. Passing parent still lets the inflater build matching layout
        // params for the root.
        View root = inflater.inflate(R.layout.fragment_open_account_payment, parent, false);
        // A true attachToParent requires a non-null parent; with a null parent, addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after addView. If a required view is missing, root has already been added
        // to parent by the time bind throws.
        return bind(root);
    }

    @NonNull
    public static FragmentOpenAccountPaymentBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after the block can still read it. It
        // always holds the ID of the lookup attempted last.
        int id;
        // Every failed lookup breaks out of this block, which skips the return and falls through
        // to the throw. The throw can be reached only through such a break.
        missingId: {
            id = R.id.card_bank;
            // Searches rootView's descendants for the ID and returns null when none is found. The
            // included layout's root is taken as a plain View because its binding class decides
            // what it must be.
            View cardBank = ViewBindings.findChildViewById(rootView, id);
            if (cardBank == null) {
                break missingId;
            }
            // The nested binding is built as soon as its root is found, before any later ID is
            // checked. Any exception from that nested bind propagates immediately, and the
            // remaining lookups here never run.
            CardBankBinding cardBankBinding = CardBankBinding.bind(cardBank);
            // id is reassigned before every lookup, so the error names exactly the first missing
            // view. For example, if card_bank and footer are both absent, the message names
            // card_bank, because card_bank is checked first and the first miss ends the sequence.
            id = R.id.cardFullFundScheme;
            View cardFullFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (cardFullFundScheme == null) {
                break missingId;
            }
            FragmentOpenAccountCardPaymentFullBinding cardFullFundSchemeBinding = FragmentOpenAccountCardPaymentFullBinding.bind(cardFullFundScheme);
            id = R.id.cardFundScheme;
            View cardFundScheme = ViewBindings.findChildViewById(rootView, id);
            if (cardFundScheme == null) {
                break missingId;
            }
            FragmentOpenAccountCardFundBinding cardFundSchemeBinding = FragmentOpenAccountCardFundBinding.bind(cardFundScheme);
            id = R.id.chkDisclosure;
            // The view type comes from the declared local, so no cast is written here. A view of a
            // different class with this ID fails at this assignment instead of being caught by the
            // null check.
            CheckBox chkDisclosure = ViewBindings.findChildViewById(rootView, id);
            if (chkDisclosure == null) {
                break missingId;
            }
            id = R.id.chkDisclosureLayout;
            LinearLayout chkDisclosureLayout = ViewBindings.findChildViewById(rootView, id);
            if (chkDisclosureLayout == null) {
                break missingId;
            }
            id = R.id.chkPink;
            CheckBox chkPink = ViewBindings.findChildViewById(rootView, id);
            if (chkPink == null) {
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
            id = R.id.footer;
            // Same pattern as card_bank: the included root is found as a View and then wrapped by
            // Footer3tabBinding.
            View footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            Footer3tabBinding footerBinding = Footer3tabBinding.bind(footer);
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
            // Stored as the TextInputLayout wrapper. The editable text for the amount is reached
            // through txtInvestAmt, which is looked up separately further down.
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
            id = R.id.lblPromoCode;
            TextInputLayout lblPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (lblPromoCode == null) {
                break missingId;
            }
            id = R.id.lblStaff;
            TextInputLayout lblStaff = ViewBindings.findChildViewById(rootView, id);
            if (lblStaff == null) {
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
            id = R.id.lblunitholderstaff;
            TextView lblunitholderstaff = ViewBindings.findChildViewById(rootView, id);
            if (lblunitholderstaff == null) {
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
            id = R.id.lnPromoCode;
            LinearLayout lnPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (lnPromoCode == null) {
                break missingId;
            }
            id = R.id.lnUnitHolderStaff;
            LinearLayout lnUnitHolderStaff = ViewBindings.findChildViewById(rootView, id);
            if (lnUnitHolderStaff == null) {
                break missingId;
            }
            id = R.id.paymentNote;
            // The last included sub-layout in the sequence. It is bound before the remaining text
            // views are looked up.
            View paymentNote = ViewBindings.findChildViewById(rootView, id);
            if (paymentNote == null) {
                break missingId;
            }
            PaymentNoteBinding paymentNoteBinding = PaymentNoteBinding.bind(paymentNote);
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
            // The three TextInputEditText fields are the last lookups. A missing one is reported
            // only after every earlier view has been found.
            TextInputEditText txtInvestAmt = ViewBindings.findChildViewById(rootView, id);
            if (txtInvestAmt == null) {
                break missingId;
            }
            id = R.id.txtPromoCode;
            TextInputEditText txtPromoCode = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoCode == null) {
                break missingId;
            }
            id = R.id.txtStaff;
            TextInputEditText txtStaff = ViewBindings.findChildViewById(rootView, id);
            if (txtStaff == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. The cast requires the layout root to
            // be a RelativeLayout; any other root type throws ClassCastException here, after all
            // children were found. The argument order mirrors the constructor's parameter order
            // exactly.
            return new FragmentOpenAccountPaymentBinding((RelativeLayout) rootView, cardBankBinding,
                    cardFullFundSchemeBinding, cardFundSchemeBinding, chkDisclosure, chkDisclosureLayout,
                    chkPink, chkProductHighlight, chkProductHighlightLayout, chkPropectus, chkPropectusLayout,
                    chkTermsandCond, chkTermsandCondLayout, footerBinding, layoutCardBank, lblError,
                    lblHSWarning, lblInvestAmt, lblNote, lblNoteDesc, lblPromoCode, lblStaff, lblbankpayment,
                    lblbankpaymentdesc, lblconfirm, lblopenaccLabelStep, lblpayment, lblunitholderstaff,
                    lnFullFundScheme, lnFundScheme, lnHSWarning, lnPromoCode, lnUnitHolderStaff,
                    paymentNoteBinding, txtChkDisclosure, txtChkProductHighlight, txtChkPropectus,
                    txtChkTermsandCond, txtInvestAmt, txtPromoCode, txtStaff);
        }
        // getResourceName turns the numeric ID into its package:type/entry form, so the message
        // shows the readable ID name of the first missing view instead of a bare integer.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
