package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The Class FragmentSecureSignRegBinding.
 */
public final class FragmentSecureSignRegBinding implements ViewBinding {

    /** The root view */
    @NonNull
    private final ConstraintLayout rootView;

    /** The footer buttons */
    @NonNull
    public final Footer2tabBinding footerButtons;

    /** The pac otp */
    @NonNull
    public final PacOtpLayoutBinding pacOtp;

    /**
     * Instantiates a new fragment secure sign reg binding.
     *
     * @param rootView      the root view
     * @param footerButtons the footer buttons
     * @param pacOtp        the pac otp
     */
    private FragmentSecureSignRegBinding(@NonNull ConstraintLayout rootView,
            @NonNull Footer2tabBinding footerButtons,
            @NonNull PacOtpLayoutBinding pacOtp) {
        this.rootView = rootView;
        this.footerButtons = footerButtons;
        this.pacOtp = pacOtp;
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
     * @return the fragment secure sign reg binding
     */
    @NonNull
    public static FragmentSecureSignRegBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attachToParent
     * @return the fragment secure sign reg binding
     */
    @NonNull
    public static FragmentSecureSignRegBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attachment happens by addView below.
        View root = inflater.inflate(R.layout.fragment_secure_sign_reg, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSecureSignRegBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            id = R.id.footer_buttons;
            View footerButtons = ViewBindings.findChildViewById(rootView, id);
            if (footerButtons == null) {
                break missingId;
            }
            // The footer is bound before pac_otp is looked up, so a gap inside the footer is
            // reported ahead of a missing pac_otp.
            Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);
            id = R.id.pac_otp;
            View pacOtp = ViewBindings.findChildViewById(rootView, id);
            if (pacOtp == null) {
                break missingId;
            }
            // Any view missing inside the included layout fails in this nested bind, not in the
            // check below.
            PacOtpLayoutBinding binding_pacOtp = PacOtpLayoutBinding.bind(pacOtp);

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentSecureSignRegBinding((ConstraintLayout) rootView, binding_footerButtons,
                    binding_pacOtp);
        }
        // Reports whichever of the two ids was checked last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
