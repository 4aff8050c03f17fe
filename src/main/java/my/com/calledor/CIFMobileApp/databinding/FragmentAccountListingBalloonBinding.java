/*
 * Wraps the root LinearLayout of the balloon listing layout, which has no child views bound, so
 * the binding only gives typed access to that root through getRoot.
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

public final class FragmentAccountListingBalloonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentAccountListingBalloonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountListingBalloonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountListingBalloonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account_listing_balloon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListingBalloonBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, the null root is checked on its own; a root of another type
    // than LinearLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentAccountListingBalloonBinding((LinearLayout) rootView);
  }
}
