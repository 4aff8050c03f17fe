/*
 * Holds the inflated left_nav_menu_child_item view tree and exposes its two required children, a
 * TextView and an ImageView, as non-null final fields. inflate builds the tree and delegates to
 * bind, which resolves both ids and throws on the first one missing.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class LeftNavMenuChildItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView leftNavChildDesc;

  @NonNull
  public final ImageView leftNavChildIcon;

  private LeftNavMenuChildItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leftNavChildDesc, @NonNull ImageView leftNavChildIcon) {
    this.rootView = rootView;
    this.leftNavChildDesc = leftNavChildDesc;
    this.leftNavChildIcon = leftNavChildIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftNavMenuChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates a detached root with no parent, for callers that attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftNavMenuChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.left_nav_menu_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftNavMenuChildItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // With two lookups the reported id is R.id.leftNavChildDesc when the first is missing and
    // R.id.leftNavChildIcon when only the second is; if both are missing, the first is still the
    // one reported.
    missingId: {
      id = R.id.leftNavChildDesc;
      TextView leftNavChildDesc = ViewBindings.findChildViewById(rootView, id);
      if (leftNavChildDesc == null) {
        break missingId;
      }

      id = R.id.leftNavChildIcon;
      ImageView leftNavChildIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftNavChildIcon == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; bind performs no type
      // check before it.
      return new LeftNavMenuChildItemBinding((ConstraintLayout) rootView, leftNavChildDesc,
          leftNavChildIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
