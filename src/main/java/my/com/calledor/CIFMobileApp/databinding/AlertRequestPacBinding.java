/*
 * Holds typed references to the views of the alert_request_pac layout: a ConstraintLayout root
 * with a button, two image views, a header LinearLayout and three text views. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which looks up each child by ID in a fixed order and builds an
 * instance only once all seven are found. The fields are final and set once in the private
 * constructor, so a binding always points at the views of a single inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class AlertRequestPacBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnclose;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pacSerialNo;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances only come from bind, after every view has passed a null check.
   */
  private AlertRequestPacBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnclose,
      @NonNull ImageView close, @NonNull LinearLayout dialogHeader, @NonNull ImageView image,
      @NonNull TextView pacSerialNo, @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.image = image;
    this.pacSerialNo = pacSerialNo;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertRequestPacBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertRequestPacBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view; attaching is done by hand below. When attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.alert_request_pac, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertRequestPacBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.btnclose;
      Button btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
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

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pac_serial_no;
      TextView pacSerialNo = ViewBindings.findChildViewById(rootView, id);
      if (pacSerialNo == null) {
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

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, so the layout's
      // top view must be one.
      return new AlertRequestPacBinding((ConstraintLayout) rootView, btnclose, close, dialogHeader,
          image, pacSerialNo, text, title);
    }
    // getResourceName yields the full "package:type/entry" name of the first ID not found. For
    // example, a tree lacking only the pac_serial_no view passes the first four checks and gives a
    // message ending in ":id/pac_serial_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
