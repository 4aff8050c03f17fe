/*
 * Binds the notification screen layout to typed fields: a ConstraintLayout root holding a loading
 * overlay, a fragment container and a toolbar. inflate inflates the layout detached, optionally
 * adds it to the parent, and hands the root to bind. bind looks up the three views in order, wraps
 * the overlay and the toolbar in their own binding types, and throws naming the first missing id.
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

public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  @NonNull
  public final FragmentContainerView navNotification;

  @NonNull
  public final CustomToolbarBinding toolbar;

  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding loadingOverlay,
      @NonNull FragmentContainerView navNotification, @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.navNotification = navNotification;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root itself; when
    // attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break leaves id holding the id of the view just found missing. For example, if both
    // loading_overlay and toolbar are absent, only loading_overlay is named.
    missingId: {
      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);

      id = R.id.nav_notification;
      FragmentContainerView navNotification = ViewBindings.findChildViewById(rootView, id);
      if (navNotification == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      // The cast assumes the layout's top view is a ConstraintLayout; any other type throws
      // ClassCastException here, after all three lookups succeeded.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, binding_loadingOverlay,
          navNotification, binding_toolbar);
    }
    // The numeric id is resolved to its resource name only on this failure path, so a successful
    // bind never pays for the name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
