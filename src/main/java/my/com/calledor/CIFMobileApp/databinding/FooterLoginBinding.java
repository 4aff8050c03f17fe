/*
 * Binds the footer_login layout to typed references. Under a RelativeLayout root it finds eleven
 * children: a nested RelativeLayout, four LinearLayouts, five TextViews and one ImageView. Both
 * inflate overloads inflate the layout and pass the tree to bind. bind resolves every child in
 * declaration order and throws at the first missing one, so callers either get all eleven
 * references or an exception. Some field names differ from their ids (cartBadge comes from
 * R.id.cart_badge). The exception message always shows the id's resource name, not the field name.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

/**
 * Immutable holder built only by bind. Its eleven public fields are final and set once in the
 * private constructor.
 */
public final class FooterLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout nested inside the root, looked up by id like the other children. It is a
   * separate view from the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout SelectLoginTab;

  @NonNull
  public final LinearLayout TabFooterInvestHub;

  @NonNull
  public final LinearLayout TabFooterNotification;

  @NonNull
  public final LinearLayout TabFooterPromotion;

  @NonNull
  public final LinearLayout TabFooterSecureToken;

  /**
   * The field name differs from its id: it is looked up as R.id.cart_badge.
   */
  @NonNull
  public final TextView cartBadge;

  @NonNull
  public final TextView footerInvestHub;

  @NonNull
  public final TextView footerNotification;

  @NonNull
  public final TextView footerPromotion;

  @NonNull
  public final TextView footerSecureToken;

  @NonNull
  public final ImageView imgpromotion;

  /**
   * Parameters arrive in the same order bind looks them up. Any change to this list must match the
   * call at the end of bind.
   */
  private FooterLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout SelectLoginTab, @NonNull LinearLayout TabFooterInvestHub,
      @NonNull LinearLayout TabFooterNotification, @NonNull LinearLayout TabFooterPromotion,
      @NonNull LinearLayout TabFooterSecureToken, @NonNull TextView cartBadge,
      @NonNull TextView footerInvestHub, @NonNull TextView footerNotification,
      @NonNull TextView footerPromotion, @NonNull TextView footerSecureToken,
      @NonNull ImageView imgpromotion) {
    this.rootView = rootView;
    this.SelectLoginTab = SelectLoginTab;
    this.TabFooterInvestHub = TabFooterInvestHub;
    this.TabFooterNotification = TabFooterNotification;
    this.TabFooterPromotion = TabFooterPromotion;
    this.TabFooterSecureToken = TabFooterSecureToken;
    this.cartBadge = cartBadge;
    this.footerInvestHub = footerInvestHub;
    this.footerNotification = footerNotification;
    this.footerPromotion = footerPromotion;
    this.footerSecureToken = footerSecureToken;
    this.imgpromotion = imgpromotion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is the layout's top view. bind needs that, because it
    // casts root and searches its children.
    View root = inflater.inflate(R.layout.footer_login, parent, false);
    // With true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Eleven lookups run in order, and the first null jumps straight to the throw. For example, if
    // the four tab layouts are found but cart_badge is not, id holds R.id.cart_badge, and later
    // views such as footerInvestHub are never checked.
    missingId: {
      id = R.id.SelectLoginTab;
      RelativeLayout SelectLoginTab = ViewBindings.findChildViewById(rootView, id);
      if (SelectLoginTab == null) {
        break missingId;
      }

      id = R.id.TabFooterInvestHub;
      LinearLayout TabFooterInvestHub = ViewBindings.findChildViewById(rootView, id);
      if (TabFooterInvestHub == null) {
        break missingId;
      }

      id = R.id.TabFooterNotification;
      LinearLayout TabFooterNotification = ViewBindings.findChildViewById(rootView, id);
      if (TabFooterNotification == null) {
        break missingId;
      }

      id = R.id.TabFooterPromotion;
      LinearLayout TabFooterPromotion = ViewBindings.findChildViewById(rootView, id);
      if (TabFooterPromotion == null) {
        break missingId;
      }

      id = R.id.TabFooterSecureToken;
      LinearLayout TabFooterSecureToken = ViewBindings.findChildViewById(rootView, id);
      if (TabFooterSecureToken == null) {
        break missingId;
      }

      // The id uses an underscore while the local and field use camel case. Renaming either side
      // on its own breaks the lookup or the constructor call.
      id = R.id.cart_badge;
      TextView cartBadge = ViewBindings.findChildViewById(rootView, id);
      if (cartBadge == null) {
        break missingId;
      }

      id = R.id.footerInvestHub;
      TextView footerInvestHub = ViewBindings.findChildViewById(rootView, id);
      if (footerInvestHub == null) {
        break missingId;
      }

      id = R.id.footerNotification;
      TextView footerNotification = ViewBindings.findChildViewById(rootView, id);
      if (footerNotification == null) {
        break missingId;
      }

      id = R.id.footerPromotion;
      TextView footerPromotion = ViewBindings.findChildViewById(rootView, id);
      if (footerPromotion == null) {
        break missingId;
      }

      id = R.id.footerSecureToken;
      TextView footerSecureToken = ViewBindings.findChildViewById(rootView, id);
      if (footerSecureToken == null) {
        break missingId;
      }

      id = R.id.imgpromotion;
      ImageView imgpromotion = ViewBindings.findChildViewById(rootView, id);
      if (imgpromotion == null) {
        break missingId;
      }

      // This cast throws ClassCastException unless the root is a RelativeLayout. The argument
      // order must match the private constructor.
      return new FooterLoginBinding((RelativeLayout) rootView, SelectLoginTab, TabFooterInvestHub,
          TabFooterNotification, TabFooterPromotion, TabFooterSecureToken, cartBadge,
          footerInvestHub, footerNotification, footerPromotion, footerSecureToken, imgpromotion);
    }
    // The message carries the package-qualified resource name of the failing id, such as the one
    // for cart_badge, rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
