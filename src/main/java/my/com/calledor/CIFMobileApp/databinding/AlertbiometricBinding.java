/*
 * Binds the alertbiometric layout to typed references: a RelativeLayout root holding two Buttons,
 * an ImageView, two LinearLayouts and two TextViews. Both inflate overloads inflate the layout and
 * then call bind, and callers can also pass an inflated tree to bind directly. bind looks up every
 * required child in a fixed order and stops at the first one it cannot find. The object only keeps
 * references, so its fields point into the same tree that getRoot returns.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances can only be built through bind, because the constructor is private. Every public view
 * field is final and non-null once built.
 */
public final class AlertbiometricBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btncancel;

  @NonNull
  public final Button btnok;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout lnalert;

  @NonNull
  public final LinearLayout lnbutton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private AlertbiometricBinding(@NonNull RelativeLayout rootView, @NonNull Button btncancel,
      @NonNull Button btnok, @NonNull ImageView image, @NonNull LinearLayout lnalert,
      @NonNull LinearLayout lnbutton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.btncancel = btncancel;
    this.btnok = btnok;
    this.image = image;
    this.lnalert = lnalert;
    this.lnbutton = lnbutton;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The root is then not attached, and the inflater cannot give it layout
   * params from a container.
   */
  @NonNull
  public static AlertbiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertbiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here and done by hand just below. This way root is always the
    // layout's own top view, which is what bind needs, and never the parent.
    View root = inflater.inflate(R.layout.alertbiometric, parent, false);
    // If attachToParent is true and parent is null, parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertbiometricBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out of this block to the throw, skipping the return. For example, if
    // btncancel is found but btnok is not, id still holds R.id.btnok and the message names that
    // resource.
    missingId: {
      id = R.id.btncancel;
      Button btncancel = ViewBindings.findChildViewById(rootView, id);
      if (btncancel == null) {
        break missingId;
      }

      id = R.id.btnok;
      Button btnok = ViewBindings.findChildViewById(rootView, id);
      if (btnok == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lnalert;
      LinearLayout lnalert = ViewBindings.findChildViewById(rootView, id);
      if (lnalert == null) {
        break missingId;
      }

      id = R.id.lnbutton;
      LinearLayout lnbutton = ViewBindings.findChildViewById(rootView, id);
      if (lnbutton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new AlertbiometricBinding((RelativeLayout) rootView, btncancel, btnok, image, lnalert,
          lnbutton, text, title);
    }
    // The exception message uses the full resource name rather than the raw integer, so the
    // missing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
