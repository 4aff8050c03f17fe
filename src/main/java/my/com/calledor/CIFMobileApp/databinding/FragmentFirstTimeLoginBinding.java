/*
 * Binds the fragment_first_time_login layout, whose root is a ScrollView, to typed fields. It
 * includes two nested layouts: footer_buttons becomes a Footer2tabBinding and pac_otp becomes a
 * PacOtpLayoutBinding. The inflate overloads inflate the layout and hand its root to bind. bind
 * resolves all ten children in declaration order and throws a NullPointerException naming the
 * first missing ID. So a returned instance always has every field set.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentFirstTimeLoginBinding implements ViewBinding {
  /**
   * ScrollView root, so the whole content scrolls as one unit. It is reached only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final Footer2tabBinding footerButtons;

  @NonNull
  public final ImageView icon;

  /**
   * Binding for the included pac_otp layout, created in bind from the view found under that ID.
   * Its inner views are reached through this object.
   */
  @NonNull
  public final PacOtpLayoutBinding pacOtp;

  @NonNull
  public final TextView readLabel;

  @NonNull
  public final TextView tncLabel;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView txtBody;

  @NonNull
  public final TextView txtBodyFooter;

  /**
   * Private. Only bind calls it, after every argument has passed its null check.
   */
  private FragmentFirstTimeLoginBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout content, @NonNull View contentDivider,
      @NonNull Footer2tabBinding footerButtons, @NonNull ImageView icon,
      @NonNull PacOtpLayoutBinding pacOtp, @NonNull TextView readLabel, @NonNull TextView tncLabel,
      @NonNull View topDivider, @NonNull TextView txtBody, @NonNull TextView txtBodyFooter) {
    this.rootView = rootView;
    this.content = content;
    this.contentDivider = contentDivider;
    this.footerButtons = footerButtons;
    this.icon = icon;
    this.pacOtp = pacOtp;
    this.readLabel = readLabel;
    this.tncLabel = tncLabel;
    this.topDivider = topDivider;
    this.txtBody = txtBody;
    this.txtBodyFooter = txtBodyFooter;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstTimeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstTimeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, which bind requires. The parent is
    // still used to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_first_time_login, parent, false);
    // A true flag with a null parent cannot work, because addView is called on parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstTimeLoginBinding bind(@NonNull View rootView) {
    int id;
    // Each block sets id first and breaks on null, so the code after the block can report exactly
    // which view was missing.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_divider;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = R.id.footer_buttons;
      View footerButtons = ViewBindings.findChildViewById(rootView, id);
      if (footerButtons == null) {
        break missingId;
      }
      // The include is wrapped only after its own null check passes, so a missing footer_buttons
      // is reported through missingId like any other view.
      Footer2tabBinding binding_footerButtons = Footer2tabBinding.bind(footerButtons);

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pac_otp;
      View pacOtp = ViewBindings.findChildViewById(rootView, id);
      if (pacOtp == null) {
        break missingId;
      }
      // Same pattern as the footer: the raw pac_otp view is replaced by its binding before the
      // instance is built.
      PacOtpLayoutBinding binding_pacOtp = PacOtpLayoutBinding.bind(pacOtp);

      id = R.id.read_label;
      TextView readLabel = ViewBindings.findChildViewById(rootView, id);
      if (readLabel == null) {
        break missingId;
      }

      id = R.id.tnc_label;
      TextView tncLabel = ViewBindings.findChildViewById(rootView, id);
      if (tncLabel == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.txt_body;
      TextView txtBody = ViewBindings.findChildViewById(rootView, id);
      if (txtBody == null) {
        break missingId;
      }

      id = R.id.txt_body_footer;
      TextView txtBodyFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtBodyFooter == null) {
        break missingId;
      }

      // Casting to ScrollView assumes that is the layout's root type. Any other root fails here
      // with ClassCastException.
      return new FragmentFirstTimeLoginBinding((ScrollView) rootView, content, contentDivider,
          binding_footerButtons, icon, binding_pacOtp, readLabel, tncLabel, topDivider, txtBody,
          txtBodyFooter);
    }
    // For example, if read_label is found but tnc_label is not, id still holds R.id.tnc_label, and
    // its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
