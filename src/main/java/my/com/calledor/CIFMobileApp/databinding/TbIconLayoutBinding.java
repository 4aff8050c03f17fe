/*
 * Holds references to the nine views of tb_icon_layout: a LinearLayout root with two
 * RelativeLayouts, two FrameLayouts, three ImageViews and a TextView beneath it. inflate creates
 * the tree and calls bind, bind resolves the eight child IDs in a fixed order, and the private
 * constructor stores them as final fields. Because every field is assigned once from a lookup that
 * was checked for null, code holding an instance can use any of them without its own null checks.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class TbIconLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout btnNotification;

  @NonNull
  public final FrameLayout btnNotificationFrame;

  @NonNull
  public final ImageView btnOthers;

  @NonNull
  public final RelativeLayout btnPendTask;

  @NonNull
  public final FrameLayout btnPendTaskFrame;

  @NonNull
  public final ImageView imgNotification;

  @NonNull
  public final ImageView imgPendTask;

  @NonNull
  public final TextView textWvBack;

  private TbIconLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnNotification, @NonNull FrameLayout btnNotificationFrame,
      @NonNull ImageView btnOthers, @NonNull RelativeLayout btnPendTask,
      @NonNull FrameLayout btnPendTaskFrame, @NonNull ImageView imgNotification,
      @NonNull ImageView imgPendTask, @NonNull TextView textWvBack) {
    this.rootView = rootView;
    this.btnNotification = btnNotification;
    this.btnNotificationFrame = btnNotificationFrame;
    this.btnOthers = btnOthers;
    this.btnPendTask = btnPendTask;
    this.btnPendTaskFrame = btnPendTaskFrame;
    this.imgNotification = imgNotification;
    this.imgPendTask = imgPendTask;
    this.textWvBack = textWvBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TbIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TbIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tb_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TbIconLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress; every break leaves the block with id still set to
    // the view that was not found.
    missingId: {
      id = R.id.btnNotification;
      RelativeLayout btnNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnNotification == null) {
        break missingId;
      }

      id = R.id.btnNotificationFrame;
      FrameLayout btnNotificationFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationFrame == null) {
        break missingId;
      }

      id = R.id.btnOthers;
      ImageView btnOthers = ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      id = R.id.btnPendTask;
      RelativeLayout btnPendTask = ViewBindings.findChildViewById(rootView, id);
      if (btnPendTask == null) {
        break missingId;
      }

      id = R.id.btnPendTaskFrame;
      FrameLayout btnPendTaskFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnPendTaskFrame == null) {
        break missingId;
      }

      id = R.id.imgNotification;
      ImageView imgNotification = ViewBindings.findChildViewById(rootView, id);
      if (imgNotification == null) {
        break missingId;
      }

      id = R.id.imgPendTask;
      ImageView imgPendTask = ViewBindings.findChildViewById(rootView, id);
      if (imgPendTask == null) {
        break missingId;
      }

      // The resource ID here, text_wv_back, is spelled differently from the field textWvBack; the
      // resource ID is what must exist in the layout.
      id = R.id.text_wv_back;
      TextView textWvBack = ViewBindings.findChildViewById(rootView, id);
      if (textWvBack == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another view type fails here with
      // ClassCastException instead of producing a binding.
      return new TbIconLayoutBinding((LinearLayout) rootView, btnNotification, btnNotificationFrame,
          btnOthers, btnPendTask, btnPendTaskFrame, imgNotification, imgPendTask, textWvBack);
    }
    // getResourceName gives the full package:type/entry name, which makes the exception message
    // identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
