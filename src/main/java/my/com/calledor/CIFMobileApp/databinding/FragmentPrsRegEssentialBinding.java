package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The Class FragmentPrsRegEssentialBinding.
 */
public final class FragmentPrsRegEssentialBinding implements ViewBinding {

    /**
     * The root view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The action buttons.
     */
    @NonNull
    public final Footer2tabBinding actionButtons;

    /**
     * The confirm agrmt.
     */
    @NonNull
    public final LinearLayout confirmAgrmt;

    /**
     * The confirm agrmt check.
     */
    @NonNull
    public final CheckBox confirmAgrmtCheck;

    /**
     * The content scrollview.
     */
    @NonNull
    public final ScrollView contentScrollview;

    /**
     * The disclosure agrmt.
     */
    @NonNull
    public final LinearLayout disclosureAgrmt;

    /**
     * The disclosure agrmt check.
     */
    @NonNull
    public final CheckBox disclosureAgrmtCheck;

    /**
     * The payment fees agrmt.
     */
    @NonNull
    public final LinearLayout paymentFeesAgrmt;

    /**
     * The payment fees agrmt check.
     */
    @NonNull
    public final CheckBox paymentFeesAgrmtCheck;

    /**
     * The performance agrmt.
     */
    @NonNull
    public final LinearLayout performanceAgrmt;

    /**
     * The performance agrmt check.
     */
    @NonNull
    public final CheckBox performanceAgrmtCheck;

    /**
     * The promote agrmt.
     */
    @NonNull
    public final LinearLayout promoteAgrmt;

    /**
     * The promote agrmt check.
     */
    @NonNull
    public final CheckBox promoteAgrmtCheck;

    /**
     * The risk agrmt.
     */
    @NonNull
    public final LinearLayout riskAgrmt;

    /**
     * The risk agrmt check.
     */
    @NonNull
    public final CheckBox riskAgrmtCheck;

    /**
     * The sales charge agrmt.
     */
    @NonNull
    public final LinearLayout salesChargeAgrmt;

    /**
     * The sales charge agrmt check.
     */
    @NonNull
    public final CheckBox salesChargeAgrmtCheck;

    /**
     * The steps.
     */
    @NonNull
    public final StepLayoutBinding steps;

    /**
     * The txt confirm agrmt.
     */
    @NonNull
    public final TextView txtConfirmAgrmt;

    /**
     * The txt disclosure agrmt.
     */
    @NonNull
    public final TextView txtDisclosureAgrmt;

    /**
     * The txt payment fees agrmt.
     */
    @NonNull
    public final TextView txtPaymentFeesAgrmt;

    /**
     * The txt performance agrmt.
     */
    @NonNull
    public final TextView txtPerformanceAgrmt;

    /**
     * The txt promote agrmt.
     */
    @NonNull
    public final TextView txtPromoteAgrmt;

    /**
     * The txt risk agrmt.
     */
    @NonNull
    public final TextView txtRiskAgrmt;

    /**
     * The txt sales charge agrmt.
     */
    @NonNull
    public final TextView txtSalesChargeAgrmt;

    /**
     * Instantiates a new fragment prs reg essential binding.
     *
     * @param rootView              the root view
     * @param actionButtons         the action buttons
     * @param confirmAgrmt          the confirm agrmt
     * @param confirmAgrmtCheck     the confirm agrmt check
     * @param contentScrollview     the content scrollview
     * @param disclosureAgrmt       the disclosure agrmt
     * @param disclosureAgrmtCheck  the disclosure agrmt check
     * @param paymentFeesAgrmt      the payment fees agrmt
     * @param paymentFeesAgrmtCheck the payment fees agrmt check
     * @param performanceAgrmt      the performance agrmt
     * @param performanceAgrmtCheck the performance agrmt check
     * @param promoteAgrmt          the promote agrmt
     * @param promoteAgrmtCheck     the promote agrmt check
     * @param riskAgrmt             the risk agrmt
     * @param riskAgrmtCheck        the risk agrmt check
     * @param salesChargeAgrmt      the sales charge agrmt
     * @param salesChargeAgrmtCheck the sales charge agrmt check
     * @param steps                 the steps
     * @param txtConfirmAgrmt       the txt confirm agrmt
     * @param txtDisclosureAgrmt    the txt disclosure agrmt
     * @param txtPaymentFeesAgrmt   the txt payment fees agrmt
     * @param txtPerformanceAgrmt   the txt performance agrmt
     * @param txtPromoteAgrmt       the txt promote agrmt
     * @param txtRiskAgrmt          the txt risk agrmt
     * @param txtSalesChargeAgrmt   the txt sales charge agrmt
     */
    private FragmentPrsRegEssentialBinding(@NonNull ConstraintLayout rootView,
            @NonNull Footer2tabBinding actionButtons,
            @NonNull LinearLayout confirmAgrmt,
            @NonNull CheckBox confirmAgrmtCheck,
            @NonNull ScrollView contentScrollview,
            @NonNull LinearLayout disclosureAgrmt,
            @NonNull CheckBox disclosureAgrmtCheck,
            @NonNull LinearLayout paymentFeesAgrmt,
            @NonNull CheckBox paymentFeesAgrmtCheck,
            @NonNull LinearLayout performanceAgrmt,
            @NonNull CheckBox performanceAgrmtCheck,
            @NonNull LinearLayout promoteAgrmt,
            @NonNull CheckBox promoteAgrmtCheck,
            @NonNull LinearLayout riskAgrmt,
            @NonNull CheckBox riskAgrmtCheck,
            @NonNull LinearLayout salesChargeAgrmt,
            @NonNull CheckBox salesChargeAgrmtCheck,
            @NonNull StepLayoutBinding steps,
            @NonNull TextView txtConfirmAgrmt,
            @NonNull TextView txtDisclosureAgrmt,
            @NonNull TextView txtPaymentFeesAgrmt,
            @NonNull TextView txtPerformanceAgrmt,
            @NonNull TextView txtPromoteAgrmt,
            @NonNull TextView txtRiskAgrmt,
            @NonNull TextView txtSalesChargeAgrmt) {
        this.rootView = rootView;
        this.actionButtons = actionButtons;
        this.confirmAgrmt = confirmAgrmt;
        this.confirmAgrmtCheck = confirmAgrmtCheck;
        this.contentScrollview = contentScrollview;
        this.disclosureAgrmt = disclosureAgrmt;
        this.disclosureAgrmtCheck = disclosureAgrmtCheck;
        this.paymentFeesAgrmt = paymentFeesAgrmt;
        this.paymentFeesAgrmtCheck = paymentFeesAgrmtCheck;
        this.performanceAgrmt = performanceAgrmt;
        this.performanceAgrmtCheck = performanceAgrmtCheck;
        this.promoteAgrmt = promoteAgrmt;
        this.promoteAgrmtCheck = promoteAgrmtCheck;
        this.riskAgrmt = riskAgrmt;
        this.riskAgrmtCheck = riskAgrmtCheck;
        this.salesChargeAgrmt = salesChargeAgrmt;
        this.salesChargeAgrmtCheck = salesChargeAgrmtCheck;
        this.steps = steps;
        this.txtConfirmAgrmt = txtConfirmAgrmt;
        this.txtDisclosureAgrmt = txtDisclosureAgrmt;
        this.txtPaymentFeesAgrmt = txtPaymentFeesAgrmt;
        this.txtPerformanceAgrmt = txtPerformanceAgrmt;
        this.txtPromoteAgrmt = txtPromoteAgrmt;
        this.txtRiskAgrmt = txtRiskAgrmt;
        this.txtSalesChargeAgrmt = txtSalesChargeAgrmt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @return the fragment prs reg essential binding
     */
    @NonNull
    public static FragmentPrsRegEssentialBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container until someone adds it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attachToParent
     * @return the fragment prs reg essential binding
     */
    @NonNull
    public static FragmentPrsRegEssentialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent gives the root its layout params, but it is never attached
        // here; attaching happens below so the binding is built from a detached or attached root
        // alike.
        View root = inflater.inflate(R.layout.fragment_prs_reg_essential, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here with a NullPointerException, so
            // callers passing true must also pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrsRegEssentialBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The checks run in a fixed order, and id always holds the view being checked, so the
            // error names the first missing view in this order, not every missing one.
            id = R.id.actionButtons;
            View actionButtons = ViewBindings.findChildViewById(rootView, id);
            if (actionButtons == null) {
                break missingId;
            }
            // The footer is bound as soon as it is found, so a view missing inside the footer
            // layout fails here, before any later id in this layout is checked.
            Footer2tabBinding binding_actionButtons = Footer2tabBinding.bind(actionButtons);
            id = R.id.confirmAgrmt;
            LinearLayout confirmAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (confirmAgrmt == null) {
                break missingId;
            }

            id = R.id.confirmAgrmtCheck;
            CheckBox confirmAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (confirmAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.contentScrollview;
            ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollview == null) {
                break missingId;
            }

            id = R.id.disclosureAgrmt;
            LinearLayout disclosureAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (disclosureAgrmt == null) {
                break missingId;
            }

            id = R.id.disclosureAgrmtCheck;
            CheckBox disclosureAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (disclosureAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.paymentFeesAgrmt;
            LinearLayout paymentFeesAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (paymentFeesAgrmt == null) {
                break missingId;
            }

            id = R.id.paymentFeesAgrmtCheck;
            CheckBox paymentFeesAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (paymentFeesAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.performanceAgrmt;
            LinearLayout performanceAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (performanceAgrmt == null) {
                break missingId;
            }

            id = R.id.performanceAgrmtCheck;
            CheckBox performanceAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (performanceAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.promoteAgrmt;
            LinearLayout promoteAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (promoteAgrmt == null) {
                break missingId;
            }

            id = R.id.promoteAgrmtCheck;
            CheckBox promoteAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (promoteAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.riskAgrmt;
            LinearLayout riskAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (riskAgrmt == null) {
                break missingId;
            }

            id = R.id.riskAgrmtCheck;
            CheckBox riskAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (riskAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.salesChargeAgrmt;
            LinearLayout salesChargeAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (salesChargeAgrmt == null) {
                break missingId;
            }

            id = R.id.salesChargeAgrmtCheck;
            CheckBox salesChargeAgrmtCheck = ViewBindings.findChildViewById(rootView, id);
            if (salesChargeAgrmtCheck == null) {
                break missingId;
            }

            id = R.id.steps;
            View steps = ViewBindings.findChildViewById(rootView, id);
            if (steps == null) {
                break missingId;
            }
            // The step layout is bound in place; a gap inside it is reported before the text views
            // that follow.
            StepLayoutBinding binding_steps = StepLayoutBinding.bind(steps);

            id = R.id.txtConfirmAgrmt;
            TextView txtConfirmAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtConfirmAgrmt == null) {
                break missingId;
            }

            id = R.id.txtDisclosureAgrmt;
            TextView txtDisclosureAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtDisclosureAgrmt == null) {
                break missingId;
            }

            id = R.id.txtPaymentFeesAgrmt;
            TextView txtPaymentFeesAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtPaymentFeesAgrmt == null) {
                break missingId;
            }

            id = R.id.txtPerformanceAgrmt;
            TextView txtPerformanceAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtPerformanceAgrmt == null) {
                break missingId;
            }

            id = R.id.txtPromoteAgrmt;
            TextView txtPromoteAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtPromoteAgrmt == null) {
                break missingId;
            }

            id = R.id.txtRiskAgrmt;
            TextView txtRiskAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtRiskAgrmt == null) {
                break missingId;
            }

            id = R.id.txtSalesChargeAgrmt;
            TextView txtSalesChargeAgrmt = ViewBindings.findChildViewById(rootView, id);
            if (txtSalesChargeAgrmt == null) {
                break missingId;
            }

            // The root is cast without a check; a root that is not a ConstraintLayout throws
            // ClassCastException even when every child is present.
            return new FragmentPrsRegEssentialBinding((ConstraintLayout) rootView, binding_actionButtons,
                    confirmAgrmt, confirmAgrmtCheck, contentScrollview, disclosureAgrmt, disclosureAgrmtCheck,
                    paymentFeesAgrmt, paymentFeesAgrmtCheck, performanceAgrmt, performanceAgrmtCheck,
                    promoteAgrmt, promoteAgrmtCheck, riskAgrmt, riskAgrmtCheck, salesChargeAgrmt,
                    salesChargeAgrmtCheck, binding_steps, txtConfirmAgrmt, txtDisclosureAgrmt,
                    txtPaymentFeesAgrmt, txtPerformanceAgrmt, txtPromoteAgrmt, txtRiskAgrmt,
                    txtSalesChargeAgrmt);
        }
        // Reached only by a break, so id is always the one that failed; the resource name makes
        // the message readable in crash logs.
        String missingId = rootView.getResources().getResourceName(id);
        // Every view here is required, so a layout variant that drops any of them cannot be bound
        // and fails at once rather than later on use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
