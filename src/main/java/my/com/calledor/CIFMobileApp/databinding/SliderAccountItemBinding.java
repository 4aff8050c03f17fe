/*
 * Inflates the slider_account_item layout and binds eight of its views: a ProgressBar, two
 * Guidelines, an ImageView and four TextViews. Inflate leads into bind, which checks the ids in a
 * fixed order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id. getRoot returns the ConstraintLayout the
 * lookups ran against.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class SliderAccountItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar containerLoading;

  /**
   * A Guideline is a ConstraintLayout helper view, but bind still requires it to be present, like
   * any other field.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView itemBg;

  @NonNull
  public final TextView txtAccountTitle;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtUnrealisedPL;

  private SliderAccountItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar containerLoading, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineTop, @NonNull ImageView itemBg,
      @NonNull TextView txtAccountTitle, @NonNull TextView txtAmount, @NonNull TextView txtError,
      @NonNull TextView txtUnrealisedPL) {
    this.rootView = rootView;
    this.containerLoading = containerLoading;
    this.guidelineLeft = guidelineLeft;
    this.guidelineTop = guidelineTop;
    this.itemBg = itemBg;
    this.txtAccountTitle = txtAccountTitle;
    this.txtAmount = txtAmount;
    this.txtError = txtError;
    this.txtUnrealisedPL = txtUnrealisedPL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned root as this layout's top view. The optional
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.slider_account_item, parent, false);
    // Attaching with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderAccountItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each of the eight lookups below can break out of this block. The id variable then still
    // holds the failing id for the message after it.
    missingId: {
      id = R.id.containerLoading;
      ProgressBar containerLoading = ViewBindings.findChildViewById(rootView, id);
      if (containerLoading == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      // Both guidelines are checked like ordinary views, so a layout that removes either one makes
      // bind fail even if every text view is present.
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

      id = R.id.txtAccountTitle;
      TextView txtAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtAccountTitle == null) {
        break missingId;
      }

      id = R.id.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtUnrealisedPL;
      TextView txtUnrealisedPL = ViewBindings.findChildViewById(rootView, id);
      if (txtUnrealisedPL == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. A root of another type than ConstraintLayout
      // throws ClassCastException here.
      return new SliderAccountItemBinding((ConstraintLayout) rootView, containerLoading,
          guidelineLeft, guidelineTop, itemBg, txtAccountTitle, txtAmount, txtError,
          txtUnrealisedPL);
    }
    // For example, if txtAmount and txtError are both missing, txtAmount is checked first and is
    // the only one named. The message has the form package:id/txtAmount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
