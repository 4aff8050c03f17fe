/*
 * Binds the fragment_notification_details_dialog layout, which has a ConstraintLayout root. It
 * exposes a close image, a header layout, an image, title, date and message texts, and a
 * ScrollView. A caller either inflates and binds, or binds an existing tree. bind looks up eight
 * IDs in order and throws a NullPointerException naming the first one missing, so every public
 * field of a returned instance is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentNotificationDetailsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final LinearLayout dialogHeader;

  @NonNull
  public final ImageView imgNotifDetails;

  @NonNull
  public final TextView notifDetailsMsg;

  /**
   * Looked up by its own ID, separately from notifDetailsMsg; both are searched for from the root,
   * and both must exist.
   */
  @NonNull
  public final ScrollView notifDetailsMsgScroll;

  /**
   * One of two title TextViews: this one comes from notif_details_title, and txtNotifDetailsTitle
   * from txt_notif_details_title. They are distinct lookups, and a missing one is reported on its
   * own.
   */
  @NonNull
  public final TextView notifDetailsTitle;

  @NonNull
  public final TextView txtNotifDetailsDate;

  @NonNull
  public final TextView txtNotifDetailsTitle;

  private FragmentNotificationDetailsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout dialogHeader,
      @NonNull ImageView imgNotifDetails, @NonNull TextView notifDetailsMsg,
      @NonNull ScrollView notifDetailsMsgScroll, @NonNull TextView notifDetailsTitle,
      @NonNull TextView txtNotifDetailsDate, @NonNull TextView txtNotifDetailsTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.dialogHeader = dialogHeader;
    this.imgNotifDetails = imgNotifDetails;
    this.notifDetailsMsg = notifDetailsMsg;
    this.notifDetailsMsgScroll = notifDetailsMsgScroll;
    this.notifDetailsTitle = notifDetailsTitle;
    this.txtNotifDetailsDate = txtNotifDetailsDate;
    this.txtNotifDetailsTitle = txtNotifDetailsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationDetailsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false, which gives a root with no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationDetailsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout's own root, which bind
    // casts and searches. With true, LayoutInflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_notification_details_dialog, parent, false);
    // Attaches by hand only on request; parent must be non-null on this path, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationDetailsDialogBinding bind(@NonNull View rootView) {
    // Holds the ID being searched. It is read after the block only when a lookup failed.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.dialog_header;
      LinearLayout dialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.img_notif_details;
      ImageView imgNotifDetails = ViewBindings.findChildViewById(rootView, id);
      if (imgNotifDetails == null) {
        break missingId;
      }

      id = R.id.notif_details_msg;
      TextView notifDetailsMsg = ViewBindings.findChildViewById(rootView, id);
      if (notifDetailsMsg == null) {
        break missingId;
      }

      id = R.id.notif_details_msg_scroll;
      ScrollView notifDetailsMsgScroll = ViewBindings.findChildViewById(rootView, id);
      if (notifDetailsMsgScroll == null) {
        break missingId;
      }

      id = R.id.notif_details_title;
      TextView notifDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifDetailsTitle == null) {
        break missingId;
      }

      id = R.id.txt_notif_details_date;
      TextView txtNotifDetailsDate = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifDetailsDate == null) {
        break missingId;
      }

      id = R.id.txt_notif_details_title;
      TextView txtNotifDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtNotifDetailsTitle == null) {
        break missingId;
      }

      // Reached after all eight views resolve. Casting the root to ConstraintLayout throws
      // ClassCastException for a root of any other type.
      return new FragmentNotificationDetailsDialogBinding((ConstraintLayout) rootView, btnClose,
          dialogHeader, imgNotifDetails, notifDetailsMsg, notifDetailsMsgScroll, notifDetailsTitle,
          txtNotifDetailsDate, txtNotifDetailsTitle);
    }
    // Example: if btn_close is missing, the very first lookup breaks out, and the message carries
    // the resource name of btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
