/*
 * Inflates the slider_promo_item layout and binds thirteen of its views, including three
 * Guidelines and one view typed only as View. Both inflate overloads pass the inflated root to
 * bind. Bind runs thirteen id lookups in a fixed order and builds the binding through the private
 * constructor only if every one succeeds. Otherwise it throws a NullPointerException that names
 * the first absent id. getRoot returns the ConstraintLayout those lookups ran against.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class SliderPromoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bulletLayout;

  @NonNull
  public final ProgressBar containerLoading;

  @NonNull
  public final TextView fundTitle;

  @NonNull
  public final Guideline guidelineEndContent;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final LinearLayout returnLayout;

  /**
   * This field is typed as plain View, so any kind of view with the returnLayoutBg id satisfies
   * bind, and callers get only View methods without a cast.
   */
  @NonNull
  public final View returnLayoutBg;

  @NonNull
  public final TextView txtAsAt;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtReturnPerc;

  @NonNull
  public final TextView txtReturnText;

  private SliderPromoItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bulletLayout, @NonNull ProgressBar containerLoading,
      @NonNull TextView fundTitle, @NonNull Guideline guidelineEndContent,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineTop,
      @NonNull ImageView itemBg, @NonNull LinearLayout returnLayout,
      @NonNull View returnLayoutBg, @NonNull TextView txtAsAt, @NonNull TextView txtError,
      @NonNull TextView txtReturnPerc, @NonNull TextView txtReturnText) {
    this.rootView = rootView;
    this.bulletLayout = bulletLayout;
    this.containerLoading = containerLoading;
    this.fundTitle = fundTitle;
    this.guidelineEndContent = guidelineEndContent;
    this.guidelineLeft = guidelineLeft;
    this.guidelineTop = guidelineTop;
    this.itemBg = itemBg;
    this.returnLayout = returnLayout;
    this.returnLayoutBg = returnLayoutBg;
    this.txtAsAt = txtAsAt;
    this.txtError = txtError;
    this.txtReturnPerc = txtReturnPerc;
    this.txtReturnText = txtReturnText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderPromoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderPromoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always asked not to attach, so it returns this layout's root. The parent
    // argument only shapes the root's layout params.
    View root = inflater.inflate(R.layout.slider_promo_item, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderPromoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out here, skipping the constructor call. The statements after the
    // block then report the id that was being searched.
    missingId: {
      id = R.id.bulletLayout;
      LinearLayout bulletLayout = ViewBindings.findChildViewById(rootView, id);
      if (bulletLayout == null) {
        break missingId;
      }

      id = R.id.containerLoading;
      ProgressBar containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.fundTitle;
      TextView fundTitle = ViewBindings.findChildViewById(rootView, id);
      if (fundTitle == null) {
        break missingId;
      }

      id = R.id.guidelineEndContent;
      // The three Guidelines (guidelineEndContent, guidelineLeft, guidelineTop) are required like
      // any visible view. Removing one from the layout makes bind throw.
      Guideline guidelineEndContent = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndContent == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.returnLayout;
      LinearLayout returnLayout = ViewBindings.findChildViewById(rootView, id);
      if (returnLayout == null) {
        break missingId;
      }

      id = R.id.returnLayoutBg;
      // Because the target type is View, this lookup fails only when the id is absent, never
      // because of the view's class.
      View returnLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (returnLayoutBg == null) {
        break missingId;
      }

      id = R.id.txtAsAt;
      TextView txtAsAt = ViewBindings.findChildViewById(rootView, id);
      if (txtAsAt == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtReturnPerc;
      TextView txtReturnPerc = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnPerc == null) {
        break missingId;
      }

      id = R.id.txtReturnText;
      TextView txtReturnText = ViewBindings.findChildViewById(rootView, id);
      if (txtReturnText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups return non-null. The cast requires the root to be
      // a ConstraintLayout, or it throws ClassCastException.
      return new SliderPromoItemBinding((ConstraintLayout) rootView, bulletLayout,
          containerLoading, fundTitle, guidelineEndContent, guidelineLeft, guidelineTop, itemBg,
          returnLayout, returnLayoutBg, txtAsAt, txtError, txtReturnPerc, txtReturnText);
    }
    // The first miss in lookup order is the one named. For example, if the layout has the first
    // eight views but lacks returnLayoutBg and txtAsAt, the ninth lookup breaks and the message
    // names returnLayoutBg only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
