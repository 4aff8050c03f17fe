/*
 * Binds the preload screen layout to typed fields: a RelativeLayout root holding two image views
 * and a video view. inflate inflates the layout without attaching it, optionally adds it to the
 * given parent, then calls bind. bind finds each view by id and constructs the instance only when
 * all three exist. None of the three is an included layout, so no nested bindings are built.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityPreloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashScreen;

  @NonNull
  public final VideoView splashScreenMp4;

  @NonNull
  public final ImageView splashScreenPmoLogo;

  private ActivityPreloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashScreen,
      @NonNull VideoView splashScreenMp4, @NonNull ImageView splashScreenPmoLogo) {
    this.rootView = rootView;
    this.splashScreen = splashScreen;
    this.splashScreenMp4 = splashScreenMp4;
    this.splashScreenPmoLogo = splashScreenPmoLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached by the inflater itself; attachment happens in the next step,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run splashScreen, splashScreenMp4, then splashScreenPmoLogo. The first absent one
    // ends the block with id left at its value, so only that name is reported even if later ones
    // are also missing.
    missingId: {
      id = R.id.splashScreen;
      ImageView splashScreen = ViewBindings.findChildViewById(rootView, id);
      if (splashScreen == null) {
        break missingId;
      }

      id = R.id.splashScreenMp4;
      VideoView splashScreenMp4 = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenMp4 == null) {
        break missingId;
      }

      id = R.id.splashScreenPmoLogo;
      ImageView splashScreenPmoLogo = ViewBindings.findChildViewById(rootView, id);
      if (splashScreenPmoLogo == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ActivityPreloadBinding((RelativeLayout) rootView, splashScreen, splashScreenMp4,
          splashScreenPmoLogo);
    }
    // The message carries the full resource name of the missing id, which is resolved from the
    // root's own Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
