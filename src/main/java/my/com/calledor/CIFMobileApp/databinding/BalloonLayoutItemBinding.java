/*
 * Binds the balloon_layout_item layout: a ConstraintLayout root with a plain View, a LinearLayout,
 * two ImageViews and a TextView. inflate resolves the resource and hands the tree to bind. bind
 * looks up the five children in order, stops at the first that is absent, and otherwise builds the
 * binding through the private constructor. Callers then reach each view through a public final
 * field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class BalloonLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at this ID binds; only its presence is checked.
   */
  @NonNull
  public final View balloonDivider;

  /**
   * Declared as LinearLayout. If the view at btn_balloon is another class, the assignment in bind
   * throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout btnBalloon;

  @NonNull
  public final ImageView imgBalloon;

  @NonNull
  public final ImageView imgBalloonSort;

  @NonNull
  public final TextView txtBalloon;

  private BalloonLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View balloonDivider, @NonNull LinearLayout btnBalloon,
      @NonNull ImageView imgBalloon, @NonNull ImageView imgBalloonSort,
      @NonNull TextView txtBalloon) {
    this.rootView = rootView;
    this.balloonDivider = balloonDivider;
    this.btnBalloon = btnBalloon;
    this.imgBalloon = imgBalloon;
    this.imgBalloonSort = imgBalloonSort;
    this.txtBalloon = txtBalloon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalloonLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BalloonLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the inflated root is added to
    // it by hand.
    View root = inflater.inflate(R.layout.balloon_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BalloonLayoutItemBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view; id then holds its ID.
    int id;
    missingId: {
      id = R.id.balloon_divider;
      View balloonDivider = ViewBindings.findChildViewById(rootView, id);
      if (balloonDivider == null) {
        break missingId;
      }

      id = R.id.btn_balloon;
      LinearLayout btnBalloon = ViewBindings.findChildViewById(rootView, id);
      if (btnBalloon == null) {
        break missingId;
      }

      id = R.id.img_balloon;
      ImageView imgBalloon = ViewBindings.findChildViewById(rootView, id);
      if (imgBalloon == null) {
        break missingId;
      }

      id = R.id.img_balloon_sort;
      ImageView imgBalloonSort = ViewBindings.findChildViewById(rootView, id);
      if (imgBalloonSort == null) {
        break missingId;
      }

      id = R.id.txt_balloon;
      TextView txtBalloon = ViewBindings.findChildViewById(rootView, id);
      if (txtBalloon == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new BalloonLayoutItemBinding((ConstraintLayout) rootView, balloonDivider, btnBalloon,
          imgBalloon, imgBalloonSort, txtBalloon);
    }
    // Example: with img_balloon absent, the divider and btn_balloon checks pass, the third breaks
    // out, and the message names img_balloon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
