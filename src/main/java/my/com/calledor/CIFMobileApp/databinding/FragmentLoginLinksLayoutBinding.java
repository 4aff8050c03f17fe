/*
 * Binds the fragment_login_links_layout view, a ConstraintLayout holding an image and a text. It
 * serves both as a standalone inflater and as the nested binding that FragmentLoginBinding builds
 * for each of its three link views. bind looks up link_img, then link_text, and reports the first
 * missing one by name in a NullPointerException.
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

public final class FragmentLoginLinksLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView linkImg;

  @NonNull
  public final TextView linkText;

  private FragmentLoginLinksLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView linkImg, @NonNull TextView linkText) {
    this.rootView = rootView;
    this.linkImg = linkImg;
    this.linkText = linkText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginLinksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginLinksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. A non-null parent only shapes the root's layout params, and attachment is
    // done by addView when requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_login_links_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginLinksLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_img;
      ImageView linkImg = ViewBindings.findChildViewById(rootView, id);
      if (linkImg == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The cast requires the passed view itself to be a ConstraintLayout. When called from
      // FragmentLoginBinding, that is the view found under each link ID.
      return new FragmentLoginLinksLayoutBinding((ConstraintLayout) rootView, linkImg, linkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
