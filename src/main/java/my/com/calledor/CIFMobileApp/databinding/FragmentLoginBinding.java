/*
 * Holds typed references to the views of the fragment_login layout, whose root is a ScrollView. A
 * caller either inflates the layout through one of the two inflate methods or hands an existing
 * view tree to bind. Both paths end in bind, which looks up each required child by ID, wraps the
 * three link views in FragmentLoginLinksLayoutBinding, and passes everything to the private
 * constructor. Lookups run in a fixed order, and the first ID not found stops the process with a
 * NullPointerException naming that ID, so a fully built instance has every field set.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is private, so callers reach it only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnAuth;

  /**
   * This is a nested binding for the view with ID btnEnrolPmo, not a raw view, so that view's
   * link_img and link_text children are reached through this object. btnForgotPassword and
   * btnRegisterPmo follow the same pattern.
   */
  @NonNull
  public final FragmentLoginLinksLayoutBinding btnEnrolPmo;

  @NonNull
  public final FragmentLoginLinksLayoutBinding btnForgotPassword;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final FragmentLoginLinksLayoutBinding btnRegisterPmo;

  @NonNull
  public final ImageView btnshowpassword;

  @NonNull
  public final EditText edtLoginPassword;

  @NonNull
  public final EditText edtLoginUsername;

  /**
   * Guideline fields are required like any other view: if the layout drops one, bind throws rather
   * than leaving the field null.
   */
  @NonNull
  public final Guideline guidelineEnd92;

  @NonNull
  public final Guideline guidelineStart8;

  @NonNull
  public final Guideline guidelineTop3;

  @NonNull
  public final Guideline guidelineTop35;

  @NonNull
  public final Guideline innerGuidelineEnd80;

  @NonNull
  public final Guideline innerGuidelineEnd90;

  @NonNull
  public final LinearLayout llLoginPassword;

  @NonNull
  public final LinearLayout llLoginUsername;

  /**
   * Looked up by the ID login_body, not loginBody.
   */
  @NonNull
  public final ConstraintLayout loginBody;

  @NonNull
  public final ImageView logoPmo;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final TextView txtTermnCond;

  @NonNull
  public final ImageView usernameIcon;

  /**
   * Does no checks of its own. Only bind calls it, and only after every lookup has succeeded.
   */
  private FragmentLoginBinding(@NonNull ScrollView rootView, @NonNull Button btnAuth,
      @NonNull FragmentLoginLinksLayoutBinding btnEnrolPmo,
      @NonNull FragmentLoginLinksLayoutBinding btnForgotPassword, @NonNull Button btnLogin,
      @NonNull FragmentLoginLinksLayoutBinding btnRegisterPmo, @NonNull ImageView btnshowpassword,
      @NonNull EditText edtLoginPassword, @NonNull EditText edtLoginUsername,
      @NonNull Guideline guidelineEnd92, @NonNull Guideline guidelineStart8,
      @NonNull Guideline guidelineTop3, @NonNull Guideline guidelineTop35,
      @NonNull Guideline innerGuidelineEnd80, @NonNull Guideline innerGuidelineEnd90,
      @NonNull LinearLayout llLoginPassword, @NonNull LinearLayout llLoginUsername,
      @NonNull ConstraintLayout loginBody, @NonNull ImageView logoPmo,
      @NonNull ImageView passwordIcon, @NonNull TextView txtTermnCond,
      @NonNull ImageView usernameIcon) {
    this.rootView = rootView;
    this.btnAuth = btnAuth;
    this.btnEnrolPmo = btnEnrolPmo;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogin = btnLogin;
    this.btnRegisterPmo = btnRegisterPmo;
    this.btnshowpassword = btnshowpassword;
    this.edtLoginPassword = edtLoginPassword;
    this.edtLoginUsername = edtLoginUsername;
    this.guidelineEnd92 = guidelineEnd92;
    this.guidelineStart8 = guidelineStart8;
    this.guidelineTop3 = guidelineTop3;
    this.guidelineTop35 = guidelineTop35;
    this.innerGuidelineEnd80 = innerGuidelineEnd80;
    this.innerGuidelineEnd90 = innerGuidelineEnd90;
    this.llLoginPassword = llLoginPassword;
    this.llLoginUsername = llLoginUsername;
    this.loginBody = loginBody;
    this.logoPmo = logoPmo;
    this.passwordIcon = passwordIcon;
    this.txtTermnCond = txtTermnCond;
    this.usernameIcon = usernameIcon;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, because with true LayoutInflater
    // returns the parent rather than the layout root that bind needs. A non-null parent still lets
    // the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated fragment_login tree. rootView must be a ScrollView, because the
   * constructor call casts it; any other type fails with ClassCastException after all lookups
   * pass.
   */
  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. Each step assigns it before searching.
    int id;
    // Each break jumps past the return to the error code below the block. The block cannot end
    // normally, because its last statement returns.
    missingId: {
      id = R.id.btnAuth;
      Button btnAuth = ViewBindings.findChildViewById(rootView, id);
      if (btnAuth == null) {
        break missingId;
      }

      id = R.id.btnEnrolPmo;
      // Found as a plain View and then passed to FragmentLoginLinksLayoutBinding.bind. That method
      // in turn requires link_img and link_text under this view and a ConstraintLayout root. A
      // failure there throws from that bind and names the inner missing ID instead.
      View btnEnrolPmo = ViewBindings.findChildViewById(rootView, id);
      if (btnEnrolPmo == null) {
        break missingId;
      }
      FragmentLoginLinksLayoutBinding binding_btnEnrolPmo = FragmentLoginLinksLayoutBinding.bind(btnEnrolPmo);

      id = R.id.btnForgotPassword;
      View btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }
      FragmentLoginLinksLayoutBinding binding_btnForgotPassword = FragmentLoginLinksLayoutBinding.bind(btnForgotPassword);

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnRegisterPmo;
      View btnRegisterPmo = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterPmo == null) {
        break missingId;
      }
      FragmentLoginLinksLayoutBinding binding_btnRegisterPmo = FragmentLoginLinksLayoutBinding.bind(btnRegisterPmo);

      id = R.id.btnshowpassword;
      ImageView btnshowpassword = ViewBindings.findChildViewById(rootView, id);
      if (btnshowpassword == null) {
        break missingId;
      }

      id = R.id.edtLoginPassword;
      EditText edtLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginPassword == null) {
        break missingId;
      }

      id = R.id.edtLoginUsername;
      EditText edtLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginUsername == null) {
        break missingId;
      }

      id = R.id.guidelineEnd92;
      Guideline guidelineEnd92 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd92 == null) {
        break missingId;
      }

      id = R.id.guidelineStart8;
      Guideline guidelineStart8 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart8 == null) {
        break missingId;
      }

      id = R.id.guidelineTop3;
      Guideline guidelineTop3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop3 == null) {
        break missingId;
      }

      id = R.id.guidelineTop35;
      Guideline guidelineTop35 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop35 == null) {
        break missingId;
      }

      id = R.id.innerGuidelineEnd80;
      Guideline innerGuidelineEnd80 = ViewBindings.findChildViewById(rootView, id);
      if (innerGuidelineEnd80 == null) {
        break missingId;
      }

      id = R.id.innerGuidelineEnd90;
      Guideline innerGuidelineEnd90 = ViewBindings.findChildViewById(rootView, id);
      if (innerGuidelineEnd90 == null) {
        break missingId;
      }

      id = R.id.llLoginPassword;
      LinearLayout llLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (llLoginPassword == null) {
        break missingId;
      }

      id = R.id.llLoginUsername;
      LinearLayout llLoginUsername = ViewBindings.findChildViewById(rootView, id);
      if (llLoginUsername == null) {
        break missingId;
      }

      id = R.id.login_body;
      ConstraintLayout loginBody = ViewBindings.findChildViewById(rootView, id);
      if (loginBody == null) {
        break missingId;
      }

      id = R.id.logoPmo;
      ImageView logoPmo = ViewBindings.findChildViewById(rootView, id);
      if (logoPmo == null) {
        break missingId;
      }

      id = R.id.passwordIcon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.txtTermnCond;
      TextView txtTermnCond = ViewBindings.findChildViewById(rootView, id);
      if (txtTermnCond == null) {
        break missingId;
      }

      id = R.id.usernameIcon;
      ImageView usernameIcon = ViewBindings.findChildViewById(rootView, id);
      if (usernameIcon == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded, so no constructor argument is null.
      return new FragmentLoginBinding((ScrollView) rootView, btnAuth, binding_btnEnrolPmo,
          binding_btnForgotPassword, btnLogin, binding_btnRegisterPmo, btnshowpassword,
          edtLoginPassword, edtLoginUsername, guidelineEnd92, guidelineStart8, guidelineTop3,
          guidelineTop35, innerGuidelineEnd80, innerGuidelineEnd90, llLoginPassword,
          llLoginUsername, loginBody, logoPmo, passwordIcon, txtTermnCond, usernameIcon);
    }
    // Turns the numeric ID into its resource name for the message, in the package:type/entry form.
    // For example, if edtLoginPassword is absent, the seven earlier lookups pass, id holds
    // R.id.edtLoginPassword, and the message ends with id/edtLoginPassword instead of a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is the only failure signal; bind never returns null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
