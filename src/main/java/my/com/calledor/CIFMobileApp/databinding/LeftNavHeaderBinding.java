/*
 * Holds the inflated left_nav_header view tree, whose root is a CardView, and exposes seven of its
 * children as non-null final fields: a Guideline, an ImageView, a LinearLayout and four TextViews.
 * Either inflate overload inflates the layout and passes its root to bind, which searches for the
 * seven ids in declaration order. The constructor runs only when all seven were found, so each
 * field of a returned binding refers to a view in that tree.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class LeftNavHeaderBinding implements ViewBinding {
  /**
   * The root type is CardView here; bind casts to it, so a layout root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Even a Guideline, which only positions other views, is a required child: if it is absent, bind
   * throws as it does for any other view.
   */
  @NonNull
  public final Guideline guideline20Perc;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout llLastLogin;

  @NonNull
  public final TextView txtLastLogin;

  @NonNull
  public final TextView txtLastLoginDate;

  @NonNull
  public final TextView txtMgqp;

  @NonNull
  public final TextView txtUserName;

  private LeftNavHeaderBinding(@NonNull CardView rootView, @NonNull Guideline guideline20Perc,
      @NonNull ImageView imageView, @NonNull LinearLayout llLastLogin,
      @NonNull TextView txtLastLogin, @NonNull TextView txtLastLoginDate,
      @NonNull TextView txtMgqp, @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.guideline20Perc = guideline20Perc;
    this.imageView = imageView;
    this.llLastLogin = llLastLogin;
    this.txtLastLogin = txtLastLogin;
    this.txtLastLoginDate = txtLastLoginDate;
    this.txtMgqp = txtMgqp;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftNavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftNavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.left_nav_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftNavHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // Seven lookups run in order; if the first three are present but txtLastLogin is missing, id
    // equals R.id.txtLastLogin at the break and that name appears in the exception.
    missingId: {
      id = R.id.guideline20Perc;
      Guideline guideline20Perc = ViewBindings.findChildViewById(rootView, id);
      if (guideline20Perc == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_lastLogin;
      LinearLayout llLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLastLogin == null) {
        break missingId;
      }

      id = R.id.txtLastLogin;
      TextView txtLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLastLogin == null) {
        break missingId;
      }

      id = R.id.txtLastLoginDate;
      TextView txtLastLoginDate = ViewBindings.findChildViewById(rootView, id);
      if (txtLastLoginDate == null) {
        break missingId;
      }

      id = R.id.txtMgqp;
      TextView txtMgqp = ViewBindings.findChildViewById(rootView, id);
      if (txtMgqp == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // All seven locals are non-null here, because every null check above breaks out before
      // reaching this line.
      return new LeftNavHeaderBinding((CardView) rootView, guideline20Perc, imageView, llLastLogin,
          txtLastLogin, txtLastLoginDate, txtMgqp, txtUserName);
    }
    // The exception type is NullPointerException, so a caller that wants to handle a missing view
    // must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
