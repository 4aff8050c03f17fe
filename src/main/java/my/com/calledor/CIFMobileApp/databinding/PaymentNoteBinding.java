/*
 * Binds the two child views of the payment_note layout, an icon and a text, to final fields under
 * a LinearLayout root. inflate inflates the layout, optionally attaches it, and passes the root to
 * bind. bind looks up both children by ID and throws a NullPointerException naming the first one
 * missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class PaymentNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentAlertIcon;

  @NonNull
  public final TextView txtPaymentAlert;

  private PaymentNoteBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentAlertIcon,
      @NonNull TextView txtPaymentAlert) {
    this.rootView = rootView;
    this.paymentAlertIcon = paymentAlertIcon;
    this.txtPaymentAlert = txtPaymentAlert;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; it must be non-null when attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.payment_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentNoteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paymentAlertIcon;
      ImageView paymentAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentAlertIcon == null) {
        break missingId;
      }

      id = R.id.txtPaymentAlert;
      TextView txtPaymentAlert = ViewBindings.findChildViewById(rootView, id);
      if (txtPaymentAlert == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a LinearLayout or this cast
      // throws ClassCastException.
      return new PaymentNoteBinding((LinearLayout) rootView, paymentAlertIcon, txtPaymentAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
