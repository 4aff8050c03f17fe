/*
 * Inflates the setup_biometric_tnc_popup layout and keeps direct references to ten of its views,
 * so callers use fields instead of repeated id lookups. Both inflate overloads lead into bind.
 * Bind looks up each required id under the root in a fixed order. It then either builds the
 * binding through the private constructor or throws, naming the first id it could not find.
 * getRoot returns the ConstraintLayout the binding was built on, which is the view a caller
 * attaches or sets as content.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class SetupBiometricTncPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout back;

  @NonNull
  public final Toolbar biometricToolbar;

  @NonNull
  public final TextView biometricToolbarTitle;

  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final ImageView btnCloseIcon;

  @NonNull
  public final TextView btnCloseText;

  @NonNull
  public final ImageView imgBackBtn;

  @NonNull
  public final TextView text1;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final WebView tncContent;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument was found.
   */
  private SetupBiometricTncPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout back, @NonNull Toolbar biometricToolbar,
      @NonNull TextView biometricToolbarTitle, @NonNull RelativeLayout btnClose,
      @NonNull ImageView btnCloseIcon, @NonNull TextView btnCloseText,
      @NonNull ImageView imgBackBtn, @NonNull TextView text1, @NonNull LinearLayout title,
      @NonNull WebView tncContent) {
    this.rootView = rootView;
    this.back = back;
    this.biometricToolbar = biometricToolbar;
    this.biometricToolbarTitle = biometricToolbarTitle;
    this.btnClose = btnClose;
    this.btnCloseIcon = btnCloseIcon;
    this.btnCloseText = btnCloseText;
    this.imgBackBtn = imgBackBtn;
    this.text1 = text1;
    this.title = title;
    this.tncContent = tncContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("unused")
  public static SetupBiometricTncPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("unused")
  public static SetupBiometricTncPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because with true the inflater returns
    // the parent rather than this layout's root, and bind would then search the wrong view.
    // Passing parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.setup_biometric_tnc_popup, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupBiometricTncPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so control reaches
    // the throw below with id still holding the id that failed.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view under rootView has the id, and that null is
      // what triggers the break.
      ConstraintLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.btnClose;
      RelativeLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_close_icon;
      ImageView btnCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseIcon == null) {
        break missingId;
      }

      id = R.id.btn_close_text;
      TextView btnCloseText = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseText == null) {
        break missingId;
      }

      id = R.id.imgBackBtn;
      ImageView imgBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (imgBackBtn == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tnc_content;
      WebView tncContent = ViewBindings.findChildViewById(rootView, id);
      if (tncContent == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout.
      return new SetupBiometricTncPopupBinding((ConstraintLayout) rootView, back, biometricToolbar,
          biometricToolbarTitle, btnClose, btnCloseIcon, btnCloseText, imgBackBtn, text1, title,
          tncContent);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. For example, if
    // btn_close_icon and tnc_content are both absent, only btn_close_icon is named, because the
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
