/*
 * Binds the fragment_notification_item layout: a ConstraintLayout root with a guideline, an inner
 * content layout, title, description and date texts, two images and a plain divider View. Views
 * reach bind either from inflate or from a tree created elsewhere. bind resolves eight IDs in
 * order and throws a NullPointerException that names the first absent one. On success, each field
 * refers to a view in that tree, and getRoot returns the tree's root.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentNotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelinefirst;

  @NonNull
  public final ConstraintLayout notifItemContent;

  @NonNull
  public final TextView notifItemDate;

  @NonNull
  public final TextView notifItemDesc;

  /**
   * Typed as a plain View, so any view class placed under notif_item_divider satisfies bind.
   */
  @NonNull
  public final View notifItemDivider;

  @NonNull
  public final ImageView notifItemEndBtn;

  @NonNull
  public final ImageView notifItemRead;

  @NonNull
  public final TextView notifItemTitle;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private FragmentNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelinefirst, @NonNull ConstraintLayout notifItemContent,
      @NonNull TextView notifItemDate, @NonNull TextView notifItemDesc, @NonNull View notifItemDivider,
      @NonNull ImageView notifItemEndBtn, @NonNull ImageView notifItemRead,
      @NonNull TextView notifItemTitle) {
    this.rootView = rootView;
    this.guidelinefirst = guidelinefirst;
    this.notifItemContent = notifItemContent;
    this.notifItemDate = notifItemDate;
    this.notifItemDesc = notifItemDesc;
    this.notifItemDivider = notifItemDivider;
    this.notifItemEndBtn = notifItemEndBtn;
    this.notifItemRead = notifItemRead;
    this.notifItemTitle = notifItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root has no container layout params until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while keeping the returned view the layout root that bind works on.
    View root = inflater.inflate(R.layout.fragment_notification_item, parent, false);
    // Attaching needs a non-null parent, since addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a null result breaks out with id naming that view.
    missingId: {
      id = R.id.guidelinefirst;
      Guideline guidelinefirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelinefirst == null) {
        break missingId;
      }

      id = R.id.notif_item_content;
      ConstraintLayout notifItemContent = ViewBindings.findChildViewById(rootView, id);
      if (notifItemContent == null) {
        break missingId;
      }

      id = R.id.notif_item_date;
      TextView notifItemDate = ViewBindings.findChildViewById(rootView, id);
      if (notifItemDate == null) {
        break missingId;
      }

      id = R.id.notif_item_desc;
      TextView notifItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (notifItemDesc == null) {
        break missingId;
      }

      id = R.id.notif_item_divider;
      // A generic View lookup, so no narrower type is assumed for this view.
      View notifItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (notifItemDivider == null) {
        break missingId;
      }

      id = R.id.notif_item_end_btn;
      ImageView notifItemEndBtn = ViewBindings.findChildViewById(rootView, id);
      if (notifItemEndBtn == null) {
        break missingId;
      }

      id = R.id.notif_item_read;
      ImageView notifItemRead = ViewBindings.findChildViewById(rootView, id);
      if (notifItemRead == null) {
        break missingId;
      }

      id = R.id.notif_item_title;
      TextView notifItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifItemTitle == null) {
        break missingId;
      }

      // All eight views are present at this point. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new FragmentNotificationItemBinding((ConstraintLayout) rootView, guidelinefirst,
          notifItemContent, notifItemDate, notifItemDesc, notifItemDivider, notifItemEndBtn,
          notifItemRead, notifItemTitle);
    }
    // Example: if notif_item_read is missing, the seventh lookup breaks out, and the message names
    // that resource rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
