/*
 * Binds the alertbiometricsetting layout to typed references: under a RelativeLayout root it finds
 * two Buttons, an ImageView, two LinearLayouts and two TextViews. Both inflate overloads inflate
 * the layout and then call bind, which is also the entry point for a tree inflated elsewhere. bind
 * checks the seven children in declaration order and throws at the first one that is missing, so
 * it never returns a binding with null fields. The fields are plain references into the tree
 * returned by getRoot.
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
 * Immutable holder whose instances come only from bind. Each field is assigned once in the private
 * constructor.
 */
public final class AlertbiometricsettingBinding implements ViewBinding {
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

  private AlertbiometricsettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btncancel, @NonNull Button btnok, @NonNull ImageView image,
      @NonNull LinearLayout lnalert, @NonNull LinearLayout lnbutton, @NonNull TextView text,
      @NonNull TextView title) {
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
   * Same as calling the three-argument form with a null parent and no attachment. The root then
   * gets no container layout params.
   */
  @NonNull
  public static AlertbiometricsettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertbiometricsettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps root pointing at the inflated layout itself. If attachment were done
    // here, the inflater would return the parent instead, and bind would look up views under the
    // wrong root.
    View root = inflater.inflate(R.layout.alertbiometricsetting, parent, false);
    // Attaching requires a non-null parent. A null parent with true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertbiometricsettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each null lookup jumps past the return to the throw. Because id is reassigned before every
    // lookup, it names the first missing view: if the image is absent, the message reports
    // R.id.image even when the later ids would also fail.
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

      // The root must really be a RelativeLayout, or this cast throws ClassCastException.
      return new AlertbiometricsettingBinding((RelativeLayout) rootView, btncancel, btnok, image,
          lnalert, lnbutton, text, title);
    }
    // getResourceName turns the integer id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
