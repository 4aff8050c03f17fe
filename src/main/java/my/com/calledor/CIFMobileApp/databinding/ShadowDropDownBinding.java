/*
 * Inflates the shadow_drop_down layout and binds six of its views: a CardView, an ImageView, three
 * TextViews and a LinearLayout. The inflate overloads lead into bind. Bind checks each id in turn
 * and returns a fully populated binding, or throws a NullPointerException naming the first absent
 * id.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ShadowDropDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView dropdown;

  @NonNull
  public final TextView dropdownHint;

  @NonNull
  public final ImageView dropdownIcon;

  @NonNull
  public final TextView dropdownText;

  @NonNull
  public final TextView errMsg;

  @NonNull
  public final LinearLayout errorLayout;

  private ShadowDropDownBinding(@NonNull ConstraintLayout rootView, @NonNull CardView dropdown,
      @NonNull TextView dropdownHint, @NonNull ImageView dropdownIcon,
      @NonNull TextView dropdownText, @NonNull TextView errMsg,
      @NonNull LinearLayout errorLayout) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.dropdownHint = dropdownHint;
    this.dropdownIcon = dropdownIcon;
    this.dropdownText = dropdownText;
    this.errMsg = errMsg;
    this.errorLayout = errorLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShadowDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShadowDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as this layout's own top view for bind. The
    // optional parent still supplies layout params.
    View root = inflater.inflate(R.layout.shadow_drop_down, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShadowDropDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets any missing view jump straight to the error path with id set to that
    // view's id.
    missingId: {
      id = R.id.dropdown;
      // Lookups search only under this rootView, so ids such as err_msg or error_layout that other
      // layouts in the app also use do not clash here.
      CardView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.dropdown_hint;
      TextView dropdownHint = ViewBindings.findChildViewById(rootView, id);
      if (dropdownHint == null) {
        break missingId;
      }

      id = R.id.dropdown_icon;
      ImageView dropdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (dropdownIcon == null) {
        break missingId;
      }

      id = R.id.dropdown_text;
      TextView dropdownText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownText == null) {
        break missingId;
      }

      id = R.id.err_msg;
      TextView errMsg = ViewBindings.findChildViewById(rootView, id);
      if (errMsg == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The cast fails with ClassCastException if the
      // bound view is not a ConstraintLayout.
      return new ShadowDropDownBinding((ConstraintLayout) rootView, dropdown, dropdownHint,
          dropdownIcon, dropdownText, errMsg, errorLayout);
    }
    // For example, if the dropdown card and hint exist but dropdown_icon does not, the third
    // lookup breaks and the message names dropdown_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
