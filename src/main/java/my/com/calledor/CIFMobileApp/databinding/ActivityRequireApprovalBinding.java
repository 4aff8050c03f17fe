/*
 * Binds the eleven child views of the activity_require_approval layout to typed fields: approve
 * and reject labels, close controls, the list and several footer rows. inflate builds the view
 * tree and hands the root to bind. bind looks up each id in turn and passes all eleven views to
 * the private constructor only when every one exists. Otherwise it throws a NullPointerException
 * with the name of the first absent id. getRoot returns the RelativeLayout top element.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class ActivityRequireApprovalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnApprove;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final ImageView btnclose;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ListView listview;

  @NonNull
  public final LinearLayout lnApproval;

  @NonNull
  public final LinearLayout lnclose;

  /**
   * Only bind calls the private constructor, and it breaks out when this lookup is null, so the
   * field is non-null in every instance.
   */
  public final LinearLayout lnfooterlayout;

  @NonNull
  public final ImageView logopmo;

  @NonNull
  public final LinearLayout rafooterlayout;

  @NonNull
  public final TextView text1;

  /**
   * Arguments arrive in the same order bind looks them up, each already checked against null.
   */
  private ActivityRequireApprovalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnApprove, @NonNull TextView btnReject, @NonNull ImageView btnclose,
      @NonNull ImageView icon, @NonNull ListView listview, @NonNull LinearLayout lnApproval,
      @NonNull LinearLayout lnclose, LinearLayout lnfooterlayout, @NonNull ImageView logopmo,
      @NonNull LinearLayout rafooterlayout, @NonNull TextView text1) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.btnclose = btnclose;
    this.icon = icon;
    this.listview = listview;
    this.lnApproval = lnApproval;
    this.lnclose = lnclose;
    this.lnfooterlayout = lnfooterlayout;
    this.logopmo = logopmo;
    this.rafooterlayout = rafooterlayout;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequireApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root carries no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequireApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing over the parent but passing false keeps the returned view as the layout root, which
    // bind needs, while still giving it the parent's layout params.
    View root = inflater.inflate(R.layout.activity_require_approval, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequireApprovalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // The lookups follow the constructor's argument order, and the first null ends the chain, so
    // only one missing id is reported even if several are absent.
    missingId: {
      id = R.id.btnApprove;
      TextView btnApprove = ViewBindings.findChildViewById(rootView, id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btnReject;
      TextView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btnclose;
      ImageView btnclose = ViewBindings.findChildViewById(rootView, id);
      if (btnclose == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.lnApproval;
      LinearLayout lnApproval = ViewBindings.findChildViewById(rootView, id);
      if (lnApproval == null) {
        break missingId;
      }

      id = R.id.lnclose;
      LinearLayout lnclose = ViewBindings.findChildViewById(rootView, id);
      if (lnclose == null) {
        break missingId;
      }

      id = R.id.lnfooterlayout;
      LinearLayout lnfooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (lnfooterlayout == null) {
        break missingId;
      }

      id = R.id.logopmo;
      ImageView logopmo = ViewBindings.findChildViewById(rootView, id);
      if (logopmo == null) {
        break missingId;
      }

      id = R.id.rafooterlayout;
      LinearLayout rafooterlayout = ViewBindings.findChildViewById(rootView, id);
      if (rafooterlayout == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other top element throws ClassCastException.
      return new ActivityRequireApprovalBinding((RelativeLayout) rootView, btnApprove, btnReject,
          btnclose, icon, listview, lnApproval, lnclose, lnfooterlayout, logopmo, rafooterlayout,
          text1);
    }
    // If btnApprove through lnclose all resolve but lnfooterlayout does not, id is
    // R.id.lnfooterlayout at the break and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
