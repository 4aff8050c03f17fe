/*
 * Holds typed references to every view with an id in the fragment_calc_future layout: four
 * EditText inputs, three error message and layout pairs, a dropdown card, a result card with top
 * and bottom value rows, and assumption and disclaimer text. Both inflate methods build the view
 * tree from the layout and pass its root to bind. bind finds each required view by id and hands
 * all of them to the private constructor. bind can also be called alone on a tree inflated
 * elsewhere. getRoot returns the ScrollView at the top of that same tree, so the binding and the
 * tree stay tied together for as long as the binding is kept.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * every field is final and assigned once, so a binding never points at views from a different
 * tree.
 */
public final class FragmentCalcFutureBinding implements ViewBinding {

    /**
     * Private and exposed through getRoot; bind casts the view it receives to ScrollView, so the
     * layout's top element must be a ScrollView or bind throws ClassCastException even after every
     * child lookup succeeds.
     */
    private final ScrollView rootView;

    public final LinearLayout assumptionItemLayout;

    public final CardView calcFutureResultCard;

    public final LinearLayout disclaimerLayout;

    /**
     * The four EditText fields are the only editable views held here; the binding reads no text
     * and adds no watchers, so parsing and validating input is left entirely to the caller.
     */
    public final EditText edtEstimatedRor;

    public final EditText edtInitialInvestment;

    public final EditText edtPeriod;

    public final EditText edtRegularInvestment;

    /**
     * Each of the three input-specific error groups pairs a TextView with a LinearLayout; the
     * binding only holds them, and changing their text or visibility is left to the code that uses
     * the binding.
     */
    public final TextView estimatedRorErrMsg;

    public final LinearLayout estimatedRorErrorLayout;

    /**
     * Typed as CardView, so it has no selection behaviour of its own; the binding sets no
     * listeners, and any click handling must be attached by the caller.
     */
    public final CardView freqRegInvDropdown;

    /**
     * A Guideline is a ConstraintLayout positioning helper rather than visible content, yet
     * because it has an id it is required by bind like any other view.
     */
    public final Guideline guidelineEnd40;

    public final ImageView iconDropdown;

    public final TextView initialInvErrMsg;

    public final LinearLayout initialInvErrorLayout;

    public final TextView regularInvErrMsg;

    public final LinearLayout regularInvErrorLayout;

    public final LinearLayout resultBtmLayout;

    public final LinearLayout resultBtmLeft;

    public final LinearLayout resultBtmRight;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View resultDivider;

    public final LinearLayout resultTop;

    public final TextView spinnerText;

    public final TextView txtAssumptionTitle;

    public final TextView txtCalculated;

    public final TextView txtDisclaimerLabel;

    public final TextView txtEstimatedRor;

    public final TextView txtFreqRegInv;

    public final TextView txtFutureMainLabel;

    public final TextView txtInitialInvestment;

    public final TextView txtPeriod;

    public final TextView txtRegularInvestment;

    public final TextView txtResultBtmLeftTitle;

    public final TextView txtResultBtmLeftValue;

    public final TextView txtResultBtmRightTitle;

    public final TextView txtResultBtmRightValue;

    public final TextView txtResultTopTitle;

    public final TextView txtResultTopValue;

    private FragmentCalcFutureBinding(@NonNull ScrollView rootView,
            @NonNull LinearLayout assumptionItemLayout, @NonNull CardView calcFutureResultCard,
            @NonNull LinearLayout disclaimerLayout, @NonNull EditText edtEstimatedRor,
            @NonNull EditText edtInitialInvestment, @NonNull EditText edtPeriod,
            @NonNull EditText edtRegularInvestment, @NonNull TextView estimatedRorErrMsg,
            @NonNull LinearLayout estimatedRorErrorLayout, @NonNull CardView freqRegInvDropdown,
            @NonNull Guideline guidelineEnd40, @NonNull ImageView iconDropdown,
            @NonNull TextView initialInvErrMsg, @NonNull LinearLayout initialInvErrorLayout,
            @NonNull TextView regularInvErrMsg, @NonNull LinearLayout regularInvErrorLayout,
            @NonNull LinearLayout resultBtmLayout, @NonNull LinearLayout resultBtmLeft,
            @NonNull LinearLayout resultBtmRight, @NonNull View resultDivider,
            @NonNull LinearLayout resultTop, @NonNull TextView spinnerText,
            @NonNull TextView txtAssumptionTitle, @NonNull TextView txtCalculated,
            @NonNull TextView txtDisclaimerLabel, @NonNull TextView txtEstimatedRor,
            @NonNull TextView txtFreqRegInv, @NonNull TextView txtFutureMainLabel,
            @NonNull TextView txtInitialInvestment, @NonNull TextView txtPeriod,
            @NonNull TextView txtRegularInvestment, @NonNull TextView txtResultBtmLeftTitle,
            @NonNull TextView txtResultBtmLeftValue, @NonNull TextView txtResultBtmRightTitle,
            @NonNull TextView txtResultBtmRightValue, @NonNull TextView txtResultTopTitle,
            @NonNull TextView txtResultTopValue) {
        this.rootView = rootView;
        this.assumptionItemLayout = assumptionItemLayout;
        this.calcFutureResultCard = calcFutureResultCard;
        this.disclaimerLayout = disclaimerLayout;
        this.edtEstimatedRor = edtEstimatedRor;
        this.edtInitialInvestment = edtInitialInvestment;
        this.edtPeriod = edtPeriod;
        this.edtRegularInvestment = edtRegularInvestment;
        this.estimatedRorErrMsg = estimatedRorErrMsg;
        this.estimatedRorErrorLayout = estimatedRorErrorLayout;
        this.freqRegInvDropdown = freqRegInvDropdown;
        this.guidelineEnd40 = guidelineEnd40;
        this.iconDropdown = iconDropdown;
        this.initialInvErrMsg = initialInvErrMsg;
        this.initialInvErrorLayout = initialInvErrorLayout;
        this.regularInvErrMsg = regularInvErrMsg;
        this.regularInvErrorLayout = regularInvErrorLayout;
        this.resultBtmLayout = resultBtmLayout;
        this.resultBtmLeft = resultBtmLeft;
        this.resultBtmRight = resultBtmRight;
        this.resultDivider = resultDivider;
        this.resultTop = resultTop;
        this.spinnerText = spinnerText;
        this.txtAssumptionTitle = txtAssumptionTitle;
        this.txtCalculated = txtCalculated;
        this.txtDisclaimerLabel = txtDisclaimerLabel;
        this.txtEstimatedRor = txtEstimatedRor;
        this.txtFreqRegInv = txtFreqRegInv;
        this.txtFutureMainLabel = txtFutureMainLabel;
        this.txtInitialInvestment = txtInitialInvestment;
        this.txtPeriod = txtPeriod;
        this.txtRegularInvestment = txtRegularInvestment;
        this.txtResultBtmLeftTitle = txtResultBtmLeftTitle;
        this.txtResultBtmLeftValue = txtResultBtmLeftValue;
        this.txtResultBtmRightTitle = txtResultBtmRightTitle;
        this.txtResultBtmRightValue = txtResultBtmRightValue;
        this.txtResultTopTitle = txtResultTopTitle;
        this.txtResultTopValue = txtResultTopValue;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false); with no parent, the layout_ attributes on the
     * XML's top element are not resolved against any container.
     */
    @NonNull
    public static FragmentCalcFutureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalcFutureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so inflate returns the new root itself rather than
        // the parent; a given parent only supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.fragment_calc_future, parent, false);
        // Attaching is done by hand after inflation; parent must be non-null whenever
        // attachToParent is true, or addView is called on null and throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attaching, so if a required view is missing the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any tree inflated from this layout. The returned binding holds references into that
     * very tree, not copies, so changes made through the fields show on screen.
     */
    @NonNull
    public static FragmentCalcFutureBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its id.
        int id;
        // The labeled block lets every failure share one throw: break jumps past the block with id
        // still holding the lookup that failed, while full success returns from inside the block.
        missingId: {
            // Lookups run in this fixed order, and only the first absent view is reported; for
            // example, if both edt_period and spinner_text are missing, the message names
            // edt_period because its check comes earlier.
            id = R.id.assumption_item_layout;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, and returns null when nothing matches; null is the only failure this method
            // checks.
            LinearLayout assumptionItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (assumptionItemLayout == null) {
                break missingId;
            }

            id = R.id.calc_future_result_card;
            CardView calcFutureResultCard = ViewBindings.findChildViewById(rootView, id);
            if (calcFutureResultCard == null) {
                break missingId;
            }

            id = R.id.disclaimer_layout;
            LinearLayout disclaimerLayout = ViewBindings.findChildViewById(rootView, id);
            if (disclaimerLayout == null) {
                break missingId;
            }

            id = R.id.edt_estimated_ror;
            // The generic result is cast to the declared type on assignment, so a view with the
            // right id but an incompatible class throws ClassCastException here instead of taking
            // the missing-id path.
            EditText edtEstimatedRor = ViewBindings.findChildViewById(rootView, id);
            if (edtEstimatedRor == null) {
                break missingId;
            }

            id = R.id.edt_initial_investment;
            EditText edtInitialInvestment = ViewBindings.findChildViewById(rootView, id);
            if (edtInitialInvestment == null) {
                break missingId;
            }

            id = R.id.edt_period;
            EditText edtPeriod = ViewBindings.findChildViewById(rootView, id);
            if (edtPeriod == null) {
                break missingId;
            }

            id = R.id.edt_regular_investment;
            EditText edtRegularInvestment = ViewBindings.findChildViewById(rootView, id);
            if (edtRegularInvestment == null) {
                break missingId;
            }

            id = R.id.estimated_ror_err_msg;
            TextView estimatedRorErrMsg = ViewBindings.findChildViewById(rootView, id);
            if (estimatedRorErrMsg == null) {
                break missingId;
            }

            id = R.id.estimated_ror_error_layout;
            LinearLayout estimatedRorErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (estimatedRorErrorLayout == null) {
                break missingId;
            }

            id = R.id.freq_reg_inv_dropdown;
            CardView freqRegInvDropdown = ViewBindings.findChildViewById(rootView, id);
            if (freqRegInvDropdown == null) {
                break missingId;
            }

            id = R.id.guidelineEnd40;
            Guideline guidelineEnd40 = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd40 == null) {
                break missingId;
            }

            id = R.id.iconDropdown;
            ImageView iconDropdown = ViewBindings.findChildViewById(rootView, id);
            if (iconDropdown == null) {
                break missingId;
            }

            id = R.id.initial_inv_err_msg;
            TextView initialInvErrMsg = ViewBindings.findChildViewById(rootView, id);
            if (initialInvErrMsg == null) {
                break missingId;
            }

            id = R.id.initial_inv_error_layout;
            LinearLayout initialInvErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (initialInvErrorLayout == null) {
                break missingId;
            }

            id = R.id.regular_inv_err_msg;
            TextView regularInvErrMsg = ViewBindings.findChildViewById(rootView, id);
            if (regularInvErrMsg == null) {
                break missingId;
            }

            id = R.id.regular_inv_error_layout;
            LinearLayout regularInvErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (regularInvErrorLayout == null) {
                break missingId;
            }

            id = R.id.result_btm_layout;
            LinearLayout resultBtmLayout = ViewBindings.findChildViewById(rootView, id);
            if (resultBtmLayout == null) {
                break missingId;
            }

            id = R.id.result_btm_left;
            LinearLayout resultBtmLeft = ViewBindings.findChildViewById(rootView, id);
            if (resultBtmLeft == null) {
                break missingId;
            }

            id = R.id.result_btm_right;
            LinearLayout resultBtmRight = ViewBindings.findChildViewById(rootView, id);
            if (resultBtmRight == null) {
                break missingId;
            }

            id = R.id.result_divider;
            // Declared as View, so any element with this id passes regardless of its class.
            View resultDivider = ViewBindings.findChildViewById(rootView, id);
            if (resultDivider == null) {
                break missingId;
            }

            id = R.id.result_top;
            LinearLayout resultTop = ViewBindings.findChildViewById(rootView, id);
            if (resultTop == null) {
                break missingId;
            }

            id = R.id.spinner_text;
            TextView spinnerText = ViewBindings.findChildViewById(rootView, id);
            if (spinnerText == null) {
                break missingId;
            }

            id = R.id.txt_assumption_title;
            TextView txtAssumptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtAssumptionTitle == null) {
                break missingId;
            }

            id = R.id.txt_calculated;
            TextView txtCalculated = ViewBindings.findChildViewById(rootView, id);
            if (txtCalculated == null) {
                break missingId;
            }

            id = R.id.txt_disclaimer_label;
            TextView txtDisclaimerLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtDisclaimerLabel == null) {
                break missingId;
            }

            id = R.id.txt_estimated_ror;
            TextView txtEstimatedRor = ViewBindings.findChildViewById(rootView, id);
            if (txtEstimatedRor == null) {
                break missingId;
            }

            id = R.id.txt_freq_reg_inv;
            TextView txtFreqRegInv = ViewBindings.findChildViewById(rootView, id);
            if (txtFreqRegInv == null) {
                break missingId;
            }

            id = R.id.txt_future_main_label;
            TextView txtFutureMainLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtFutureMainLabel == null) {
                break missingId;
            }

            id = R.id.txt_initial_investment;
            TextView txtInitialInvestment = ViewBindings.findChildViewById(rootView, id);
            if (txtInitialInvestment == null) {
                break missingId;
            }

            id = R.id.txt_period;
            TextView txtPeriod = ViewBindings.findChildViewById(rootView, id);
            if (txtPeriod == null) {
                break missingId;
            }

            id = R.id.txt_regular_investment;
            TextView txtRegularInvestment = ViewBindings.findChildViewById(rootView, id);
            if (txtRegularInvestment == null) {
                break missingId;
            }

            id = R.id.txt_result_btm_left_title;
            TextView txtResultBtmLeftTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtResultBtmLeftTitle == null) {
                break missingId;
            }

            id = R.id.txt_result_btm_left_value;
            TextView txtResultBtmLeftValue = ViewBindings.findChildViewById(rootView, id);
            if (txtResultBtmLeftValue == null) {
                break missingId;
            }

            id = R.id.txt_result_btm_right_title;
            TextView txtResultBtmRightTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtResultBtmRightTitle == null) {
                break missingId;
            }

            id = R.id.txt_result_btm_right_value;
            TextView txtResultBtmRightValue = ViewBindings.findChildViewById(rootView, id);
            if (txtResultBtmRightValue == null) {
                break missingId;
            }

            id = R.id.txt_result_top_title;
            TextView txtResultTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtResultTopTitle == null) {
                break missingId;
            }

            id = R.id.txt_result_top_value;
            TextView txtResultTopValue = ViewBindings.findChildViewById(rootView, id);
            if (txtResultTopValue == null) {
                break missingId;
            }

            // Reached only when all 37 lookups returned non-null; the ScrollView cast is the only
            // check made on rootView's own type.
            return new FragmentCalcFutureBinding((ScrollView) rootView, assumptionItemLayout,
                    calcFutureResultCard, disclaimerLayout, edtEstimatedRor, edtInitialInvestment,
                    edtPeriod, edtRegularInvestment, estimatedRorErrMsg, estimatedRorErrorLayout,
                    freqRegInvDropdown, guidelineEnd40, iconDropdown, initialInvErrMsg,
                    initialInvErrorLayout, regularInvErrMsg, regularInvErrorLayout,
                    resultBtmLayout, resultBtmLeft, resultBtmRight, resultDivider, resultTop,
                    spinnerText, txtAssumptionTitle, txtCalculated, txtDisclaimerLabel,
                    txtEstimatedRor, txtFreqRegInv, txtFutureMainLabel, txtInitialInvestment,
                    txtPeriod, txtRegularInvestment, txtResultBtmLeftTitle, txtResultBtmLeftValue,
                    txtResultBtmRightTitle, txtResultBtmRightValue, txtResultTopTitle,
                    txtResultTopValue);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // message is readable, and it throws Resources.NotFoundException if the root's resources
        // do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces here, when the binding is created, as NullPointerException
        // carrying the resource name, rather than later when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
