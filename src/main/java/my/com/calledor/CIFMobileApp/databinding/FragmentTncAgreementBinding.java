/*
 * Wraps an inflated fragment_tnc_agreement layout, giving typed references to its ScrollView root,
 * seven direct child views and a nested binding for the included footer. Both inflate methods
 * inflate the layout and then call bind. bind looks up each id in a fixed order, stops at the
 * first absent one with the exception built by missing, and otherwise passes all results to the
 * private constructor. The footer include is first found as a plain View and then passed to
 * Footer2tabBinding.bind, so its inner views are reached through that nested object rather than
 * through fields here.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/** View binding wrapper for {@code fragment_tnc_agreement.xml}. */
public final class FragmentTncAgreementBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final Footer2tabBinding footerButtons;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView readLabel;

    @NonNull
    public final TextView tncLabel;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView txtBody;

    @NonNull
    public final TextView txtBodyFooter;

    private FragmentTncAgreementBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content,
                                        @NonNull Footer2tabBinding footerButtons, @NonNull ImageView icon,
                                        @NonNull TextView readLabel, @NonNull TextView tncLabel,
                                        @NonNull View topDivider, @NonNull TextView txtBody,
                                        @NonNull TextView txtBodyFooter) {
        this.rootView = rootView;
        this.content = content;
        this.footerButtons = footerButtons;
        this.icon = icon;
        this.readLabel = readLabel;
        this.tncLabel = tncLabel;
        this.topDivider = topDivider;
        this.txtBody = txtBody;
        this.txtBodyFooter = txtBodyFooter;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTncAgreementBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTncAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflates with attachToRoot false even when a parent is given, so the returned view is
        // the layout root that bind expects, not the parent.
        final View v = inflater.inflate(R.layout.fragment_tnc_agreement, parent, false);
        // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
        // NullPointerException.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentTncAgreementBinding bind(@NonNull View rootView) {
        // Holds whichever id was looked up last, so missing reports the view whose null check
        // failed.
        int id;
        final LinearLayout content = ViewBindings.findChildViewById(rootView, id = R.id.content);
        if (content == null) { throw missing(rootView, id); }
        // The include is first null-checked as a plain View, so a missing include is reported
        // under footer_buttons before any nested binding is attempted.
        final View footerButtonsInclude = ViewBindings.findChildViewById(rootView, id = R.id.footer_buttons);
        if (footerButtonsInclude == null) { throw missing(rootView, id); }
        // Any failure inside the footer's own bind comes from Footer2tabBinding, not from missing
        // in this class.
        final Footer2tabBinding footerButtons = Footer2tabBinding.bind(footerButtonsInclude);
        final ImageView icon = ViewBindings.findChildViewById(rootView, id = R.id.icon);
        if (icon == null) { throw missing(rootView, id); }
        final TextView readLabel = ViewBindings.findChildViewById(rootView, id = R.id.read_label);
        if (readLabel == null) { throw missing(rootView, id); }
        final TextView tncLabel = ViewBindings.findChildViewById(rootView, id = R.id.tnc_label);
        if (tncLabel == null) { throw missing(rootView, id); }
        final View topDivider = ViewBindings.findChildViewById(rootView, id = R.id.top_divider);
        if (topDivider == null) { throw missing(rootView, id); }
        final TextView txtBody = ViewBindings.findChildViewById(rootView, id = R.id.txt_body);
        if (txtBody == null) { throw missing(rootView, id); }
        final TextView txtBodyFooter = ViewBindings.findChildViewById(rootView, id = R.id.txt_body_footer);
        if (txtBodyFooter == null) { throw missing(rootView, id); }
        // The cast requires the root to be a ScrollView, and the arguments are positional, so
        // their order must match the constructor's parameter list.
        return new FragmentTncAgreementBinding((ScrollView) rootView, content, footerButtons, icon, readLabel,
                tncLabel, topDivider, txtBody, txtBodyFooter);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
