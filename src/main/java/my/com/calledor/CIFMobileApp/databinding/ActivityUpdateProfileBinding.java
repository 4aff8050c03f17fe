/*
 * Binds the update-profile layout: inflate builds the view tree, and bind collects its toolbar,
 * loading overlay and WebView into final fields. The loading overlay and toolbar are included
 * layouts, so each is found as a plain View and wrapped in its own nested binding. Any missing ID
 * aborts with a NullPointerException naming that ID.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

@SuppressWarnings("VisibleForTests")
public final class ActivityUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding loadingOverlay;

  /**
   * Refers to the same object as the private root, because bind uses the root view itself for this
   * field.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final CustomToolbarBinding toolbar;

  @NonNull
  public final WebView wvUpdateProfile;

  private ActivityUpdateProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding loadingOverlay, @NonNull ConstraintLayout main,
      @NonNull CustomToolbarBinding toolbar, @NonNull WebView wvUpdateProfile) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.main = main;
    this.toolbar = toolbar;
    this.wvUpdateProfile = wvUpdateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the inflated root remains in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_overlay;
      View loadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loadingOverlay == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loadingOverlay = ProgressOverlayBinding.bind(loadingOverlay);

      // Not looked up: main is the root view itself, so it cannot be missing and id is not updated
      // for it. A root of another type fails this cast with ClassCastException before the toolbar
      // lookup runs.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      id = R.id.wvUpdateProfile;
      WebView wvUpdateProfile = ViewBindings.findChildViewById(rootView, id);
      if (wvUpdateProfile == null) {
        break missingId;
      }

      return new ActivityUpdateProfileBinding((ConstraintLayout) rootView, binding_loadingOverlay,
          main, binding_toolbar, wvUpdateProfile);
    }
    // id still holds whichever of the three looked-up IDs failed, since the main step never sets
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
