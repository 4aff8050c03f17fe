/*
 * Wraps an inflated fragment_term_cond layout, giving typed references to its ScrollView root and
 * six child views. Both inflate methods inflate the layout and pass the result to bind, which
 * looks up each child by id and builds the instance through the private constructor. If any child
 * is absent, missing turns it into a NullPointerException, so an instance exists only after every
 * lookup has succeeded.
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

/** View binding wrapper for {@code fragment_term_cond.xml}. */
public final class FragmentTermCondBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final LinearLayout content;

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

    private FragmentTermCondBinding(@NonNull ScrollView rootView, @NonNull LinearLayout content, @NonNull ImageView icon, @NonNull TextView readLabel, @NonNull TextView tncLabel, @NonNull View topDivider, @NonNull TextView txtBody) {
        this.rootView = rootView;
        this.content = content;
        this.icon = icon;
        this.readLabel = readLabel;
        this.tncLabel = tncLabel;
        this.topDivider = topDivider;
        this.txtBody = txtBody;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTermCondBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTermCondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Always passes false, so the inflater uses parent only to build layout params and returns
        // the inflated root itself; attaching happens on the next line instead.
        final View v = inflater.inflate(R.layout.fragment_term_cond, parent, false);
        // If attachToParent is true and parent is null, this throws NullPointerException.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentTermCondBinding bind(@NonNull View rootView) {
        // id is reassigned inside each lookup expression, so when a null check fails it still
        // holds the id just searched for, and missing names that exact view.
        int id;
        final LinearLayout content = ViewBindings.findChildViewById(rootView, id = R.id.content);
        if (content == null) { throw missing(rootView, id); }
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
        // The cast throws ClassCastException if the view passed in is not a ScrollView, for
        // example when bind is given a child instead of the layout root.
        return new FragmentTermCondBinding((ScrollView) rootView, content, icon, readLabel, tncLabel, topDivider,
                txtBody);
    }

    @NonNull
    private static NullPointerException missing(@NonNull View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
