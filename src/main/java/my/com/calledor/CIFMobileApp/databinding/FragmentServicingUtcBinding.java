package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The Class FragmentServicingUtcBinding.
 */
public final class FragmentServicingUtcBinding implements ViewBinding {

    /** The root view */
    @NonNull
    private final ConstraintLayout rootView;

    /** The rv servicing utc */
    @NonNull
    public final RecyclerView rvServicingUtc;

    /** The servicing utc main label */
    @NonNull
    public final TextView servicingUtcMainLabel;

    /**
     * Instantiates a new fragment servicing utc binding.
     *
     * @param rootView            the root view
     * @param rvServicingUtc      the rv servicing utc
     * @param servicingUtcMainLabel the servicing utc main label
     */
    private FragmentServicingUtcBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView rvServicingUtc,
            @NonNull TextView servicingUtcMainLabel) {
        this.rootView = rootView;
        this.rvServicingUtc = rvServicingUtc;
        this.servicingUtcMainLabel = servicingUtcMainLabel;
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
     * @return the fragment servicing utc binding
     */
    @NonNull
    public static FragmentServicingUtcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attachToParent
     * @return the fragment servicing utc binding
     */
    @NonNull
    public static FragmentServicingUtcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params; attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_servicing_utc, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServicingUtcBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // The list is checked before the label, so if both are missing only the list id is
            // reported.
            id = R.id.rv_servicing_utc;
            RecyclerView rvServicingUtc = ViewBindings.findChildViewById(rootView, id);
            if (rvServicingUtc == null) {
                break missingId;
            }

            id = R.id.servicing_utc_main_label;
            TextView servicingUtcMainLabel = ViewBindings.findChildViewById(rootView, id);
            if (servicingUtcMainLabel == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; anything else throws ClassCastException.
            return new FragmentServicingUtcBinding((ConstraintLayout) rootView, rvServicingUtc,
                    servicingUtcMainLabel);
        }
        // id is the id of the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
