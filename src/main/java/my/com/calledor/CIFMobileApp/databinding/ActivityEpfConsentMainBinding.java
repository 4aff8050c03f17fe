/*
 * Both inflate overloads hand the inflated view to bind. bind checks loading, then
 * nav_epf_consent, then toolbar. It builds the object only when all three exist. The first id that
 * finds nothing is the one named in the thrown NullPointerException. The fragment container is
 * kept as the view itself, while the loading overlay and toolbar are wrapped in their own binding
 * classes.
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

/**
 * Binds activity_epf_consent_main; the three views below must all be present or bind() throws.
 */
public final class ActivityEpfConsentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final FragmentContainerView navEpfConsent;

  @NonNull
  public final CustomToolbarBinding toolbar;

  private ActivityEpfConsentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding loading, @NonNull FragmentContainerView navEpfConsent,
      @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.navEpfConsent = navEpfConsent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpfConsentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpfConsentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_epf_consent_main, parent, false);
    if (attachToParent) {
      // With a null parent, attachToParent true throws NullPointerException on addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpfConsentMainBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that on break it names the missing view.
    int id;
    missingId: {
      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The overlay is bound at once, so an error inside its own layout surfaces before the
      // container and toolbar are looked up.
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.nav_epf_consent;
      // The lookup is typed, so a view with this id that is not a FragmentContainerView fails with
      // ClassCastException, not the missing-view exception.
      FragmentContainerView navEpfConsent = ViewBindings.findChildViewById(rootView, id);
      if (navEpfConsent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and then wrapped by CustomToolbarBinding.
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      // This is the only normal exit from the labelled block; every failed lookup skips past it.
      return new ActivityEpfConsentMainBinding((ConstraintLayout) rootView, binding_loading,
          navEpfConsent, binding_toolbar);
    }
    // id still holds the value set just before the failed lookup, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
