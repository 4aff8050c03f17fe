/*
 * Wraps the inflated setup-biometric screen layout in an object whose final fields hold direct
 * references to its views, so callers need no repeated findViewById calls. Callers enter through
 * either inflate overload, which inflates the layout resource and hands its root to bind, or call
 * bind directly on a view tree inflated elsewhere. bind looks up each required child by resource
 * ID in a fixed order, wraps the included progress overlay in its own ProgressOverlayBinding, and
 * passes every reference to the private constructor. If any required view is absent, no instance
 * is built and a NullPointerException naming the first missing ID is thrown.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Instances are built only inside bind, since the constructor is private, so every public field is
 * set exactly once and stays non-null for the life of the binding; a binding never switches to
 * another view tree, so a fresh inflation needs a fresh binding.
 */
@SuppressWarnings("VisibleForTests")
public final class ActivitySetupBiometricBinding implements ViewBinding {
  /**
   * The top of the inflated tree is kept private and exposed through getRoot, which is the view a
   * caller attaches to a window or parent.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final ConstraintLayout biometricMainLayout;

  @NonNull
  public final LinearLayout biometricSuccessLayout;

  @NonNull
  public final Toolbar biometricToolbar;

  @NonNull
  public final TextView biometricToolbarTitle;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final ImageView btnAuth;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final ImageView btnCancelIcon;

  @NonNull
  public final TextView btnCancelText;

  @NonNull
  public final RelativeLayout btnDone;

  @NonNull
  public final ImageView btnDoneIcon;

  @NonNull
  public final TextView btnDoneText;

  @NonNull
  public final RelativeLayout btnLogin;

  @NonNull
  public final ImageView btnLoginIcon;

  @NonNull
  public final TextView btnLoginText;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Guidelines are layout anchors, but they are bound like any other child, so removing one from
   * the layout makes bind fail even if no code reads the field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guidelinebottom30perc;

  @NonNull
  public final Guideline guidelineend20perc;

  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final Guideline guidelinestart20perc;

  @NonNull
  public final Guideline guidelinetop;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final ImageView imgSuccess;

  @NonNull
  public final LinearLayout lntnc;

  /**
   * Holds a nested binding for the included progress overlay rather than a raw view, so the
   * overlay's own children are reached through this object.
   */
  @NonNull
  public final ProgressOverlayBinding loading;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text1Success;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text2Success;

  @NonNull
  public final EditText txtPwd;

  @NonNull
  public final EditText txtUserID;

  @NonNull
  public final TextView txttnc;

  private ActivitySetupBiometricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout back, @NonNull ConstraintLayout biometricMainLayout,
      @NonNull LinearLayout biometricSuccessLayout, @NonNull Toolbar biometricToolbar,
      @NonNull TextView biometricToolbarTitle, @NonNull LinearLayout bottomButtonLayout,
      @NonNull ImageView btnAuth, @NonNull RelativeLayout btnCancel,
      @NonNull ImageView btnCancelIcon, @NonNull TextView btnCancelText,
      @NonNull RelativeLayout btnDone, @NonNull ImageView btnDoneIcon, @NonNull TextView btnDoneText,
      @NonNull RelativeLayout btnLogin, @NonNull ImageView btnLoginIcon,
      @NonNull TextView btnLoginText, @NonNull CheckBox checkbox, @NonNull Guideline guideline,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guidelinebottom30perc, @NonNull Guideline guidelineend20perc,
      @NonNull Guideline guidelinehalf, @NonNull Guideline guidelinestart20perc,
      @NonNull Guideline guidelinetop, @NonNull ImageView imgBackBtn, @NonNull ImageView imgSuccess,
      @NonNull LinearLayout lntnc, @NonNull ProgressOverlayBinding loading, @NonNull TextView text1,
      @NonNull TextView text1Success, @NonNull TextView text2, @NonNull TextView text2Success,
      @NonNull EditText txtPwd, @NonNull EditText txtUserID, @NonNull TextView txttnc) {
    this.rootView = rootView;
    this.back = back;
    this.biometricMainLayout = biometricMainLayout;
    this.biometricSuccessLayout = biometricSuccessLayout;
    this.biometricToolbar = biometricToolbar;
    this.biometricToolbarTitle = biometricToolbarTitle;
    this.bottomButtonLayout = bottomButtonLayout;
    this.btnAuth = btnAuth;
    this.btnCancel = btnCancel;
    this.btnCancelIcon = btnCancelIcon;
    this.btnCancelText = btnCancelText;
    this.btnDone = btnDone;
    this.btnDoneIcon = btnDoneIcon;
    this.btnDoneText = btnDoneText;
    this.btnLogin = btnLogin;
    this.btnLoginIcon = btnLoginIcon;
    this.btnLoginText = btnLoginText;
    this.checkbox = checkbox;
    this.guideline = guideline;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guidelinebottom30perc = guidelinebottom30perc;
    this.guidelineend20perc = guidelineend20perc;
    this.guidelinehalf = guidelinehalf;
    this.guidelinestart20perc = guidelinestart20perc;
    this.guidelinetop = guidelinetop;
    this.imgBackBtn = imgBackBtn;
    this.imgSuccess = imgSuccess;
    this.lntnc = lntnc;
    this.loading = loading;
    this.text1 = text1;
    this.text1Success = text1Success;
    this.text2 = text2;
    this.text2Success = text2Success;
    this.txtPwd = txtPwd;
    this.txtUserID = txtUserID;
    this.txttnc = txttnc;
  }

  /**
   * Returns the exact view passed to bind, cast to ConstraintLayout, so it is the whole layout and
   * not any of the child fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the caller must attach getRoot() itself; without a
   * parent the inflater has no container from which to build layout params for the root.
   */
  @NonNull
  public static ActivitySetupBiometricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBiometricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater create layout params
    // matching the parent's type, yet returns the layout's own root rather than the parent, so
    // bind always receives the right view.
    View root = inflater.inflate(R.layout.activity_setup_biometric, parent, false);
    // A true attachToParent requires a non-null parent, and the view is added before binding runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so if bind throws, a root that was attached
    // stays in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBiometricBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A labeled block lets every failed lookup jump past the return to one shared error path at
    // the end instead of repeating the error code for each view.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the descendants of rootView for the ID; a null result means no
      // descendant carries it.
      ConstraintLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.biometric_main_layout;
      ConstraintLayout biometricMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricMainLayout == null) {
        break missingId;
      }

      id = R.id.biometric_success_layout;
      LinearLayout biometricSuccessLayout = ViewBindings.findChildViewById(rootView, id);
      if (biometricSuccessLayout == null) {
        break missingId;
      }

      id = R.id.biometric_toolbar;
      Toolbar biometricToolbar = ViewBindings.findChildViewById(rootView, id);
      if (biometricToolbar == null) {
        break missingId;
      }

      id = R.id.biometric_toolbar_title;
      TextView biometricToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (biometricToolbarTitle == null) {
        break missingId;
      }

      id = R.id.bottom_button_layout;
      LinearLayout bottomButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonLayout == null) {
        break missingId;
      }

      id = R.id.btnAuth;
      ImageView btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss: if both btnCancel and txtPwd
      // were absent, id would still equal R.id.btnCancel at the break, and only that name would
      // appear in the error.
      id = R.id.btnCancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel_icon;
      ImageView btnCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelIcon == null) {
        break missingId;
      }

      id = R.id.btn_cancel_text;
      TextView btnCancelText = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelText == null) {
        break missingId;
      }

      id = R.id.btnDone;
      RelativeLayout btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btn_done_icon;
      ImageView btnDoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneIcon == null) {
        break missingId;
      }

      id = R.id.btn_done_text;
      TextView btnDoneText = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneText == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      RelativeLayout btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_login_icon;
      ImageView btnLoginIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginIcon == null) {
        break missingId;
      }

      id = R.id.btn_login_text;
      TextView btnLoginText = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginText == null) {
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

      id = R.id.guidelinebottom30perc;
      Guideline guidelinebottom30perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelinebottom30perc == null) {
        break missingId;
      }

      id = R.id.guidelineend20perc;
      Guideline guidelineend20perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelineend20perc == null) {
        break missingId;
      }

      id = R.id.guidelinehalf;
      Guideline guidelinehalf = ViewBindings.findChildViewById(rootView, id);
      if (guidelinehalf == null) {
        break missingId;
      }

      id = R.id.guidelinestart20perc;
      Guideline guidelinestart20perc = ViewBindings.findChildViewById(rootView, id);
      if (guidelinestart20perc == null) {
        break missingId;
      }

      id = R.id.guidelinetop;
      Guideline guidelinetop = ViewBindings.findChildViewById(rootView, id);
      if (guidelinetop == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.imgSuccess;
      ImageView imgSuccess = ViewBindings.findChildViewById(rootView, id);
      if (imgSuccess == null) {
        break missingId;
      }

      id = R.id.lntnc;
      LinearLayout lntnc = ViewBindings.findChildViewById(rootView, id);
      if (lntnc == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included overlay is fetched as a plain View and handed to ProgressOverlayBinding.bind,
      // which turns it into the nested binding stored in the loading field.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ProgressOverlayBinding binding_loading = ProgressOverlayBinding.bind(loading);

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text1Success;
      TextView text1Success = ViewBindings.findChildViewById(rootView, id);
      if (text1Success == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text2Success;
      TextView text2Success = ViewBindings.findChildViewById(rootView, id);
      if (text2Success == null) {
        break missingId;
      }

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

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // ConstraintLayout and throws ClassCastException otherwise, and the arguments must stay in
      // the constructor's parameter order.
      return new ActivitySetupBiometricBinding((ConstraintLayout) rootView, back,
          biometricMainLayout, biometricSuccessLayout, biometricToolbar, biometricToolbarTitle,
          bottomButtonLayout, btnAuth, btnCancel, btnCancelIcon, btnCancelText, btnDone, btnDoneIcon,
          btnDoneText, btnLogin, btnLoginIcon, btnLoginText, checkbox, guideline, guideline1,
          guideline2, guidelinebottom30perc, guidelineend20perc, guidelinehalf, guidelinestart20perc,
          guidelinetop, imgBackBtn, imgSuccess, lntnc, binding_loading, text1, text1Success, text2,
          text2Success, txtPwd, txtUserID, txttnc);
    }
    // Turns the numeric ID left in id into its full resource name, in package:type/entry form, so
    // the message names the missing view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with an unset field; the exception
    // propagates out of bind and out of either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
