/*
 * Binds the fragment_float_tran layout, which holds a TabLayout, a ViewPager2 and a footer
 * TextView under a ConstraintLayout root. inflate creates the views and bind checks all three
 * children in order. bind either returns a fully set instance or throws with the first missing ID.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFloatTranBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout floatTranTab;

  @NonNull
  public final ViewPager2 floatTranVP;

  @NonNull
  public final TextView footerText;

  /**
   * Private. Instances come only from bind, once all three views are known to be non-null.
   */
  private FragmentFloatTranBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout floatTranTab, @NonNull ViewPager2 floatTranVP,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.floatTranTab = floatTranTab;
    this.floatTranVP = floatTranVP;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFloatTranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFloatTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root, so bind receives it and not the parent.
    View root = inflater.inflate(R.layout.fragment_float_tran, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFloatTranBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order tab, pager, footer text. id is set before each, so on break it
    // names the first view not found.
    missingId: {
      id = R.id.floatTranTab;
      TabLayout floatTranTab = ViewBindings.findChildViewById(rootView, id);
      if (floatTranTab == null) {
        break missingId;
      }

      id = R.id.floatTranVP;
      ViewPager2 floatTranVP = ViewBindings.findChildViewById(rootView, id);
      if (floatTranVP == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and throws ClassCastException otherwise.
      return new FragmentFloatTranBinding((ConstraintLayout) rootView, floatTranTab, floatTranVP,
          footerText);
    }
    // For example, if floatTranVP is missing, the tab lookup has already succeeded and id equals
    // R.id.floatTranVP when its name is resolved here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
