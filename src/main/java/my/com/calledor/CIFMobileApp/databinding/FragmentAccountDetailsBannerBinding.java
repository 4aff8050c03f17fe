/*
 * Wraps the fragment_account_details_banner layout, a banner with a tab strip, a fund name, a
 * scheme icon, scheme text and a guideline. It exposes those seven views as fields next to the
 * ConstraintLayout root. inflate builds the tree and passes it to bind, which checks each required
 * view in turn and either builds the binding or throws naming the first missing one.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountDetailsBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout accountDetailsTab;

  @NonNull
  public final TextView bannerAccFundName;

  /**
   * A Guideline is a real child view in the tree, so bind requires it like the visible views even
   * though callers are unlikely to change it.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imgSchemeIcon;

  @NonNull
  public final LinearLayout llScheme;

  @NonNull
  public final TextView txtInitialInvestment;

  @NonNull
  public final TextView txtSchemeType;

  private FragmentAccountDetailsBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout accountDetailsTab, @NonNull TextView bannerAccFundName,
      @NonNull Guideline guideline4, @NonNull ImageView imgSchemeIcon,
      @NonNull LinearLayout llScheme, @NonNull TextView txtInitialInvestment,
      @NonNull TextView txtSchemeType) {
    this.rootView = rootView;
    this.accountDetailsTab = accountDetailsTab;
    this.bannerAccFundName = bannerAccFundName;
    this.guideline4 = guideline4;
    this.imgSchemeIcon = imgSchemeIcon;
    this.llScheme = llScheme;
    this.txtInitialInvestment = txtInitialInvestment;
    this.txtSchemeType = txtSchemeType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountDetailsBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountDetailsBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it next.
    View root = inflater.inflate(R.layout.fragment_account_details_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountDetailsBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Layout IDs in snake_case map to camelCase fields, so account_details_tab is held in
      // accountDetailsTab. id is set first so that a failed lookup leaves it naming this view.
      id = R.id.account_details_tab;
      // The result is typed as TabLayout, the material tab strip, so callers can add tabs and
      // listeners without casting.
      TabLayout accountDetailsTab = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsTab == null) {
        break missingId;
      }

      id = R.id.banner_acc_fund_name;
      TextView bannerAccFundName = ViewBindings.findChildViewById(rootView, id);
      if (bannerAccFundName == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.img_scheme_icon;
      ImageView imgSchemeIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeIcon == null) {
        break missingId;
      }

      id = R.id.ll_scheme;
      LinearLayout llScheme = ViewBindings.findChildViewById(rootView, id);
      if (llScheme == null) {
        break missingId;
      }

      id = R.id.txt_initial_investment;
      TextView txtInitialInvestment = ViewBindings.findChildViewById(rootView, id);
      if (txtInitialInvestment == null) {
        break missingId;
      }

      id = R.id.txt_scheme_type;
      TextView txtSchemeType = ViewBindings.findChildViewById(rootView, id);
      if (txtSchemeType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the arguments must follow the constructor's
      // parameter order, since several share the TextView type and a swap would still compile.
      return new FragmentAccountDetailsBannerBinding((ConstraintLayout) rootView, accountDetailsTab,
          bannerAccFundName, guideline4, imgSchemeIcon, llScheme, txtInitialInvestment,
          txtSchemeType);
    }
    // Example: if llScheme is missing, the earlier lookups succeed, id holds R.id.ll_scheme, and
    // the message ends with the ll_scheme entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
