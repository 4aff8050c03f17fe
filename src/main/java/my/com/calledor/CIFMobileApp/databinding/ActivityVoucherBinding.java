/*
 * Binds the voucher screen layout. Its fields are the loading overlay and the toolbar, each
 * wrapped in a nested binding, plus a FragmentContainerView. inflate produces the tree, and bind
 * looks up the three children in order, throwing a NullPointerException that names the first
 * absent ID.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

@SuppressWarnings("VisibleForTests")
public final class ActivityVoucherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  /**
   * Only the container view itself is bound; any fragments it holds are not part of this binding
   * and must be reached through a fragment manager.
   */
  @NonNull
  public final FragmentContainerView navVoucher;

  @NonNull
  public final CustomToolbarBinding toolbar;

  private ActivityVoucherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding loadingOverlay, @NonNull FragmentContainerView navVoucher,
      @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.navVoucher = navVoucher;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so bind always sees the layout's own top view rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_voucher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoucherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);

      // Checked between the two included layouts; if both the overlay and this container were
      // missing, the error would name loading_overlay because it is looked up first.
      id = R.id.nav_voucher;
      FragmentContainerView navVoucher = ViewBindings.findChildViewById(rootView, id);
      if (navVoucher == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      // The root is cast to ConstraintLayout without a check, so the layout's top view must be of
      // that type or a ClassCastException follows.
      return new ActivityVoucherBinding((ConstraintLayout) rootView, binding_loadingOverlay,
          navVoucher, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
