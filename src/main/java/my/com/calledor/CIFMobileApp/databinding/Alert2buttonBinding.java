/*
 * Binds a dialog layout with two buttons, a close image, a header, an image, title and text views,
 * and a guideline, exposing each as a final field. inflate creates the view tree, optionally adds
 * it to a parent, and passes it to bind. bind checks that all eight children exist before building
 * the object; the first missing one stops binding with a NullPointerException that carries its
 * resource name. No nested bindings are involved, so every field is a plain view.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

@SuppressWarnings("VisibleForTests")
public final class Alert2buttonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btncancel;

  @NonNull
  public final Button btnok;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogHeader;

  /**
   * A layout anchor rather than visible content, yet still required by bind, so it must stay in
   * the layout while this field exists.
   */
  @NonNull
  public final Guideline guideline50Perc;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  private Alert2buttonBinding(@NonNull ConstraintLayout rootView, @NonNull Button btncancel,
      @NonNull Button btnok, @NonNull ImageView close, @NonNull LinearLayout dialogHeader,
      @NonNull Guideline guideline50Perc, @NonNull ImageView image, @NonNull TextView text,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btncancel = btncancel;
    this.btnok = btnok;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.guideline50Perc = guideline50Perc;
    this.image = image;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Alert2buttonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater cannot derive layout params from a container, so the root's
    // own layout width and height attributes take effect only once it is added somewhere with
    // suitable params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Alert2buttonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_2button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Alert2buttonBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the shared error path can report which of the eight views
    // is missing; for example, a layout lacking the close image ends with a message naming the
    // close ID, and no later lookup runs.
    int id;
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

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.guideline50Perc;
      Guideline guideline50Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline50Perc == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // Arguments follow the constructor's parameter order. The two Buttons share a type, as do
      // the ImageViews, so a swapped pair would still compile but bind the wrong views.
      return new Alert2buttonBinding((ConstraintLayout) rootView, btncancel, btnok, close,
          dialogHeader, guideline50Perc, image, text, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
