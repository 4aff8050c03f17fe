/*
 * Binds the e-voucher card layout, whose root is a CardView, to typed fields for its image, title,
 * description container and an embedded progress overlay. The inflate overloads inflate the layout
 * and hand the root to bind. bind finds each child in a fixed order and throws on the first one
 * that is missing, naming its id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class EVoucherItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * This field holds the nested binding built from the found view, not the view itself, so the
   * overlay is reached through that object.
   */
  @NonNull
  public final ProgressOverlayBinding imgLoading;

  @NonNull
  public final ImageView imgVoucher;

  @NonNull
  public final LinearLayout voucherDescLayout;

  @NonNull
  public final TextView voucherTitle;

  private EVoucherItemBinding(@NonNull CardView rootView, @NonNull ProgressOverlayBinding imgLoading,
      @NonNull ImageView imgVoucher, @NonNull LinearLayout voucherDescLayout,
      @NonNull TextView voucherTitle) {
    this.rootView = rootView;
    this.imgLoading = imgLoading;
    this.imgVoucher = imgVoucher;
    this.voucherDescLayout = voucherDescLayout;
    this.voucherTitle = voucherTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static EVoucherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EVoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards only on request. Passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.e_voucher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EVoucherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgLoading;
      View imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }
      // The include root is wrapped as soon as it passes its null check, before the image,
      // description and title lookups run.
      ProgressOverlayBinding binding_imgLoading = ProgressOverlayBinding.bind(imgLoading);

      id = R.id.imgVoucher;
      ImageView imgVoucher = ViewBindings.findChildViewById(rootView, id);
      if (imgVoucher == null) {
        break missingId;
      }

      id = R.id.voucherDescLayout;
      LinearLayout voucherDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (voucherDescLayout == null) {
        break missingId;
      }

      id = R.id.voucherTitle;
      TextView voucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (voucherTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after every child is found. A root of another type
      // therefore throws ClassCastException here, not a missing-id error.
      return new EVoucherItemBinding((CardView) rootView, binding_imgLoading, imgVoucher,
          voucherDescLayout, voucherTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
