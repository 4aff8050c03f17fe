/*
 * Binds the alert_secure_sign_reg layout, whose ConstraintLayout root holds two buttons, a close
 * image, a header, a Guideline and four text views. inflate only inflates the layout and
 * optionally attaches it before handing the root to bind. bind checks the nine children one by one
 * and throws on the first absent ID. The resulting object exposes each view as a public final
 * field, and the root through getRoot.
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

public final class AlertSecureSignRegBinding implements ViewBinding {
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
   * A Guideline is a ConstraintLayout helper that draws nothing, yet bind requires it like any
   * other view. Removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline50Perc;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView txtActDate;

  @NonNull
  public final TextView txtDeviceModel;

  private AlertSecureSignRegBinding(@NonNull ConstraintLayout rootView, @NonNull Button btncancel,
      @NonNull Button btnok, @NonNull ImageView close, @NonNull LinearLayout dialogHeader,
      @NonNull Guideline guideline50Perc, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView txtActDate, @NonNull TextView txtDeviceModel) {
    this.rootView = rootView;
    this.btncancel = btncancel;
    this.btnok = btnok;
    this.close = close;
    this.dialogHeader = dialogHeader;
    this.guideline50Perc = guideline50Perc;
    this.text = text;
    this.title = title;
    this.txtActDate = txtActDate;
    this.txtDeviceModel = txtDeviceModel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSecureSignRegBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSecureSignRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the view is added to it by
    // hand right after inflation.
    View root = inflater.inflate(R.layout.alert_secure_sign_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSecureSignRegBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its ID.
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

      id = R.id.txt_act_date;
      TextView txtActDate = ViewBindings.findChildViewById(rootView, id);
      if (txtActDate == null) {
        break missingId;
      }

      id = R.id.txt_device_model;
      TextView txtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModel == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order. text, title,
      // txtActDate and txtDeviceModel are all TextViews, so swapping any two here would still
      // compile and would cross the fields.
      return new AlertSecureSignRegBinding((ConstraintLayout) rootView, btncancel, btnok, close,
          dialogHeader, guideline50Perc, text, title, txtActDate, txtDeviceModel);
    }
    // For example, if txt_act_date is the first lookup to return null, id still holds
    // R.id.txt_act_date, and the exception message ends with ":id/txt_act_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
