/*
 * Binds the views of the account listing layout: a filter button, filter and sort images, a
 * no-result text, a ConstraintLayout, a RecyclerView, a title, and an included banner view. bind
 * wraps the banner in its own FragmentAccountListingBannerBinding. Both inflate methods inflate
 * the layout and hand its root to bind. bind looks up each child by id in a fixed order and throws
 * a NullPointerException naming the first missing one. A failure while binding the banner's own
 * children is thrown from the banner's bind instead.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountListingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnSchemeFilter;

  @NonNull
  public final ImageView imgSchemeFilter;

  @NonNull
  public final ImageView imgSchemeSort;

  @NonNull
  public final TextView noResultText;

  @NonNull
  public final ConstraintLayout rlSchemeHeader;

  @NonNull
  public final RecyclerView rvScheme;

  /**
   * Nested binding whose getRoot is the view with id scheme_banner; the banner's children are
   * reached through its fields, not through this class.
   */
  @NonNull
  public final FragmentAccountListingBannerBinding schemeBanner;

  @NonNull
  public final TextView yourAccountsTitle;

  private FragmentAccountListingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnSchemeFilter, @NonNull ImageView imgSchemeFilter,
      @NonNull ImageView imgSchemeSort, @NonNull TextView noResultText,
      @NonNull ConstraintLayout rlSchemeHeader, @NonNull RecyclerView rvScheme,
      @NonNull FragmentAccountListingBannerBinding schemeBanner,
      @NonNull TextView yourAccountsTitle) {
    this.rootView = rootView;
    this.btnSchemeFilter = btnSchemeFilter;
    this.imgSchemeFilter = imgSchemeFilter;
    this.imgSchemeSort = imgSchemeSort;
    this.noResultText = noResultText;
    this.rlSchemeHeader = rlSchemeHeader;
    this.rvScheme = rvScheme;
    this.schemeBanner = schemeBanner;
    this.yourAccountsTitle = yourAccountsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root rather than parent; any
    // attaching is done by hand below, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListingBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id, which is then reported.
    int id;
    // A break leaves id holding the first id whose lookup failed; the order of these blocks
    // decides which id is named when several are missing.
    missingId: {
      id = R.id.btn_scheme_filter;
      FrameLayout btnSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnSchemeFilter == null) {
        break missingId;
      }

      id = R.id.img_scheme_filter;
      ImageView imgSchemeFilter = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeFilter == null) {
        break missingId;
      }

      id = R.id.img_scheme_sort;
      ImageView imgSchemeSort = ViewBindings.findChildViewById(rootView, id);
      if (imgSchemeSort == null) {
        break missingId;
      }

      id = R.id.no_result_text;
      TextView noResultText = ViewBindings.findChildViewById(rootView, id);
      if (noResultText == null) {
        break missingId;
      }

      id = R.id.rl_scheme_header;
      ConstraintLayout rlSchemeHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlSchemeHeader == null) {
        break missingId;
      }

      id = R.id.rv_scheme;
      RecyclerView rvScheme = ViewBindings.findChildViewById(rootView, id);
      if (rvScheme == null) {
        break missingId;
      }

      id = R.id.scheme_banner;
      // Taken as a plain View because only its existence is checked here; its children are bound
      // next.
      View schemeBanner = ViewBindings.findChildViewById(rootView, id);
      if (schemeBanner == null) {
        break missingId;
      }
      // The banner's bind can throw its own NullPointerException naming a banner child, or a
      // ClassCastException if this view is not a ConstraintLayout. That exception leaves this
      // method directly, and yourAccountsTitle has not been checked yet, so a banner problem is
      // reported even when the title is also missing.
      FragmentAccountListingBannerBinding binding_schemeBanner = FragmentAccountListingBannerBinding.bind(schemeBanner);

      id = R.id.yourAccountsTitle;
      TextView yourAccountsTitle = ViewBindings.findChildViewById(rootView, id);
      if (yourAccountsTitle == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a ViewGroup therefore
      // yields null from the first lookup and is reported as a missing btn_scheme_filter, not as a
      // ClassCastException.
      return new FragmentAccountListingBinding((ConstraintLayout) rootView, btnSchemeFilter,
          imgSchemeFilter, imgSchemeSort, noResultText, rlSchemeHeader, rvScheme,
          binding_schemeBanner, yourAccountsTitle);
    }
    // Builds the message from the full resource name of the id that failed, for example one ending
    // in id/rv_scheme.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
