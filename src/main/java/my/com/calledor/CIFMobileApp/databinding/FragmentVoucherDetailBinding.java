/*
 * Binds the voucher detail layout's views to typed fields. inflate inflates the layout without
 * attaching it, optionally adds it to the parent, and calls bind. bind looks up each required
 * child in a fixed order, wraps the included loading overlay in ProgressOverlayBinding, and only
 * then casts the root to ConstraintLayout and builds the instance. The first missing id stops the
 * lookups and is reported by resource name in a NullPointerException.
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

public final class FragmentVoucherDetailBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the given root to it; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnRedeem;

  @NonNull
  public final ImageView imgRedeem;

  @NonNull
  public final ImageView imgVoucherBanner;

  /**
   * Nested binding for the included overlay, not the view itself, built by
   * ProgressOverlayBinding.bind during bind.
   */
  @NonNull
  public final ProgressOverlayBinding imgVoucherBannerLoading;

  /**
   * A WebView held directly; whatever it shows is set by callers, not by this class.
   */
  @NonNull
  public final WebView tncContent;

  @NonNull
  public final TextView txtRedeem;

  @NonNull
  public final TextView txtTncTitle;

  @NonNull
  public final TextView txtVoucherClaimBy;

  @NonNull
  public final TextView txtVoucherDescription;

  @NonNull
  public final TextView txtVoucherExpiry;

  /**
   * Typed only as View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View voucherDivider;

  @NonNull
  public final LinearLayout voucherExpiry;

  @NonNull
  public final LinearLayout voucherTnc;

  /**
   * Only bind calls this private constructor. Several adjacent parameters share the TextView or
   * ImageView type, so keep the order matched to the call in bind.
   */
  private FragmentVoucherDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnRedeem, @NonNull ImageView imgRedeem,
      @NonNull ImageView imgVoucherBanner, @NonNull ProgressOverlayBinding imgVoucherBannerLoading,
      @NonNull WebView tncContent, @NonNull TextView txtRedeem, @NonNull TextView txtTncTitle,
      @NonNull TextView txtVoucherClaimBy, @NonNull TextView txtVoucherDescription,
      @NonNull TextView txtVoucherExpiry, @NonNull View voucherDivider,
      @NonNull LinearLayout voucherExpiry, @NonNull LinearLayout voucherTnc) {
    this.rootView = rootView;
    this.btnRedeem = btnRedeem;
    this.imgRedeem = imgRedeem;
    this.imgVoucherBanner = imgVoucherBanner;
    this.imgVoucherBannerLoading = imgVoucherBannerLoading;
    this.tncContent = tncContent;
    this.txtRedeem = txtRedeem;
    this.txtTncTitle = txtTncTitle;
    this.txtVoucherClaimBy = txtVoucherClaimBy;
    this.txtVoucherDescription = txtVoucherDescription;
    this.txtVoucherExpiry = txtVoucherExpiry;
    this.voucherDivider = voucherDivider;
    this.voucherExpiry = voucherExpiry;
    this.voucherTnc = voucherTnc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching and makes it return the layout root. A null
    // parent means the root's layout attributes are not resolved against any container.
    View root = inflater.inflate(R.layout.fragment_voucher_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws with the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id set.
    int id;
    // Lookups stop at the first null. For example, if txtRedeem is absent, id is R.id.txtRedeem at
    // the break, and later views such as txtTncTitle are never searched.
    missingId: {
      id = R.id.btnRedeem;
      LinearLayout btnRedeem = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeem == null) {
        break missingId;
      }

      id = R.id.imgRedeem;
      ImageView imgRedeem = ViewBindings.findChildViewById(rootView, id);
      if (imgRedeem == null) {
        break missingId;
      }

      id = R.id.imgVoucherBanner;
      ImageView imgVoucherBanner = ViewBindings.findChildViewById(rootView, id);
      if (imgVoucherBanner == null) {
        break missingId;
      }

      id = R.id.imgVoucherBannerLoading;
      View imgVoucherBannerLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgVoucherBannerLoading == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method before the remaining lookups.
      ProgressOverlayBinding binding_imgVoucherBannerLoading = ProgressOverlayBinding.bind(imgVoucherBannerLoading);

      id = R.id.tncContent;
      WebView tncContent = ViewBindings.findChildViewById(rootView, id);
      if (tncContent == null) {
        break missingId;
      }

      id = R.id.txtRedeem;
      TextView txtRedeem = ViewBindings.findChildViewById(rootView, id);
      if (txtRedeem == null) {
        break missingId;
      }

      id = R.id.txtTncTitle;
      TextView txtTncTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTncTitle == null) {
        break missingId;
      }

      id = R.id.txtVoucherClaimBy;
      TextView txtVoucherClaimBy = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherClaimBy == null) {
        break missingId;
      }

      id = R.id.txtVoucherDescription;
      TextView txtVoucherDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherDescription == null) {
        break missingId;
      }

      id = R.id.txtVoucherExpiry;
      TextView txtVoucherExpiry = ViewBindings.findChildViewById(rootView, id);
      if (txtVoucherExpiry == null) {
        break missingId;
      }

      id = R.id.voucherDivider;
      View voucherDivider = ViewBindings.findChildViewById(rootView, id);
      if (voucherDivider == null) {
        break missingId;
      }

      id = R.id.voucherExpiry;
      LinearLayout voucherExpiry = ViewBindings.findChildViewById(rootView, id);
      if (voucherExpiry == null) {
        break missingId;
      }

      id = R.id.voucherTnc;
      LinearLayout voucherTnc = ViewBindings.findChildViewById(rootView, id);
      if (voucherTnc == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new FragmentVoucherDetailBinding((ConstraintLayout) rootView, btnRedeem, imgRedeem,
          imgVoucherBanner, binding_imgVoucherBannerLoading, tncContent, txtRedeem, txtTncTitle,
          txtVoucherClaimBy, txtVoucherDescription, txtVoucherExpiry, voucherDivider, voucherExpiry,
          voucherTnc);
    }
    // Reached only by a break, with id naming the first missing view, and the full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
