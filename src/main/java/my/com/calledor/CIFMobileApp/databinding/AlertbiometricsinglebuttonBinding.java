/*
 * Binds the alertbiometricsinglebutton layout to typed references: a RelativeLayout root with one
 * Button, an ImageView, two LinearLayouts and two TextViews. Both inflate overloads inflate the
 * layout and hand the result to bind. bind resolves the six children in order and throws as soon
 * as one is missing. Unlike the two-button alert bindings, no second Button is looked up, so a
 * layout holding only btnok binds without error.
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
 * Instances come only from bind. The private constructor sets each final field once.
 */
public final class AlertbiometricsinglebuttonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  private AlertbiometricsinglebuttonBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnok, @NonNull ImageView image, @NonNull LinearLayout lnalert,
      @NonNull LinearLayout lnbutton, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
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
   * Inflates detached, with no parent to supply layout params for the root.
   */
  @NonNull
  public static AlertbiometricsinglebuttonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertbiometricsinglebuttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater here, so root is the layout's top view, as bind
    // requires.
    View root = inflater.inflate(R.layout.alertbiometricsinglebutton, parent, false);
    // If this flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertbiometricsinglebuttonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Reaching the end of this block means a lookup returned null. id then holds the first failing
    // id, for example R.id.lnalert if btnok and image were found but lnalert was not.
    missingId: {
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

      // This cast throws ClassCastException unless the inflated root is a RelativeLayout.
      return new AlertbiometricsinglebuttonBinding((RelativeLayout) rootView, btnok, image,
          lnalert, lnbutton, text, title);
    }
    // The resource name, not the raw int, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
