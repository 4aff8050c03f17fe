/*
 * Binds the twelve child views of the activity_totp layout to typed fields. These are a close
 * image and row, icons, five ConstraintLayout guidelines and three text views. inflate builds the
 * view tree and passes its root to bind. bind looks up each id in turn and builds the object only
 * when every view exists. Otherwise it throws a NullPointerException naming the first absent id.
 * getRoot returns the ConstraintLayout top element.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityTotpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnclose;

  /**
   * The guidelines are positioning helpers only, yet bind requires each of them, so removing one
   * from the layout makes binding fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guidelinehalf;

  @NonNull
  public final Guideline guidelinetop;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout lnclose;

  @NonNull
  public final ImageView logopmo;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView textviewTOTP;

  @NonNull
  public final TextView textviewTime;

  /**
   * Private; bind passes every argument in lookup order after a null check.
   */
  private ActivityTotpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnclose,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guidelinehalf, @NonNull Guideline guidelinetop, @NonNull ImageView icon,
      @NonNull LinearLayout lnclose, @NonNull ImageView logopmo, @NonNull TextView text1,
      @NonNull TextView textviewTOTP, @NonNull TextView textviewTime) {
    this.rootView = rootView;
    this.btnclose = btnclose;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guidelinehalf = guidelinehalf;
    this.guidelinetop = guidelinetop;
    this.icon = icon;
    this.lnclose = lnclose;
    this.logopmo = logopmo;
    this.text1 = text1;
    this.textviewTOTP = textviewTOTP;
    this.textviewTime = textviewTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTotpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTotpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root the parent's layout params while the returned
    // view stays the layout root that bind searches.
    View root = inflater.inflate(R.layout.activity_totp, parent, false);
    // A true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTotpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The first null in this chain ends it, so a layout missing several ids reports only the
    // earliest one in this order.
    missingId: {
      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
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

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.lnclose;
      LinearLayout lnclose = ViewBindings.findChildViewById(rootView, id);
      if (lnclose == null) {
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

      // The resource ids keep their underscores, as in textview_TOTP and textview_time, while the
      // fields drop them, so searching the layout for the field name will not find the id.
      id = R.id.textview_TOTP;
      TextView textviewTOTP = ViewBindings.findChildViewById(rootView, id);
      if (textviewTOTP == null) {
        break missingId;
      }

      id = R.id.textview_time;
      TextView textviewTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewTime == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityTotpBinding((ConstraintLayout) rootView, btnclose, guideline, guideline2,
          guideline3, guidelinehalf, guidelinetop, icon, lnclose, logopmo, text1, textviewTOTP,
          textviewTime);
    }
    // If every lookup succeeds up to text1 but textview_time is absent, id is R.id.textview_time
    // at the break and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
