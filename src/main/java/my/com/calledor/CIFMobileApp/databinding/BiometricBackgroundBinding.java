/*
 * Binds the biometric_background layout, a ConstraintLayout root with a single ProgressBar. Both
 * inflate overloads end in bind, which throws with the resource name if that ProgressBar cannot be
 * found under the root.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Immutable holder built only by bind. getRoot returns the ConstraintLayout itself.
 */
public final class BiometricBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar biometricBg;

  private BiometricBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar biometricBg) {
    this.rootView = rootView;
    this.biometricBg = biometricBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiometricBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiometricBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is always the ConstraintLayout rather than the parent.
    // Attachment is done separately below.
    View root = inflater.inflate(R.layout.biometric_background, parent, false);
    // Passing true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiometricBackgroundBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // There is only one lookup here, so any failure reports R.id.biometric_bg.
    missingId: {
      id = R.id.biometric_bg;
      ProgressBar biometricBg = ViewBindings.findChildViewById(rootView, id);
      if (biometricBg == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BiometricBackgroundBinding((ConstraintLayout) rootView, biometricBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
