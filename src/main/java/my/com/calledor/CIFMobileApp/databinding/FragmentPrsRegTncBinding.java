package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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
 * The Class FragmentPrsRegTncBinding.
 */
public final class FragmentPrsRegTncBinding implements ViewBinding {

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
     * The content scrollview.
     */
    @NonNull
    public final ScrollView contentScrollview;

    /**
     * The steps.
     */
    @NonNull
    public final StepLayoutBinding steps;

    /**
     * The tnc accept.
     */
    @NonNull
    public final LinearLayout tncAccept;

    /**
     * The tnc accept check.
     */
    @NonNull
    public final CheckBox tncAcceptCheck;

    /**
     * The tnc container.
     */
    @NonNull
    public final WebView tncContainer;

    /**
     * The txt tnc accept.
     */
    @NonNull
    public final TextView txtTncAccept;

    /**
     * Instantiates a new fragment prs reg tnc binding.
     *
     * @param rootView         the root view
     * @param actionButtons    the action buttons
     * @param contentScrollview the content scrollview
     * @param steps            the steps
     * @param tncAccept        the tnc accept
     * @param tncAcceptCheck   the tnc accept check
     * @param tncContainer     the tnc container
     * @param txtTncAccept     the txt tnc accept
     */
    private FragmentPrsRegTncBinding(@NonNull ConstraintLayout rootView,
            @NonNull Footer2tabBinding actionButtons,
            @NonNull ScrollView contentScrollview,
            @NonNull StepLayoutBinding steps,
            @NonNull LinearLayout tncAccept,
            @NonNull CheckBox tncAcceptCheck,
            @NonNull WebView tncContainer,
            @NonNull TextView txtTncAccept) {
        this.rootView = rootView;
        this.actionButtons = actionButtons;
        this.contentScrollview = contentScrollview;
        this.steps = steps;
        this.tncAccept = tncAccept;
        this.tncAcceptCheck = tncAcceptCheck;
        this.tncContainer = tncContainer;
        this.txtTncAccept = txtTncAccept;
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
     * @return the fragment prs reg tnc binding
     */
    @NonNull
    public static FragmentPrsRegTncBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attachToParent
     * @return the fragment prs reg tnc binding
     */
    @NonNull
    public static FragmentPrsRegTncBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Same pattern as the other screens: the parent supplies layout params only, and
        // attachment is done by addView below.
        View root = inflater.inflate(R.layout.fragment_prs_reg_tnc, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrsRegTncBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.actionButtons;
            View actionButtons = ViewBindings.findChildViewById(rootView, id);
            if (actionButtons == null) {
                break missingId;
            }
            // Binding the footer right away means a missing view inside it is reported before
            // contentScrollview and the rest are checked.
            Footer2tabBinding binding_actionButtons = Footer2tabBinding.bind(actionButtons);
            id = R.id.contentScrollview;
            ScrollView contentScrollview = ViewBindings.findChildViewById(rootView, id);
            if (contentScrollview == null) {
                break missingId;
            }

            id = R.id.steps;
            View steps = ViewBindings.findChildViewById(rootView, id);
            if (steps == null) {
                break missingId;
            }
            // A missing view inside the step layout surfaces here, ahead of the remaining ids.
            StepLayoutBinding binding_steps = StepLayoutBinding.bind(steps);

            id = R.id.tncAccept;
            LinearLayout tncAccept = ViewBindings.findChildViewById(rootView, id);
            if (tncAccept == null) {
                break missingId;
            }

            id = R.id.tncAcceptCheck;
            CheckBox tncAcceptCheck = ViewBindings.findChildViewById(rootView, id);
            if (tncAcceptCheck == null) {
                break missingId;
            }

            id = R.id.tncContainer;
            WebView tncContainer = ViewBindings.findChildViewById(rootView, id);
            if (tncContainer == null) {
                break missingId;
            }

            id = R.id.txtTncAccept;
            TextView txtTncAccept = ViewBindings.findChildViewById(rootView, id);
            if (txtTncAccept == null) {
                break missingId;
            }

            // The unchecked cast throws ClassCastException if the root view is not a
            // ConstraintLayout.
            return new FragmentPrsRegTncBinding((ConstraintLayout) rootView, binding_actionButtons,
                    contentScrollview, binding_steps, tncAccept, tncAcceptCheck, tncContainer,
                    txtTncAccept);
        }
        // id still names the view whose lookup failed, since each failure leaves the block right
        // after id is set.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
