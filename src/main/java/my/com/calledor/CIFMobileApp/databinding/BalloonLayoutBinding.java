/*
 * Binds the balloon_layout layout, whose top view is the only bound view. bind casts the root to
 * LinearLayout and exposes it through both getRoot and the balloonLayout field, with no child
 * lookups.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import my.com.calledor.CIFMobileApp.R;

public final class BalloonLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, not a child of it.
   */
  @NonNull
  public final LinearLayout balloonLayout;

  private BalloonLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout balloonLayout) {
    this.rootView = rootView;
    this.balloonLayout = balloonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.balloon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonLayoutBinding bind(@NonNull View rootView) {
    // No lookup here would fail on null. Casting null succeeds in Java, so without this check a
    // null root would yield a binding whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    LinearLayout balloonLayout = (LinearLayout) rootView;

    return new BalloonLayoutBinding((LinearLayout) rootView, balloonLayout);
  }
}
