/*
 * Binds the seventeen child views of the activity_setup_biometric_in_screen layout to typed
 * fields. These include three buttons, a checkbox, two text inputs, labels and five
 * ConstraintLayout guidelines. inflate builds the view tree from the resource and passes its root
 * to bind. bind checks each id in turn and builds the object only when all are present. Otherwise
 * it throws a NullPointerException naming the first id it could not find. getRoot returns the
 * ConstraintLayout top element, and the fields stay fixed for the object's life.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public final class ActivitySetupBiometricInScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final Button btnAuth;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox checkbox;

  /**
   * The five Guideline fields are ConstraintLayout positioning helpers, but bind demands them like
   * any visible widget, so removing one from the layout breaks binding.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final Guideline guidelinetop;

  @NonNull
  public final LinearLayout lntnc;

  @NonNull
  public final ImageView logopmo;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final EditText txtPwd;

  @NonNull
  public final EditText txtUserID;

  @NonNull
  public final TextView txttnc;

  /**
   * Private; bind supplies every argument in lookup order after checking it against null.
   */
  private ActivitySetupBiometricInScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout back, @NonNull Button btnAuth, @NonNull Button btnCancel,
      @NonNull Button btnLogin, @NonNull CheckBox checkbox, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guidelinehalf, @NonNull Guideline guidelinetop,
      @NonNull LinearLayout lntnc, @NonNull ImageView logopmo, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull EditText txtPwd, @NonNull EditText txtUserID,
      @NonNull TextView txttnc) {
    this.rootView = rootView;
    this.back = back;
    this.btnAuth = btnAuth;
    this.btnCancel = btnCancel;
    this.btnLogin = btnLogin;
    this.checkbox = checkbox;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guidelinehalf = guidelinehalf;
    this.guidelinetop = guidelinetop;
    this.lntnc = lntnc;
    this.logopmo = logopmo;
    this.text1 = text1;
    this.text2 = text2;
    this.txtPwd = txtPwd;
    this.txtUserID = txtUserID;
    this.txttnc = txttnc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBiometricInScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBiometricInScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; false keeps the returned view as the layout root,
    // the view bind must search.
    View root = inflater.inflate(R.layout.activity_setup_biometric_in_screen, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBiometricInScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the constructor's argument order, from back to txttnc, and stop at the first
    // null.
    missingId: {
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btnAuth;
      Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guidelinehalf;
      Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelinehalf == null) {
        break missingId;
      }

      id = R.id.guidelinetop;
      Guideline guidelinetop = ViewBindings.findChildViewById(rootView, id);
      if (guidelinetop == null) {
        break missingId;
      }

      id = R.id.lntnc;
      LinearLayout lntnc = ViewBindings.findChildViewById(rootView, id);
      if (lntnc == null) {
        break missingId;
      }

      id = R.id.logopmo;
      ImageView logopmo = ViewBindings.findChildViewById(rootView, id);
      if (logopmo == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // txtPwd comes before txtUserID in the chain, so a layout missing both reports only txtPwd.
      id = R.id.txtPwd;
      EditText txtPwd = ViewBindings.findChildViewById(rootView, id);
      if (txtPwd == null) {
        break missingId;
      }

      id = R.id.txtUserID;
      EditText txtUserID = ViewBindings.findChildViewById(rootView, id);
      if (txtUserID == null) {
        break missingId;
      }

      id = R.id.txttnc;
      TextView txttnc = ViewBindings.findChildViewById(rootView, id);
      if (txttnc == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivitySetupBiometricInScreenBinding((ConstraintLayout) rootView, back, btnAuth,
          btnCancel, btnLogin, checkbox, guideline, guideline1, guideline2, guidelinehalf,
          guidelinetop, lntnc, logopmo, text1, text2, txtPwd, txtUserID, txttnc);
    }
    // For example, with all guidelines present but lntnc missing, id holds R.id.lntnc at the
    // break, and getResourceName gives its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
