/*
 * Holds the inflated fragment_voucher_merchant view tree and gives typed, non-null access to four
 * of its children, a WebView and three close controls. Instances come only from bind, called
 * directly or through either inflate overload, which first inflates the layout without attaching
 * it. bind checks the children in a fixed order and stops at the first one that is absent,
 * throwing rather than returning a binding with nulls.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentVoucherMerchantBinding implements ViewBinding {
  /**
   * Private so that callers reach the root only through getRoot, whose return type matches the
   * cast made in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnClose;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView txtClose;

  @NonNull
  public final WebView voucherMerchantContainer;

  /**
   * Private: the only caller is bind, after every lookup has succeeded, so each argument is
   * non-null.
   */
  private FragmentVoucherMerchantBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnClose, @NonNull ImageView imgClose, @NonNull TextView txtClose,
      @NonNull WebView voucherMerchantContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.imgClose = imgClose;
    this.txtClose = txtClose;
    this.voucherMerchantContainer = voucherMerchantContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is deferred, which lets the inflater build layout
    // parameters suited to that container for the root.
    View root = inflater.inflate(R.layout.fragment_voucher_merchant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherMerchantBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by id.
    int id;
    // The labelled block lets each failed lookup skip the rest with a single break; control cannot
    // fall past its end, because its last statement returns.
    missingId: {
      id = R.id.btnClose;
      LinearLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.txtClose;
      TextView txtClose = ViewBindings.findChildViewById(rootView, id);
      if (txtClose == null) {
        break missingId;
      }

      id = R.id.voucherMerchantContainer;
      WebView voucherMerchantContainer = ViewBindings.findChildViewById(rootView, id);
      if (voucherMerchantContainer == null) {
        break missingId;
      }

      return new FragmentVoucherMerchantBinding((ConstraintLayout) rootView, btnClose, imgClose,
          txtClose, voucherMerchantContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
