/*
 * Binds the secure sign registration screen layout to typed fields: a ConstraintLayout root with a
 * loading overlay, a fragment container and a toolbar. inflate inflates the layout detached,
 * optionally adds it to the parent, and passes the root to bind. bind looks up the three views in
 * order, wraps the overlay and the toolbar in their own binding types, and throws naming the first
 * missing id.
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

public final class ActivitySecureSignRegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final FragmentContainerView navSecureSignReg;

  @NonNull
  public final CustomToolbarBinding toolbar;

  private ActivitySecureSignRegBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding loading,
      @NonNull FragmentContainerView navSecureSignReg, @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.navSecureSignReg = navSecureSignReg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecureSignRegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecureSignRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root; attaching happens by
    // hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_secure_sign_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecureSignRegBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id set to the view just found missing. With loading present but
    // nav_secure_sign_reg absent, the message names nav_secure_sign_reg and toolbar is never
    // searched.
    missingId: {
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.nav_secure_sign_reg;
      FragmentContainerView navSecureSignReg = ViewBindings.findChildViewById(rootView, id);
      if (navSecureSignReg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivitySecureSignRegBinding((ConstraintLayout) rootView, binding_loading,
          navSecureSignReg, binding_toolbar);
    }
    // The numeric id is turned into its resource name only here, on the failure path, to build the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
