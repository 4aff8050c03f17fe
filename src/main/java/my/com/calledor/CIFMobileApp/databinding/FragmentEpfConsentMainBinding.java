/*
 * Binds the fragment_epf_consent_main layout to four typed fields beneath a RelativeLayout root.
 * Both inflate overloads create the view tree and pass its root to bind. bind checks each required
 * id in turn and either builds the binding or throws a NullPointerException naming the first id it
 * could not find.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentEpfConsentMainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imgNoRecord;

    @NonNull
    public final TextView labelNoRecord;

    @NonNull
    public final LinearLayout lnEpfApprove;

    @NonNull
    public final LinearLayout lnNoRecordLayout;

    /**
     * Private, so instances come only from bind after all four lookups succeed. It stores the
     * references without further checks.
     */
    private FragmentEpfConsentMainBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imgNoRecord, @NonNull TextView labelNoRecord,
            @NonNull LinearLayout lnEpfApprove, @NonNull LinearLayout lnNoRecordLayout) {
        this.rootView = rootView;
        this.imgNoRecord = imgNoRecord;
        this.labelNoRecord = labelNoRecord;
        this.lnEpfApprove = lnEpfApprove;
        this.lnNoRecordLayout = lnNoRecordLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEpfConsentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEpfConsentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false and attaches with addView only when asked. Parent can
        // shape the layout parameters without being returned in place of the root. If
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_epf_consent_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEpfConsentMainBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it naming the missing view. For
        // example, a layout lacking ln_epf_approve exits with id equal to R.id.ln_epf_approve.
        missingId: {
            id = R.id.img_no_record;
            ImageView imgNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (imgNoRecord == null) {
                break missingId;
            }

            id = R.id.label_no_record;
            TextView labelNoRecord = ViewBindings.findChildViewById(rootView, id);
            if (labelNoRecord == null) {
                break missingId;
            }

            id = R.id.ln_epf_approve;
            LinearLayout lnEpfApprove = ViewBindings.findChildViewById(rootView, id);
            if (lnEpfApprove == null) {
                break missingId;
            }

            id = R.id.ln_no_record_layout;
            LinearLayout lnNoRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (lnNoRecordLayout == null) {
                break missingId;
            }

            // The cast requires the view given to bind to be a RelativeLayout.
            return new FragmentEpfConsentMainBinding((RelativeLayout) rootView, imgNoRecord,
                    labelNoRecord, lnEpfApprove, lnNoRecordLayout);
        }
        // Converts the numeric id into its resource name so the message identifies the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
