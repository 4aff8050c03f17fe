/*
 * Binds the fragment_calc_main layout's banner, banner text, TabLayout, ViewPager2 and an included
 * footer to typed fields under a ConstraintLayout root. inflate builds the tree and delegates to
 * bind. bind looks up each view by id in a fixed order and throws NullPointerException naming the
 * first one absent; otherwise it passes all of them to the private constructor. The footer is
 * exposed as a nested Footer3tabBinding rather than a raw view.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentCalcMainBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ConstraintLayout calcBanner;

    /**
     * Nested binding for the footer; its own views are reached through this object, not through
     * fields of this class.
     */
    public final Footer3tabBinding calcFooterButtons;

    public final TabLayout calcTab;

    public final ViewPager2 calcVp;

    public final TextView txtBannerCalc;

    private FragmentCalcMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout calcBanner, @NonNull Footer3tabBinding calcFooterButtons,
            @NonNull TabLayout calcTab, @NonNull ViewPager2 calcVp,
            @NonNull TextView txtBannerCalc) {
        this.rootView = rootView;
        this.calcBanner = calcBanner;
        this.calcFooterButtons = calcFooterButtons;
        this.calcTab = calcTab;
        this.calcVp = calcVp;
        this.txtBannerCalc = txtBannerCalc;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCalcMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCalcMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As in the other inflate methods, attachToRoot is always false; parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_calc_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCalcMainBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the first missing one breaks out with its id.
        int id;
        missingId: {
            id = R.id.calc_banner;
            ConstraintLayout calcBanner = ViewBindings.findChildViewById(rootView, id);
            if (calcBanner == null) {
                break missingId;
            }

            id = R.id.calc_footer_buttons;
            // Looked up as a plain View because it is then passed to Footer3tabBinding.bind, which
            // builds the nested binding from it.
            View calcFooterButtons = ViewBindings.findChildViewById(rootView, id);
            if (calcFooterButtons == null) {
                break missingId;
            }
            // The footer is bound before the remaining checks, so this runs even when a later view
            // such as calc_vp turns out to be missing.
            Footer3tabBinding binding_calcFooterButtons = Footer3tabBinding.bind(calcFooterButtons);

            id = R.id.calc_tab;
            TabLayout calcTab = ViewBindings.findChildViewById(rootView, id);
            if (calcTab == null) {
                break missingId;
            }

            id = R.id.calc_vp;
            ViewPager2 calcVp = ViewBindings.findChildViewById(rootView, id);
            if (calcVp == null) {
                break missingId;
            }

            id = R.id.txt_banner_calc;
            TextView txtBannerCalc = ViewBindings.findChildViewById(rootView, id);
            if (txtBannerCalc == null) {
                break missingId;
            }

            // The ConstraintLayout cast is the only check on the root's own type; a root of any
            // other class throws ClassCastException.
            return new FragmentCalcMainBinding((ConstraintLayout) rootView, calcBanner,
                    binding_calcFooterButtons, calcTab, calcVp, txtBannerCalc);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
