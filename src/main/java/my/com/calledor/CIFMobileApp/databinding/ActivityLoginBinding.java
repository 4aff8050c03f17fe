/*
 * inflate creates the activity_login view and passes it to bind. bind checks each required child
 * by id in written order and builds the binding once every one is found. Most children are kept as
 * their own widget types. Two are wrapped: the loading overlay in ProgressOverlayBinding and the
 * toolbar in CustomToolbarBinding. A missing child ends the labelled block, and the exception is
 * built from the last id tried.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import my.com.calledor.CIFMobileApp.R;

/**
 * Binds activity_login; every view below must be present or bind() throws.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final VideoView bgMp4;

  @NonNull
  public final BottomNavigationView bottomNavView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop10;

  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final ImageView logopmb;

  @NonNull
  public final FragmentContainerView navLogin;

  @NonNull
  public final CustomToolbarBinding toolbar;

  /**
   * Private, so instances come only from bind, after all nine children have been found.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgImage,
      @NonNull VideoView bgMp4, @NonNull BottomNavigationView bottomNavView,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineTop10,
      @NonNull ProgressOverlayBinding loading, @NonNull ImageView logopmb,
      @NonNull FragmentContainerView navLogin, @NonNull CustomToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.bgMp4 = bgMp4;
    this.bottomNavView = bottomNavView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop10 = guidelineTop10;
    this.loading = loading;
    this.logopmb = logopmb;
    this.navLogin = navLogin;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so the returned view is the layout root that bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id that found nothing.
    int id;
    // The lookups run in the order written. When several views are missing, only the first is
    // reported. For example, with both bgMp4 and toolbar absent, the message names bgMp4.
    missingId: {
      id = R.id.bg_image;
      // The lookups are typed by the declared field type. A view with the right id but a different
      // class fails with ClassCastException rather than the missing-view message.
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bgMp4;
      VideoView bgMp4 = ViewBindings.findChildViewById(rootView, id);
      if (bgMp4 == null) {
        break missingId;
      }

      id = R.id.bottomNavView;
      BottomNavigationView bottomNavView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavView == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      // Guidelines are looked up like any other child, so removing one from the layout makes bind
      // throw.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineTop10;
      Guideline guidelineTop10 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop10 == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // The overlay is bound right after it is found, so an error inside the overlay's own layout
      // surfaces before logopmb and the rest are checked.
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.logopmb;
      ImageView logopmb = ViewBindings.findChildViewById(rootView, id);
      if (logopmb == null) {
        break missingId;
      }

      id = R.id.nav_login;
      FragmentContainerView navLogin = ViewBindings.findChildViewById(rootView, id);
      if (navLogin == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View, then wrapped by CustomToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      CustomToolbarBinding binding_toolbar = CustomToolbarBinding.bind(toolbar);

      // The arguments must follow the constructor's parameter order. Each Guideline and each
      // ImageView shares its type with another, so a swap would still compile.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bgImage, bgMp4, bottomNavView,
          guidelineEnd, guidelineTop10, binding_loading, logopmb, navLogin, binding_toolbar);
    }
    // Reached only by a break. getResourceName yields the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
