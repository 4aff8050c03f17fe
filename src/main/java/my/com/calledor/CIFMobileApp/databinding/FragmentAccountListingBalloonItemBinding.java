/*
 * Binds the four child views of the balloon item layout to typed fields: a divider, a
 * RelativeLayout button, an image view and a text view, all under a ConstraintLayout root. inflate
 * builds the layout and hands its root to bind. bind finds each child by id and builds the binding
 * only when all four exist; otherwise it throws an exception naming the first missing id.
 */
package my.com.calledor.CIFMobileApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import my.com.calledor.CIFMobileApp.R;

public final class FragmentAccountListingBalloonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under balloon_divider satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View balloonDivider;

  @NonNull
  public final RelativeLayout btnBalloon;

  @NonNull
  public final ImageView imgBalloon;

  @NonNull
  public final TextView txtBalloon;

  private FragmentAccountListingBalloonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View balloonDivider, @NonNull RelativeLayout btnBalloon,
      @NonNull ImageView imgBalloon, @NonNull TextView txtBalloon) {
    this.rootView = rootView;
    this.balloonDivider = balloonDivider;
    this.btnBalloon = btnBalloon;
    this.imgBalloon = imgBalloon;
    this.txtBalloon = txtBalloon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountListingBalloonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountListingBalloonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_listing_balloon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountListingBalloonItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the labelled block on a missing view; id then names the missing one.
    int id;
    missingId: {
      // Lookups run in constructor argument order. If both img_balloon and txt_balloon are absent,
      // id holds img_balloon at the break, and that is the name reported.
      id = R.id.balloon_divider;
      View balloonDivider = ViewBindings.findChildViewById(rootView, id);
      if (balloonDivider == null) {
        break missingId;
      }

      id = R.id.btn_balloon;
      RelativeLayout btnBalloon = ViewBindings.findChildViewById(rootView, id);
      if (btnBalloon == null) {
        break missingId;
      }

      id = R.id.img_balloon;
      ImageView imgBalloon = ViewBindings.findChildViewById(rootView, id);
      if (imgBalloon == null) {
        break missingId;
      }

      id = R.id.txt_balloon;
      TextView txtBalloon = ViewBindings.findChildViewById(rootView, id);
      if (txtBalloon == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException when bind is given a view
      // of another type.
      return new FragmentAccountListingBalloonItemBinding((ConstraintLayout) rootView,
          balloonDivider, btnBalloon, imgBalloon, txtBalloon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
