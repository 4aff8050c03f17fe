package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * The Class FragmentSecureSignAgrmtBinding.
 */
public final class FragmentSecureSignAgrmtBinding implements ViewBinding {

    /** The root view */
    @NonNull
    private final ConstraintLayout rootView;

    /** The agrmt scrollview */
    @NonNull
    public final ScrollView agrmtScrollview;

    /** The chk dont remind */
    @NonNull
    public final CheckBox chkDontRemind;

    /** The footer buttons */
    @NonNull
    public final Footer2tabBinding footerButtons;

    /** The secure sign reg footer txt */
    @NonNull
    public final TextView secureSignRegFooterTxt;

    /** The secure sign reg icon */
    @NonNull
    public final ImageView secureSignRegIcon;

    /** The secure sign reg tnc */
    @NonNull
    public final WebView secureSignRegTnc;

    /**
     * Instantiates a new fragment secure sign agrmt binding.
     *
     * @param rootView             the root view
     * @param agrmtScrollview      the agrmt scrollview
     * @param chkDontRemind        the chk dont remind
     * @param footerButtons        the footer buttons
     * @param secureSignRegFooterTxt the secure sign reg footer txt
     * @param secureSignRegIcon    the secure sign reg icon
     * @param secureSignRegTnc     the secure sign reg tnc
     */
    private FragmentSecureSignAgrmtBinding(@NonNull ConstraintLayout rootView,
            @NonNull ScrollView agrmtScrollview,
            @NonNull CheckBox chkDontRemind,
            @NonNull Footer2tabBinding footerButtons,
            @NonNull TextView secureSignRegFooterTxt,
            @NonNull ImageView secureSignRegIcon,
            @NonNull WebView secureSignRegTnc) {
        this.rootView = rootView;
        this.agrmtScrollview = agrmtScrollview;
        this.chkDontRemind = chkDontRemind;
        this.footerButtons = footerButtons;
        this.secureSignRegFooterTxt = secureSignRegFooterTxt;
        this.secureSignRegIcon = secureSignRegIcon;
        this.secureSignRegTnc = secureSignRegTnc;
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
     * @return the fragment secure sign agrmt binding
     */
    @NonNull
    public static FragmentSecureSignAgrmtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @param attachToParent the attachToParent
     * @return the fragment secure sign agrmt binding
     */
    @NonNull
    public static FragmentSecureSignAgrmtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching is left to addView below.
        View root = inflater.inflate(R.layout.fragment_secure_sign_agrmt, parent, false);
        if (attachToParent) {
            // Passing true with a null parent throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSecureSignAgrmtBinding bind(@NonNull View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Unlike the other screens, the footer is checked third, so a missing scroll view or
            // checkbox is reported first.
            id = R.id.agrmtScrollview;
            ScrollView agrmtScrollview = ViewBindings.findChildViewById(rootView, id);
            if (agrmtScrollview == null) {
                break missingId;
            }

            id = R.id.chk_dont_remind;
            CheckBox chkDontRemind = ViewBindings.findChildViewById(rootView, id);
            if (chkDontRemind == null) {
                break missingId;
            }

            id = R.id.footer_buttons;
            View footerButtons = ViewBindings.findChildViewById(rootView, id);
            if (footerButtons == null) {
                break missingId;
            }
            // Bound as soon as it is found; a missing view inside the footer fails here before the
            // footer text, icon and web view are checked.
            Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);
            id = R.id.secure_sign_reg_footer_txt;
            TextView secureSignRegFooterTxt = ViewBindings.findChildViewById(rootView, id);
            if (secureSignRegFooterTxt == null) {
                break missingId;
            }

            id = R.id.secure_sign_reg_icon;
            ImageView secureSignRegIcon = ViewBindings.findChildViewById(rootView, id);
            if (secureSignRegIcon == null) {
                break missingId;
            }

            id = R.id.secure_sign_reg_tnc;
            WebView secureSignRegTnc = ViewBindings.findChildViewById(rootView, id);
            if (secureSignRegTnc == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentSecureSignAgrmtBinding((ConstraintLayout) rootView, agrmtScrollview,
                    chkDontRemind, binding_footerButtons, secureSignRegFooterTxt, secureSignRegIcon,
                    secureSignRegTnc);
        }
        // Only reached through a break, so id is the first missing view in lookup order.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
